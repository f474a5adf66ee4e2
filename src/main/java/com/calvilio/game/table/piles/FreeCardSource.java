package com.calvilio.game.table.piles;

import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.c.f;
import com.calvilio.game.casino.CasinoTable;
import com.calvilio.game.card.CardActor;

// Drag source for a hand card, sends the card to the drop target
public final class FreeCardSource extends f.b {
	CasinoTable game; // Game that they're in
	int handIndex;    // The card's place in the hand

	public FreeCardSource(CardActor card, CasinoTable game, int index) {
		super(card);
		this.game = game;
		handIndex = index;
	}

	// Hides the hand card when a drag starts
	@Override
	public f.a a() { // get payload
		f.a payload;
		int activeSeat;

		// 0 means the local seat is to move; with 4 seats, user 2 and turn 6 gives (6-2)%4 =
		// 0. Java's % keeps the left sign, so a negative difference never gives 0.
		activeSeat = (game.turnNumber - game.user) % game.getSeatCount();

		// only allow dragging on our turn before a card has been placed
		if (activeSeat != 0 || game.handCardPlayed == 1) {
			return null;
		}

		game.showDropHighlight();

		payload = new f.a();
		payload.d = super.b();

		// construct the payload
		d cardImage = new d(((CardActor)super.b()).v.r);
		cardImage.c(75.0F, 100.0F);
		payload.a = cardImage;
		payload.c = cardImage;
		payload.b = cardImage;

		super.b().e = false;
		game.getCurrentSeatBox().e = false;
		return payload;
	}

	@Override
	public void a(f.c target) { // on drop
		game.hideDropHighlight();

		// re-enable player seat
		if (target != null) {
			// handCardPlayed 1 makes the check in a() refuse any further hand drag.
			game.handCardPlayed = 1;
			game.getCurrentSeatBox().e = false;
		} else {
			super.b().e = true;
			game.getCurrentSeatBox().e = true;
		}
	}
}
