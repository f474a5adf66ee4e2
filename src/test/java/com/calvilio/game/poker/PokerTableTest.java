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

   /** The next game move the app sends, answered as the protocol asks: a guest confirms, the host says "ya:v". */
   private RoomInfo move(TestSupport.BtPeer peer, int seat) {
      TestSupport.Frame frame = peer.next("roomName", 10);
      assertEquals(2, frame.type);
      peer.send(4, json(new PlayerInfo(seat == 1 ? "ya:v" : "Confirmar", seat)));
      return JSON.a(RoomInfo.class, frame.text());
   }

   /** Taps a button and returns the amount of the move it sent to the host. */
   private int tap(TestSupport.BtPeer host, String button) {
      app.tap(button);
      return move(host, 1).capacity;
   }

   /** The given cards first, then the rest of the deck. */
   private static String[] deck(String... first) {
      java.util.List<String> cards = new java.util.ArrayList<>(java.util.Arrays.asList(first));
      for(int suit = 0; suit < 4; suit++) {
         for(int value = 1; value <= 13; value++) {
            if(!cards.contains(suit + "" + value)) cards.add(suit + "" + value);
         }
      }
      return cards.toArray(new String[0]);
   }

   private static RoomInfo deal(String[] deck, int button, int... stacks) {
      RoomInfo deal = new RoomInfo("repartir", 1);
      deal.labels = deck;
      deal.flags = stacks;
      deal.capacity = button;
      return deal;
   }

   /** The app joins Luis's Bluetooth poker room (limit 7, small blind 5) as seat 2 and opens its table. */
   private TestSupport.BtPeer join(int seats, String... addresses) {
      app = TestSupport.start();
      app.pair("Luis", "00:11:22:33:44:55");
      app.tap(app.word("mainUnirse"));
      app.tap("Luis");
      TestSupport.BtPeer luis = app.acceptFromApp();
      RoomSettings ok = new RoomSettings();
      ok.title = "ok";
      ok.password = "2";
      ok.maxRounds = 2;
      ok.timeLimit = 7;
      ok.pointsToWin = 5;
      ok.volume = app.game().roomVersion;
      ok.roundDelay = 2;
      ok.difficulty = seats;
      ok.rules = new String[] {"Luis"};
      ok.tags = new String[] {app.game().assets.avatarData};
      luis.send(0, json(ok));
      RoomSettings devices = new RoomSettings();
      devices.title = "devices";
      devices.teams = addresses;
      luis.send(0, json(devices));
      luis.send(4, "Iniciar");
      assertEquals("OnlineGame", app.screenName());
      return luis;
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
      // Luis folds. Next hand the app is the big blind: it closes the pre-flop betting, then opens
      // the flop with one small bet and, after checks, the turn with one big bet.
      luis.send(2, json(bet(2, -1)));
      assertEquals(1, move(luis, 2).capacity);
      luis.send(2, json(bet(2, 22)));
      app.tap(say("pokerPasar"));
      assertEquals(22, move(luis, 2).capacity);
      assertTrue(app.shows(say("pokerApostar", 22)));
      app.tap(say("pokerPasar"));
      assertEquals(0, move(luis, 2).capacity);
      luis.send(2, json(bet(2, 0)));
      assertTrue(app.shows(say("pokerApostar", 44)));
   }

   @Test
   public void guestPlaysHandsUnderTheLimit() {
      TestSupport.BtPeer luis = join(2);
      // The guest buys in with its own stack (5 x 100) and asks for the deck.
      PlayerInfo buyIn = JSON.a(PlayerInfo.class, luis.next("recomprar", 5).text());
      assertEquals(500, buyIn.score);
      luis.next("askbaraja", 5);
      luis.send(2, json(deal(deck("02", "17", "01", "11"), 0, 500, 500)));
      assertTrue(app.shows(say("pokerBote", 15)));
      luis.send(2, json(bet(1, 30)));
      // No limit: a raise of at least the last raise, and all-in.
      assertTrue(app.shows(say("pokerSubir", 50)));
      assertTrue(app.shows(say("pokerTodo")));
      assertEquals(-1, tap(luis, say("pokerRetirarse")));
      assertTrue(app.shows("490"));
      assertTrue(app.shows("+40"));
      // The button moves to the guest, who posts the small blind and acts first.
      luis.send(2, json(deal(deck("02", "17", "01", "11", "113", "212", "39", "04", "36"), 1, 510, 490)));
      assertEquals(10, tap(luis, say("pokerIgualar", 5)));
      luis.send(2, json(bet(1, 10)));
      luis.send(2, json(bet(1, 0)));
      assertTrue(app.shows(say("pokerApostar", 10)));
      app.tap(app.all(e.class).get(app.all(e.class).size() - 2));
      assertEquals(20, tap(luis, say("pokerApostar", 20)));
      luis.send(2, json(bet(1, 60)));
      assertEquals(60, tap(luis, say("pokerIgualar", 40)));
      luis.send(2, json(bet(1, 0)));
      assertEquals(0, tap(luis, say("pokerPasar")));
      luis.send(2, json(bet(1, 0)));
      assertEquals(420, tap(luis, say("pokerTodo")));
      luis.send(2, json(bet(1, 420)));
      // Showdown: the aces take the pot.
      assertTrue(app.shows("+980"));
      assertTrue(app.shows("980"));
      assertTrue(app.shows("20"));
   }

   @Test
   public void bustedGuestBecomesHostRebuysAndLeaves() {
      TestSupport.BtPeer luis = join(3, "00:11:22:33:44:66", "00:11:22:33:44:77");
      luis.next("askbaraja", 5);
      // Luis raises, the guest calls all-in and loses to the aces; Ana folds.
      luis.send(2, json(deal(deck("01", "11", "02", "13", "05", "16", "211", "312", "29", "34", "07"), 0, 1000, 500, 1000)));
      luis.send(2, json(bet(1, 500)));
      assertEquals(500, tap(luis, say("pokerIgualar", 495)));
      luis.send(2, json(bet(3, -1)));
      assertTrue(app.shows(say("pokerRecomprar")));
      // Luis leaves and hands the deal to the guest, which now listens for Ana.
      PlayerInfo change = new PlayerInfo("cambiarServer", 1);
      change.score = 2;
      luis.send(4, json(change));
      luis.send(2, json(new RoomInfo("Eliminar", 1)));
      app.seconds(1);
      TestSupport.BtPeer ana = app.connectToApp(app.pair("Ana", "00:11:22:33:44:77"));
      ana.send(0, "3");
      PlayerInfo back = JSON.a(PlayerInfo.class, ana.next("conectados", 5).text());
      assertEquals(java.util.Arrays.asList(2, 3), back.history);
      // The rebuy puts the guest back in, and the new host deals with the button on it.
      app.tap(say("pokerRecomprar"));
      RoomInfo deal = move(ana, 3);
      assertEquals("repartir", deal.roomName);
      assertArrayEquals(new int[] {0, 500, 990}, deal.flags);
      assertEquals(1, deal.capacity);
      // Leaving hands the deal on to Ana.
      app.back();
      app.tap(app.all(e.class).get(app.all(e.class).size() - 2));
      assertEquals(3, JSON.a(PlayerInfo.class, ana.next("cambiarServer", 5).text()).score);
      assertEquals("MainMenuScreen", app.screenName());
   }
}
