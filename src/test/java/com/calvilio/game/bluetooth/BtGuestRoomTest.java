/*
 * Drives the guest side of a Bluetooth waiting room against a scripted host peer. Each test joins
 * through BtSteps.joinRoom, then feeds host frames: type 0 JSON room messages, 1 a kick, 2 the
 * number of a seat leaving, 4 the start. It then checks the seat labels, the frames the guest
 * answers with and the screen it ends on. Seats are read from the live nameLabels array, so waits
 * poll the labels as frames arrive.
 */
package com.calvilio.game.bluetooth;

import static com.calvilio.game.TestSupport.field;
import static com.calvilio.game.bluetooth.BtSteps.message;
import static com.calvilio.game.bluetooth.BtSteps.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvilio.game.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 13: the guest's waiting room over Bluetooth (RoomScreen). */
@RunWith(RobolectricTestRunner.class)
public class BtGuestRoomTest {

    /**
     * Seat numbers count from 1 while nameLabels is 0-based, so seat 3 reads index 2; the current
     * screen must be the room.
     */
    private static String seat(TestSupport app, int seat) {
        return TestSupport.text(((com.badlogic.gdx.f.a.b_2[]) field(app.screen(), "nameLabels"))[seat - 1]);
    }

    /**
     * Frames are handled asynchronously, so the label is polled until it matches, for up to 5
     * seconds.
     */
    private static void expectSeat(TestSupport app, int seat, String text) {
        app.until("seat " + seat + " showing " + text, 5, () -> text.equals(seat(app, seat)));
    }

    @Test
    public void seatsFollowTheHostThenLeavingTellsIt() {
        TestSupport app = TestSupport.start();
        app.pair("Ana", "00:11:22:33:44:01");
        // Joined as seat 3 of 3 in mode 3, so seat 2 is still empty and the guest's own name sits
        // in seat 3.
        TestSupport.BtPeer host = BtSteps.joinRoom(app, "Ana", 3, 3, 3);
        String me = app.game().userName;
        assertEquals("Ana", seat(app, 1));
        assertEquals(app.word("esperando"), seat(app, 2));
        assertEquals(me, seat(app, 3));
        host.next("miPerfil", 5);

        // The profiles of the earlier guests; the room answers "ok".
        host.send(0, "{\"title\":\"perfiles\",\"rules\":[\"Luis\"],\"tags\":[\"" + picture(4) + "\"]}");
        expectSeat(app, 2, "Luis");
        assertEquals("ok", BtSteps.settings(host.next("\"ok\"", 5)).title);
        // A fourth device connects, then its profile arrives.
        host.send(0, message("conectado", 4, null, null, null));
        expectSeat(app, 4, app.word("conectando"));
        host.send(0, message("info", 4, "Pedro", picture(4), null));
        expectSeat(app, 4, "Pedro");
        // Seat 2 leaves: the later seats move up.
        host.send(2, "2");
        expectSeat(app, 2, me);
        assertEquals("Ana", seat(app, 1));
        assertEquals("Pedro", seat(app, 3));
        assertFalse(app.shows("Luis"));

        // Going back makes the guest send an Eliminar title to the host before it shows the device
        // list again.
        app.back();
        assertEquals("Eliminar", BtSteps.settings(host.next("Eliminar", 5)).title);
        assertEquals("LobbyScreen", app.screenName());
    }

    @Test
    public void aGuestOfFourPlayerCasinoSitsOppositeItsPartnerAtTheStart() {
        TestSupport app = TestSupport.start();
        app.pair("Ana", "00:11:22:33:44:01");
        TestSupport.BtPeer host = BtSteps.joinRoom(app, "Ana", 1, 3, 3);
        host.send(0, "{\"title\":\"perfiles\",\"rules\":[\"Luis\"],\"tags\":[\"" + picture(4) + "\"]}");
        host.send(0, message("conectado", 4, null, null, null));
        host.send(0, message("info", 4, "Pedro", picture(4), null));
        // The host keeps seat 2 as its partner: seat 3 takes seat 2's place, opposite seat 4.
        host.send(4, "Iniciar");
        app.until("the table", 5, () -> app.screenName().equals("ChallengeMode"));
        com.calvilio.game.GameRoom table = (com.calvilio.game.GameRoom) app.screen();
        // The guest joined as seat 3, yet the table gives it user 2, with its name at index 1 and
        // Luis, who held seat 2, at index 2.
        assertEquals(2, table.user);
        assertEquals(app.game().userName, ((String[]) field(table, "playerNames"))[1]);
        assertEquals("Luis", ((String[]) field(table, "playerNames"))[2]);
    }

    @Test
    public void aKickedGuestLeavesTheRoom() {
        TestSupport app = TestSupport.start();
        app.pair("Ana", "00:11:22:33:44:01");
        TestSupport.BtPeer host = BtSteps.joinRoom(app, "Ana", 1, 2, 2);
        host.next("miPerfil", 5);
        // A type 1 Eliminame frame closes the room; the guest lands on TableScreen, not the device
        // list, and the host's name is gone.
        host.send(1, "Eliminame");
        app.until("the room closed", 5, () -> !app.screenName().equals("RoomScreen"));
        assertEquals("TableScreen", app.screenName());
        assertFalse(app.shows("Ana"));
    }

    @Test
    public void aRoomOfAnotherVersionIsLeft() {
        TestSupport app = TestSupport.start();
        app.pair("Ana", "00:11:22:33:44:01");
        BtSteps.openJoinList(app);
        app.tap("Ana");
        TestSupport.BtPeer host = app.acceptFromApp();
        // The other joins get version 1.0; with 2.0 the guest refuses the room, tells the host
        // Eliminar and shows the salaOb notice.
        host.send(0, BtSteps.hostOk(2.0F, 3, 2, 2, "Ana"));
        app.until("the notice", 5, () -> app.shows(app.word("salaOb")));
        assertEquals("Eliminar", BtSteps.settings(host.next("Eliminar", 5)).title);
        assertFalse(app.shows("Ana"));
        app.tap(app.word("aceptar"));
        assertEquals("MainMenuScreen", app.screenName());
    }
}
