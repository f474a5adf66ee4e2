// Stand-in for Google Play services (not the library): join(RoomConfig): joins the room of the config's invitation.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.RegisterListenerMethod;
import com.google.android.gms.common.api.internal.h;
import com.google.android.gms.e.TaskCompletionSource;
import com.google.android.gms.games.multiplayer.realtime.f;

public final class af extends RegisterListenerMethod {
	private final f config;

	public af(h holder, h sameHolder, f config) {
		this.config = config;
	}

	@Override
	public void register(GoogleApi client, TaskCompletionSource<Void> result) {
		((GamesApi) client).service.join((GamesApi) client, config);
		result.setResult(null);
	}
}
