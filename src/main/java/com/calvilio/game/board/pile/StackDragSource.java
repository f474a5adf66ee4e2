/*
 * Starts drags of a card from the player's hand. At drag start the other cards move with
 * slideIfBefore, their highlights slide, empty meld slots get e set true and the turn highlights
 * show. The stop handler always hides the turn highlights and clears e on empty slots. It undoes
 * the sliding only when nothing accepted the drop, because on a hit the drop target rearranges the
 * hand itself.
 */
package com.calvilio.game.board.pile;

import com.badlogic.gdx.f.a.b_2;
import com.calvilio.game.board.GameTable;
import com.calvilio.game.card.CardActor;

public final class StackDragSource extends com.badlogic.gdx.f.a.c.f.b {
    private GameTable board;
    
    public StackDragSource(final b_2 actor, final GameTable board) {
        super(actor);
        this.board = board;
    }
    
    @Override
    public final com.badlogic.gdx.f.a.c.f.a a() {
        if (this.board.game.soundEnabled) {
            this.board.game.assets.pickSound.a();
        }
        // These moves are reversed by slideIfAfter, either in the stop handler on a miss or by a
        // mode 0 drop.
        for (int i = 0; i < this.board.playerHand.size(); ++i) {
            if (i != ((CardActor)super.b()).position) {
                this.board.playerHand.get(i).slideIfBefore(((CardActor)super.b()).position);
            }
        }
        for (int j = 0; j < this.board.meldSlots.length; ++j) {
            if (this.board.meldSlots[j].card == null) {
                this.board.meldSlots[j].e = true;
            }
        }
        // Paired with hideTurnHighlights in the stop handler, which runs whether or not the drop
        // landed.
        this.board.showTurnHighlights();
        final int position = ((CardActor)super.b()).position;
        // Slide the other hand slots toward the gap left by the dragged card.
        for (int k = 0; k < this.board.handHighlights.size(); ++k) {
            if (k != position) {
                // Highlights before the dragged position move +50 on x and later ones move -50,
                // each over 0.1 seconds. With position 2, highlights 0 and 1 shift right while 3
                // and 4 shift left.
                if (position > k) {
                    this.board.handHighlights.get(k).a(com.badlogic.gdx.f.a.a.a.a(50.0f, 0.0f, 0.1f));
                }
                else {
                    this.board.handHighlights.get(k).a(com.badlogic.gdx.f.a.a.a.a(-50.0f, 0.0f, 0.1f));
                }
            }
        }
        super.b().e = false;
        final com.badlogic.gdx.f.a.c.f.a dragAction = new com.badlogic.gdx.f.a.c.f.a();
        // The payload is the hand CardActor itself, so drop targets read its position and suit
        // from it.
        dragAction.d = super.b();
        final com.badlogic.gdx.f.a.b.d actor = new com.badlogic.gdx.f.a.b.d(((CardActor)super.b()).v.r);
        actor.c(80.0f, 120.0f);
        dragAction.a = actor;
        dragAction.c = actor;
        dragAction.b = actor;
        return dragAction;
    }
    
    @Override
    public final void a(final com.badlogic.gdx.f.a.c.f.c target) {
        // On a miss the other cards slide back, shiftHandHighlights moves their highlights and the
        // card gets e again.
        if (target == null) {
            for (int i = 0; i < this.board.playerHand.size(); ++i) {
                if (i != ((CardActor)super.b()).position) {
                    this.board.playerHand.get(i).slideIfAfter(((CardActor)super.b()).position);
                }
            }
            this.board.shiftHandHighlights(((CardActor)super.b()).position);
            super.b().e = true;
        }
        for (int i = 0; i < this.board.meldSlots.length; ++i) {
            if (this.board.meldSlots[i].card == null) {
                this.board.meldSlots[i].e = false;
            }
        }
        this.board.hideTurnHighlights();
    }
}
