package com.calvilio.game.bluetooth;

import static com.calvilio.game.TestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.f.a.b_2;
import com.calvilio.game.GameModels.RoomSettings;
import com.calvilio.game.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 11: the Bluetooth host lobby (HostLobbyScreen). */
@RunWith(RobolectricTestRunner.class)
public class BtHostLobbyTest {

    private static b_2 kickButton(TestSupport app, int seat) {
        return ((b_2[]) field(app.screen(), "kickButtons"))[seat - 2];
    }

    @Test
    public void guestsJoinAndSwapProfilesThenOneIsKickedAndTheGameStarts() {
        TestSupport app = TestSupport.start();
        BtSteps.openHostLobby(app, null);
        assertTrue(app.shows(app.game().userName));

        TestSupport.BtPeer luis = BtSteps.joinLobby(app, app.pair("Luis", "00:11:22:33:44:01"), "Luis", 2);
        TestSupport.BtPeer marta = BtSteps.joinLobby(app, app.pair("Marta", "00:11:22:33:44:02"), "Marta", 3);
        // The earlier guest hears of the newcomer, then gets its profile; the newcomer got Luis's profile.
        assertEquals(3, BtSteps.settings(luis.next("conectado", 5)).roundDelay);
        RoomSettings info = BtSteps.settings(luis.next("\"info\"", 5));
        assertEquals("Marta", info.rules[0]);
        assertEquals(3, info.roundDelay);
        // Pictures: each seat shows the 128x128 photo its guest sent.
        com.badlogic.gdx.graphics.k[] avatars = field(app.screen(), "avatars");
        assertEquals(128, avatars[1].a_4.b);
        assertEquals(128, avatars[2].a_4.b);

        app.tap(kickButton(app, 3));
        assertEquals("Eliminame", marta.next(5).text());
        TestSupport.Frame removed = luis.next(5);
        assertEquals(2, removed.type);
        assertEquals("3", removed.text());
        app.until("Marta's seat emptied", 5, () -> !app.shows("Marta"));
        assertTrue(app.shows("Luis"));

        app.tap(app.word("iniciar"));
        TestSupport.Frame start = luis.next("Iniciar", 5);
        assertEquals(4, start.type);
        app.until("the table", 5, () -> app.screenName().equals("OnePlayerMode"));
    }

    @Test
    public void fourPlayerCasinoPicksAPartnerAndPokerSetsTheStackThenTheHostLeaves() {
        TestSupport app = TestSupport.start();
        BtSteps.openHostLobby(app, null);
        TestSupport.BtPeer[] guests = new TestSupport.BtPeer[3];
        String[] names = {"Luis", "Marta", "Pedro"};
        for (int i = 0; i < 3; i++) guests[i] = BtSteps.joinLobby(app, app.pair(names[i], "00:11:22:33:44:0" + i), names[i], i + 2);
        // With four seated, the partner strip shows; a swipe to the left moves it one seat on every device.
        b_2 strip = field(app.screen(), "slider");
        // Three seats 100 wide with 5 on each side.
        assertEquals(330, strip.getPrefWidth(), 0);
        com.badlogic.gdx.math.i p = strip.b(new com.badlogic.gdx.math.i(strip.i_2 / 2, strip.j / 2));
        app.drag(p.d + 40, p.e, p.d - 40, p.e);
        for (TestSupport.BtPeer g : guests) assertEquals("d", BtSteps.next(app, g, 5, 5).text());
        // A second swipe reaches the last seat; a third is refused and sends nothing.
        app.drag(p.d + 40, p.e, p.d - 40, p.e);
        for (TestSupport.BtPeer g : guests) assertEquals("d", BtSteps.next(app, g, 5, 5).text());
        app.drag(p.d + 40, p.e, p.d - 40, p.e);
        app.seconds(1);
        for (TestSupport.BtPeer g : guests) for (TestSupport.Frame f : g.drain()) assertTrue(f.type != 5);
        assertEquals(4, (int) TestSupport.<Integer>field(app.screen(), "partnerSeat"));

        // Leaving closes the room for everyone.
        app.back();
        for (TestSupport.BtPeer g : guests) assertEquals("Eliminame", g.next("Eliminame", 5).text());
        assertEquals("TableScreen", app.screenName());

        // Poker: the starting stack is set with the digit arrows, from the blind x 100.
        app.tap(TestSupport.<b_2>field(app.screen(), "pokerButton"));
        app.tap(app.word("crear"));
        assertEquals("HostLobbyScreen", app.screenName());
        int[] stack = field(app.screen(), "selections");
        int before = stack[1];
        // The picker's rows: six up arrows, the six digits, six down arrows; column 3 is the hundreds.
        java.util.List<b_2> picker = TestSupport.<com.badlogic.gdx.f.a.e>field(app.screen(), "stackPicker").q.snapshot();
        app.tap(picker.get(3));
        assertEquals(before + 100, stack[1]);
        assertEquals(String.valueOf(stack[1]).charAt(String.valueOf(stack[1]).length() - 3) + "", TestSupport.text(picker.get(9)));
    }
}
