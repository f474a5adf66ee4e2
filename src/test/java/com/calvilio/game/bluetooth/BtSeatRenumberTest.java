/*
 * Checks that when a guest leaves a host's Golpeado lobby, the later guest moves up a seat on
 * screen and its link moves with it. A kick aimed at the new seat then reaches that device.
 */
package com.calvilio.game.bluetooth;

import static com.calvilio.game.TestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.f.a.b_2;
import com.calvilio.game.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host renumbers the seats when a guest leaves: later guests move up, and so do their links. */
@RunWith(RobolectricTestRunner.class)
public class BtSeatRenumberTest {

    @Test
    public void aGuestLeavingMovesTheLaterSeatsAndTheirLinksUp() {
        TestSupport app = TestSupport.start();
        BtSteps.openHostLobby(app, "golpeadoButton");
        TestSupport.BtPeer luis = BtSteps.joinLobby(app, app.pair("Luis", "00:11:22:33:44:01"), "Luis", 2);
        TestSupport.BtPeer marta = BtSteps.joinLobby(app, app.pair("Marta", "00:11:22:33:44:02"), "Marta", 3);
        TestSupport.BtPeer pedro = BtSteps.joinLobby(app, app.pair("Pedro", "00:11:22:33:44:03"), "Pedro", 4);
        // Drops the join messages Luis and Pedro got, so the next frames read are the leave
        // notices.
        luis.drain();
        pedro.drain();

        marta.send(0, "{\"title\":\"Eliminar\"}");
        // The host passes the leaving seat's number to each guest that stays.
        assertEquals("3", luis.next(5).text());
        assertEquals("3", pedro.next(5).text());
        b_2[] seats = field(app.screen(), "nameLabels");
        app.until("Pedro in seat 3", 5, () -> "Pedro".equals(TestSupport.text(seats[2])));
        assertEquals("Luis", TestSupport.text(seats[1]));
        assertEquals("", TestSupport.text(seats[3]));

        // Seat 3's kick button now reaches Pedro's link.
        app.tap(((b_2[]) field(app.screen(), "kickButtons"))[1]);
        assertEquals("Eliminame", pedro.next(5).text());
        assertEquals("3", luis.next(5).text());
        assertNull(luis.poll());
    }
}
