// Stand-in for Google Play services (not the library): TaskApiCall, a call a client runs for a Task.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.e.TaskCompletionSource;

public abstract class TaskApiCall<R> {
	public abstract void run(GoogleApi client, TaskCompletionSource<R> result);
}
