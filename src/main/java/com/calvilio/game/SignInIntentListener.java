/*
 * Starts the sign-in Intent it receives as an activity for a result with request code 9006, on the
 * controller's launcher.
 */
package com.calvilio.game;

import android.content.Intent;

import com.google.android.gms.e.e;

final class SignInIntentListener implements e<Intent>
{
	final GamesController controller;
	
	SignInIntentListener(final GamesController controller) {
		super();
		this.controller = controller;
	}
	
	@Override
	public final void a(final Intent intent) {
		this.controller.launcher.startActivityForResult(intent, 9006);
	}
}
