/*
 * Checks joining from the device list: filtering paired devices by typed text, connecting to one
 * and answering the host's ok with the guest's profile. It also covers the 7-second give-up when
 * no ok arrives, and cancelling a connect that never completes. Time passes only through
 * app.seconds, so each timeout is checked at fixed points on either side of 7 seconds.
 */
package com.calvilio.game.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.calvilio.game.GameModels.RoomSettings;
import com.calvilio.game.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** Job 12: joining a Bluetooth game (LobbyScreen). */
@RunWith(RobolectricTestRunner.class)
public class BtJoinTest {

    @Test
    public void listsAndFiltersPairedDevicesThenEntersTheHostsRoom() {
        TestSupport app = TestSupport.start();
        app.pair("Luis", "00:11:22:33:44:01");
        app.pair("Marta", "00:11:22:33:44:02");
        BtSteps.openJoinList(app);
        assertTrue(app.texts().contains("[Luis]"));
        assertTrue(app.texts().contains("[Marta]"));

        // The first text field on the screen is the search box; matching ignores case, so LU still
        // finds Luis.
        app.tap(app.all(com.badlogic.gdx.f.a.b.k.class).get(0));
        app.type("LU");
        assertTrue(app.texts().contains("[Luis]"));
        assertFalse(app.texts().contains("[Marta]"));
        app.type("z");
        assertTrue(app.shows(app.word("buscarNFound")));
        // A backspace turns LUz back into LU, so Luis is listed again for the tap below.
        app.type("\b");

        app.tap("Luis");
        TestSupport.BtPeer host = app.acceptFromApp();
        host.send(0, BtSteps.hostOk(1.0F, 3, 2, 2, "Ana"));
        app.until("the room", 5, () -> app.screenName().equals("RoomScreen"));
        assertTrue(app.shows("Ana"));
        assertTrue(app.shows(app.game().userName));
        // The guest answers the host's "ok" with its own profile, under the code the host gave it.
        RoomSettings mine = BtSteps.settings(host.next("miPerfil", 5));
        assertEquals(app.game().userName, mine.rules[0]);
        // The password is the code hostOk put in the ok, the seat number as text, here 2.
        assertEquals("2", mine.password);
        assertEquals(app.game().assets.avatarData, mine.tags[0]);
        // A good join is not given up 7 seconds later.
        app.seconds(8);
        assertEquals("RoomScreen", app.screenName());
        assertTrue(app.shows("Ana"));
    }

    @Test
    public void givesUpAfterSevenSilentSecondsCancelsAndGoesBack() throws Exception {
        TestSupport app = TestSupport.start();
        BluetoothDevice luis = app.pair("Luis", "00:11:22:33:44:01");
        BtSteps.openJoinList(app);
        app.tap("Luis");
        TestSupport.BtPeer host = app.acceptFromApp();
        // With no ok sent, 6 seconds shows nothing and 7.5 shows the notice. The host is told
        // Eliminar, and 2.5 seconds later the notice is gone and the list is back.
        app.seconds(6);
        assertFalse(app.shows(app.word("buscarNoConnect")));
        app.seconds(1.5);
        assertTrue(app.shows(app.word("buscarNoConnect")));
        assertEquals("Eliminar", BtSteps.settings(host.next("Eliminar", 2)).title);
        app.seconds(2.5);
        assertFalse(app.shows(app.word("buscarNoConnect")));
        assertTrue(app.texts().contains("[Luis]"));

        // A device that does not answer: back while connecting cancels.
        ShadowBluetoothDevice.reset();
        // After the reset, a socket whose connect is blocked makes Luis a device that never
        // answers, so the app stays connecting until back is pressed.
        BluetoothSocket pending = luis.createRfcommSocketToServiceRecord(app.activity.serviceUuid);
        shadowOf(pending).blockConnect();
        app.tap("Luis");
        assertTrue(app.shows(app.word("conectando")));
        app.back();
        assertTrue(app.shows(app.word("buscarCancelando")));
        assertEquals("LobbyScreen", app.screenName());
        app.seconds(4.5);
        assertFalse(app.shows(app.word("buscarCancelando")));
        assertTrue(app.texts().contains("[Luis]"));

        app.back();
        assertEquals("MainMenuScreen", app.screenName());
        pending.close();
    }
}
