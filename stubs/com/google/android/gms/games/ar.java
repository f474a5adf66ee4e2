// Stand-in for Google Play services (not the library): unregisters an InvitationCallback.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ListenerKey;
import com.google.android.gms.common.api.internal.UnregisterListenerMethod;

public final class ar extends UnregisterListenerMethod {
	public ar(ListenerKey key) {
		super(key);
	}

	@Override
	public void unregister(GoogleApi client) {
		((GamesApi) client).service.removeInvitationListener(((GamesApi) client).playerId, key.listener);
	}
}
