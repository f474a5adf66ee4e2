// Stand-in for Google Play services (not the library): GoogleSignInOptions.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
	/** DEFAULT_GAMES_SIGN_IN */
	public static final GoogleSignInOptions g = new GoogleSignInOptions();

	private GoogleSignInOptions() {
	}
}
