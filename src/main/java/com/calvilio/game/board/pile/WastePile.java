/*
 * Works as a stack whose last list entry is the top card.
 */
package com.calvilio.game.board.pile;

import com.badlogic.gdx.f.a.c.n;
import com.calvilio.game.card.CardActor;

import java.util.ArrayList;

/**
 * Holds copies of discarded cards and shows the top card's face, or the empty drawable when empty.
 */
public final class WastePile extends com.badlogic.gdx.f.a.b.d {
    public ArrayList<CardActor> cards;
    private n emptyDrawable;
    
    public WastePile(final n emptyDrawable) {
        super(emptyDrawable);
        this.c(80.0f, 120.0f);
        this.a(360.0f, 180.0f);
        this.emptyDrawable = emptyDrawable;
        this.cards = new ArrayList<CardActor>();
    }
    
    /**
     * Appends a new CardActor built from card and shows that card's face.
     */
    public final void push(final CardActor card) {
        final CardActor copy = new CardActor(card);
        this.cards.add(copy);
        this.a(copy.v.r);
    }
    
    /**
     * The list must not be empty, or remove(-1) throws. With three cards it shows the card at
     * index 1 and removes index 2, and with one card it shows emptyDrawable.
     */
    public final CardActor pop() {
        if (this.cards.size() > 1) {
            this.a(this.cards.get(this.cards.size() - 2).v.r);
        }
        else {
            this.a(this.emptyDrawable);
        }
        return this.cards.remove(this.cards.size() - 1);
    }
}
