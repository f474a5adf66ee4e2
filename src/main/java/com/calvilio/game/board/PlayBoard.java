package com.calvilio.game.board;

import com.badlogic.gdx.f.a.b.e;
import com.badlogic.gdx.f.a.c.n;
import com.badlogic.gdx.graphics.g2d.j;
import com.badlogic.gdx.utils.ai;
import com.calvilio.game.GameController;
import com.calvilio.game.GameModels;
import com.calvilio.game.CardGameScreen;
import com.calvilio.game.lobby.TableScreen2;

public final class PlayBoard extends GameTable {
	/**
	 * Starts at 1 and rises with each raw message. With playerCount 4, the third message brings it
	 * to 4 and ends the deal.
	 */
	private int moveCount;
	
	public PlayBoard(final CardGameScreen screen, final TableScreen2 tableScreen, final String[] names, 
			final com.badlogic.gdx.f.a.b.d[] images, final int n, final boolean b, final GameController controller) {
		super(screen, tableScreen, names, images, 1, n, b, controller);
		this.active = true;
		this.moveCount = 1;
	}
	
	@Override
	public final void a() {
		super.a();
		this.shuffleDeck();
		this.scoreButton = new e(new n(new j(this.game.assets
				.uiTexture, 100, 0, 100, 100)));
		this.scoreButton.a(141.0f, 358.5f);
		this.scoreButton.c(65.0f, 65.0f);
		this.scoreButton.a(new com.badlogic.gdx.f.a.c.c() {
			@Override
			public final void a(final com.badlogic.gdx.f.a.b_2 event) {
				if (PlayBoard.this.game.soundEnabled) {
					PlayBoard.this.game.assets.clickSound.a();
				}
				PlayBoard.this.resetTable();
				PlayBoard.this.scoreButton.a();
			}
		});
	}
	
	@Override
	public final void onRawMessage(final byte[] arr, final int n) {
		this.connection.sendToAll(Integer.toString(n), 0);
		++this.moveCount;
		this.tableScreen.animateSeat(n-1);

		if (this.moveCount == this.playerCount) {
			// On the last move the same index goes to playCard a second time, and only then does
			// completeDeal run.
			tableScreen.animateSeat(n-1);
			this.dealNewDeck();

			// endRound, startNewRound and finish run one second later, in that order.
			ai.b(new ai.a() {
				@Override
				public final void run() {
					PlayBoard.this.onRoundEnd();
					PlayBoard.this.dealHand();
					tableScreen.resetLayers();
				}
			}, 1.0f);
		}
	}
	
	@Override
	public final void showResult(final int[] array, final String[] array2, final boolean b) {
		super.showResult(array, array2, b);
		this.tableGroup.b(this.scoreButton);
	}
	
	@Override
	public final void onMessage(final String s) {
		this.connection.sendToAll(s, 2);
		if (this.isClient) {
			this.recordMessage(s);
			++this.sequence;
			this.scheduleCheck();
		}
	}
	
	@Override
	public final void receive(final byte[] array, final int n) {
		if (this.isClient) {
			this.scheduleCheck();
			this.connection.relay(array, n);
		}
		super.receive(array, n);
	}
	
	@Override
	public final void declareScore(final int n) {
		// Choices are ignored until passCount equals playerCount. The action is applied and
		// dealerIndex taken only for a nonzero choice or in the final round.
		if (this.turnsPlayed == this.playerCount) {
			super.declareScore(n);
			if (n != 0 || this.deckExhausted) {
				this.onScore(0, n, this.seatHands[0]);
				this.knocker = this.user;
			}
		}
	}
	
	@Override
	public final void resetTable() {
		super.resetTable();
		this.shuffleDeck();
		// The type-13 message goes through this board's own onMessage, so clients record it before
		// the new round starts.
		final GameModels.BoardState message = new GameModels.BoardState(13, this.user);
		message.cards = this.pickName;
		this.onMessage(this.json.a(message));
		this.dealHand();
	}
	
	@Override
	public final void clearGame() {
		super.clearGame();
		this.connection.closeAllLinks();
	}
}
