/*
 * Places card copies into meld slots and keeps the board's left and right slot counters. With
 * messageType 5 it reveals finished melds and sends them as BoardState JSON through
 * board.onMessage. placeCard raises the counter for kinds 1 and 3 and takeCard lowers it again, so
 * the counts match the cards only if each take follows a place. Slots of other kinds keep no
 * counter.
 */
package com.calvilio.game.board.pile;

import com.badlogic.gdx.f.a.c.n;
import com.calvilio.game.GameModels;
import com.calvilio.game.board.GameTable;
import com.calvilio.game.card.CardActor;

/**
 * A meld slot holding at most one card. meldType is its kind: 1 left, 2 middle, 3 right, and 6 or 7
 * once the middle card joins the left or right meld. slotNumber is its place in meldSlots, whose
 * revealed flag and marker are cleared when the card is taken.
 */
public final class CardStack extends com.badlogic.gdx.f.a.b.d {
    /**
     * Null while the slot is empty, which canAccept relies on.
     */
    public CardActor card;
    public n emptyDrawable;
    public int meldType;
    public GameTable board;
    public int slotNumber;
    public boolean revealed;
    
    public CardStack(final n emptyDrawable, final GameTable board, final int meldType, final int slotNumber) {
        super(emptyDrawable);
        this.emptyDrawable = emptyDrawable;
        // A new slot starts with e set to false. placeCard sets it true and takeCard sets it false
        // again.
        this.e = false;
        this.board = board;
        this.meldType = meldType;
        this.slotNumber = slotNumber;
    }
    
    /**
     * Works on the board's slot at index slot, not on this instance. takeCard undoes it for its
     * own slotNumber.
     */
    private void revealSlot(final int slot) {
        this.board.meldSlots[slot].revealed = true;
        this.board.stage.a(this.board.meldMarkers[slot]);
    }
    
    public final void placeCard(final CardActor card, final int messageType) {
        // Stores a new CardActor built from the given card and shows that card's v.r drawable.
        this.card = new CardActor(card);
        this.a(this.card.v.r);
        this.e = true;
        // Kinds 1 and 3 keep the left and right group counters. A group reports only when its
        // third card arrives with messageType 5. Calls passing -1 update the count but send nothing.
        if (this.meldType == 1) {
            ++this.board.leftSlotCount;
            if (this.board.leftSlotCount == 3 && messageType == 5) {
                this.revealSlot(0);
                this.revealSlot(1);
                this.revealSlot(2);
                final GameModels.BoardState message = new GameModels.BoardState(messageType, this.board.user);
                message.pickedIndex = this.slotNumber;
                // pickedIndex carries slotNumber and meldType carries this slot's kind.
                message.meldType = this.meldType;
                // Reads cardCode from slots 0 to 2, so each of them must hold a card at this
                // point.
                message.cards = new String[] { this.board.meldSlots[0].card.cardCode, this.board.meldSlots[1].card.cardCode, this.board.meldSlots[2].card.cardCode };
                this.board.onMessage(this.board.json.a(message));
            }
        }
        else if (this.meldType == 3) {
            ++this.board.rightSlotCount;
            if (this.board.rightSlotCount == 3 && messageType == 5) {
                this.revealSlot(4);
                this.revealSlot(5);
                this.revealSlot(6);
                final GameModels.BoardState message = new GameModels.BoardState(messageType, this.board.user);
                if (messageType == 5) {
                message.pickedIndex = this.slotNumber;
                }
                message.meldType = this.meldType;
                message.cards = new String[] { this.board.meldSlots[4].card.cardCode, this.board.meldSlots[5].card.cardCode, this.board.meldSlots[6].card.cardCode };
                this.board.onMessage(this.board.json.a(message));
            }
        }
        else if (messageType == 5) {
            final GameModels.BoardState message = new GameModels.BoardState(messageType, this.board.user);
            if (this.meldType == 6 && !this.board.meldSlots[0].revealed) {
                this.revealSlot(0);
                this.revealSlot(1);
                this.revealSlot(2);
                message.cards = new String[] { this.board.meldSlots[0].card.cardCode, this.board.meldSlots[1].card.cardCode, this.board.meldSlots[2].card.cardCode, this.board.meldSlots[3].card.cardCode };
            }
            else if (this.meldType == 7 && !this.board.meldSlots[6].revealed) {
                this.revealSlot(4);
                this.revealSlot(5);
                this.revealSlot(6);
                message.cards = new String[] { this.board.meldSlots[3].card.cardCode, this.board.meldSlots[4].card.cardCode, this.board.meldSlots[5].card.cardCode, this.board.meldSlots[6].card.cardCode };
            }
            else {
                message.cards = new String[] { this.board.meldSlots[3].card.cardCode };
            }
            this.revealSlot(3);
            message.pickedIndex = 3;
            message.meldType = this.meldType;
            this.board.onMessage(this.board.json.a(message));
        }
    }
    
    public final boolean canAccept(final CardActor card) {
        // True only for an empty slot whose kind the board's canPlayInSlot allows for this card.
        return this.card == null && this.board.canPlayInSlot(card, this.meldType);
    }
    
    /**
     * Returns null when the slot was empty, but it still lowers the counter and clears revealed.
     */
    public final CardActor takeCard() {
        CardActor card = this.card;
        this.card = null;
        this.e = false;
        this.a(this.emptyDrawable);
        if (this.meldType == 1) {
            --this.board.leftSlotCount;
        }
        else if (this.meldType == 3) {
            --this.board.rightSlotCount;
        }
        // Clears revealed and the marker by this slot's own slotNumber.
        this.board.meldSlots[this.slotNumber].revealed = false;
        this.board.meldMarkers[this.slotNumber].a();
        return card;
    }
}
