/*
 * Exercises the online room screen with the app as host in some tests and as guest in others,
 * while OnlinePeer objects act as the other devices. Room traffic is a byte array whose first byte
 * is a message type and whose remainder is a RoomSettings encoded as JSON. The message helper
 * builds these arrays, profile builds the miPerfil introduction a peer sends after joining, and
 * pokerHost adds the host's game options to it. Host tests call openRoom and then joinAndIntroduce
 * before counting seats. Guest tests have a peer create the room and accept its invitation from
 * the app's list. A type 4 message titled devices, listing seat ids, is what starts the game on
 * either side.
 */
package com.calvilio.game.lobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.badlogic.gdx.f.a.b.e;
import com.badlogic.gdx.f.a.c.n;
import com.badlogic.gdx.utils.l;
import com.calvilio.game.Base64;
import com.calvilio.game.GameModels.RoomSettings;
import com.calvilio.game.OnlinePeer;
import com.calvilio.game.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 15, the room's side: the online room (RoomScreen) as host and as guest, peers played by second clients. */
@RunWith(RobolectricTestRunner.class)
public class OnlineRoomTest {
    /**
     * One shared serializer, used both to encode outgoing messages and to decode the host's start
     * message.
     */
    static final l JSON = new l();

    /** A room message: its type byte, then the RoomSettings as JSON. */
    static byte[] message(int type, RoomSettings rs) {
        // ISO-8859-1 maps each char to exactly one byte, and the host test decodes with the same
        // charset. Example: 40 chars of JSON give a 41-byte message with the type at index 0.
        byte[] json = JSON.a(rs).getBytes(StandardCharsets.ISO_8859_1);
        byte[] out = new byte[json.length + 1];
        out[0] = (byte) type;
        System.arraycopy(json, 0, out, 1, json.length);
        return out;
    }

