package com.calvilio.game.poker;

import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.b.e;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.j;
import com.badlogic.gdx.f.a.c.n;
import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.o;
import com.badlogic.gdx.utils.ai;
import com.calvilio.game.CardGameScreen;
import com.calvilio.game.GameController;
import com.calvilio.game.GameModels.PlayerInfo;
import com.calvilio.game.GameModels.RoomInfo;
import com.calvilio.game.GameRoom;
import com.calvilio.game.lobby.MainMenuScreen;
import com.calvilio.game.lobby.BaseRoomScreen;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Texas hold'em table for 2 to 6 seats. Every move is a RoomInfo sent through onMessage and
 * applied by every device to its own Betting: "repartir" (the host deals: labels is the shuffled
 * deck, flags the stacks, capacity the button), "apuesta" (roomId bets up to capacity on the
 * street, -1 folds) and "Eliminar" (roomId left). Seat i gets deck cards 2i and 2i + 1, the board
 * is the next five cards. selections holds the limit code (5 fixed, 6 pot limit, 7 no limit), this
 * player's buy-in and the small blind.
 */
abstract class PokerTable extends GameRoom implements o {
   // Avatar places around the table, the local player first.
   private static final int[][] SPOTS = {{160, 12}, {20, 120}, {20, 290}, {364, 385}, {708, 290}, {708, 120}};

   final int[] selections;
   final Betting chips;
   private final boolean[] gone;
   /** A hand is being played. */
   boolean playing;
   /** Seats heard from: guests asking for the deck, or guests back after a host change (-1 once done). */
   int asked;
   /** Bluetooth host change under way: no moves until "conectados". */
   private boolean moving;
   private boolean seated;
   private boolean myTurn;
   private int boardShown;
   private int raiseTo;
   private int raiseStreet;
   private d[] board;
   private d[][] holes;
   private f[] stackLabels;
   private f[] betLabels;
   private f potLabel;
   private f dealerLabel;
   private j foldButton;
   private j callButton;
   private j raiseButton;
   private j allInButton;
   private j rebuyButton;
   private e upButton;
   private e downButton;

   PokerTable(CardGameScreen game, BaseRoomScreen session, String[] playerNames, d[] slots, int mySeat, int playerCount,
                     int[] selections, GameController connection) {
      super(game, session, playerNames, slots, mySeat, playerCount, connection);
      this.selections = selections;
      chips = new Betting(playerCount, selections[0], selections[2]);
      // The first hand's button moves on to seat 1.
      chips.button = playerCount - 1;
      gone = new boolean[playerCount];
      turnSeconds = 45;
   }

   private int me() {
      return user - 1;
   }

   private int[] spot(int seat) {
      return SPOTS[(seat - me() + playerCount) % playerCount * 6 / playerCount];
   }

   private n face(String card) {
      return new n(game.assets.cardRegions[Integer.parseInt(card.substring(0, 1))][Integer.parseInt(card.substring(1)) - 1]);
   }

   private j button(String text, float x, float y) {
      j button = new j(text, new j.a(new com.badlogic.gdx.f.a.c.k(new com.badlogic.gdx.graphics.g2d.e(game.assets.buttonBackground, 10, 10, 10, 10)), null, null, game.assets.font));
      button.c(105f, 50f);
      button.a(x, y);
      return button;
   }

   private void click() {
      if(game.soundEnabled) {
         game.assets.clickSound.a();
      }
   }

