/*
 * Handles cards dropped from the player's hand, with behaviour chosen by mode: 0 reorders the
 * hand, 4 discards or ends the round, 5 lays the card off on another seat's meld, and any other
 * mode places it in a CardStack meld slot. The boolean a(payload) check runs before each drop and
 * gates every mode on the turn and on board flags. Any drop outside mode 0 takes the card and its
 * highlight out of the board's lists and renumbers the cards after it.
 */
package com.calvilio.game.board.pile;

import com.badlogic.gdx.f.a.b_2;
import com.calvilio.game.GameModels;
import com.calvilio.game.board.GameTable;
import com.calvilio.game.card.CardActor;

public final class CardDropTarget extends com.badlogic.gdx.f.a.c.f.c {
    private GameTable board;
    private int layOffMeldType;
    /**
     * Fixed at construction. Each of a(), the drop and the accept check branches on this value.
     */
    public final int mode;
    /**
     * Set only by the second constructor. It is sent as toIndex and passed to findLayOffMeld.
     */
    private int seat;
    
    public CardDropTarget(final b_2 actor, final GameTable board, final int mode) {
        super(actor);
        this.board = board;
        this.mode = mode;
    }
    
    /**
     * Always builds a mode 5 target.
     */
    public CardDropTarget(final b_2 actor, final GameTable board, final int seat, final byte marker) {
        super(actor);
        this.board = board;
        this.mode = 5;
        this.seat = seat;
    }
    
    @Override
    public final void a() {
        // Clears the highlight's e flag that the accept check set to true for mode 0.
        if (this.mode == 0) {
            this.board.handHighlights.get(((CardActor)super.b()).position).e = false;
        }
    }
    
    @Override
    public final void a(final com.badlogic.gdx.f.a.c.f.b source, final com.badlogic.gdx.f.a.c.f.a payload) {
        final CardActor card = (CardActor)payload.d;
        if (this.mode != 0) {
            // Removing from the lists shifts later entries down one place.
            this.board.playerHand.remove(card.position).a();
            this.board.handHighlights.remove(card.position).a();
            // Decrements each later card's position so it matches its new index. Removing position
            // 2 from five cards leaves the old 3 and 4 at indices 2 and 3, with positions 2 and 3.
            for (int i = card.position; i < this.board.playerHand.size(); ++i) {
                final CardActor handCard = this.board.playerHand.get(i);
                --handCard.position;
            }
            if (this.mode == 4) {
                // Once the deck is exhausted, a discard ends the round with the current points,
                // and nothing goes to the waste pile.
                if (this.board.deckExhausted) {
                    this.board.declareScore(this.board.countPoints(true));
                    this.board.endRoundButton.a();
                }
                else {
                    // Suit and value are joined as digits, so suit 1 and value 12 give "112". A
                    // copy is then pushed on the waste pile.
                    final GameModels.BoardState message = new GameModels.BoardState(2, this.board.user);
                    message.cards = new String[] { Integer.toString(card.suit) + Integer.toString(card.value) };
                    this.board.onMessage(this.board.json.a(message));
                    ((WastePile)super.b()).push(new CardActor(card));
                    // Clearing hasDrawn makes the mode 4 accept check fail until the player draws
                    // again.
                    this.board.hasDrawn = false;
                    this.board.nextTurn();
                }
            }
            else if (this.mode == 5) {
                // layOffMeldType was set by findLayOffMeld in the accept check, so the drop depends
                // on that check having run first.
                final GameModels.BoardState layOff = new GameModels.BoardState(7, this.board.user);
                layOff.meldType = this.layOffMeldType;
                layOff.toIndex = this.seat;
                // The same user - 1 value is passed to showLayOff below.
                layOff.fromIndex = this.board.user - 1;
                layOff.cards = new String[] { card.cardCode };
                this.board.layOffAllowed = false;
                this.board.onMessage(this.board.json.a(layOff));
                this.board.showLayOff(new CardActor(card), this.board.user - 1, this.seat, this.layOffMeldType);
            }
            else {
                ((CardStack)super.b()).placeCard(card, -1);
            }
            // Throws IllegalArgumentException when the source has no listener. This happens after
            // the card has already left the hand lists.
            final com.badlogic.gdx.f.a.c.g listener = this.board.handDragAndDrop.g.b(source);
            if (listener == null) {
                throw new IllegalArgumentException("listener cannot be null.");
            }
            source.a_4.c_3.b(listener, true);
            this.board.handDragAndDrop.f_3.b(card.target, true);
            // An empty hand while canDraw is set sends the final score.
            if (this.board.playerHand.size() == 0 && this.board.canDraw) {
                this.board.declareScore(this.board.countPoints(true));
            }
        }
        else {
            // Mode 0 reorders the hand. The source and target swap their contents through copies,
            // and draggedCopy is taken before the source is overwritten.
            for (int i = 0; i < this.board.playerHand.size(); ++i) {
                if (i != card.position) {
                    this.board.playerHand.get(i).slideIfAfter(card.position);
                }
            }
            this.board.shiftHandHighlights(card.position);
            // Sets e true again on the source card, which the drag start had set false.
            source.b().e = true;
            final CardActor draggedCopy = new CardActor(card);
            ((CardActor)source.b()).copyFrom(new CardActor((CardActor)super.b()));
            ((CardActor)super.b()).copyFrom(draggedCopy);
        }
    }
    
    @Override
    public final boolean a(final com.badlogic.gdx.f.a.c.f.a payload) {
        boolean accepted = false;
        if (this.mode == 4) {
            // A discard needs a prior draw on this seat's own turn.
            accepted = (this.board.hasDrawn && this.board.turn == this.board.user);
        }
        else if (this.mode == 0) {
            this.board.handHighlights.get(((CardActor)super.b()).position).e = true;
            accepted = true;
        }
        else if (this.mode == 5) {
            if (this.board.layOffAllowed && this.board.turn == this.board.user) {
                // The accept check records the meld kind, and -1 rejects the drop.
                this.layOffMeldType = this.board.findLayOffMeld((CardActor)payload.d, this.seat);
                accepted = (this.layOffMeldType != -1);
            }
        }
        else {
            // Meld slots take a card only on this seat's turn, and only when the slot itself
            // accepts it.
            accepted = (this.board.turn == this.board.user && ((CardStack)super.b()).canAccept((CardActor)payload.d));
        }
        return accepted;
    }
}
