package com.calvilio.game.table.piles;

import com.badlogic.gdx.f.a.c.f;

// Target for pile-to-pile drag-and-drop. Rejects empty piles.
public final class NonEmptyTarget extends f.c {
	public int threshold;

	public NonEmptyTarget(Pile pile, int threshold) {
		super(pile);
		this.threshold = threshold;
	}

	// Only accepts drops onto a non-empty pile
	@Override
	public boolean a(f.a payload) {
		// Empty piles refuse pile drops, so StackSource never merges into an empty pile.
		return ((Pile)super.b()).cardCount > 0;
	}

	@Override
	public void a(f.b source, f.a payload) {
		// The merge is handled by StackSource's drop handler.
		return;
	}
}