   @Override
   public void a() {
      setup("Poker");
      timer = new ai();
      d table = new d(game.assets.tableTexture);
      table.c(800f, 480f);
      stage.a(table);
      f.a style = new f.a(game.assets.font, b.c);
      potLabel = new f("", style);
      potLabel.a(340f, 290f);
      stage.a(potLabel);
      dealerLabel = new f("D", new f.a(game.assets.counterFont, b.b));
      board = new d[5];
      for(int k = 0; k < 5; k++) {
         board[k] = new d(new n(game.assets.cardBack));
         board[k].c(50f, 75f);
         board[k].a(262 + 56 * k, 205f);
      }
      com.badlogic.gdx.graphics.g2d.e frame = new com.badlogic.gdx.graphics.g2d.e(game.assets.seatFrameTexture, 11, 11, 11, 11);
      cardImages = new d[playerCount];
      holes = new d[playerCount][2];
      stackLabels = new f[playerCount];
      betLabels = new f[playerCount];
      for(int i = 0; i < playerCount; i++) {
         int[] at = spot(i);
         cardImages[i] = new d(frame);
         cardImages[i].c(92f, 100f);
         cardImages[i].a(at[0] - 10, at[1] - 10);
         int x = at[0] < 400 ? at[0] + 80 : at[0] - 90;
         for(int k = 0; k < 2; k++) {
            holes[i][k] = new d(new n(game.assets.cardBack));
            holes[i][k].c(40f, 60f);
            holes[i][k].a(x + 44 * k, at[1] + 10);
         }
         stackLabels[i] = new f("", style);
         stackLabels[i].a(x, at[1] + 72);
         betLabels[i] = new f("", style);
         betLabels[i].a(at[0] + 36 + (364 - at[0]) * 0.45f, at[1] + 40 + (200 - at[1]) * 0.45f);
      }
      foldButton = button(game.i18nBundle.a("pokerRetirarse"), 380f, 20f);
      callButton = button("", 490f, 20f);
      raiseButton = button("", 600f, 20f);
      allInButton = button(game.i18nBundle.a("pokerTodo"), 710f, 20f);
      allInButton.c(80f, 50f);
      rebuyButton = button(game.i18nBundle.a("pokerRecomprar"), 380f, 20f);
      upButton = new e(new n(new com.badlogic.gdx.graphics.g2d.j(game.assets.arrowsTexture, 64, 0, 64, 48)));
      upButton.a(652f, 72f);
      downButton = new e(new n(new com.badlogic.gdx.graphics.g2d.j(game.assets.arrowsTexture, 0, 0, 64, 48)));
      downButton.a(588f, 72f);
      foldButton.a(new com.badlogic.gdx.f.a.c.c() {
         @Override
         public final void a(com.badlogic.gdx.f.a.b_2 actor) {
            click();
            bet(-1);
         }
      });
      callButton.a(new com.badlogic.gdx.f.a.c.c() {
         @Override
         public final void a(com.badlogic.gdx.f.a.b_2 actor) {
            click();
            bet(chips.bet[me()] + chips.toCall(me()));
         }
      });
      raiseButton.a(new com.badlogic.gdx.f.a.c.c() {
         @Override
         public final void a(com.badlogic.gdx.f.a.b_2 actor) {
            click();
            bet(raiseTo);
         }
      });
      allInButton.a(new com.badlogic.gdx.f.a.c.c() {
         @Override
         public final void a(com.badlogic.gdx.f.a.b_2 actor) {
            click();
            bet(chips.bet[me()] + chips.stack[me()]);
         }
      });
      upButton.a(new com.badlogic.gdx.f.a.c.c() {
         @Override
         public final void a(com.badlogic.gdx.f.a.b_2 actor) {
            click();
            raiseTo = Math.min(raiseTo + 2 * chips.blind, chips.maxRaise(me()));
            show();
         }
      });
      downButton.a(new com.badlogic.gdx.f.a.c.c() {
         @Override
         public final void a(com.badlogic.gdx.f.a.b_2 actor) {
            click();
            raiseTo = Math.max(raiseTo - 2 * chips.blind, chips.minRaise(me()));
            show();
         }
      });
      rebuyButton.a(new com.badlogic.gdx.f.a.c.c() {
         @Override
         public final void a(com.badlogic.gdx.f.a.b_2 actor) {
            click();
            rebuyButton.a();
            PlayerInfo buy = new PlayerInfo("recomprar", user);
            buy.score = selections[1];
            if(isHost()) {
               onBuyChips(me(), buy.score);
            } else if(isClient) {
               sendToHost(json.a(buy));
            } else {
               broadcast(json.a(buy));
            }
         }
      });
      buildUi();
      com.badlogic.gdx.g.d.e();
      com.badlogic.gdx.j keys = new com.badlogic.gdx.j() {
         @Override
         public final boolean a(int keycode) {
            // Escape or Back opens the menu
            if(keycode == 131 || keycode == 4) {
               return toggleMenu();
            }
            return false;
         }
      };
      com.badlogic.gdx.g.d.a(new com.badlogic.gdx.k(stage, keys));
      tableScreen.resetLayers();
   }

   @Override
   public void b() {
      com.badlogic.gdx.g.g.glClearColor(1f, 1f, 1f, 1f);
      com.badlogic.gdx.g.g.glClear(16384);
      stage.c.a(camera.f);
      stage.a(com.badlogic.gdx.g.b.f());
      stage.a();
   }

   /** Sends a move and plays it here too. */
   private void play(RoomInfo move) {
      onMessage(json.a(move));
      apply(move);
   }

   private void bet(int to) {
      RoomInfo move = new RoomInfo("apuesta", user);
      move.capacity = to;
      play(move);
   }

