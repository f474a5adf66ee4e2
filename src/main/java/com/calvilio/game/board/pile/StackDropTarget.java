/*
 * Handles cards dragged out of a meld slot, so the source is always cast to CardStack and emptied
 * with takeCard. Mode 0 targets sit on hand cards. Other modes sit on meld slots and move the card
 * there with placeCard and -1.
 */
package com.calvilio.game.board.pile;

import com.badlogic.gdx.f.a.b_2;
import com.calvilio.game.board.GameTable;
import com.calvilio.game.card.CardActor;

public final class StackDropTarget extends com.badlogic.gdx.f.a.c.f.c {
    private GameTable board;
    private int mode;
    
    public StackDropTarget(final b_2 actor, final GameTable board, final int mode) {
        super(actor);
        this.board = board;
        this.mode = mode;
    }
    
    @Override
    public final void a() {
        if (this.mode == 0) {
            this.board.handHighlights.get(((CardActor)super.b()).position).e = false;
        }
    }
    
    @Override
    public final void a(final com.badlogic.gdx.f.a.c.f.b source, final com.badlogic.gdx.f.a.c.f.a payload) {
        if (this.mode == 0) {
            this.board.handHighlights.get(((CardActor)super.b()).position).e = false;
            // Inserts after the target card, so dropping on position 2 puts the card at 3.
            // takeCard runs first and empties the source slot.
            this.board.addToHand(((CardActor)super.b()).position + 1, ((CardStack)source.b()).takeCard());
        }
        else {
            ((CardStack)super.b()).placeCard(((CardStack)source.b()).takeCard(), -1);
        }
    }
    
    @Override
    public final boolean a(final com.badlogic.gdx.f.a.c.f.a payload) {
        if (this.mode == 0) {
            // Mode 0 accepts every drop and marks the hovered highlight, which a() and the drop
            // clear.
            this.board.handHighlights.get(((CardActor)super.b()).position).e = true;
            return true;
        }
        return ((CardStack)super.b()).canAccept((CardActor)payload.d);
    }
}
