// Stand-in for Google Play services (not the library): completes the Task that a call returns.
package com.google.android.gms.e;

public final class TaskCompletionSource<T> {
	public final x<T> task = new x<T>();

	public void setResult(T value) {
		task.complete(value, null);
	}

	public void setException(Exception exception) {
		task.complete(null, exception);
	}
}
