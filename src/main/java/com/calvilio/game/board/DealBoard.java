package com.calvilio.game.board;

import com.badlogic.gdx.utils.ai;
import com.calvilio.game.GameController;
import com.calvilio.game.GameModels;
import com.calvilio.game.CardGameScreen;
import com.calvilio.game.lobby.BaseRoomScreen;

public final class DealBoard extends GameTable {

	public DealBoard(CardGameScreen screen, BaseRoomScreen tableScreen, final String[] names, final com.badlogic.gdx.f.a.b.d[] images, final int mySeat, final int playerCount,
					 final boolean ceroVariant, final GameController controller) {
		super(screen, tableScreen, names, images, mySeat, playerCount, ceroVariant, controller);
	}

	
	@Override
	public final void a() {
		super.a();
		this.timer = new ai();
		this.connection.sendToHost("askbaraja", 0);
	}

	
	@Override
	public final void onRawMessage(final byte[] raw, final int sender) {
		try {
			// The payload after headerLength is read as ISO-8859-1 decimal text and turned from
			// 1-based to 0-based, so "3" plays index 2. Text that does not parse is caught and
			// printed, and no card is played.
			this.tableScreen.animateSeat(Integer.parseInt(new String(raw, this.headerLength, raw.length - this.headerLength, "ISO-8859-1"))-1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public final void onMessage(final String text) {
		if (this.isClient) {
			this.connection.sendToHost(text, 2);
			// onDisconnected runs 1.5 seconds after the message is sent. Only clients record the
			// message and advance sequence.
			timer.a(new ai.a() {
				@Override
				public final void run() {
					DealBoard.this.onDisconnected();
				}
			}, 1.5f);
			this.recordMessage(text);
			++this.sequence;
		} else {
			this.connection.sendToAll(text, 2);
		}
	}

	
	@Override
	public final void receive(final byte[] bytes, final int length) {
		if (this.isClient) {
			final GameModels.PlayerInfo player = new GameModels.PlayerInfo("Confirmar", this.user);
			sendToHost(json.a(player));
		}
		super.receive(bytes, length);
	}

	
	@Override
	public final void resetTable() {
		super.resetTable();
	}

	
	@Override
	public final void clearGame() {
		this.connection.closeHostLink();
		if (this.isClient) {
			timer.a();
		}
		super.clearGame();
	}
}
