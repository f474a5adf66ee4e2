// Stand-in for Google Play services (not the library): ListenerHolder.
package com.google.android.gms.common.api.internal;

public final class h {
	public final Object listener;
	/** getListenerKey */
	public final ListenerKey b;

	public h(Object listener, ListenerKey key) {
		this.listener = listener;
		this.b = key;
	}
}
