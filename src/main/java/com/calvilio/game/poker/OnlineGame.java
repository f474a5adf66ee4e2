package com.calvilio.game.poker;

import com.calvilio.game.CardGameScreen;
import com.calvilio.game.GameController;
import com.calvilio.game.GameModels;
import com.calvilio.game.lobby.BaseRoomScreen;

/**
 * The poker table of a guest. On opening it tells the host its buy-in and asks for the deck.
 */
public final class OnlineGame extends PokerTable {

   public OnlineGame(CardGameScreen game, BaseRoomScreen screen, String[] names, com.badlogic.gdx.f.a.b.d[] slots, int mySeat, int playerCount, int[] selections, GameController connection) {
      super(game, screen, names, slots, mySeat, playerCount, selections, connection);
   }

   @Override
   public final void a() {
      super.a();
      GameModels.PlayerInfo buyIn = new GameModels.PlayerInfo("recomprar", this.user);
      buyIn.score = this.selections[1];
      this.sendToHost(this.json.a(buyIn));
      this.connection.sendToHost("askbaraja", 0);
   }
}
