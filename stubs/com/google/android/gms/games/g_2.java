// Stand-in for Google Play services (not the library): InvitationsClient.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class g_2 extends GamesApi {
	g_2(Context context, GoogleSignInAccount account) {
		super(context, account);
	}
}
