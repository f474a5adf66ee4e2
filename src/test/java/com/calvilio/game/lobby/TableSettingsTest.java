/*
 * Walks the table settings screen through each game and option and checks the game-type code that
 * the created online room carries. It also covers the Bluetooth path taken when the app is signed
 * out. createOnline performs a full create: it answers the player picker with one peer, waits for
 * that peer's invitation and the room screen, reads the code from the new invitation, then backs
 * out to the table screen for the next try. arrows finds the blind picker's three up or three down
 * buttons, and scrollToGolpeado brings the third game button into view before it is tapped.
 */
package com.calvilio.game.lobby;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.badlogic.gdx.f.a.b.e;
import com.badlogic.gdx.f.a.c.n;
import com.calvilio.game.OnlinePeer;
import com.calvilio.game.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Table settings: jobs 9 (the game and its options) and 10 (create the room, and back). */
@RunWith(RobolectricTestRunner.class)
public class TableSettingsTest {

    /** The blind picker's arrows, by column: up (region x 64) or down (region x 0). */
    static List<e> arrows(TestSupport app, int regionX) {
        List<e> out = new ArrayList<>();
        for (e button : app.all(e.class)) {
            if (button.getStyle().m instanceof n) {
                com.badlogic.gdx.graphics.g2d.j region = ((n) button.getStyle().m).getRegion();
                // Both the texture and the region x must match, so image buttons on other textures
                // are skipped even if they also sit at x 64 or 0.
                if (region.l == app.game().assets.arrowsTexture && region.getRegionX() == regionX) out.add(button);
            }
        }
        // Three per column, indexed 0 to 2 by the tests.
        assertEquals(3, out.size());
        return out;
    }

    /** Creates the online room with the current options, inviting Bob; returns the game-type code the room got. */
    static int createOnline(TestSupport app, OnlinePeer bob) {
        TableScreen table = (TableScreen) app.screen();
        app.tap(table.createButton);
        ShadowActivity.IntentForResult picker = shadowOf(app.activity).getNextStartedActivityForResult();
        // The create tap must open the player picker under request code 9006.
        assertEquals(9006, picker.requestCode);
        // The count taken before the create marks where the new invitation will land, so the code
        // is read from this create and not from an earlier one.
        int invitations = bob.invitations.size();
        shadowOf(app.activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("players", new ArrayList<>(Collections.singletonList(bob.playerId))));
        app.until("Bob's invitation", 3, () -> bob.invitations.size() > invitations);
        app.until("the room", 3, () -> app.screen() instanceof RoomScreen);
        int code = bob.invitations.get(invitations).g();
        // Back leaves the room, so each call both starts and ends on the table screen.
        app.back();
        assertEquals("TableScreen", app.screenName());
        return code;
    }

    /** The user scrolls the game column down to its third button. */
    static void scrollToGolpeado(TestSupport app, TableScreen table) {
        ((com.badlogic.gdx.f.a.b.g) table.golpeadoButton.getParent().getParent()).setScrollY(200);
        app.frames(2);
    }

    @Test
    public void eachGameAndOptionGivesItsCodeAndTheBlindStaysWithinOneToAHundred() {
        OnlinePeer.rememberSignIn("Ana");
        TestSupport app = TestSupport.start();
        OnlinePeer bob = new OnlinePeer(app, "Bob");
        app.tap(((MainMenuScreen) app.screen()).createButton);
        TableScreen table = (TableScreen) app.screen();
        // Casino is preselected. With its defaults the room code is 1, and toggling joker gives 2.
        assertTrue(table.casinoButton.s);
        assertTrue(app.shows(app.word("joker")));
        assertTrue(app.shows(app.word("reglasCasino")));
        assertEquals(1, createOnline(app, bob));
        app.tap(((TableScreen) app.screen()).jokerButton);
        assertEquals(2, createOnline(app, bob));

        table = (TableScreen) app.screen();
        app.tap(table.pokerButton);
        assertTrue(app.shows("6"));
        // Poker shows 6 and the no-limit option by default.
        assertTrue(app.shows(app.word("sinLimite")));
        assertTrue(app.shows(app.word("reglasPoker")));
        assertEquals(10, table.blind);
        List<e> up = arrows(app, 64), down = arrows(app, 0);
        // The blind is traced from 10: the first up arrow takes it to 100, the third up arrow
        // cannot pass 100, and the third down arrow gives 99. The first and third down arrows then
        // end at 1, and the second up arrow gives 11.
        app.tap(up.get(0));
        assertEquals(100, table.blind);
        app.tap(up.get(2));
        assertEquals(100, table.blind);
        app.tap(down.get(2));
        assertEquals(99, table.blind);
        app.tap(down.get(0));
        app.tap(down.get(2));
        assertEquals(1, table.blind);
        app.tap(up.get(1));
        assertEquals(11, table.blind);
        // No-limit poker gives code 7; the fixed-limit option gives 5.
        assertEquals(7, createOnline(app, bob));
        table = (TableScreen) app.screen();
        app.tap(table.pokerButton);
        app.tap(table.limitFixedButton);
        assertEquals(5, createOnline(app, bob));

        table = (TableScreen) app.screen();
        scrollToGolpeado(app, table);
        app.tap(table.golpeadoButton);
        assertTrue(app.shows(app.word("cero")));
        assertTrue(app.shows(app.word("reglasGolpeado")));
        // Golpeado gives code 3, and with cero on it gives 4.
        assertEquals(3, createOnline(app, bob));
        table = (TableScreen) app.screen();
        scrollToGolpeado(app, table);
        app.tap(table.golpeadoButton);
        app.tap(table.ceroButton);
        assertEquals(4, createOnline(app, bob));
    }

    @Test
    public void signedOutCreateOpensTheBluetoothLobbyAndBackReturns() {
        // start(false) runs the app signed out, so the create button leads to Bluetooth instead of
        // online play.
        TestSupport app = TestSupport.start(false);
        app.tap(((MainMenuScreen) app.screen()).createButton);
        // Bluetooth is off: the app asks to turn it on, then goes on.
        ShadowActivity.IntentForResult enable = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals(1, enable.requestCode);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
        // The adapter is switched on before the result is delivered, as it would be after the user
        // accepts.
        shadowOf(app.adapter()).setEnabled(true);
        shadowOf(app.activity).receiveResult(enable.intent, Activity.RESULT_OK, new Intent());
        app.frames(5);
        assertEquals("TableScreen", app.screenName());

        TableScreen table = (TableScreen) app.screen();
        app.tap(table.pokerButton);
        // The second up arrow raises the blind from 10 to 20, the value that then shows up in the
        // lobby's choices.
        app.tap(arrows(app, 64).get(1));
        app.tap(table.createButton);
        assertEquals("HostLobbyScreen", app.screenName());
        HostLobbyScreen lobby = (HostLobbyScreen) app.screen();
        assertEquals(2, lobby.mode);
        // The lobby receives mode 2 and the choices 7 and 20, the second being the blind just
        // picked.
        assertArrayEquals(new int[]{7, 20}, lobby.choices);
        assertEquals(6, lobby.maxPlayers);
        assertTrue(app.shows(app.game().userName));
        assertTrue(app.shows(app.word("iniciar")));

        // Each back press steps back one screen: from the lobby to the table, then from the table
        // to the main menu.
        app.back();
        assertEquals("TableScreen", app.screenName());
        app.back();
        assertEquals("MainMenuScreen", app.screenName());
        assertTrue(app.shows(app.word("mainCrear")));
    }
}