   @Override
   public void onMessage(String message) {
      if(isClient && !isHost()) {
         // Bluetooth guests send to the host, which passes the move on and answers "ya:v".
         connection.sendToHost(message, 2);
         timer.a(new ai.a() {
            @Override
            public final void run() {
               onDisconnected();
            }
         }, 1.5F);
      } else {
         connection.sendToAll(message, 2);
      }
      if(isClient) {
         recordMessage(message);
         ++sequence;
         if(isHost()) {
            expect();
         }
      }
   }

   // The host waits for every seat's confirmation of a move, except from seats that left.
   private void expect() {
      scheduleCheck();
      for(int i = 0; i < playerCount; i++) {
         if(gone[i]) confirmPlayer(i);
      }
   }

   @Override
   public void receive(byte[] data, int seat) {
      try {
         String raw = new String(data, headerLength, data.length - headerLength, "ISO-8859-1");
         RoomInfo move = json.a(RoomInfo.class, raw);
         sequence++;
         if(isClient && !isHost()) {
            sendToHost(json.a(new PlayerInfo("Confirmar", user)));
         } else if(isClient && !gone[move.roomId - 1]) {
            // The Bluetooth host passes the move on, keeps it for resends and answers its sender.
            expect();
            connection.relay(data, seat);
            recordMessage(raw);
            if(!ready) {
               sendReliable(json.a(new PlayerInfo("ya:v", user)), move.roomId - 1);
               confirmPlayer(move.roomId - 1);
            }
         }
         apply(move);
      } catch(Exception e) {
         e.printStackTrace();
      }
   }

   /** Seats that left hear nothing more. */
   @Override
   public void sendReliable(String message, int seat) {
      if(!gone[seat]) {
         super.sendReliable(message, seat);
      }
   }

   private void apply(RoomInfo move) {
      if(move.roomName.equals("repartir")) {
         deal(move);
      } else if(move.roomName.equals("apuesta") && playing && move.roomId - 1 == chips.turn) {
         chips.act(chips.turn, move.capacity);
         show();
      } else if(move.roomName.equals("Eliminar")) {
         onPlayerLeft(move.roomId - 1);
      } else if(move.roomName.equals("ping")) {
         // The connection check is not counted.
         sequence--;
      } else if(move.roomName.equals("Continuar")) {
         resetRound();
      }
      refresh();
   }

   private void deal(RoomInfo move) {
      if(!seated) {
         seated = true;
         onRoundEnd();
         tableScreen.pulseCards();
      }
      playerIds = move.labels;
      System.arraycopy(move.flags, 0, chips.stack, 0, playerCount);
      chips.start(move.capacity);
      playing = true;
      boardShown = 0;
      rebuyButton.a();
      for(int i = 0; i < playerCount; i++) {
         betLabels[i].p_2.a(b.c);
         for(int k = 0; k < 2; k++) {
            holes[i][k].a(i == me() ? face(playerIds[2 * i + k]) : new n(game.assets.cardBack));
            if(chips.inHand[i]) {
               stage.a(holes[i][k]);
            } else {
               holes[i][k].a();
            }
         }
      }
      for(int k = 0; k < 5; k++) board[k].a();
      dealerLabel.a(spot(chips.button)[0] - 8, spot(chips.button)[1] + 64);
      stage.a(dealerLabel);
      show();
   }

   /** Puts the table in step with chips: cards, labels, whose turn, and the end of a hand. */
   private void show() {
      int live = 0;
      for(int i = 0; i < playerCount; i++) {
         if(chips.inHand[i] && !chips.folded[i]) live++;
      }
      if(chips.street < 4) {
         boardShown = chips.street == 0 ? 0 : chips.street + 2;
      } else if(live > 1) {
         boardShown = 5;
      }
      for(int k = 0; k < boardShown; k++) {
         board[k].a(face(playerIds[2 * playerCount + k]));
         stage.a(board[k]);
      }
      potLabel.a(game.i18nBundle.a("pokerBote", chips.pot()));
      for(int i = 0; i < playerCount; i++) {
         stackLabels[i].a(Integer.toString(chips.stack[i]));
         betLabels[i].a(chips.bet[i] > 0 ? Integer.toString(chips.bet[i]) : "");
         cardImages[i].e = i == chips.turn;
         if(chips.folded[i]) {
            holes[i][0].a();
            holes[i][1].a();
         }
      }
      boolean turn = chips.turn == me() && !moving;
      // The offer starts at the minimum when the turn comes, and again on each new street.
      if(turn && (!myTurn || raiseStreet != chips.street)) {
         raiseTo = chips.minRaise(me());
         raiseStreet = chips.street;
      }
      if(turn && !myTurn) {
         if(game.soundEnabled) {
            game.assets.turnSound.a();
         }
         if(!isClient) turnSpinner.startSpin();
      } else if(!turn && myTurn && !isClient) {
         turnSpinner.stopSpin();
      }
      myTurn = turn;
      foldButton.a();
      callButton.a();
      raiseButton.a();
      allInButton.a();
      upButton.a();
      downButton.a();
      if(turn) {
         int call = chips.toCall(me());
         callButton.a(call == 0 ? game.i18nBundle.a("pokerPasar") : game.i18nBundle.a("pokerIgualar", call));
         stage.a(foldButton);
         stage.a(callButton);
         if(chips.canRaise(me())) {
            raiseButton.a(game.i18nBundle.a(chips.currentBet == 0 ? "pokerApostar" : "pokerSubir", raiseTo));
            stage.a(raiseButton);
            if(chips.minRaise(me()) < chips.maxRaise(me())) {
               stage.a(upButton);
               stage.a(downButton);
            }
            if(chips.limit == 7) stage.a(allInButton);
         }
      }
      if(playing && chips.street == 4) {
         endHand(live);
      }
   }

