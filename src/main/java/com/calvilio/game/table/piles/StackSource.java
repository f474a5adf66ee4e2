package com.calvilio.game.table.piles;

import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.b.e;
import com.badlogic.gdx.f.a.b.i;
import com.badlogic.gdx.f.a.c.f;
import com.calvilio.game.GameModels.GameState;
import com.calvilio.game.casino.CasinoTable;
import com.calvilio.game.card.CardActor;

// Drag source for a pile, sends the whole pile to the drop target
public final class StackSource extends f.b {
	private CasinoTable game;

	public StackSource(Pile pile, CasinoTable game) {
		super(pile);
		this.game = game;
	}

	// Hides the pile when a drag starts from a non-empty pile
	@Override
	public f.a a() { // get payload
		f.a payload;
		int activeSeat;

		// An empty pile gives no payload, so no drag starts.
		if (((Pile)super.b()).cardCount <= 0) {
			return null;
		}
		activeSeat = (game.turnNumber - game.user) % game.getSeatCount();

		// only allow dragging on our turn
		if (activeSeat != 0) {
			return null;
		}

		game.showDropHighlight();

		payload = new f.a();
		payload.d = super.b();

		// construct the payload
		i preview = new i();
		for(int n = 0; n < ((Pile) super.b()).cardCount; n++) {
			d cardImage = new d(((CardActor)((Pile) super.b()).q.a(n)).v.r);
			// Each preview card copies the offset of its card in the pile, so the drag image
			// matches the pile's layout.
			preview.d(cardImage).a(50.0f).b(75.0f).d(((Pile) super.b()).B.a(n).i()).j();
		}
		payload.a = preview;
		payload.b = preview;
		payload.c = preview;
		super.b().e = false;
		return payload;
	}

	// Combines this pile's cards into target pile and announces it
	private void combineInto(Pile target) {
		// Target slot goes in level and source slot in the player index, so receivers know which
		// pile merged into which.
		GameState outgoing = new GameState(1, game.user);
		outgoing.maxPlayers = 3;
		outgoing.level = target.slot;
		outgoing.setPlayerIndex(((Pile) super.b()).slot);
		for(int n = 0; n < ((Pile) super.b()).cardCount; n++) {
			// The first moved card gets -62.5 so it overlaps the target's last card; the rest keep
			// their own offsets.
			if (!(n != 0)) {
				target.d(new CardActor((CardActor)((Pile) super.b()).q.a(n))).a(50.0f).b(75.0f).d(-62.5f).j();
			} else {
				target.d(new CardActor((CardActor)((Pile) super.b()).q.a(n))).a(50.0f).b(75.0f).d(((Pile)super.b()).B.a(n).i()).j();
			}
		}
		game.onMessage(game.json.a(outgoing));

		// sum the value to the target pile
		target.cardCount = ((Pile)super.b()).cardCount + target.cardCount;
		target.valueSum = ((Pile)super.b()).valueSum + target.valueSum;

		// the pile is now empty
		finishDrop();
	}

	// Sends the merge message and updates the target pile's layout and state
	private void stackOnto(GameState outgoing, Pile target) {
		outgoing.phase = 1;
		outgoing.maxPlayers = 5;
		game.onMessage(game.json.a(outgoing));
		// tighten the card spacing of the merged pile
		if (target.cardCount == 2) {
			target.B.b().d(-70.0f);
		} else {
			// Expects target.cardCount to already include the source cards; with target 3 and
			// source 2 the count is 5, so n = 1..3 is tightened.
			for(int n = 0; n < target.cardCount - ((Pile)super.b()).cardCount + 1; n++) {
				if (n > 0) {
					target.B.a(n).d(-73.0f);
				}
			}
		}
		target.x();

		target.a(false);
		// At 2 the pile is no longer summed with others.
		target.movedCount = target.movedCount + 1;
		// the pile is now empty
		finishDrop();
	}

	// Resets pile to empty with a placeholder and re-enables it
	private void finishDrop() {
		((Pile)super.b()).clearState();
		((Pile)super.b()).d(new e(game.emptyPileStyle)).a(50.0f).b(75.0f).j();
		game.hideDropHighlight();
		super.b().e = true;
	}

