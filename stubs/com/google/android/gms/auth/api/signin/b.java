// Stand-in for Google Play services (not the library): GoogleSignInClient.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

public class b {
	/** the application context */
	public final Context a_4;
	/** the options */
	public final GoogleSignInOptions c;
	public final GoogleApiClient g = new GoogleApiClient();

	public b(Activity activity, GoogleSignInOptions options) {
		this.a_4 = activity.getApplicationContext() != null ? activity.getApplicationContext() : activity;
		this.c = options;
	}

	/** the implementation mode, 1-based */
	public final int a() {
		return b_2.c;
	}

	public static final class b_2 {
		public static final int c = 3;

		private b_2() {
		}
	}
}
