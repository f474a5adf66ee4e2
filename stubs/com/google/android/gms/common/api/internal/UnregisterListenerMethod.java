// Stand-in for Google Play services (not the library): UnregisterListenerMethod.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.GoogleApi;

public abstract class UnregisterListenerMethod {
	public final ListenerKey key;

	protected UnregisterListenerMethod(ListenerKey key) {
		this.key = key;
	}

	public abstract void unregister(GoogleApi client);
}
