package com.calvilio.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Json;
import com.calvilio.game.GameModels.PlayerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The online room's long messages (job 15's transport): header (10), request (9), parts (11...) of
 * 1167 bytes, acks (8), done (7); unacked parts are sent again; a peer that leaves ends its transfer.
 * The app joins Bob's room; on connecting it sends Bob its profile (name and picture) as a long message.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineTransferTest {
    TestSupport app;
    OnlinePeer bob;
    String ana;

    void joinBobsRoom() {
        OnlinePeer.rememberSignIn("Ana");
        app = TestSupport.start();
        // A long player name makes the profile longer than one part.
        app.game().userName = "Ana ".repeat(400);
        bob = new OnlinePeer(app, "Bob");
        bob.create(3, "player_Ana");
        app.until("the invitation", 2, () -> !app.game().invitationItems.isEmpty());
        app.tap(OnlineInvitationTest.button(app, 1));
        app.until("the app to connect", 2, () -> bob.saw("peersConnected"));
        ana = bob.others().get(0);
    }

    GamesController.PeerQueues outbox() {
        return ((GamesControllerAdapter) app.game().onlineController).controller.outbox;
    }

    /** Asks for the app's long message and returns its parts, in order. */
    byte[][] requestParts() {
        byte[] header = bob.next(10, 3);
        int length = new Json().fromJson(PlayerInfo.class, new String(header, 1, header.length - 1, StandardCharsets.ISO_8859_1)).id;
        bob.send(ana, (byte) 9);
        byte[][] parts = new byte[(length + 1166) / 1167][];
        for (int n = 0; n < parts.length; n++) {
            parts[n] = bob.next(11 + n, 3);
            assertEquals(n < parts.length - 1 ? 1168 : length - 1167 * n + 1, parts[n].length);
        }
        return parts;
    }

    @Test
    public void aLongMessageGoesInPartsAndComesTogether() {
        joinBobsRoom();
        byte[][] parts = requestParts();
        assertTrue(parts.length > 1);
        ByteArrayOutputStream profile = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            profile.write(part, 1, part.length - 1);
            bob.sendPart(ana, (byte) 8, part[0]);
        }
        assertTrue(profile.toString().contains("\"miPerfil\""));
        assertTrue(outbox().peerIds.isEmpty());

        // 2335 bytes take three parts: 1167, 1167 and 1.
        byte[] message = ("{\"title\":\"x\"}" + " ".repeat(2322)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] info = new Json().toJson(new PlayerInfo("size", message.length)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] header = new byte[info.length + 1];
        header[0] = 10;
        System.arraycopy(info, 0, header, 1, info.length);
        bob.send(ana, header);
        bob.next(9, 2);
        for (int n = 0; n < 3; n++) {
            int from = n * 1167, to = Math.min(message.length, from + 1167);
            byte[] part = new byte[to - from + 1];
            part[0] = (byte) (11 + n);
            System.arraycopy(message, from, part, 1, to - from);
            bob.sendPart(ana, part);
            assertArrayEquals(new byte[]{8, (byte) (11 + n)}, bob.next(8, 2));
        }
        bob.next(7, 2);
    }

    @Test
    public void aLostPartIsSentAgain() {
        joinBobsRoom();
        byte[][] parts = requestParts();
        // Only the first part arrived; the others were lost on the way.
        bob.sendPart(ana, (byte) 8, (byte) 11);
        bob.messages.clear();
        assertArrayEquals(parts[1], bob.next(12, 30));
        // The part sent again was lost too: it comes once more.
        assertArrayEquals(parts[1], bob.next(12, 30));
        for (int n = 1; n < parts.length; n++) bob.sendPart(ana, (byte) 8, (byte) (11 + n));
        assertTrue(outbox().peerIds.isEmpty());
        for (byte[] m : drainLater()) assertTrue(m[0] < 11);
    }

    @Test
    public void aPeerLeavingEndsItsTransfer() {
        joinBobsRoom();
        bob.next(10, 3);
        assertEquals(1, outbox().peerIds.size());
        bob.leave();
        app.until("the transfer to end", 3, () -> outbox().peerIds.isEmpty());
        assertTrue(drainLater().length == 0);
    }

    /** What Bob gets over the next 1.5 s (the app resends after 1 s). */
    byte[][] drainLater() {
        bob.messages.clear();
        for (int i = 0; i < 15; i++) {
            TestSupport.pause(100);
            app.frames(2);
        }
        byte[][] out = new byte[bob.messages.size()][];
        for (int i = 0; i < out.length; i++) out[i] = bob.messages.get(i).b;
        return out;
    }
}
