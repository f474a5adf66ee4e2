// Stand-in for Google Play services (not the library): GoogleSignInResult.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public final class c {
	public final Status a;
	public final GoogleSignInAccount b;

	public c(GoogleSignInAccount account, Status status) {
		this.a = status;
		this.b = account;
	}
}
