// Stand-in for Google Play services (not the library): RegisterListenerMethod.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.e.TaskCompletionSource;

public abstract class RegisterListenerMethod {
	public abstract void register(GoogleApi client, TaskCompletionSource<Void> result);
}
