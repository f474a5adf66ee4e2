// Stand-in for Google Play services (not the library): registers an InvitationCallback for the
// client's player.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.RegisterListenerMethod;
import com.google.android.gms.common.api.internal.h;
import com.google.android.gms.e.TaskCompletionSource;
import com.google.android.gms.games.multiplayer.c;

public final class aq extends RegisterListenerMethod {
	private final h holder;

	public aq(h holder, h sameHolder) {
		this.holder = holder;
	}

	@Override
	public void register(GoogleApi client, TaskCompletionSource<Void> result) {
		((GamesApi) client).service.addInvitationListener(((GamesApi) client).playerId, (c) holder.listener);
		result.setResult(null);
	}
}
