// Stand-in for Google Play services (not the library): create(RoomConfig): creates the room with the config's callbacks, invitees and auto-match criteria.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.RegisterListenerMethod;
import com.google.android.gms.common.api.internal.h;
import com.google.android.gms.e.TaskCompletionSource;
import com.google.android.gms.games.multiplayer.realtime.f;

public final class ad extends RegisterListenerMethod {
	private final f config;

	public ad(h holder, h sameHolder, f config) {
		this.config = config;
	}

	@Override
	public void register(GoogleApi client, TaskCompletionSource<Void> result) {
		((GamesApi) client).service.create((GamesApi) client, config);
		result.setResult(null);
	}
}
