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
	public final void start() {
		super.start();
		this.resetSlots();
		this.scoreButton = new e(new n(new j(this.screen.assets
				.uiTexture, 100, 0, 100, 100)));
		this.scoreButton.a(141.0f, 358.5f);
		this.scoreButton.c(65.0f, 65.0f);
		this.scoreButton.a(new com.badlogic.gdx.f.a.c.c() {
			@Override
			public final void a(final com.badlogic.gdx.f.a.b_2 event) {
				if (PlayBoard.this.screen.soundDisabled) {
					PlayBoard.this.screen.assets.clickSound.a();
				}
				PlayBoard.this.resetTable();
				PlayBoard.this.scoreButton.a();
			}
		});
		this.controller.prepare();
	}
	
	@Override
	public final void onRawMessage(final byte[] arr, final int n) {
		this.messageLog.a(Integer.toString(n), 0);
		++this.moveCount;
		this.controller.playCard(n-1);

		if (this.moveCount == this.playerCount) {
			// On the last move the same index goes to playCard a second time, and only then does
			// completeDeal run.
			controller.playCard(n-1);
			this.completeDeal();

			// endRound, startNewRound and finish run one second later, in that order.
			ai.b(new ai.a() {
				@Override
				public final void run() {
					PlayBoard.this.endRound();
					PlayBoard.this.startNewRound();
					controller.finish();
				}
			}, 1.0f);
		}
	}
	
	@Override
	public final void showPlayers(final int[] array, final String[] array2, final boolean b) {
		super.showPlayers(array, array2, b);
		this.tableGroup.b(this.scoreButton);
	}
	
	@Override
	public final void onMessage(final String s) {
		this.messageLog.a(s, 2);
		if (this.isClient) {
			this.recordMessage(s);
			++this.sequence;
			this.refreshTable();
		}
	}
	
	@Override
	public final void receive(final byte[] array, final int n) {
		if (this.isClient) {
			this.refreshTable();
			this.messageLog.a(array, n);
		}
		super.receive(array, n);
	}
	
	@Override
	public final void sendChoice(final int n) {
		// Choices are ignored until passCount equals playerCount. The action is applied and
		// dealerIndex taken only for a nonzero choice or in the final round.
		if (this.passCount == this.playerCount) {
			super.sendChoice(n);
			if (n != 0 || this.finalRound) {
				this.onPlayerAction(0, n, this.stringTable[0]);
				this.dealerIndex = this.mySeat;
			}
		}
	}
	
	@Override
	public final void resetTable() {
		super.resetTable();
		this.resetSlots();
		// The type-13 message goes through this board's own onMessage, so clients record it before
		// the new round starts.
		final GameModels.PlayMessage message = new GameModels.PlayMessage(13, this.mySeat);
		message.playerNames = this.playerNames;
		this.onMessage(this.json.a(message));
		this.startNewRound();
	}
	
	@Override
	public final void clearGame() {
		super.clearGame();
		this.messageLog.b();
	}
}
