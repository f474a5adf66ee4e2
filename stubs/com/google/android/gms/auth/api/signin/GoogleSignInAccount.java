// Stand-in for Google Play services (not the library): GoogleSignInAccount, a local account known
// by its name. Every sign-in makes a new instance. A test or a try that needs a second player makes
// one with new GoogleSignInAccount(name) and gets that player's clients from Games (games.c_2).
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
	private final String name;

	public GoogleSignInAccount(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return name;
	}

	@Override
	public String toString() {
		return "GoogleSignInAccount{" + name + "}";
	}
}
