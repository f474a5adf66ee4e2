package com.calvilio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 14, the host's side of a Bluetooth game's link: it answers pings, shows who it waits for when a guest stops
 * confirming, re-accepts the guest's device into the same seat and catches it up on what it missed.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothLinkTest {
    private static final Gson GSON = new Gson();

    private static String control(String name, long timestamp) {
        GameModels.PlayerInfo info = new GameModels.PlayerInfo(name, 2);
        info.timestamp = timestamp;
        return GSON.toJson(info);
    }

    @Test
    public void hostKeepsTheLinkToAGuest() throws Exception {
        TestSupport app = TestSupport.start();
        app.tap(app.word("mainCrear"));
        app.tap(app.word("crear"));
        BluetoothDevice luis = app.pair("Luis", "00:11:22:33:44:55");
        TestSupport.BtPeer link = app.connectToApp(luis);
        link.next("\"ok\"", 60);
        GameModels.RoomSettings profile = new GameModels.RoomSettings();
        profile.title = "miPerfil";
        profile.rules = new String[] {"Luis"};
        profile.tags = new String[] {app.game().assets.avatarData};
        link.send(0, GSON.toJson(profile));
        app.tap(app.word("iniciar"));
        assertEquals("Iniciar", link.next("Iniciar", 5).text());
        link.send(0, "askbaraja");
        String deal = link.next("\"phase\"", 5).text();

        // The guest confirms nothing: the host names who it waits for.
        app.seconds(2);
        String waiting = app.game().i18nBundle.a("juegoEsperenSer", 1, "Luis", null);
        assertTrue(app.texts().toString(), app.shows(waiting));

        // A ping is answered on the link it came from; then that link dies.
        link.lastFrame(4, control("estas?", 0));
        assertEquals(4, link.next("si:v", 5).type);

        // The host re-accepts the same device into the guest's seat, and catches it up from its sequence.
        app.tap(app.word("aceptar"));
        TestSupport.BtPeer again = app.connectToApp(luis);
        again.send(4, control("reestablecerConexion", 0));
        TestSupport.Frame resent = again.next(60);
        assertEquals(2, resent.type);
        assertEquals(deal, resent.text());
        assertTrue(again.next("\"phase\":14", 10).text().contains("\"gameId\":1"));
        again.send(4, control("Confirmar", 0));
        assertFalse(app.shows(waiting));
        assertTrue(link.drain().isEmpty());
    }

    @Test
    public void theTurnSpinnerIsMirroredOnlyWhileDrawnWithANegativeWidth() {
        TestSupport app = TestSupport.start();
        float[] drawn = new float[60];
        com.badlogic.gdx.graphics.g2d.h batch = new com.badlogic.gdx.graphics.g2d.h() {
            @Override
            public void a(com.badlogic.gdx.graphics.m texture, float[] vertices, int offset, int count) {
                System.arraycopy(vertices, 0, drawn, 0, 60);
            }
        };
        BubbleDrawable arrow = new BubbleDrawable(new com.badlogic.gdx.graphics.g2d.j(app.game().assets.spinnerTexture));
        arrow.a(batch, 10, 20, 100, 60);
        assertEquals(60, drawn[5], 0.01);
        arrow.a(batch, 10, 20, -100, 60);
        assertEquals(-40, drawn[5], 0.01);
        arrow.a(batch, 10, 20, 100, 60);
        assertEquals(60, drawn[5], 0.01);
    }
}
