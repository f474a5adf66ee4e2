package com.calvilio.game.board;

import com.badlogic.gdx.f.a.b.e;
import com.badlogic.gdx.f.a.c.n;
import com.badlogic.gdx.graphics.g2d.j;
import com.badlogic.gdx.utils.ai;
import com.calvilio.game.GameController;
import com.calvilio.game.GameModels;
import com.calvilio.game.CardGameScreen;
import com.calvilio.game.lobby.BaseRoomScreen;

public final class PlayBoard extends GameTable {
	/**
	 * Seats that asked for the deck, the host included, so it starts at 1 and rises with each raw
	 * message. With playerCount 4, the third message brings it to 4 and starts the deal.
	 */
	private int deckRequests;
	
	public PlayBoard(final CardGameScreen screen, final BaseRoomScreen tableScreen, final String[] names, 
			final com.badlogic.gdx.f.a.b.d[] images, final int playerCount, final boolean ceroVariant, final GameController controller) {
		super(screen, tableScreen, names, images, 1, playerCount, ceroVariant, controller);
		this.active = true;
		this.deckRequests = 1;
	}
	
	@Override
	public final void a() {
		super.a();
		this.shuffleDeck();
		this.newRoundButton = new e(new n(new j(this.game.assets
				.uiTexture, 100, 0, 100, 100)));
		this.newRoundButton.a(141.0f, 358.5f);
		this.newRoundButton.c(65.0f, 65.0f);
		this.newRoundButton.a(new com.badlogic.gdx.f.a.c.c() {
			@Override
			public final void a(final com.badlogic.gdx.f.a.b_2 event) {
				if (PlayBoard.this.game.soundEnabled) {
					PlayBoard.this.game.assets.clickSound.a();
				}
				PlayBoard.this.resetTable();
				PlayBoard.this.newRoundButton.a();
			}
		});
	}
	
	@Override
	public final void onRawMessage(final byte[] raw, final int sender) {
		this.connection.sendToAll(Integer.toString(sender), 0);
		++this.deckRequests;
		this.tableScreen.animateSeat(sender-1);

		if (this.deckRequests == this.playerCount) {
			// On the last request the same seat is animated a second time, and only then is the
			// deck dealt.
			tableScreen.animateSeat(sender-1);
			this.dealNewDeck();

			// onRoundEnd, dealHand and resetLayers run one second later, in that order.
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
	public final void showResult(final int[] winners, final String[] hand, final boolean hasWinner) {
		super.showResult(winners, hand, hasWinner);
		this.resultGroup.b(this.newRoundButton);
	}
	
	@Override
	public final void onMessage(final String text) {
		this.connection.sendToAll(text, 2);
		if (this.isClient) {
			this.recordMessage(text);
			++this.sequence;
			this.scheduleCheck();
		}
	}
	
	@Override
	public final void receive(final byte[] bytes, final int length) {
		if (this.isClient) {
			this.scheduleCheck();
			this.connection.relay(bytes, length);
		}
		super.receive(bytes, length);
	}
	
	@Override
	public final void declareScore(final int points) {
		// Scores are ignored until turnsPlayed equals playerCount. The host records its own score
		// and becomes the knocker only for a nonzero score or once the deck ran out.
		if (this.turnsPlayed == this.playerCount) {
			super.declareScore(points);
			if (points != 0 || this.deckExhausted) {
				this.onScore(0, points, this.seatHands[0]);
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
		message.cards = this.deckCodes;
		this.onMessage(this.json.a(message));
		this.dealHand();
	}
	
	@Override
	public final void clearGame() {
		super.clearGame();
		this.connection.closeAllLinks();
	}
}
