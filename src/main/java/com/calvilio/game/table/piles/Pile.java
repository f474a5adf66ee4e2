package com.calvilio.game.table.piles;

import com.badlogic.gdx.f.a.b.i;

// A pile on the table that cards and other piles can be dropped onto
public final class Pile extends i {
	int slot;                   // this pile's index
	public int cardCount = 0;
	public int valueSum = 0;
	/**
	 * Other code refuses to sum a pile with another once this reaches 2.
	 */
	public int movedCount = 0;  // how often the pile was started or merged into
	public int anchorSeat = 0;  // seat that anchored the pile, 0 if none
	public int anchorTurn = 0;  // turn number when the pile was anchored

	public Pile(int slot) {
		this.slot = slot;
	}

	// Resets pile to empty state and clears all child cards
	public final void clearState() {
		// Every counter returns to 0, and 0 in anchorSeat reads as "not anchored".
		cardCount = 0;
		valueSum = 0;
		movedCount = 0;
		anchorSeat = 0;
		anchorTurn = 0;
		j();
	}
}
