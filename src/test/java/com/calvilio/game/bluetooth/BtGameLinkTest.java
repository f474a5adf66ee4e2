package com.calvilio.game.bluetooth;

import static com.calvilio.game.TestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;

import com.calvilio.game.GameModels.PlayerInfo;
import com.calvilio.game.GameRoom;
import com.calvilio.game.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Job 14 from the guest's side: it checks the link, loses the host, reconnects and catches up. */
@RunWith(RobolectricTestRunner.class)
public class BtGameLinkTest {

    @Test
    public void guestChecksTheLinkLosesTheHostReconnectsAndCatchesUp() throws Exception {
        TestSupport app = TestSupport.start();
        BluetoothDevice ana = app.pair("Ana", "00:11:22:33:44:01");
        TestSupport.BtPeer host = BtSteps.joinRoom(app, "Ana", 3, 2, 2);
        // Robolectric's client socket has no remote device; a real one knows the host it reached.
        ReflectionHelpers.setField(host.socket, "mDevice", ana);
        host.next("miPerfil", 5);
        host.send(4, "Iniciar");
        app.until("the table", 5, () -> app.screenName().equals("DealBoard"));
        assertEquals("askbaraja", host.next("askbaraja", 5).text());
        GameRoom table = (GameRoom) app.screen();
        // The host deals: its deck, top card first.
        StringBuilder deck = new StringBuilder();
        for (int suit = 0; suit < 4; suit++) for (int value = 1; value <= 13; value++) deck.append(",\"").append(suit).append(value).append('"');
        host.send(2, "{\"type\":0,\"sender\":1,\"cards\":[" + deck.substring(1) + "]}");
        host.next("Confirmar", 5);
        app.seconds(2.5);
        com.badlogic.gdx.f.a.b_2 stock = field(table, "deckCountLabel");
        String left = TestSupport.text(stock);

        // Check the link: the host answers (its last word on this link).
        app.tap(TestSupport.<com.badlogic.gdx.f.a.b_2>field(table, "menuButton"));
        assertTrue(app.shows(app.word("juegoCompCvd")));
        app.tap(app.word("aceptar"));
        assertTrue(app.shows(app.word("juegoCompCon")));
        PlayerInfo ping = BtSteps.JSON.fromJson(BtSteps.next(app, host, 4, 5).text(), PlayerInfo.class);
        assertEquals("estas?", ping.name);
        assertEquals(2, ping.id);
        host.lastFrame(4, BtSteps.JSON.toJson(new PlayerInfo("si:v", 1)));
        app.until("the answer", 5, () -> app.shows(app.word("conectado")));

        // Check again: no answer within 1.5 s, the link is lost.
        app.tap(TestSupport.<com.badlogic.gdx.f.a.b_2>field(table, "closeButton"));
        app.tap(TestSupport.<com.badlogic.gdx.f.a.b_2>field(table, "menuButton"));
        app.tap(app.word("aceptar"));
        app.seconds(1.7);
        assertTrue(app.shows(app.word("juegoConLost")));
        long sequence = table.sequence;

        // Reconnect: the guest opens a new link to the same host and gives its place in the game.
        app.tap(app.word("reconectar"));
        assertTrue(app.shows(app.word("conectando")));
        TestSupport.BtPeer again = app.acceptFromApp();
        PlayerInfo back = BtSteps.JSON.fromJson(again.next("reestablecerConexion", 10).text(), PlayerInfo.class);
        assertEquals(sequence, back.timestamp);
        assertEquals(2, back.id);

        // The host resends what the guest missed, then lets the game go on.
        again.send(2, "{\"type\":4,\"sender\":1}");
        assertEquals("Confirmar", BtSteps.JSON.fromJson(again.next("Confirmar", 5).text(), PlayerInfo.class).name);
        assertEquals(sequence + 1, table.sequence);
        assertEquals(Integer.parseInt(left) - 1, Integer.parseInt(TestSupport.text(stock)));
        again.send(2, "{\"type\":16,\"sender\":1}");
        app.until("the game going on", 5, () -> !app.shows(app.word("juegoConLost")));
        assertFalse(app.shows(app.word("conectando")));
    }
}
