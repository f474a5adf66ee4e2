// Stand-in for Google Play services (not the library): what the games clients share: the signed-in
// player and the in-process room service.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.GoogleApi;

public abstract class GamesApi extends GoogleApi {
	final RoomService service;
	final String playerId;
	final String playerName;

	GamesApi(Context context, GoogleSignInAccount account) {
		service = RoomService.of(context);
		playerId = account == null ? null : RoomService.playerId(account);
		playerName = account == null ? null : account.getDisplayName();
		if (account != null) {
			service.knowPlayer(playerId, playerName);
		}
	}
}
