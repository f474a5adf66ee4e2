// Stand-in for Google Play services (not the library): leave, second step: unregisters the room
// listener.
package com.google.android.gms.games;

import com.google.android.gms.common.api.internal.h;
import com.google.android.gms.e.Continuation;
import com.google.android.gms.e.g;

public final class ak implements Continuation<Void, Void> {
	private final p client;
	private final h holder;

	public ak(p client, h holder) {
		this.client = client;
		this.holder = holder;
	}

	@Override
	public Void then(g<Void> task) {
		client.unregister(holder.b);
		return null;
	}
}
