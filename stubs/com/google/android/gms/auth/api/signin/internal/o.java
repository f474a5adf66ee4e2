// Stand-in for Google Play services (not the library): sign-in Storage. The signed-in account's
// name is kept in SharedPreferences, so the app finds it at its next start.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.WeakHashMap;

public final class o {
	private static final WeakHashMap<Context, o> STORAGES = new WeakHashMap<Context, o>();
	private final SharedPreferences prefs;
	private GoogleSignInAccount account;

	private o(Context app) {
		prefs = app.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
	}

	/** getInstance */
	public static o a(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		synchronized (STORAGES) {
			o storage = STORAGES.get(app);
			if (storage == null) {
				storage = new o(app);
				STORAGES.put(app, storage);
			}
			return storage;
		}
	}

	/** getSavedDefaultGoogleSignInAccount: the same instance until the next sign-in */
	public final synchronized GoogleSignInAccount b() {
		String name = prefs.getString("defaultGoogleSignInAccount", null);
		if (name == null) {
			account = null;
		} else if (account == null || !account.getDisplayName().equals(name)) {
			account = new GoogleSignInAccount(name);
		}
		return account;
	}

	final synchronized void save(GoogleSignInAccount signedIn) {
		account = signedIn;
		if (signedIn == null) {
			prefs.edit().remove("defaultGoogleSignInAccount").commit();
		} else {
			prefs.edit().putString("defaultGoogleSignInAccount", signedIn.getDisplayName()).commit();
		}
	}
}
