/*
 * Hosts a casino table from seat 1. Each raw message from a guest is echoed to all devices and
 * counted in seatsReady; when the count reaches playerCount, a new deck is dealt, and one second
 * later the first cards are dealt and the phase advances. Each later round is started from
 * newRoundButton: startNewRound shuffles, rotates seatIds, broadcasts a code-10 GameState and
 * deals. The button goes back on the stage once enough phases have passed.
 */
package com.calvilio.game.casino;

import com.badlogic.gdx.f.a.b.e;
import com.badlogic.gdx.f.a.c.n;
import com.badlogic.gdx.graphics.g2d.j;
import com.badlogic.gdx.utils.ai;
import com.calvilio.game.CardGameScreen;
import com.calvilio.game.GameController;
import com.calvilio.game.GameModels;
import com.calvilio.game.lobby.BaseRoomScreen;

/**
 * seatsReady starts at 1, the host. Once every guest has asked for the deck it reaches playerCount
 * and the first deal is queued.
 */
public final class OnePlayerMode extends CasinoTable {
   private int seatsReady;

   /**
    * The host always has seat 1.
    */
   public OnePlayerMode(CardGameScreen game, BaseRoomScreen screen, String[] playerNames, com.badlogic.gdx.f.a.b.d[] slots, int playerCount, boolean hasJoker, GameController connection) {
      super(game, screen, playerNames, slots, 1, playerCount, hasJoker, connection);
      if(playerCount > 3) {
         // Matches BaseRoomScreen.startRound, which moves the chosen partner into seat 3 in
         // four-player games.
         this.partnerSeat = 3;
      }

      this.active = true;
      // With 4 seats, three onRawMessage calls complete the count.
      this.seatsReady = 1;
   }

   @Override
   public final void startNewRound() {
      super.startNewRound();
      this.shuffleDeck();
      // Rotate the seat order by one position
      int last = this.seatIds[this.playerCount - 1];

      // Shifts every entry one place right and wraps the last to the front, so [a,b,c,d] becomes
      // [d,a,b,c].
      for(int i = this.playerCount - 1; i > 0; --i) {
         this.seatIds[i] = this.seatIds[i - 1];
      }

      this.seatIds[0] = last;
      GameModels.GameState setup = new GameModels.GameState(10, this.user);
      setup.names = this.playerIds;
      // Goes through onMessage, so the setup reaches every device before any card is dealt.
      this.onMessage(this.json.a(setup));
      this.advancePhase();
      this.dealInitialCards();
   }

   @Override
   public final void disposeResources() {
      super.disposeResources();
      this.connection.closeAllLinks();
   }

   @Override
   public final void setupTable() {
      super.setupTable();
      // newRoundButton is not staged here; advancePhase adds it once enough phases have passed.
      this.newRoundButton = new e(new n(new j(this.game.assets.closeIcon, 100, 0, 100, 100)));
      this.newRoundButton.a(50.0F, 386.0F);
      this.newRoundButton.c(64.0F, 64.0F);
      this.newRoundButton.a(new com.badlogic.gdx.f.a.c.c() {
         @Override
         public final void a(com.badlogic.gdx.f.a.b_2 event) {
            if(OnePlayerMode.this.game.soundEnabled) {
               OnePlayerMode.this.game.assets.clickSound.a();
            }

            if(OnePlayerMode.this.stage.d.q.b(OnePlayerMode.this.newRoundButton)) {
               OnePlayerMode.this.startNewRound();
               // Taken off the stage after starting a round; advancePhase puts it back once the
               // threshold is met again.
               OnePlayerMode.this.newRoundButton.a();
            }

         }
      });
      this.tableScreen.resetLayers();
   }

   @Override
   public final void onRawMessage(byte[] raw, int sender) {
      // ChallengeMode.onRawMessage parses this decimal seat number and animates the same seat on
      // each guest.
      this.connection.sendToAll(Integer.toString(sender), 0);
      ++this.seatsReady;
      // sender is 1-based and animateSeat takes a 0-based index.
      this.tableScreen.animateSeat(sender - 1);
      // The test is equality, so extra messages past playerCount never trigger a second deal.
      if(this.seatsReady == this.playerCount) {
         this.dealNewDeck();
         ai.b(new ai.a() {
            @Override
            public final void run() {
               OnePlayerMode.this.dealInitialCards();
               OnePlayerMode.this.onRoundEnd();
               OnePlayerMode.this.advancePhase();
               OnePlayerMode.this.tableScreen.resetLayers();
            }
         }, 1.0F);
      }

   }

   @Override
   public final void onMessage(String message) {
      this.connection.sendToAll(message, 2);
      if(this.isClient) {
         this.recordMessage(message);
         ++this.sequence;
         this.scheduleCheck();
      }

   }

   @Override
   public final void receive(byte[] raw, int playerSeat) {
      if(this.isClient) {
         this.scheduleCheck();
         this.connection.relay(raw, playerSeat);
      }

      super.receive(raw, playerSeat);
   }

   @Override
   public final void advancePhase() {
      super.advancePhase();
      // Integer division: with 4 seats the threshold is 3, so the button appears from phase 4 on;
      // with 3 seats, from phase 5.
      if(this.phase - 1 >= 12 / this.playerCount) {
         this.stage.a(this.newRoundButton);
      }

   }
}
