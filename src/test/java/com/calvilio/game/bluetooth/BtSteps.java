package com.calvilio.game.bluetooth;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothDevice;

import com.calvilio.game.Base64;
import com.calvilio.game.GameModels.RoomSettings;
import com.calvilio.game.TestSupport;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;

/** Steps the Bluetooth tests share: the other device's messages (as the app builds them) and the ways into a room. */
final class BtSteps {
    static final Gson JSON = new Gson();

    private BtSteps() {
    }

    /** A w x w PNG picture in Base64, as a device sends its player's photo. */
    static String picture(int w) {
        com.badlogic.gdx.graphics.Pixmap photo = new com.badlogic.gdx.graphics.Pixmap(w, w, com.badlogic.gdx.graphics.Pixmap.Format.RGBA8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            new com.badlogic.gdx.graphics.l.b().a(png, photo);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return Base64.encode(png.toByteArray());
    }

    /** The next frame of a type from the app, skipping others. */
    static TestSupport.Frame next(TestSupport app, TestSupport.BtPeer peer, int type, double seconds) {
        TestSupport.Frame[] got = new TestSupport.Frame[1];
        app.until("a frame of type " + type, seconds, () -> {
            for (TestSupport.Frame f; (f = peer.poll()) != null; ) if (f.type == type) return (got[0] = f) != null;
            return false;
        });
        return got[0];
    }

    static RoomSettings settings(TestSupport.Frame f) {
        return JSON.fromJson(f.text(), RoomSettings.class);
    }

    static String message(String title, int seat, String name, String picture, String code) {
        RoomSettings s = new RoomSettings();
        s.title = title;
        s.roundDelay = seat;
        s.password = code;
        if (name != null) {
            s.rules = new String[] {name};
            s.tags = new String[] {picture};
        }
        return JSON.toJson(s);
    }

    /** The host's "ok" to the device that joined as seat `seat` of `count` (game mode 1 casino, 2 poker, 3 golpeado). */
    static String hostOk(float version, int mode, int seat, int count, String hostName) {
        RoomSettings s = JSON.fromJson(message("ok", seat, hostName, picture(8), Integer.toString(seat)), RoomSettings.class);
        s.volume = version;
        s.maxRounds = mode;
        s.difficulty = count;
        s.allowSpectators = true;
        return JSON.toJson(s);
    }

    /** A guest's part when it joins the app's lobby: it reads the "ok", sends its profile; the app shows it. */
    static TestSupport.BtPeer joinLobby(TestSupport app, BluetoothDevice device, String name, int seat) {
        TestSupport.BtPeer peer = app.connectToApp(device);
        RoomSettings ok = settings(peer.next("\"ok\"", 10));
        assertEquals(seat, ok.roundDelay);
        // The default avatar at full size: its frame is longer than one read (1 KB) of the app.
        peer.send(0, message("miPerfil", 0, name, app.game().assets.avatarData, ok.password));
        if (seat > 2) {
            RoomSettings earlier = settings(peer.next("perfiles", 10));
            assertEquals(seat - 2, earlier.rules.length);
            peer.send(0, "{\"title\":\"ok\"}");
        }
        app.until(name + " seated", 10, () -> app.shows(name));
        return peer;
    }

    /** From the main menu to the Bluetooth host lobby (Casino unless another game button is given). */
    static void openHostLobby(TestSupport app, String gameButton) {
        app.tap(app.word("mainCrear"));
        if (gameButton != null) app.tap(TestSupport.<com.badlogic.gdx.f.a.b_2>field(app.screen(), gameButton));
        app.tap(app.word("crear"));
        assertEquals("HostLobbyScreen", app.screenName());
    }

    /** From the main menu to the list of paired devices. */
    static void openJoinList(TestSupport app) {
        app.tap(app.word("mainUnirse"));
        assertEquals("LobbyScreen", app.screenName());
    }

    /** Joins the paired host shown as `hostDevice` and takes the room as seat `seat` of `count`. */
    static TestSupport.BtPeer joinRoom(TestSupport app, String hostDevice, int mode, int seat, int count) {
        openJoinList(app);
        app.tap(hostDevice);
        TestSupport.BtPeer host = app.acceptFromApp();
        host.send(0, hostOk(1.0F, mode, seat, count, "Ana"));
        app.until("the room", 10, () -> app.screenName().equals("RoomScreen"));
        return host;
    }
}
