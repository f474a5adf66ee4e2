// Stand-in for Google Play services (not the library): GamesClient.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class GamesClient extends GamesApi {
	GamesClient(Context context, GoogleSignInAccount account) {
		super(context, account);
	}
}
