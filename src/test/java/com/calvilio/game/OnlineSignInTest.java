/*
 * Tests signing in and out from the main menu's session button. A tap starts an activity for
 * result, and the answer sent back decides the menu: with no account name the app shows an alert
 * and stays signed out with join shown; with a name it signs in, hides join and moves create. The
 * second test starts signed in and taps the button to sign out, which brings back the signed-out
 * menu. answerSignIn must follow a tap, because it takes the next activity started for result.
 */
package com.calvilio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.calvilio.game.lobby.MainMenuScreen;
import com.google.android.gms.auth.api.signin.internal.o;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 7 and 8: signing in and out of Play Games from the main menu's session button. */
@RunWith(RobolectricTestRunner.class)
public class OnlineSignInTest {

    @Test
    public void signInShowsTheSignedInMenuAndACancelShowsTheError() {
        TestSupport app = TestSupport.start();
        MainMenuScreen menu = app.activity.mainMenu;
        assertTrue(app.actors().contains(menu.joinButton));

        // The user leaves the sign-in screen without choosing an account.
        app.tap(menu.sessionButton);
        // An empty Intent carries no account name, and the test expects it to count as a cancel
        // even though the result code is RESULT_OK.
        answerSignIn(app, new Intent());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(app.activity.isSignedIn());
        assertTrue(app.actors().contains(menu.joinButton));

        app.tap(menu.sessionButton);
        answerSignIn(app, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "Ana"));
        assertTrue(app.activity.isSignedIn());
        assertEquals("Ana", o.a(app.activity).b().getDisplayName());
        // Signed in: join is gone, create moves down, the session button shows the signed-in icon.
        assertFalse(app.actors().contains(menu.joinButton));
        assertEquals(70f, menu.createButton.h_3, 0.01f);
        assertSame(menu.toggleOnUp, menu.sessionButton.getStyle().m);
    }

    @Test
    public void signOutBringsBackTheSignedOutMenu() {
        // Remembered before start, so the menu opens signed in, without the join button.
        OnlinePeer.rememberSignIn("Ana");
        TestSupport app = TestSupport.start();
        MainMenuScreen menu = app.activity.mainMenu;
        assertFalse(app.actors().contains(menu.joinButton));

        app.tap(menu.sessionButton);
        // The sign-out needs frames to run before its state can be checked.
        app.seconds(1);
        assertFalse(app.activity.isSignedIn());
        assertNull(o.a(app.activity).b());
        assertTrue(app.actors().contains(menu.joinButton));
        // Signed out, createButton's h_3 goes back to 130 from the 70 it has when signed in.
        assertEquals(130f, menu.createButton.h_3, 0.01f);
        assertSame(menu.toggleOffUp, menu.sessionButton.getStyle().m);
    }

    /** Answers the sign-in screen (request 99) as the user would. */
    static void answerSignIn(TestSupport app, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(app.activity).getNextStartedActivityForResult();
        // Fails if the started activity is not the sign-in request.
        assertEquals(99, started.requestCode);
        shadowOf(app.activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        // Runs frames so the app handles the result before the caller asserts.
        app.seconds(1);
    }
}
