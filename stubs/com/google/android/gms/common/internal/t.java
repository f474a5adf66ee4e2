// Stand-in for Google Play services (not the library): Preconditions.
package com.google.android.gms.common.internal;

public final class t {
	private t() {
	}

	/** checkNotNull */
	public static <T> T a(T reference) {
		if (reference == null) {
			throw new NullPointerException("null reference");
		}
		return reference;
	}

	/** checkArgument */
	public static void b(boolean expression, Object message) {
		if (!expression) {
			throw new IllegalArgumentException(String.valueOf(message));
		}
	}
}
