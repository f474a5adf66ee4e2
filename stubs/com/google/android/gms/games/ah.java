// Stand-in for Google Play services (not the library): leave, last step: onLeftRoom.
package com.google.android.gms.games;

import com.google.android.gms.common.api.internal.h;
import com.google.android.gms.e.Continuation;
import com.google.android.gms.e.g;
import com.google.android.gms.games.multiplayer.realtime.f;

public final class ah implements Continuation<Void, Void> {
	private final String roomId;
	private final f config;

	public ah(p client, h holder, String roomId, f config) {
		this.roomId = roomId;
		this.config = config;
	}

	@Override
	public Void then(g<Void> task) {
		config.a().a(0, roomId);
		return null;
	}
}
