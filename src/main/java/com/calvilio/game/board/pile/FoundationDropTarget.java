package com.calvilio.game.board.pile;

import com.badlogic.gdx.f.a.b_2;
import com.calvilio.game.card.CardActor;

public final class FoundationDropTarget extends com.badlogic.gdx.f.a.c.f.c {
    CardStack board;
    
    public FoundationDropTarget(final b_2 actor) {
        super(actor);
        // The actor must be a CardStack, because it is cast once here.
        this.board = (CardStack)super.b();
    }
    
    @Override
    public final void a(final com.badlogic.gdx.f.a.c.f.b source, final com.badlogic.gdx.f.a.c.f.a payload) {
        // Passing 5 makes the slot send its lock and reveal messages.
        this.board.placeCard((CardActor)payload.d, 5);
        this.board.board.canDraw = false;
        this.board.board.hasDrawn = true;
        this.board.board.drawButton.a();
        if (!this.board.board.ceroVariant) {
            this.board.board.knockButton.e = false;
        }
        if (this.board.board.deckExhausted) {
            this.board.board.endRoundButton.a();
        }
    }
    
    @Override
    public final boolean a(final com.badlogic.gdx.f.a.c.f.a payload) {
        final CardStack board = (CardStack)super.b();
        final CardActor card = (CardActor)payload.d;
        // Group slots 1 and 3 need at least two cards already placed, so this drop is the third
        // that placeCard checks for.
        return (board.meldType != 1 || board.board.leftSlotCount >= 2) && (board.meldType != 3 || board.board.rightSlotCount >= 2) && board.card == null && board.board.canPlayInSlot(card, board.meldType);
    }
}
