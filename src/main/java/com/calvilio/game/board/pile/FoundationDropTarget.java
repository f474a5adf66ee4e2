package com.calvilio.game.board.pile;

import com.badlogic.gdx.f.a.b_2;
import com.calvilio.game.card.CardActor;

public final class FoundationDropTarget extends com.badlogic.gdx.f.a.c.f.c {
    CardStack slot;
    
    public FoundationDropTarget(final b_2 actor) {
        super(actor);
        // The actor must be a CardStack, because it is cast once here.
        this.slot = (CardStack)super.b();
    }
    
    @Override
    public final void a(final com.badlogic.gdx.f.a.c.f.b source, final com.badlogic.gdx.f.a.c.f.a payload) {
        // Passing 5, the meld message type, makes the slot reveal a completed meld and send it.
        this.slot.placeCard((CardActor)payload.d, 5);
        this.slot.board.canDraw = false;
        this.slot.board.hasDrawn = true;
        this.slot.board.drawButton.a();
        if (!this.slot.board.ceroVariant) {
            this.slot.board.knockButton.e = false;
        }
        if (this.slot.board.deckExhausted) {
            this.slot.board.endRoundButton.a();
        }
    }
    
    @Override
    public final boolean a(final com.badlogic.gdx.f.a.c.f.a payload) {
        final CardStack slot = (CardStack)super.b();
        final CardActor card = (CardActor)payload.d;
        // Slots of kind 1 and 3 need at least two cards already placed, so this drop is the third
        // that placeCard checks for.
        return (slot.meldType != 1 || slot.board.leftSlotCount >= 2) && (slot.meldType != 3 || slot.board.rightSlotCount >= 2) && slot.card == null && slot.board.canPlayInSlot(card, slot.meldType);
    }
}
