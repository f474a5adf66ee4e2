/*
 * Bob, a second in-process player, creates three rooms of variants 3, 1 and 5 inviting the
 * signed-in Ana, and each shows up on the menu as an item such as "Bob: Golpeado". Declining
 * removes the item and Bob sees peerDeclined. Bob leaving withdraws the item. Accepting opens the
 * RoomScreen, Bob sees the join and the connection, and the app's device list equals the room's
 * participant ids.
 */
package com.calvilio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.f.a.b_2;
import com.calvilio.game.lobby.RoomScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 16: an invitation item on the menu; decline, withdrawn, accept. */
@RunWith(RobolectricTestRunner.class)
public class OnlineInvitationTest {

    @Test
    public void invitationsAreDeclinedWithdrawnAndAccepted() {
        OnlinePeer.rememberSignIn("Ana");
        TestSupport app = TestSupport.start();
        OnlinePeer bob = new OnlinePeer(app, "Bob");
        // The invitee id the test uses for the signed-in Ana.
        String ana = "player_Ana";

        bob.create(3, ana);
        app.until("the invitation", 2, () -> app.shows("Bob: Golpeado"));
        // Index 2 is decline; the item must vanish at once, without waiting.
        app.tap(button(app, 2));
        assertFalse(app.shows("Bob: Golpeado"));
        assertTrue(bob.saw("peerDeclined"));
        // Bob leaves so that the next create starts a separate room.
        bob.leave();

        bob.create(1, ana);
        app.until("the invitation", 2, () -> app.shows("Bob: Casino"));
        bob.leave();
        app.until("the withdrawn invitation to go", 2, () -> !app.shows("Bob: Casino"));

        bob.create(5, ana);
        app.until("the invitation", 2, () -> app.shows("Bob: Poker"));
        // Index 1 is accept.
        app.tap(button(app, 1));
        app.until("the room", 2, () -> app.screen() instanceof RoomScreen);
        assertTrue(bob.saw("peerJoined"));
        app.until("the guest to connect", 2, () -> bob.saw("peersConnected"));
        assertEquals(bob.room.k(), app.activity.game.onlineController.getDevices());
    }

    /** The accept (1) or decline (2) button of the only invitation item. */
    static b_2 button(TestSupport app, int index) {
        // Exactly one item must exist, so an earlier invitation that lingered fails here rather
        // than tapping the wrong button.
        assertEquals(1, app.game().invitationItems.size());
        return app.game().invitationItems.get(0).q.a(index);
    }
}
