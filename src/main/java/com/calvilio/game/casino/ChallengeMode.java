package com.calvilio.game.casino;

import com.badlogic.gdx.utils.ai;
import com.calvilio.game.CardGameScreen;
import com.calvilio.game.GameController;
import com.calvilio.game.GameModels;
import com.calvilio.game.lobby.BaseRoomScreen;

public final class ChallengeMode extends CasinoTable {
   /**
    * With more than three seats, seat 2 gets partner 4 and any other seat gets mySeat - 2, so seat
    * 3 gets 1.
    */
   public ChallengeMode(CardGameScreen game, BaseRoomScreen screen, String[] playerNames, com.badlogic.gdx.f.a.b.d[] slots, int mySeat, int playerCount, boolean hasJoker, GameController connection) {
      super(game, screen, playerNames, slots, mySeat, playerCount, hasJoker, connection);
      if(playerCount > 3) {
         if(mySeat == 2) {
            this.partnerSeat = 4;
         } else {
            this.partnerSeat = mySeat - 2;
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
      // empty or non-numeric payload throws, and the exception is printed, animating no
      // seat.
      try {
         // The payload after the header is the 1-based seat number
         int seat = Integer.parseInt(new String(raw, this.headerLength, raw.length - this.headerLength, "ISO-8859-1"));
         --seat;
         this.tableScreen.animateSeat(seat);
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   @Override
   public final void onMessage(String message) {
      if(this.isClient) {
         this.connection.sendToHost(message, 2);
         // onDisconnected runs 1.5 later, while the message is recorded and counted at once.
         this.timer.a(new ai.a() {
            @Override
            public final void run() {
               ChallengeMode.this.onDisconnected();
            }
         }, 1.5F);
         this.recordMessage(message);
         ++this.sequence;
      } else {
         this.connection.sendToAll(message, 2);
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
