// Stand-in for Google Play services (not the library): ListenerKey: the listener object and its tag.
package com.google.android.gms.common.api.internal;

public final class ListenerKey {
	public final Object listener;
	public final String tag;

	public ListenerKey(Object listener, String tag) {
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ListenerKey && ((ListenerKey) o).listener == listener && ((ListenerKey) o).tag.equals(tag);
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(listener) * 31 + tag.hashCode();
	}
}
