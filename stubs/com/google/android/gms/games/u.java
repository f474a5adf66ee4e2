// Stand-in for Google Play services (not the library): the call behind getCurrentPlayer.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.e.TaskCompletionSource;

public final class u extends TaskApiCall<i> {
	public u() {
	}

	@Override
	public void run(GoogleApi client, TaskCompletionSource<i> result) {
		GamesApi games = (GamesApi) client;
		result.setResult(new i(games.playerId));
	}
}
