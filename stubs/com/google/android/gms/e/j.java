// Stand-in for Google Play services (not the library): Tasks.
package com.google.android.gms.e;

public final class j {
	private j() {
	}

	/** forException */
	public static <T> g<T> a(Exception exception) {
		x<T> task = new x<T>();
		task.complete(null, exception);
		return task;
	}
}