    static RoomSettings profile(OnlinePeer peer) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        new com.badlogic.gdx.graphics.l.b().a(png, new com.badlogic.gdx.graphics.Pixmap(4, 4, com.badlogic.gdx.graphics.Pixmap.Format.RGBA8888));
        RoomSettings rs = new RoomSettings();
        rs.title = "miPerfil";
        // The password field carries the peer's own id and rules carries its display name, the
        // shape the room reads as a profile.
        rs.password = peer.me;
        rs.rules = new String[]{peer.name};
        // The photo goes in tags as Base64 of a PNG made from a blank 4 by 4 pixmap.
        rs.tags = new String[]{Base64.encode(png.toByteArray())};
        return rs;
    }

    /** The host's profile with its options: no-limit poker, blind 25. */
    static RoomSettings pokerHost(TestSupport app, OnlinePeer bob) throws Exception {
        RoomSettings host = profile(bob);
        // volume is filled with the running app's own roomVersion, so both sides hold the same
        // value.
        host.volume = app.game().roomVersion;
        host.maxRounds = 2;
        host.timeLimit = 7;
        // pointsToWin 25 is the figure the guest test later finds on screen next to the ciegaS
        // label.
        host.pointsToWin = 25;
        return host;
    }

    static void joinAndIntroduce(TestSupport app, OnlinePeer peer) throws Exception {
        // The peer joins through the last invitation it received.
        peer.join(peer.invitations.get(peer.invitations.size() - 1).c());
        app.until(peer.name + " to connect", 3, () -> peer.saw("peersConnected"));
        // The profile goes out as a type 0 message. The seat appears only after it arrives, which
        // the wait below checks by looking for the peer's name.
        peer.send(peer.others().get(0), message(0, profile(peer)));
        app.until(peer.name + " seated", 3, () -> app.shows(peer.name));
    }

    /** Ana opens a Golpeado room inviting the peers. */
    static void openRoom(TestSupport app, OnlinePeer bob, OnlinePeer carl) {
        app.tap(((MainMenuScreen) app.screen()).createButton);
        TableScreen table = (TableScreen) app.screen();
        ((com.badlogic.gdx.f.a.b.g) table.golpeadoButton.getParent().getParent()).setScrollY(200);
        // Two frames pass after scrolling so the layout settles before the Golpeado button is
        // tapped.
        app.frames(2);
        app.tap(table.golpeadoButton);
        app.tap(table.createButton);
        // The player picker's result is supplied directly, with both peers' ids under the players
        // extra.
        shadowOf(app.activity).receiveResult(shadowOf(app.activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("players", new ArrayList<>(Arrays.asList(bob.playerId, carl.playerId))));
        app.until("the room", 3, () -> app.screen() instanceof RoomScreen);
        // Invited seats show the invitado label until each peer introduces itself.
        app.until("the invited seats", 3, () -> app.shows(app.word("invitado")));
    }

    @Test
    public void hostSeatsGuestsAsTheyComeAndGoThenStartsEveryone() throws Exception {
        // rememberSignIn runs before start, so the app comes up signed in as Ana.
        OnlinePeer.rememberSignIn("Ana");
        TestSupport app = TestSupport.start();
        OnlinePeer bob = new OnlinePeer(app, "Bob"), carl = new OnlinePeer(app, "Carl");
        openRoom(app, bob, carl);
        assertTrue(app.shows(app.game().userName));

        joinAndIntroduce(app, bob);
        joinAndIntroduce(app, carl);
        RoomScreen room = (RoomScreen) app.screen();
        // The host plus two introduced guests gives 3.
        assertEquals(3, room.playerCount);
        carl.leave();
        app.until("Carl's seat to go", 3, () -> !app.shows("Carl"));
        // Carl leaving removes his seat, so the count drops from 3 to 2.
        assertEquals(2, room.playerCount);

        app.tap(app.word("iniciar"));
        assertEquals("PlayBoard", app.screenName());
        byte[] start = bob.next(4, 3);
        // The type byte at index 0 is skipped, and the JSON is decoded from offset 1 with the same
        // charset used to encode it.
        RoomSettings devices = JSON.a(RoomSettings.class, new String(start, 1, start.length - 1, StandardCharsets.ISO_8859_1));
        assertEquals("devices", devices.title);
        List<String> ids = new ArrayList<>(bob.room.k());
        ids.remove(carl.me);
        // The expected list is bob.room.k() with Carl's id removed. The start message must leave
        // out the peer who left and keep the others in the same order.
        assertEquals(ids, Arrays.asList(devices.teams));
    }

    /** Carl declines: his seat was never acknowledged, so the count of acknowledged seats stays and the start goes ahead. */
    @Test
    public void hostStartsOnceAnInviteeDeclines() throws Exception {
        OnlinePeer.rememberSignIn("Ana");
        TestSupport app = TestSupport.start();
        OnlinePeer bob = new OnlinePeer(app, "Bob"), carl = new OnlinePeer(app, "Carl");
        openRoom(app, bob, carl);
        joinAndIntroduce(app, bob);
        carl.decline();
        // The decline frees the invited seat and the count drops from 3 to 2. The start then goes
        // ahead with only the host and Bob.
        app.until("Carl's seat to go", 3, () -> ((RoomScreen) app.screen()).playerCount == 2);
        app.tap(app.word("iniciar"));
        assertEquals("PlayBoard", app.screenName());
    }

    /** The host starts with Carl, whose profile has not come, and without Dan and Eve, side by side, who never joined:
     * the guest drops both and opens the table only once Carl is seated. */
    @Test
    public void guestDropsTheSeatsLeftOutAndWaitsForTheLastProfile() throws Exception {
        OnlinePeer.rememberSignIn("Ana");
        TestSupport app = TestSupport.start();
        OnlinePeer bob = new OnlinePeer(app, "Bob"), carl = new OnlinePeer(app, "Carl");
        // Bob's room invites the app's player_Ana, Carl and two more players, so five seats exist
        // before anyone else joins.
        bob.create(7, "player_Ana", carl.playerId, "player_Dan", "player_Eve");
        app.until("the invitation", 2, () -> !app.game().invitationItems.isEmpty());
        // Tapping this control of the first invitation item joins Bob's room.
        app.tap(app.game().invitationItems.get(0).q.a(1));
        app.until("the app to connect", 2, () -> bob.saw("peersConnected"));
        carl.join(carl.invitations.get(0).c());
        app.until("Carl to connect", 2, () -> carl.saw("peersConnected"));
        // From Bob's side, the first other device is taken as the app's id.
        String ana = bob.others().get(0);
        bob.send(ana, message(0, pokerHost(app, bob)));
        app.until("Bob seated", 2, () -> app.shows("Bob"));
        RoomScreen room = (RoomScreen) app.screen();
        // Bob, the app, Carl, Dan and Eve make five seats.
        assertEquals(5, room.playerCount);

        RoomSettings devices = new RoomSettings();
        devices.title = "devices";
        // subList(0, 3) keeps only the first three ids, so the app has to drop the two left out,
        // taking the count from 5 to 3.
        devices.teams = bob.room.k().subList(0, 3).toArray(new String[0]);
        bob.send(ana, message(4, devices));
        app.frames(10);
        assertEquals(3, room.playerCount);
        // The screen stays on the room because Carl has a seat but has not yet sent his profile.
        assertEquals(room, app.screen());
        carl.send(ana, message(0, profile(carl)));
        // Carl's profile was the last one missing, so the game opens only now.
        app.until("the poker table", 3, () -> app.screenName().equals("OnlineGame"));
    }

    @Test
    public void guestSeesTheHostsOptionsPicksAStackAndFollowsTheStart() throws Exception {
        OnlinePeer.rememberSignIn("Ana");
        TestSupport app = TestSupport.start();
        OnlinePeer bob = new OnlinePeer(app, "Bob");
        bob.create(7, "player_Ana");
        app.until("the invitation", 2, () -> !app.game().invitationItems.isEmpty());
        app.tap(app.game().invitationItems.get(0).q.a(1));
        app.until("the room", 2, () -> app.screen() instanceof RoomScreen);
        app.until("the app to connect", 2, () -> bob.saw("peersConnected"));
        String ana = bob.others().get(0);
        bob.send(ana, message(0, pokerHost(app, bob)));
        app.until("Bob seated", 2, () -> app.shows("Bob"));
        // The ciegaS label and 25 on screen show that the guest reads the host's options.
        assertTrue(app.shows(app.word("ciegaS")));
        assertTrue(app.shows("25"));

        RoomScreen room = (RoomScreen) app.screen();
        // The stack choice starts at 2500; tapping the third up arrow raises it to 3500.
        assertEquals(2500, room.selections[1]);
        List<e> up = new ArrayList<>();
        for (e button : app.all(e.class)) {
            // Up arrows are recognised by their image region starting at x 64.
            if (button.getStyle().m instanceof n && ((n) button.getStyle().m).getRegion().getRegionX() == 64) up.add(button);
        }
        app.tap(up.get(2));
        assertEquals(3500, room.selections[1]);

        RoomSettings devices = new RoomSettings();
        devices.title = "devices";
        devices.teams = bob.room.k().toArray(new String[0]);
        // This time every room id is listed, so no seat is dropped and the game opens at once.
        bob.send(ana, message(4, devices));
        app.until("the poker table", 3, () -> app.screenName().equals("OnlineGame"));
        // After the switch, no iniciar label remains on screen.
        assertFalse(app.shows(app.word("iniciar")));
    }
}
