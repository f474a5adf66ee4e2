package com.calvilio.game.board.pile;

import com.badlogic.gdx.f.a.c.n;
import com.calvilio.game.GameModels;
import com.calvilio.game.board.GameTable;
import com.calvilio.game.card.CardActor;

/**
 * A board slot holding at most one card. index is its position on the board; locked names the slot
 * whose revealed flag and marker are cleared when the card is taken.
 */
public final class CardStack extends com.badlogic.gdx.f.a.b.d {
    public CardActor card;
    public n anchor;
    public int index;
    public GameTable board;
    public int locked;
    public boolean revealed;
    
    public CardStack(final n anchor, final GameTable board, final int index, final int locked) {
        super(anchor);
        this.anchor = anchor;
        this.e = false;
        this.board = board;
        this.index = index;
        this.locked = locked;
    }
    
    private void lockSlot(final int n) {
        this.board.meldSlots[n].revealed = true;
        this.board.stage.a(this.board.meldMarkers[n]);
    }
    
    public final void placeCard(final CardActor card, final int n) {
        // Stores a copy, so the dragged actor is not shared with the slot.
        this.card = new CardActor(card);
        this.a(this.card.v.r);
        this.e = true;
        // Slots 1 and 3 keep the left and right group counters. A group reports only when its
        // third card arrives with n == 5. Calls passing -1 update the count but send nothing.
        if (this.index == 1) {
            ++this.board.leftSlotCount;
            if (this.board.leftSlotCount == 3 && n == 5) {
                this.lockSlot(0);
                this.lockSlot(1);
                this.lockSlot(2);
                final GameModels.BoardState message = new GameModels.BoardState(n, this.board.user);
                message.pickedIndex = this.locked;
                // topCard carries locked and currentRound carries this slot's index.
                message.meldType = this.index;
                message.cards = new String[] { this.board.meldSlots[0].card.cardCode, this.board.meldSlots[1].card.cardCode, this.board.meldSlots[2].card.cardCode };
                this.board.onMessage(this.board.json.a(message));
            }
        }
        else if (this.index == 3) {
            ++this.board.rightSlotCount;
            if (this.board.rightSlotCount == 3 && n == 5) {
                this.lockSlot(4);
                this.lockSlot(5);
                this.lockSlot(6);
                final GameModels.BoardState message2 = new GameModels.BoardState(n, this.board.user);
                if (n == 5) {
                message2.pickedIndex = this.locked;
                }
                message2.meldType = this.index;
                message2.cards = new String[] { this.board.meldSlots[4].card.cardCode, this.board.meldSlots[5].card.cardCode, this.board.meldSlots[6].card.cardCode };
                this.board.onMessage(this.board.json.a(message2));
            }
        }
        else if (n == 5) {
            final GameModels.BoardState message3 = new GameModels.BoardState(n, this.board.user);
            // Slot 6 or 7 also locks its side group if that group is not yet revealed. The message
            // then lists four codes, the group plus slot 3.
            if (this.index == 6 && !this.board.meldSlots[0].revealed) {
                this.lockSlot(0);
                this.lockSlot(1);
                this.lockSlot(2);
                message3.cards = new String[] { this.board.meldSlots[0].card.cardCode, this.board.meldSlots[1].card.cardCode, this.board.meldSlots[2].card.cardCode, this.board.meldSlots[3].card.cardCode };
            }
            else if (this.index == 7 && !this.board.meldSlots[6].revealed) {
                this.lockSlot(4);
                this.lockSlot(5);
                this.lockSlot(6);
                message3.cards = new String[] { this.board.meldSlots[3].card.cardCode, this.board.meldSlots[4].card.cardCode, this.board.meldSlots[5].card.cardCode, this.board.meldSlots[6].card.cardCode };
            }
            else {
                message3.cards = new String[] { this.board.meldSlots[3].card.cardCode };
            }
            this.lockSlot(3);
            message3.pickedIndex = 3;
            message3.meldType = this.index;
            this.board.onMessage(this.board.json.a(message3));
        }
    }
    
    public final boolean canAccept(final CardActor card) {
        return this.card == null && this.board.canPlayInSlot(card, this.index);
    }
    
    public final CardActor takeCard() {
        CardActor card = null;
        card = this.card;
        this.card = null;
        this.e = false;
        this.a(this.anchor);
        // The counter falls again so it keeps matching the cards placed in the group.
        if (this.index == 1) {
            --this.board.leftSlotCount;
        }
        else if (this.index == 3) {
            --this.board.rightSlotCount;
        }
        this.board.meldSlots[this.locked].revealed = false;
        this.board.meldMarkers[this.locked].a();
        return card;
    }
}