	// Merges this pile into the target pile and fires the matching follow-up
	@Override
	public void a(f.c target) { // receive drop target actor
		if (target != null) {
			Pile targetPile;
			targetPile = ((Pile)target.b());
			int sum; // pile combined sum after merge

			if (!(targetPile.anchorSeat != 0)) {
				// Taken before any change, while both valueSums are still the originals.
				sum = ((Pile)super.b()).valueSum + targetPile.valueSum;
				if (targetPile.valueSum != ((Pile)super.b()).valueSum) {
					// different values: add the piles up only while within the limits
					if (((Pile)super.b()).anchorSeat != 0 && ((Pile)super.b()).anchorTurn != game.turnNumber || sum > game.handLimit || targetPile.movedCount >= 2 || ((Pile)super.b()).movedCount >= 2) {
						game.hideDropHighlight();
						super.b().e = true;
					} else {
						// An unanchored source makes the target pending; an anchored source passes
						// its anchor and the target leaves the pending list.
						if (!(((Pile)super.b()).anchorSeat != 0)) {
							game.pushPendingPile(targetPile.slot);
						} else {
							targetPile.anchorSeat = ((Pile)super.b()).anchorSeat;
							targetPile.anchorTurn = ((Pile)super.b()).anchorTurn;
							game.popPendingPile(targetPile.slot);
						}
						game.popPendingPile(((Pile)super.b()).slot);
						combineInto(targetPile);
					}
				} else {
					for(int n = 0; n < ((Pile)super.b()).cardCount; n++) {
						if (!(n != 0)) {
							targetPile.d(new CardActor((CardActor)((Pile)super.b()).q.a(n))).a(50.0f).b(75.0f).d(-62.5f).j();
						} else {
							targetPile.d(new CardActor((CardActor)((Pile)super.b()).q.a(n))).a(50.0f).b(75.0f).d(((Pile)super.b()).B.a(n).i()).j();
						}
					}
					// let recipient know
					GameState outgoing = new GameState(game.user);
					outgoing.setPlayerIndex(((Pile)super.b()).slot);
					outgoing.level = targetPile.slot;
					// Set before stackOnto, whose spacing loop relies on the combined count.
					targetPile.cardCount = ((Pile)super.b()).cardCount + targetPile.cardCount;
					// anchored on an earlier turn: hand the anchor to the target and merge
					if (((Pile)super.b()).anchorSeat != 0 && ((Pile)super.b()).anchorTurn != game.turnNumber) {
						targetPile.anchorSeat = ((Pile)super.b()).anchorSeat;
						targetPile.anchorTurn = ((Pile)super.b()).anchorTurn;
						game.popPendingPile(targetPile.slot);
						stackOnto(outgoing, targetPile);
					} else {
						// if we are not anchored, the target becomes pending, otherwise we pass our anchor on
						if (!(((Pile)super.b()).anchorSeat != 0)) {
							game.pushPendingPile(targetPile.slot);
							game.popPendingPile(((Pile)super.b()).slot);
						} else {
							targetPile.anchorSeat = ((Pile)super.b()).anchorSeat;
							targetPile.anchorTurn = ((Pile)super.b()).anchorTurn;
							game.popPendingPile(targetPile.slot);
						}
						// over the limit or a pile was merged twice: merge without options
						if (sum > game.handLimit || targetPile.movedCount >= 2 || ((Pile)super.b()).movedCount >= 2) {
							stackOnto(outgoing, targetPile);
						} else {
							// Choices are offered only while the pair stays within the limits.
							game.showDoubleChoices(targetPile.slot, outgoing);
						}
					}
				}
			// anchored target with a matching value
			} else if (!(((Pile)super.b()).valueSum != targetPile.valueSum)) {
				GameState outgoing = new GameState(1, game.user);
				outgoing.level = targetPile.slot;
				outgoing.setPlayerIndex(((Pile)super.b()).slot);

				for(int n = 0; n < ((Pile)super.b()).cardCount; n++) {
					if (!(n != 0)) {
						targetPile.d(new CardActor((CardActor)((Pile)super.b()).q.a(n))).a(50.0f).b(75.0f).d(-62.5f).j();
					} else {
						targetPile.d(new CardActor((CardActor)((Pile)super.b()).q.a(n))).a(50.0f).b(75.0f).d(((Pile)super.b()).B.a(n).i()).j();
					}
				}

				// Set before stackOnto, whose spacing loop relies on the combined count.
				targetPile.cardCount = ((Pile)super.b()).cardCount + targetPile.cardCount;
				// target anchored this turn and we are not anchored
				if (!(((Pile)super.b()).anchorSeat != 0) && targetPile.anchorTurn == game.turnNumber) {
					game.popPendingPile(((Pile)super.b()).slot);
					// if there are no options, merge without asking
					if (targetPile.valueSum + ((Pile)super.b()).valueSum > game.handLimit || targetPile.movedCount >= 2 || ((Pile)super.b()).movedCount >= 2) {
						stackOnto(outgoing, targetPile);
					} else {
						game.showDoubleChoices(targetPile.slot, outgoing);
					}
				} else {
					// keep the earlier anchor
					if (((Pile)super.b()).anchorSeat > 0) {
						// The anchor with the earlier turn is kept.
						if (((Pile)super.b()).anchorTurn < targetPile.anchorTurn) {
							targetPile.anchorSeat = ((Pile)super.b()).anchorSeat;
							targetPile.anchorTurn = ((Pile)super.b()).anchorTurn;
						}
					} else {
						game.popPendingPile(((Pile)super.b()).slot);
					}
					stackOnto(outgoing, targetPile);
				}
			// target anchored this turn: add the piles up while within the limits
			} else if (!(((Pile)super.b()).anchorSeat != 0) && targetPile.anchorTurn == game.turnNumber && targetPile.valueSum + ((Pile)super.b()).valueSum <= game.handLimit && targetPile.movedCount < 2 && ((Pile)super.b()).movedCount < 2) {
				game.popPendingPile(((Pile)super.b()).slot);
				combineInto(targetPile);
			} else {
				// Any other drop onto an anchored target is refused and nothing changes.
				game.hideDropHighlight();
				super.b().e = true;
			}
		} else {
			// A drop on no target leaves the source pile as it was.
			game.hideDropHighlight();
			super.b().e = true;
		}
	}
}