   /** Shows the hands still in at a showdown, shares the pots and lets the host deal again. */
   private void endHand(int live) {
      playing = false;
      int[] score = new int[playerCount];
      for(int i = 0; i < playerCount; i++) {
         if(chips.inHand[i] && !chips.folded[i] && live > 1) {
            String[] cards = new String[7];
            for(int k = 0; k < 5; k++) cards[k] = playerIds[2 * playerCount + k];
            cards[5] = playerIds[2 * i];
            cards[6] = playerIds[2 * i + 1];
            score[i] = HandRank.score(cards);
            holes[i][0].a(face(cards[5]));
            holes[i][1].a(face(cards[6]));
         }
      }
      int[] won = chips.award(score);
      for(int i = 0; i < playerCount; i++) {
         stackLabels[i].a(Integer.toString(chips.stack[i]));
         betLabels[i].a(won[i] > 0 ? "+" + won[i] : "");
         betLabels[i].p_2.a(b.z);
      }
      if(chips.stack[me()] == 0) {
         stage.a(rebuyButton);
      }
      if(isHost()) {
         dealLater(4F);
      }
   }

   private void dealLater(float seconds) {
      ai.b(new ai.a() {
         @Override
         public final void run() {
            dealNewDeck();
         }
      }, seconds);
   }

   /** Host: the next hand, with the button on the next seat that has chips. */
   @Override
   protected final void dealNewDeck() {
      int[] stacks = new int[playerCount];
      int seats = 0;
      for(int i = 0; i < playerCount; i++) {
         stacks[i] = gone[i] ? 0 : chips.stack[i];
         if(stacks[i] > 0) seats++;
      }
      // Until someone buys chips again there is nobody to play against.
      if(playing || seats < 2 || moving) {
         return;
      }
      int button = chips.button;
      do {
         button = (button + 1) % playerCount;
      } while(stacks[button] == 0);
      shuffleDeck();
      RoomInfo deal = new RoomInfo("repartir", user);
      deal.labels = playerIds;
      deal.flags = stacks;
      deal.capacity = button;
      play(deal);
   }

   @Override
   protected final void shuffleDeck() {
      ArrayList<String> deck = new ArrayList<>();
      for(int suit = 0; suit < 4; suit++) {
         for(int value = 1; value <= 13; value++) {
            deck.add(suit + "" + value);
         }
      }
      Collections.shuffle(deck);
      playerIds = deck.toArray(new String[0]);
   }

   /** A player buys chips: the guests' buy-in when the table opens, or a rebuy once out of chips. */
   @Override
   public void onBuyChips(int seat, int chipCount) {
      if(isHost() && chips.stack[seat] == 0 && !(playing && chips.inHand[seat])) {
         chips.stack[seat] = chipCount;
         stackLabels[seat].a(Integer.toString(chipCount));
         if(seated) {
            dealNewDeck();
         }
      }
   }

   /**
    * The host left and named seat newHost to deal from now on. Online everybody still hears
    * everybody; over Bluetooth the new host listens and the others connect to it and name
    * their seats ("conectados" ends the change).
    */
   @Override
   public void onHostChange(int seat, int newHost, int sender) {
      onPlayerLeft(seat);
      hostSeat = newHost;
      if(!isClient) {
         if(isHost()) dealLater(4F);
         return;
      }
      moving = true;
      timer.a();
      show();
      if(isHost()) {
         active = true;
         seatIds = new int[playerCount];
         asked = 1;
         game.platform.listenForPlayers(this, present(), false);
         ai.b(new ai.a() {
            @Override
            public final void run() {
               announce();
            }
         }, 10F);
      } else {
         ai.b(new ai.a() {
            @Override
            public final void run() {
               game.platform.connectToPeer(newHost - 2, PokerTable.this);
            }
         }, 1F);
         nameSeat(2F);
      }
   }

