package com.calvilio.game.board;

import com.badlogic.gdx.utils.ai;
import com.calvilio.game.GameController;
import com.calvilio.game.GameModels;
import com.calvilio.game.CardGameScreen;
import com.calvilio.game.lobby.TableScreen2;

public final class DealBoard extends GameTable {

	public DealBoard(CardGameScreen screen, TableScreen2 tableScreen, final String[] names, final com.badlogic.gdx.f.a.b.d[] images, final int j, final int i,
					 final boolean b, final GameController controller) {
		super(screen, tableScreen, names, images, j, i, b, controller);
	}

	
	@Override
	public final void a() {
		super.a();
		this.timer = new ai();
		this.connection.sendToHost("askbaraja", 0);
	}

	
	@Override
	public final void onRawMessage(final byte[] arr, final int n) {
		try {
			// The payload after this.offset is read as ISO-8859-1 decimal text and turned from
			// 1-based to 0-based, so "3" plays index 2. Text that does not parse is caught and
			// printed, and no card is played.
			this.tableScreen.animateSeat(Integer.parseInt(new String(arr, this.headerLength, arr.length - this.headerLength, "ISO-8859-1"))-1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public final void onMessage(final String s) {
		if (this.isClient) {
			this.connection.sendToHost(s, 2);
			// resumeTurn runs 1.5 seconds after the message is shown. Only clients record the
			// message and advance sequence.
			timer.a(new ai.a() {
				@Override
				public final void run() {
					DealBoard.this.onDisconnected();
				}
			}, 1.5f);
			this.recordMessage(s);
			++this.sequence;
		} else {
			this.connection.sendToAll(s, 2);
		}
	}

	
	@Override
	public final void receive(final byte[] array, final int n) {
		if (this.isClient) {
			final GameModels.PlayerInfo player = new GameModels.PlayerInfo("Confirmar", this.user);
			sendToHost(json.a(player));
		}
		super.receive(array, n);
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
