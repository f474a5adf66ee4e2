// Stand-in for Google Play services (not the library): the settable Task.
package com.google.android.gms.e;

public final class x<T> extends g<T> {
	public x() {
	}

	/** setResult */
	public final void a(T value) {
		complete(value, null);
	}
}
