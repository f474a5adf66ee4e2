// Stand-in for Google Play services (not the library): Games, which hands out the clients of an
// account.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.t;

public final class c_2 {
	private c_2() {
	}

	/** getInvitationsClient */
	public static g_2 a(Context context, GoogleSignInAccount account) {
		return new g_2(context, t.a(account));
	}

	/** getRealTimeMultiplayerClient */
	public static p b(Context context, GoogleSignInAccount account) {
		return new p(context, t.a(account));
	}

	/** getPlayersClient */
	public static PlayersClient c(Context context, GoogleSignInAccount account) {
		return new PlayersClient(context, t.a(account));
	}

	/** getGamesClient; the account may be null */
	public static GamesClient d(Context context, GoogleSignInAccount account) {
		return new GamesClient(context, account);
	}
}
