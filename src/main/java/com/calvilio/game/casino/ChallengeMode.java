package com.calvilio.game.casino;

import com.badlogic.gdx.utils.ai;
import com.calvilio.game.CardGameScreen;
import com.calvilio.game.GameController;
import com.calvilio.game.GameModels;
import com.calvilio.game.lobby.TableScreen2;

public final class ChallengeMode extends CasinoTable {
   /**
    * With more than three seats, gameMode 2 gives partnerSeat 4 and any other mode gives gameMode
    * - 2, so mode 5 gives 3.
    */
   public ChallengeMode(CardGameScreen game, TableScreen2 screen, String[] avatarName, com.badlogic.gdx.f.a.b.d[] slots, int gameMode, int playerName, boolean actors, GameController pLabel) {
      super(game, screen, avatarName, slots, gameMode, playerName, actors, pLabel);
      if(playerName > 3) {
         if(gameMode == 2) {
            this.regionSum = 4;
         } else {
            this.regionSum = gameMode - 2;
         }
      }

   }

   @Override
   public final void disposeResources() {
      this.connection.closeHostLink();
      super.disposeResources();
      // timer is created for every table, but a() is called on it only for clients.
      if(this.isClient) {
         this.timer.a();
      }

   }

   @Override
   public final void setupTable() {
      super.setupTable();
      // Client onMessage schedules on timer, so setupTable must run before any client message
      // arrives.
      this.timer = new ai();
      this.connection.sendToHost("askbaraja", 0);
   }

   @Override
   public final void onRawMessage(byte[] raw, int sender) {
      // Bytes from offset to the end are read as ISO-8859-1 decimal, so "12" selects index 11. An
      // empty or non-numeric payload throws, and the exception is printed, leaving handView
      // untouched.
      try {
         // The payload after the header is the 1-based card index
         int e = Integer.parseInt(new String(raw, this.headerLength, raw.length - this.headerLength, "ISO-8859-1"));
         --e;
         this.tableScreen.animateSeat(e);
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   @Override
   public final void onMessage(String rawString) {
      if(this.isClient) {
         this.connection.sendToHost(rawString, 2);
         // reveal runs 1.5 later, while the message is recorded and counted at once.
         this.timer.a(new ai.a() {
            @Override
            public final void run() {
               ChallengeMode.this.onDisconnected();
            }
         }, 1.5F);
         this.recordMessage(rawString);
         ++this.sequence;
      } else {
         this.connection.sendToAll(rawString, 2);
      }

   }

   @Override
   public final void receive(byte[] raw, int playerSeat) {
      if(this.isClient) {
         // Clients answer every received packet with a "Confirmar" PlayerInfo before the base
         // class handles it.
         GameModels.PlayerInfo response = new GameModels.PlayerInfo("Confirmar", this.user);
         this.sendToHost(this.json.a(response));
      }

      super.receive(raw, playerSeat);
   }
}
