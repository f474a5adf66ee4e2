package com.calvilio.game.poker;

import com.calvilio.game.CardGameScreen;
import com.calvilio.game.GameController;
import com.calvilio.game.lobby.BaseRoomScreen;

/**
 * The poker table of the player who created the room (seat 1, the host). It deals the first hand
 * once every guest has asked for the deck.
 */
public final class BetGame extends PokerTable {

   public BetGame(CardGameScreen game, BaseRoomScreen screen, String[] names, com.badlogic.gdx.f.a.b.d[] slots, int playerCount, int[] selections, GameController connection) {
      super(game, screen, names, slots, 1, playerCount, selections, connection);
      this.active = true;
      this.chips.stack[0] = selections[1];
      // The host itself counts as ready.
      this.asked = 1;
   }
}