   // A guest names its seat to the new host until the host answers "conectados".
   private void nameSeat(float seconds) {
      ai.b(new ai.a() {
         @Override
         public final void run() {
            if(moving) {
               connection.sendToHost(Integer.toString(user), 0);
               nameSeat(1F);
            }
         }
      }, seconds);
   }

   /** New Bluetooth host: tells everybody which seats came back; the others are dropped. */
   private void announce() {
      if(asked < 0) {
         return;
      }
      asked = -1;
      PlayerInfo back = new PlayerInfo("conectados", user);
      back.history = new ArrayList<>();
      for(int i = 0; i < playerCount; i++) {
         if(i == me() || seatIds[i] > 0) back.history.add(i + 1);
      }
      broadcast(json.a(back));
      onPlayersConnected(back.history);
   }

   @Override
   public void onPlayersConnected(ArrayList<Integer> seats) {
      moving = false;
      for(int i = 0; i < playerCount; i++) {
         if(!seats.contains(i + 1)) onPlayerLeft(i);
      }
      show();
      if(isHost()) dealLater(1F);
   }

   /**
    * Raw messages: a guest asking for the deck ("askbaraja"), the host's "n" telling the guests
    * that seat n is ready, or after a host change over Bluetooth a guest naming its seat.
    */
   @Override
   public void onRawMessage(byte[] raw, int seat) {
      try {
         String text = new String(raw, headerLength, raw.length - headerLength, "ISO-8859-1");
         if(!isHost()) {
            tableScreen.animateSeat(Integer.parseInt(text) - 1);
         } else if(text.equals("askbaraja")) {
            connection.sendToAll(Integer.toString(seat), 0);
            tableScreen.animateSeat(seat - 1);
            if(++asked == playerCount) {
               dealLater(1F);
            }
         } else if(asked > 0 && seatIds[Integer.parseInt(text) - 1] == 0) {
            seatIds[Integer.parseInt(text) - 1] = seat;
            if(++asked == present()) announce();
         }
      } catch(Exception e) {
         e.printStackTrace();
      }
   }

   private int present() {
      int seats = 0;
      for(int i = 0; i < playerCount; i++) {
         if(!gone[i]) seats++;
      }
      return seats;
   }

   @Override
   public final void onPlayerLeft(int seat) {
      if(gone[seat]) {
         return;
      }
      gone[seat] = true;
      if(playing) {
         chips.leave(seat);
      } else {
         chips.stack[seat] = 0;
      }
      seatImages[seat].a(com.badlogic.gdx.f.a.a.a.a(0.3F, 0.5F, null));
      f left = new f(playerNames[seat] + " " + game.i18nBundle.a("juegoAband"), new f.a(game.assets.font, b.c));
      left.a(400f - left.i_2 / 2f, 150f);
      stage.a(left);
      left.a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.a(3F), com.badlogic.gdx.f.a.a.a.a()));
      if(seated) show();
   }

   /** The avatars go to their places around the table at the first deal. */
   @Override
   public final void onRoundEnd() {
      for(int i = 0; i < playerCount; i++) {
         int[] at = spot(i);
         seatImages[i].a(com.badlogic.gdx.f.a.a.a.b(72f, 80f, 1f));
         seatImages[i].a(com.badlogic.gdx.f.a.a.a.a(at[0], at[1], 1f, null));
         stage.a(cardImages[i]);
         stage.a(seatImages[i]);
         stage.a(stackLabels[i]);
         stage.a(betLabels[i]);
      }
   }

   /** Leaving: a host still with company hands the deal to the next seat first. */
   @Override
   public final void tryStart() {
      super.tryStart();
      if(isHost()) {
         for(int k = 1; k < playerCount; k++) {
            int next = (me() + k) % playerCount;
            if(!gone[next]) {
               PlayerInfo change = new PlayerInfo("cambiarServer", user);
               change.score = next + 1;
               broadcast(json.a(change));
               break;
            }
         }
      }
      if(isClient || !stage.d.q.b(overlay)) {
         onMessage(json.a(new RoomInfo("Eliminar", user)));
      }
      if(isHost()) {
         connection.closeAllLinks();
         turnTimer.a();
      } else {
         connection.closeHostLink();
         timer.a();
      }
      tableScreen.leaveSession();
      game.a(new MainMenuScreen(game));
   }
}
