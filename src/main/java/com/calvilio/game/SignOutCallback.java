/*
 * Handles the end of sign-out. On success it clears the controller's real-time client and, on the
 * render thread, resets the main menu's session, join and create controls. On failure it shows an
 * error dialog built from the exception's status code.
 */
package com.calvilio.game;

import android.app.AlertDialog;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.calvilio.game.lobby.MainMenuScreen;
import com.google.android.gms.e.c;
import com.google.android.gms.e.g;
import com.google.android.gms.games.e_2;

final class SignOutCallback implements c<Void>
{
	final GamesController controller;
	
	SignOutCallback(final GamesController controller) {
		super();
		this.controller = controller;
	}
	
	@Override
	public final void a(final g<Void> task) {
		if (task.a()) {
			Log.d("Cartas Blue", "signOut(): success");
			this.controller.onSignedOut();
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public final void run() {
					final MainMenuScreen mainMenu = controller.launcher.mainMenu;
					// sessionButton gets the toggleOffUp and toggleOffDown pair, and joinButton is
					// passed back to the stage.
					mainMenu.sessionButton.a(new com.badlogic.gdx.f.a.b.e.a(mainMenu.toggleOffUp,mainMenu.toggleOffDown,null));
					mainMenu.stage.a(mainMenu.joinButton);
					mainMenu.createButton.a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.a(0.0f, 0.1f, null), com.badlogic.gdx.f.a.a.a.a(mainMenu.createButton.g_3, 130.0f, 0.0f, null), com.badlogic.gdx.f.a.a.a.a(1.0f, 0.1f, null)));
				}
			});
			return;
		}
		// The status stays 0 unless the exception carries one, and a status of 0 leaves
		// statusMessage null, so no dialog appears.
		final Exception exception = task.d();
		int statusCode = 0;
		if (exception instanceof com.google.android.gms.common.api.b) {
			statusCode = ((com.google.android.gms.common.api.b)exception).a();
		}
		String message = "";
		String statusMessage = null;
		// The same code-to-resource mapping as the player id lookup in GamesController.signIn.
		switch (statusCode) {
			case 0:
				break;
			case 26506:
				statusMessage = this.controller.launcher.getString(R.string.network_error_operation_failed);
				break;
			case 26581:
				statusMessage = this.controller.launcher.getString(R.string.status_multiplayer_error_not_trusted_tester);
				break;
			case 26591:
				statusMessage = this.controller.launcher.getString(R.string.match_error_inactive_match);
				break;
			case 26595:
				statusMessage = this.controller.launcher.getString(R.string.match_error_already_rematched);
				break;
			case 26597:
				statusMessage = this.controller.launcher.getString(R.string.match_error_locally_modified);
				break;
			case 8:
				statusMessage = this.controller.launcher.getString(R.string.internal_error);
				break;
			default:
				statusMessage = this.controller.launcher.getString(R.string.unexpected_status, e_2.c(statusCode));
				break;
		}
		if (statusMessage != null) {
			message = this.controller.launcher.getString(R.string.status_exception_error, "signOut() failed!", statusCode, exception) + '\n' + statusMessage;
			new AlertDialog.Builder(this.controller.launcher).setTitle("Error").setMessage(message).setNeutralButton(android.R.string.ok, null).show();
		}
	}
}
