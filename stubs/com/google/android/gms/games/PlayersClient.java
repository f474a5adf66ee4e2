// Stand-in for Google Play services (not the library): PlayersClient.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class PlayersClient extends GamesApi {
	PlayersClient(Context context, GoogleSignInAccount account) {
		super(context, account);
	}
}
