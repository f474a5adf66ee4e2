/*
 * Starts drags of a card already in a meld slot, so the card can move to another slot or into the
 * hand. While a drag runs, every empty meld slot has e set true. The stop handler sets those flags
 * back to false, and on a miss it sets e true on the source slot again.
 */
package com.calvilio.game.board.pile;

import com.badlogic.gdx.f.a.b_2;
import com.calvilio.game.board.GameTable;

public final class PileDragSource extends com.badlogic.gdx.f.a.c.f.b {
    private GameTable board;
    public int meldType;
    
    public PileDragSource(final b_2 actor, final int meldType, final GameTable board) {
        super(actor);
        this.meldType = meldType;
        this.board = board;
    }
    
    @Override
    public final com.badlogic.gdx.f.a.c.f.a a() {
        // A drag starts only from an unrevealed slot on this seat's turn. Kind 1 is blocked while
        // slot 3 holds a card of kind 6, and kind 2 while slot 3 has kind 7.
        if (!((CardStack)super.b()).revealed && this.board.turn == this.board.user) {
            if (this.board.meldSlots[3].card == null || (this.meldType != 1 || this.board.meldSlots[3].meldType != 6) && (this.meldType != 2 || this.board.meldSlots[3].meldType != 7)) {
                if (this.board.game.soundEnabled) {
                    this.board.game.assets.pickSound.a();
                }
                for (int i = 0; i < this.board.meldSlots.length; ++i) {
                    if (this.board.meldSlots[i].card == null) {
                        this.board.meldSlots[i].e = true;
                    }
                }
                // The payload's d is the slot's card. The same 80 by 120 actor fills fields a, b
                // and c.
                final com.badlogic.gdx.f.a.c.f.a dragAction = new com.badlogic.gdx.f.a.c.f.a();
                dragAction.d = ((CardStack)super.b()).card;
                final com.badlogic.gdx.f.a.b.d actor = new com.badlogic.gdx.f.a.b.d(((CardStack)super.b()).card.v.r);
                actor.c(80.0f, 120.0f);
                dragAction.a = actor;
                dragAction.c = actor;
                dragAction.b = actor;
                // The source slot's e is set false during the drag and is set true again only when
                // the drop misses.
                super.b().e = false;
                return dragAction;
            }
        }
        // A null return refuses the drag.
        return null;
    }
    
    @Override
    public final void a(final com.badlogic.gdx.f.a.c.f.c target) {
        if (target == null) {
            super.b().e = true;
        }
        for (int i = 0; i < this.board.meldSlots.length; ++i) {
            if (this.board.meldSlots[i].card == null) {
                this.board.meldSlots[i].e = false;
            }
        }
    }
}
