/*
 * Each test writes bytes into a Robolectric shadow socket's input feeder and checks what a
 * BluetoothThread hands to the anonymous GameRoom built in link(). The room records each frame in
 * received as a type prefix, the seat and the payload decoded as ISO-8859-1, and ignores its other
 * callbacks. arrive() makes each write a separate read by waiting until the reader has drained the
 * socket. expect() then waits for the list to fill and compares it whole and in order. link() runs
 * before and unlink() after every test.
 */
package com.calvilio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;

import com.calvilio.game.lobby.HostLobbyScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Bluetooth frames "size=N##tipo:T!!" + N bytes (ISO-8859-1), as the reader thread cuts them out of what each
 * read returns and hands them to the game by type (0 raw, 2 game data).
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothFramesTest {
    /**
     * Entries look like "2 3 hola": type, seat, payload. expect compares the whole list, so an
     * extra, missing or reordered frame fails the test.
     */
    private final List<String> received = new ArrayList<>();
    private TestSupport app;
    private BluetoothThread reader;
    /**
     * Reassigned by socket(), so after setSocket in the last test arrive writes to the new socket.
     */
    private OutputStream toApp;
    /**
     * The app-side stream of the same socket; arrive polls its available() to tell when the reader
     * has taken the bytes.
     */
    private InputStream appInput;

    @Before
    public void link() throws Exception {
        app = TestSupport.start();
        CardGameScreen game = app.game();
        // The two callbacks under test write the type prefixes 0 (onRawMessage) and 2 (receive),
        // which every expected string begins with.
        GameRoom room = new GameRoom(game, new HostLobbyScreen(game, 1, new int[1]), new String[] {"Ana", "Luis"},
                new com.badlogic.gdx.f.a.b.d[2], 2, 2, game.bluetoothController) {
            @Override
            public void onRawMessage(byte[] data, int seat) {
                received.add("0 " + seat + " " + new String(data, StandardCharsets.ISO_8859_1));
            }

            @Override
            public void receive(byte[] data, int seat) {
                received.add("2 " + seat + " " + new String(data, StandardCharsets.ISO_8859_1));
            }

            @Override
            public void onPlayerLeft(int seat) {
            }

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onRoundEnd() {
            }

            @Override
            protected void dealNewDeck() {
            }

            @Override
            protected void shuffleDeck() {
            }
        };
        // Seat 3 is the number every expected message carries after its type.
        reader = new BluetoothThread(app.activity, socket("00:11:22:33:44:55"), 3, room);
        reader.start();
    }

    private BluetoothSocket socket(String address) throws Exception {
        // deviceConnected on the shadow server socket yields a socket already connected to the
        // given address.
        BluetoothSocket socket = shadowOf(app.adapter().listenUsingRfcommWithServiceRecord("Carta", app.activity.serviceUuid))
                .deviceConnected(app.adapter().getRemoteDevice(address));
        toApp = shadowOf(socket).getInputStreamFeeder();
        appInput = socket.getInputStream();
        return socket;
    }

    @After
    public void unlink() {
        reader.cancel();
    }

    /** Writes bytes as one read of the app's socket: waits until the reader has taken them. */
    private void arrive(String bytes) throws Exception {
        toApp.write(bytes.getBytes(StandardCharsets.ISO_8859_1));
        toApp.flush();
        // Polls at most 400 times 5 ms, about two seconds, and stops as soon as no bytes are left
        // unread.
        for (int i = 0; i < 400 && appInput.available() > 0; i++) {
            Thread.sleep(5);
        }
        // The extra pause lets the reader finish with this read before the next write, so two
        // arrive calls never merge into one read.
        Thread.sleep(30);
    }

    private void expect(String... messages) {
        // Waits up to 2 seconds for at least as many entries as expected.
        app.until("the frames to be handed on", 2, () -> received.size() >= messages.length);
        // Two more frames run after the count is reached, so a surplus frame would still show up
        // in the equality check.
        app.frames(2);
        assertEquals(Arrays.asList(messages), received);
    }

    @Test
    public void severalFramesInOneRead() throws Exception {
        // Sizes count ISO-8859-1 bytes: "ñandú" is 5 characters and 5 bytes, and {"phase":2} is
        // 11.
        arrive("size=5##tipo:2!!ñandúsize=3##tipo:0!!abcsize=11##tipo:2!!{\"phase\":2}");
        expect("2 3 ñandú", "0 3 abc", "2 3 {\"phase\":2}");
    }

    @Test
    public void aPayloadSpreadOverReads() throws Exception {
        // The header comes alone and the 12-byte payload follows in three reads of 4, so nothing
        // may be handed on before the third read.
        arrive("size=12##tipo:2!!");
        arrive("abcd");
        arrive("efgh");
        arrive("ijkl");
        expect("2 3 abcdefghijkl");
    }

    @Test
    public void theRestOfOnePayloadWithTheNextFrames() throws Exception {
        // The first read holds 5 of 10 payload bytes. The second completes it with "56789",
        // carries the whole "xy" frame, and starts a third frame that the last read finishes.
        arrive("size=10##tipo:2!!01234");
        arrive("56789size=2##tipo:0!!xysize=4##tipo:2!!12");
        arrive("34");
        expect("2 3 0123456789", "0 3 xy", "2 3 1234");
    }

    @Test
    public void headersSplitOverReads() throws Exception {
        // The header is cut inside "tipo". The next read ends it, delivers "hola" and begins
        // another header, whose 8-byte payload spans "hola" and "chau".
        arrive("size=4##ti");
        arrive("po:2!!holasize=8##ti");
        arrive("po:0!!hola");
        arrive("chau");
        expect("2 3 hola", "0 3 holachau");
    }

    @Test
    public void aClosedLinkIsReadAgainCalmlyUntilANewSocketComes() throws Exception {
        // Closing the feeder ends the socket's stream for the reader.
        toApp.close();
        Thread.sleep(100);
        // Measures the reader thread's CPU time over half a second; the limit of 50,000,000 ns is
        // a tenth of that window, so a reader that retries the closed stream in a tight loop
        // fails.
        long before = ManagementFactory.getThreadMXBean().getThreadCpuTime(reader.getId());
        Thread.sleep(500);
        long busy = ManagementFactory.getThreadMXBean().getThreadCpuTime(reader.getId()) - before;
        assertTrue("CPU ns " + busy, busy < 50_000_000L);
        // socket() also repoints toApp and appInput, so the following arrive feeds the new link.
        reader.setSocket(socket("00:11:22:33:44:66"));
        arrive("size=2##tipo:0!!ok");
        expect("0 3 ok");
    }
}
