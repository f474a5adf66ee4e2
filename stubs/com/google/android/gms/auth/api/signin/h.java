// Stand-in for Google Play services (not the library): the switch map over the sign-in client's
// implementation mode.
package com.google.android.gms.auth.api.signin;

public final class h {
	public static final int[] a = {1, 2, 3};

	private h() {
	}
}
