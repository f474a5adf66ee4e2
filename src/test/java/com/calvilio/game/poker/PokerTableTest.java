package com.calvilio.game.poker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.f.a.b.e;
import com.badlogic.gdx.utils.l;
import com.calvilio.game.GameModels.PlayerInfo;
import com.calvilio.game.GameModels.RoomInfo;
import com.calvilio.game.GameModels.RoomSettings;
import com.calvilio.game.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Poker tables driven as a user, with the other devices played through the Bluetooth shadows. */
@RunWith(RobolectricTestRunner.class)
public class PokerTableTest {
   private static final l JSON = new l();
   private TestSupport app;

   private static String json(Object message) {
      return JSON.a(message);
   }

   private String say(String key, Object... args) {
      return app.game().i18nBundle.a(key, args);
   }

   /** The next game move the app sends; a guest confirms it as the protocol asks. */
   private RoomInfo move(TestSupport.BtPeer peer, int seat) {
      TestSupport.Frame frame = peer.next("roomName", 10);
      assertEquals(2, frame.type);
      peer.send(4, json(new PlayerInfo("Confirmar", seat)));
      return JSON.a(RoomInfo.class, frame.text());
   }

   private static RoomInfo bet(int seat, int to) {
      RoomInfo move = new RoomInfo("apuesta", seat);
      move.capacity = to;
      return move;
   }

   @Test
   public void hostOpensTheTableWithTheChosenLimitBlindAndStack() {
      app = TestSupport.start();
      app.tap(app.word("mainCrear"));
      // Poker, fixed limit, and the small blind up from 10 to 11.
      app.tap(app.all(e.class).get(1));
      app.tap(app.all(e.class).get(3));
      app.tap(app.all(e.class).get(7));
      app.tap(app.word("crear"));
      // The starting stack: 11 x 100, one hundred down.
      app.tap(app.all(e.class).get(9));
      TestSupport.BtPeer luis = app.connectToApp(app.pair("Luis", "00:11:22:33:44:55"));
      luis.next("ok", 5);
      RoomSettings profile = new RoomSettings();
      profile.title = "miPerfil";
      profile.rules = new String[] {"Luis"};
      profile.tags = new String[] {app.game().assets.avatarData};
      luis.send(0, json(profile));
      app.tap(app.word("iniciar"));
      assertEquals("BetGame", app.screenName());
      luis.next("Iniciar", 5);
      PlayerInfo buyIn = new PlayerInfo("recomprar", 2);
      buyIn.score = 500;
      luis.send(4, json(buyIn));
      luis.send(0, "askbaraja");
      RoomInfo deal = move(luis, 2);
      assertEquals("repartir", deal.roomName);
      assertEquals(52, deal.labels.length);
      assertArrayEquals(new int[] {1000, 500}, deal.flags);
      assertEquals(0, deal.capacity);
      // Heads up the host has the button, posts the small blind and acts first.
      app.seconds(1);
      assertTrue(app.shows(say("pokerBote", 33)));
      assertTrue(app.shows("989"));
      assertTrue(app.shows("478"));
      assertTrue(app.shows(say("pokerIgualar", 11)));
      // Fixed limit: the raise is one small bet and there is no all-in button.
      assertTrue(app.shows(say("pokerSubir", 44)));
      assertFalse(app.shows(say("pokerTodo")));
      app.tap(say("pokerSubir", 44));
      RoomInfo raise = move(luis, 2);
      assertEquals("apuesta", raise.roomName);
      assertEquals(44, raise.capacity);
      assertTrue(app.shows("956"));
   }
}
