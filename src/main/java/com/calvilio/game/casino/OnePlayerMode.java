package com.calvilio.game.casino;

import com.badlogic.gdx.f.a.b.e;
import com.badlogic.gdx.f.a.c.n;
import com.badlogic.gdx.graphics.g2d.j;
import com.badlogic.gdx.utils.ai;
import com.calvilio.game.CardGameScreen;
import com.calvilio.game.GameController;
import com.calvilio.game.GameModels;
import com.calvilio.game.lobby.TableScreen2;

/**
 * roundsPlayed starts at 1. Once incoming moves bring it to playerCount, the next deal is queued.
 */
public final class OnePlayerMode extends CasinoTable {
   private int roundsPlayed;

   /**
    * playerName is the seat count and actors is a boolean option; the game mode passed up is
    * always 1.
    */
   public OnePlayerMode(CardGameScreen game, TableScreen2 screen, String[] avatarName, com.badlogic.gdx.f.a.b.d[] slots, int playerName, boolean actors, GameController pLabel) {
      super(game, screen, avatarName, slots, 1, playerName, actors, pLabel);
      if(playerName > 3) {
         this.regionSum = 3;
      }

      this.active = true;
      // With 4 seats, three onRawMessage calls complete the round.
      this.roundsPlayed = 1;
   }

   @Override
   public final void resetRound2() {
      super.resetRound2();
      this.shuffleDeck();
      // Rotate the seat order by one position
      int last = this.seatIds[this.playerCount - 1];

      for(int i = this.playerCount - 1; i > 0; --i) {
         this.seatIds[i] = this.seatIds[i - 1];
      }

      this.seatIds[0] = last;
      // The state is fed through this instance's own onMessage before advancing and dealing.
      GameModels.GameState setup = new GameModels.GameState(10, this.user);
      setup.names = this.playerIds;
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
      // closeButton2 is not staged here; advancePhase adds it once enough phases have passed.
      this.closeButton2 = new e(new n(new j(this.game.assets.closeIcon, 100, 0, 100, 100)));
      this.closeButton2.a(50.0F, 386.0F);
      this.closeButton2.c(64.0F, 64.0F);
      this.closeButton2.a(new com.badlogic.gdx.f.a.c.c() {
         @Override
         public final void a(com.badlogic.gdx.f.a.b_2 event) {
            if(OnePlayerMode.this.game.soundEnabled) {
               OnePlayerMode.this.game.assets.clickSound.a();
            }

            if(OnePlayerMode.this.stage.d.q.b(OnePlayerMode.this.closeButton2)) {
               // The button is removed after the reset, so only a later advancePhase shows it
               // again.
               OnePlayerMode.this.resetRound2();
               OnePlayerMode.this.closeButton2.a();
            }

         }
      });
      this.tableScreen.resetLayers();
   }

   @Override
   public final void onRawMessage(byte[] raw, int sender) {
      this.connection.sendToAll(Integer.toString(sender), 0);
      ++this.roundsPlayed;
      // sender is 1-based and handView takes a 0-based index.
      this.tableScreen.animateSeat(sender - 1);
      if(this.roundsPlayed == this.playerCount) {
         this.dealNewDeck();
         // The deal, round end and phase advance are queued through ai.b with 1.0 rather than run
         // inline.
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
   public final void onMessage(String rawString) {
      this.connection.sendToAll(rawString, 2);
      // Every message is logged, but only clients record it and count it.
      if(this.isClient) {
         this.recordMessage(rawString);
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
      // Integer division sets the threshold: 4 seats show the button from phase 4 (12 / 4 = 3), 3
      // seats from phase 5, and 2 seats from phase 7.
      if(this.phase - 1 >= 12 / this.playerCount) {
         this.stage.a(this.closeButton2);
      }

   }
}
