/*
 * Lets the player draw the top waste card by dragging it while canDraw is set. The card is popped
 * when the drag starts, so the pile already shows the card beneath it. The card field keeps the
 * popped card until the stop handler runs, and a miss pushes it back.
 */
package com.calvilio.game.board.pile;

import com.badlogic.gdx.f.a.b_2;
import com.calvilio.game.board.GameTable;
import com.calvilio.game.card.CardActor;

public final class WasteDragSource extends com.badlogic.gdx.f.a.c.f.b {
    GameTable board;
    CardActor card;
    
    public WasteDragSource(final b_2 actor, final GameTable board) {
        super(actor);
        this.board = board;
    }
    
    @Override
    public final com.badlogic.gdx.f.a.c.f.a a() {
        // Refuses the drag when drawing is not allowed or the pile is empty. This also keeps pop
        // from running on an empty list.
        if (this.board.canDraw && ((WastePile)super.b()).cards.size() != 0) {
        	if (this.board.game.soundEnabled) {
                this.board.game.assets.pickSound.a();
            }
            for (int i = 0; i < this.board.meldSlots.length; ++i) {
                if (this.board.meldSlots[i].card == null) {
                    this.board.meldSlots[i].e = true;
                }
            }
            final com.badlogic.gdx.f.a.c.f.a dragAction = new com.badlogic.gdx.f.a.c.f.a();
            // Popping happens before any target accepts, so a miss must return the card.
            this.card = ((WastePile)super.b()).pop();
            dragAction.d = this.card;
            final com.badlogic.gdx.f.a.b.d actor = new com.badlogic.gdx.f.a.b.d(this.card.v.r);
            actor.c(80.0f, 120.0f);
            dragAction.a = actor;
            dragAction.c = actor;
            dragAction.b = actor;
            return dragAction;
        }
        return null;
    }
    
    @Override
    public final void a(final com.badlogic.gdx.f.a.c.f.c target) {
        // On a miss the card goes back on the pile and canDraw is set again so another drag
        // is allowed.
        if (target == null) {
            ((WastePile)super.b()).push(this.card);
            // Cleared only on a miss. After a hit, card keeps the drawn card until the next drag
            // starts.
            this.card = null;
            this.board.canDraw = true;
        }
        for (int i = 0; i < this.board.meldSlots.length; ++i) {
            if (this.board.meldSlots[i].card == null) {
                this.board.meldSlots[i].e = false;
            }
        }
    }
}
