// Stand-in for Google Play services (not the library): the sign-in helper. The sign-in intent
// stands for the sign-in screen; whoever answers it (request 99) as the user puts the chosen local
// account's name in the result data under AccountManager.KEY_ACCOUNT_NAME. No extra or no data
// means the user cancelled. No network.
package com.google.android.gms.auth.api.signin.internal;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.c;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.RoomService;

public final class i {
	/** SIGN_IN_CANCELLED */
	private static final int CANCELLED = 12501;
	private static Context screenContext;

	private i() {
	}

	/** getSignInResultFromIntent; a chosen account is saved as the signed-in one */
	public static c a(Intent data) {
		if (data == null) {
			return null;
		}
		String name = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
		if (name == null) {
			return new c(null, new Status(CANCELLED));
		}
		GoogleSignInAccount account = new GoogleSignInAccount(name);
		synchronized (i.class) {
			if (screenContext != null) {
				o.a(screenContext).save(account);
			}
		}
		return new c(account, new Status(0));
	}

	public static Intent a(Context context, GoogleSignInOptions options) {
		return signInIntent(context);
	}

	public static Intent b(Context context, GoogleSignInOptions options) {
		return signInIntent(context);
	}

	public static Intent c(Context context, GoogleSignInOptions options) {
		return signInIntent(context);
	}

	/** signOut: forgets the saved account and its invitation listeners */
	public static PendingResult<Status> a(GoogleApiClient client, Context context, boolean mode) {
		o storage = o.a(context);
		GoogleSignInAccount account = storage.b();
		storage.save(null);
		if (account != null) {
			RoomService.signedOut(context, account);
		}
		return new PendingResult<Status>(new Status(0));
	}

	private static Intent signInIntent(Context context) {
		synchronized (i.class) {
			screenContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}
		return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(context.getPackageName());
	}
}
