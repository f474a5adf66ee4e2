package com.calvilio.game.table.piles;

import com.badlogic.gdx.f.a.c.f;
import com.calvilio.game.GameModels.GameState;
import com.calvilio.game.casino.CasinoTable;
import com.calvilio.game.card.CardActor;

// Target for a card dropped from the hand onto a pile
public final class PileTarget extends f.c {
	private Pile pile;

	public PileTarget(Pile pile) {
		super(pile);
		this.pile = pile;
	}

	// Announces the card, puts it on an empty pile and ends the turn
	private static void layOnEmptyPile(CasinoTable table, CardActor card) {
		GameState outgoing = new GameState(8, table.user);
		outgoing.names = new String[]{card.cardCode};
		table.onMessage(table.json.a(outgoing));

		table.placeCardOnEmptyPile(new CardActor(card));
		table.applyPenalty();
		table.advanceTurn();
	}

	// Values above 14 capture the pile at once, others offer the choices
	private void captureOrChoose(CasinoTable table, GameState outgoing, int cardValue) {
		// Only the raised values 15 to 17 exceed 14, so only those capture the pile at once.
		if (cardValue > 14) {
			outgoing.phase = 6;
			table.onMessage(table.json.a(outgoing));
			table.capturePile(table.user, pile.slot);
			table.advanceTurn();
			table.refreshButtons();
		} else {
			table.showChoices(2, pile.slot, outgoing);
		}
	}

	// Handles a hand card dropped on this pile
	@Override
	public void a(f.b source, f.a payload) {
		int cardValue;
		CasinoTable table = ((FreeCardSource)source).game;

		// remove the dropped card from the hand
		table.removeHandCard(((FreeCardSource)source).handIndex);
		// empty pile: start it with this card
		if (pile.cardCount <= 0) {
			// Cleared first so counters from an earlier use of the pile do not carry over.
			pile.clearState();
			CardActor dropped = new CardActor((CardActor)payload.d);
			// remember which pile the card is on
			dropped.stackIndex = pile.slot;
			pile.d(dropped).a(50.0F).b(75.0F).j();
			pile.cardCount = 1;
			pile.movedCount = 1;
			// Uses the raw value, so an ace starts a pile at 1 although it counts 14 when dropped
			// on a pile.
			pile.valueSum = dropped.value;

			// send out dealt card info
			GameState outgoing = new GameState(7, table.user);
			outgoing.names = new String[]{dropped.cardCode};
			outgoing.level = pile.slot;
			table.applyPenalty();
			table.onMessage(table.json.a(outgoing));
			table.advanceTurn();
		} else {
			// pile not empty: evaluate the card dropped on it
			cardValue = ((CardActor)payload.d).value;

			// special cards count higher
			if (((CardActor)payload.d).suit == 4) {
				cardValue = 17;
			} else if (cardValue == 1) {
				cardValue = 14;
			} else if (cardValue == 10 && ((CardActor)payload.d).suit == 1) {
				cardValue = 16;
			} else if (cardValue == 2 && ((CardActor)payload.d).suit == 3) {
				cardValue = 15;
			}

			if (!(pile.cardCount != 1)) {
				// An ace pairs a pile that holds one ace (not the joker), which then counts 14 as well.
				int pileSum = cardValue == 14 && pile.valueSum == 1 && ((CardActor) pile.q.b()).suit != 4 ? 14 : pile.valueSum;
				// A match keeps valueSum, since both cards have the same value.
				if (pileSum == cardValue) {
					// matched the single card of the pile
					pile.d(new CardActor((CardActor)payload.d)).a(50.0f).b(75.0f).d(-62.5f).j();
					// set deal anchors
					pile.cardCount = 2;
					pile.anchorSeat = table.user;
					pile.anchorTurn = table.turnNumber;

					GameState outgoing = new GameState(table.user);
					outgoing.names = new String[]{((CardActor)payload.d).cardCode};
					outgoing.level = pile.slot;
					// On a match this sum is twice the card value, e.g. 7 + 7 = 14.
					if (pileSum + cardValue <= table.handLimit) {
						table.showChoices(3, pile.slot, outgoing);
					} else {
						captureOrChoose(table, outgoing, cardValue);
					}
				} else if (pile.valueSum + cardValue <= table.handLimit) {
					pile.d(new CardActor((CardActor)payload.d)).a(50.0f).b(75.0f).d(-62.5f).j();
					// set deal anchors
					pile.cardCount = 2;
					pile.anchorSeat = table.user;
					pile.anchorTurn = table.turnNumber;
					// sum the card to pile value
					pile.valueSum = cardValue + pile.valueSum;
					GameState outgoing = new GameState(2, table.user);
					outgoing.maxPlayers = 3;
					outgoing.names = new String[]{((CardActor)payload.d).cardCode};
					outgoing.level = pile.slot;
					table.onMessage(table.json.a(outgoing));
					table.doneButton.e = true;
				} else {
					layOnEmptyPile(table, (CardActor)payload.d);
				}
			// matching value: offer the move choices
			} else if (pile.valueSum == cardValue) {
				pile.d(new CardActor((CardActor)payload.d)).a(50.0f).b(75.0f).d(-62.5f).j();

				pile.cardCount = pile.cardCount + 1;
				GameState outgoing = new GameState(table.user);
				// Built from suit and value digits rather than cardCode, e.g. suit 2 value 11
				// gives "211".
				outgoing.names = new String[]{Integer.toString(((CardActor)payload.d).suit) + Integer.toString(((CardActor)payload.d).value)};
				outgoing.level = pile.slot;
				table.popPendingPile(pile.slot);
				// An existing anchor seat is kept, and anchorTurn is not changed here.
				if (pile.anchorSeat == 0) {
					pile.anchorSeat = table.user;
				}
				if (pile.movedCount > 1 || pile.valueSum + cardValue > table.handLimit) {
					captureOrChoose(table, outgoing, cardValue);
				} else {
					table.showChoices(3, pile.slot, outgoing);
				}
			} else if (pile.movedCount < 2 && pile.valueSum + cardValue <= table.handLimit) {
				pile.d(new CardActor((CardActor)payload.d)).a(50.0f).b(75.0f).d(-62.5f).j();
				pile.cardCount = pile.cardCount + 1;
				// sum the card to pile value
				pile.valueSum = cardValue + pile.valueSum;
				// set deal anchors
				pile.anchorSeat = table.user;
				pile.anchorTurn = table.turnNumber;
				GameState outgoing = new GameState(2, table.user);
				outgoing.maxPlayers = 3;
				outgoing.names = new String[]{((CardActor)payload.d).cardCode};
				outgoing.level = pile.slot;
				table.onMessage(table.json.a(outgoing));
				table.doneButton.e = true;
				table.popPendingPile(pile.slot);
			} else {
				layOnEmptyPile(table, (CardActor)payload.d);
			}
		}
	}

	@Override
	public boolean a(f.a payload) { // accepts every payload
		// Every payload is accepted; all checks happen in the drop handler.
		return true;
	}
}
