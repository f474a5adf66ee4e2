// Stand-in for Google Play services (not the library): the call behind getSelectOpponentsIntent. The
// intent stands for the opponent picker; whoever answers it (request 9006) as the user puts the
// chosen player ids under "players" and the auto-match counts under "min_automatch_players" and
// "max_automatch_players".
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.e.TaskCompletionSource;

public final class ac extends TaskApiCall<Intent> {
	private final int maxPlayers;

	public ac(int maxPlayers) {
		this.maxPlayers = maxPlayers;
	}

	@Override
	public void run(GoogleApi client, TaskCompletionSource<Intent> result) {
		result.setResult(new Intent("com.google.android.gms.games.SHOW_SELECT_OPPONENTS")
				.putExtra("com.google.android.gms.games.MIN_SELECTIONS", 1)
				.putExtra("com.google.android.gms.games.MAX_SELECTIONS", maxPlayers));
	}
}
