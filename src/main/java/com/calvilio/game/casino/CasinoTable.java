/*
 * Runs a networked Casino table for 2 to 4 players over 12 shared piles. Each pile carries a card
 * count, a value sum and an anchor seat stamped with the turn it was claimed. Local drags and the
 * capture, combine, stack, done and undo buttons change the piles and send a GameState through
 * onMessage, and receive replays the same move.phase on every other table after animating the card
 * or pile. advanceTurn walks roundIndex around the seats, deals the next hand through advancePhase
 * once the hand is empty, and splits unanchored piles back. After the last hand, advancePhase
 * scores the captured card codes and shows the results; move phases 12 and 10 deal a fresh shared
 * deck.
 */
package com.calvilio.game.casino;

import com.badlogic.gdx.f.a.a.j;
import com.badlogic.gdx.f.a.a.p;
import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.b.e;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.i;
import com.badlogic.gdx.f.a.c.n;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.k;
import com.badlogic.gdx.o;
import com.badlogic.gdx.utils.ai;
import com.calvilio.game.CardGameScreen;
import com.calvilio.game.GameController;
import com.calvilio.game.GameModels.GameState;
import com.calvilio.game.GameModels.PlayerInfo;
import com.calvilio.game.GameRoom;
import com.calvilio.game.card.CardActor;
import com.calvilio.game.lobby.MainMenuScreen;
import com.calvilio.game.lobby.BaseRoomScreen;
import com.calvilio.game.table.piles.FreeCardSource;
import com.calvilio.game.table.piles.NonEmptyTarget;
import com.calvilio.game.table.piles.Pile;
import com.calvilio.game.table.piles.PileTarget;
import com.calvilio.game.table.piles.StackSource;

import java.util.ArrayList;
import java.util.Random;

/**
 * Casino table for 2 to 4 players around 12 shared piles. Each local move is sent through
 * onMessage as a GameState whose phase field names the action, and receive applies the same action
 * for moves made by others. partnerSeat names the local player's partner in 4-player games.
 */
public abstract class CasinoTable extends GameRoom implements o {

    /**
     * deckSize also sizes playerIds. At 53 it adds one face-up table card in dealInitialCards and
     * shifts every hand's first deck index by one in advancePhase.
     */
    public final int deckSize;            // 52 or 53 (with joker)
    /**
     * Within this class handLimit is only handed to each pile's NonEmptyTarget in setupTable.
     */
    public final int handLimit;           // 16 or 17

    /** Round counter: dealing rounds first, then the results round. */
    protected int phase;

    /** Table piles, 12 of them. */
    protected Pile piles[];
    /**
     * A 700 by 420 panel at (50, 30), built in setupTable and added to the stage by advancePhase
     * when the results round begins.
     */
    private d resultsPanel;

    /**
     * Each pile is registered here as a StackSource and a NonEmptyTarget, so whole piles can be
     * dragged onto occupied piles.
     */
    private com.badlogic.gdx.f.a.c.f pileDragAndDrop;
    /**
     * Each pile is a PileTarget here, and each hand card dealt in advancePhase is added as a
     * FreeCardSource.
     */
    private com.badlogic.gdx.f.a.c.f handDragAndDrop;

    /** Cards still in the local hand. */
    private int handSize;
    /**
     * Set to 12 in setupTable. Every pile loop is bounded by it, and requirePile rejects any index
     * outside 0 to pileCount - 1.
     */
    private int pileCount;

    /**
     * Points for the current round, indexed by player number minus one; cleared by startNewRound.
     */
    private int[] roundScores;

    /** Per-player captured card ids. */
    protected ArrayList<String> capturedCards[];
    /**
     * Piles waiting to be split back, most recent last. undoLastMerge takes from the end, and
     * pushPendingPile moves a repeated pile to the end instead of adding it twice.
     */
    private ArrayList<Integer> pendingPiles;

    /**
     * showDropHighlight and hideDropHighlight switch its m field between dropHighlight and null.
     * Every empty placeholder pile is built from this style.
     */
    public e.a emptyPileStyle;
    /** Shown on the empty piles while a card or a pile is dragged. */
    private n dropHighlight;
    /**
     * The pile the choice buttons act on. showChoices and showDoubleChoices set it before the
     * buttons are added, and startNewRound resets it to 0.
     */
    int activePile;
    /** 1 once a hand card has been played this turn, else 0. */
    public int handCardPlayed;
    /**
     * Raised by one in each advanceTurn and copied into anchorTurn when a pile is claimed, so a
     * merge can tell which claim is older.
     */
    public int turnNumber = 1;
    /** Seat of the player who captured last. */
    private int lastSeat;

    /**
     * Thumbnails of the captured cards on the results panel. The array holds every captured card
     * but only the first 48 slots are filled, so later slots stay null.
     */
    private d capturedCardImages[];

    /**
     * hasJoker picks the 53-card deck with handLimit 17, otherwise 52 and 16. Every turn here gets
     * 45 seconds.
     */
    public CasinoTable(CardGameScreen game, BaseRoomScreen session, String[] playerNames,
                       d[] seatButtons, int mySeat, int playerCount, boolean hasJoker, GameController controller) {
        super(game, session, playerNames, seatButtons, mySeat, playerCount, controller);
        if (hasJoker) {
            this.deckSize = 53;
            this.handLimit = 17;
        } else {
            this.deckSize = 52;
            this.handLimit = 16;
        }
        turnSeconds = 45;
    }

    /**
     * The three choice buttons are created in setupTable and only placed on the stage by
     * showChoices or showDoubleChoices.
     */
    private e captureButton;
    private e combineButton;
    private e stackButton;

    public e doneButton;
    private e undoButton;
    protected e newRoundButton;
    /**
     * The move the choice buttons complete. Its ready flag selects between merging pile
     * playerIndex into activePile (phase 1) and adding a single card (phase 2).
     */
    GameState pendingMove;
    /** Partner seat in team games. */
    protected int partnerSeat;

    /**
     * Animates a copy of pile movingPile flying to the position of pile targetPile while the real
     * pile is hidden, then runs onTransferDone.
     */
    private void animatePileMove(final int movingPile, final int targetPile, final com.badlogic.gdx.f.a.a_2 onTransferDone) {
        // The flying copy takes the moving pile's position and size. Its first card keeps its
        // place and each later card gets -62.5, so the copy keeps the pile's look while the real
        // pile's e flag is false.
        final i flyingStack = new i();
        flyingStack.a(piles[movingPile].g_3, piles[movingPile].h_3);
        flyingStack.c(piles[movingPile].i_2, piles[movingPile].j);
        flyingStack.v().w();
        stage.a(flyingStack);
        piles[movingPile].e = false;
        flyingStack.d(new CardActor((CardActor) piles[movingPile].q.a(0))).a(50f).b(75f).j();
        for(int i = 1; i < piles[movingPile].cardCount; i++) {
            flyingStack.d(new CardActor((CardActor) piles[movingPile].q.a(i))).c(-62.5f).a(50f).b(75f).j();
        }
        // The destination point comes from the last actor of the target pile, given the target
        // pile's own coordinates.
        com.badlogic.gdx.f.a.b_2 lastCard = piles[targetPile].q.b();
        float destX = piles[targetPile].g_3;
        float destY = piles[targetPile].h_3;
        com.badlogic.gdx.math.i endPoint = lastCard.c(new com.badlogic.gdx.math.i(destX, destY));
        // The copy travels to that point in 0.2 seconds.
        com.badlogic.gdx.f.a.a.g moveAction = com.badlogic.gdx.f.a.a.a.a(endPoint.d, endPoint.e, 0.2f, null);
        final p settle = com.badlogic.gdx.f.a.a.a.a(p.class);
        settle.d = true;
        // Show the original pile again once the flying copy has landed
        final Pile hiddenPile = piles[movingPile];
        final com.badlogic.gdx.f.a.a.b restoreState = com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.b.class);
        restoreState.b(hiddenPile);
        restoreState.d = settle;
        final j clearFlying = com.badlogic.gdx.f.a.a.a.a();
        // The actions go into one m in the order: move, onTransferDone, restoreState, clearFlying.
        // In receive phase 1, onTransferDone is the merge that empties pile movingPile, so the
        // merge has already run when restoreState reaches hiddenPile.
        flyingStack.a(new com.badlogic.gdx.f.a.a.m(moveAction, onTransferDone, restoreState, clearFlying));
    }

    /**
     * Shows the played card above the frame of player (1-based) and moves it onto pile
     * targetPile before running onArrived. Frame x + width / 2 − 25 centres the 50-wide card
     * on the frame.
     */
    private void animatePlayedCard(String cardCode, final int player, final int targetPile, com.badlogic.gdx.f.a.a_2 onArrived) {
        CardActor played = new CardActor(game.assets, cardCode);
        played.c(50f, 75f);
        // Example: a frame at x 143 with width 514 gives 143 + 257 - 25 = 375. The card starts 10
        // units above the frame's y.
        played.a(cardImages[player - 1].g_3 + cardImages[player - 1].i_2 / 2f - 25f, cardImages[player - 1].h_3 + 10f);
        stage.a(played);
        com.badlogic.gdx.f.a.b_2 lastCard = piles[targetPile].q.b();
        float destX = piles[targetPile].g_3;
        float destY = piles[targetPile].h_3;
        com.badlogic.gdx.math.i endPoint = lastCard.c(new com.badlogic.gdx.math.i(destX, destY));
        com.badlogic.gdx.f.a.a.g moveAction = com.badlogic.gdx.f.a.a.a.a(endPoint.d, endPoint.e, 0.2f, null);
        // onArrived sits between the 0.2-second move and a final action, so pile state changes
        // only after the card has landed.
        played.a(new com.badlogic.gdx.f.a.a.m(moveAction, onArrived, com.badlogic.gdx.f.a.a.a.a()));
    }

    // Splits a pile back into the piles its cards came from
    private void splitPile(int pile) {
        // Cards are read from the pile before it is cleared at the end. That means the pile still counts
        // as occupied, so placeCardOnEmptyPile never picks it during the loop.
        CardActor siblingCard = null;
        // Example: pile 3 holds cards whose stackIndex values are 3, 7, -1, 3. The first 3 becomes
        // siblingCard. The 7 goes home to pile 7 if it is empty, otherwise to the first empty
        // pile. The -1 and the second 3 go to the first empty pile.
        for(int i = 0; i < piles[pile].cardCount; i++) {
            int owner = ((CardActor) piles[pile].q.a(i)).stackIndex;
            if(owner >= 0) {
                if(pile != owner) {
                    // A home pile that is empty takes the card as its single card, with cardCount
                    // and movedCount both 1 and valueSum set to the card's plain value.
                    if(piles[owner].cardCount <= 0) {
                        piles[owner].clearState();
                        piles[owner].d(new CardActor((CardActor) piles[pile].q.a(i))).a(50f).b(75f).j();
                        piles[owner].cardCount = 1;
                        piles[owner].movedCount = 1;
                        piles[owner].valueSum = ((CardActor) piles[pile].q.a(i)).value;
                    } else {
                        // The pile's own actor is passed here; placeCardOnEmptyPile builds its own
                        // copy before adding it.
                        placeCardOnEmptyPile((CardActor) piles[pile].q.a(i));
                    }
                } else if(siblingCard == null) {
                    siblingCard = new CardActor((CardActor) piles[pile].q.a(i));
                } else {
                    placeCardOnEmptyPile(new CardActor((CardActor) piles[pile].q.a(i)));
                }
            } else {
                placeCardOnEmptyPile(new CardActor((CardActor) piles[pile].q.a(i)));
            }
        }
        // Clearing waits until the loop ends, because the loop still reads the pile's cards and
        // cardCount.
        piles[pile].clearState();
        if(siblingCard != null) {
            piles[pile].valueSum = siblingCard.value;
            piles[pile].cardCount = 1;
            // The restored single card starts with no anchor, so it is not claimed by anyone.
            piles[pile].anchorSeat = 0;
            piles[pile].d(siblingCard).a(50f).b(75f).j();
        }
    }

    /**
     * Splits the most recently pending pile back into its cards' home piles. It broadcasts phase 4
     * with the pile in lives, so the others split the same pile. It is reached through
     * undoButton, which is shown only while a pile is pending; with none pending, get(-1) would
     * throw.
     */
    public final void undoLastMerge() {
        // The last entry is the most recent merge, because pushPendingPile always appends and
        // moves repeats to the end.
        int pile = pendingPiles.get(pendingPiles.size() - 1);
        GameState split = new GameState(4, user);
        split.lives = pile;
        // The split is broadcast before the local split, and receivers run splitPile on the same
        // index with the same rules as the loop below.
        onMessage(json.a(split));
        CardActor deferredSiblingCard = null;
        for(int i = 0; i < piles[pile].cardCount; i++) {
            int owner = ((CardActor) piles[pile].q.a(i)).stackIndex;
            if(owner >= 0) {
                if(pile != owner) {
                    if(piles[owner].cardCount <= 0) {
                        piles[owner].clearState();
                        piles[owner].d(new CardActor((CardActor) piles[pile].q.a(i))).a(50f).b(75f).j();
                        piles[owner].cardCount = 1;
                        piles[owner].movedCount = 1;
                        piles[owner].valueSum = ((CardActor) piles[pile].q.a(i)).value;
                    } else {
                        placeCardOnEmptyPile((CardActor) piles[pile].q.a(i));
                    }
                } else {
                    if(deferredSiblingCard == null) {
                        deferredSiblingCard = new CardActor((CardActor) piles[pile].q.a(i));
                    } else {
                        placeCardOnEmptyPile(new CardActor((CardActor) piles[pile].q.a(i)));
                    }
                }
            } else {
                placeCardOnEmptyPile(new CardActor((CardActor) piles[pile].q.a(i)));
            }
        }
        piles[pile].clearState();
        if(deferredSiblingCard != null) {
            piles[pile].valueSum = deferredSiblingCard.value;
            piles[pile].cardCount = 1;
            piles[pile].anchorSeat = 0;
            piles[pile].d(deferredSiblingCard).a(50f).b(75f).j();
        }
        // The remove takes an int index here, so the last entry goes rather than the entry equal
        // to pile.
        pendingPiles.remove(pendingPiles.size() - 1);
        // The undo button stays up while other piles are still pending.
        if(pendingPiles.size() == 0) undoButton.e = false;
    }

    /**
     * For every pile anchored by the local seat, roundScores[user - 1] drops by one, the anchor is
     * cleared and the pile is split back. Example: two such piles cost two points and show two
     * "-1" labels.
     */
    public final void applyPenalty() {
        for(int i = 0; i < pileCount; i++) {
            if(piles[i].anchorSeat == user) {
                roundScores[user - 1]--;
                // The anchor is cleared before splitPile, so the split pile's remaining card is
                // unclaimed.
                piles[i].anchorSeat = 0;
                f label = new f("-1", new f.a(game.assets.bonusFont, com.badlogic.gdx.graphics.b.z));
                label.c(100f, 200f);
                label.e();
                label.h(15f);
                // The label starts at (300, 230); the queued action carries it to (300, 190) over
                // 1 second before the final action.
                label.a(300f, 230f);
                stage.a(label);
                label.a(new com.badlogic.gdx.f.a.a.m(com.badlogic.gdx.f.a.a.a.a(300f, 190f, 1f, null), com.badlogic.gdx.f.a.a.a.a()));
                label.a(com.badlogic.gdx.f.a.a.a.a(1f, 1f, null));
                splitPile(i);
            }
        }
    }

    /**
     * Empties every pile, clears per-player scores and captures, rotates the seats and frames by
     * one, and resets the turn and round counters for a new round. receive calls it for move phase
     * 10, before the new deck and table cards.
     */
    public void startNewRound() {
        // Each pile is cleared and given a new placeholder built from emptyPileStyle.
        for(int ix = 0; ix < pileCount; ix++) {
            piles[ix].clearState();
            piles[ix].d(new e(emptyPileStyle)).a(50f).b(75f).j();
        }
        for(int b = 0; b < playerCount; b++) {
            roundScores[b] = 0;
            capturedCards[b].clear();
        }
        // user and hostSeat each move one seat on and wrap at playerCount. Example: with 3
        // players, user 3 becomes 1.
        user++;
        hostSeat++;
        if(user > playerCount) user = 1;
        if(hostSeat > playerCount) hostSeat = 1;
        // partnerSeat only rotates with 4 players, the only count where teams are scored.
        if(playerCount > 3) {
            partnerSeat++;
            if(partnerSeat > playerCount) partnerSeat = 1;
        }
        // Rotate the seat frames, and the names read by the same numbers, by one position
        String lastName = playerNames[playerCount - 1];
        float lastWidth = cardImages[playerCount - 1].i_2;
        float lastHeight = cardImages[playerCount - 1].j;
        float lastX = cardImages[playerCount - 1].g_3;
        float lastY = cardImages[playerCount - 1].h_3;
        // Frame i takes the geometry of frame i - 1, and frame 0 takes the saved geometry of the
        // last frame. Example: with 3 players, frames 0, 1, 2 take the old places of 2, 0, 1.
        for(int i = playerCount - 1; i > 0; i--) {
            cardImages[i].b(cardImages[i - 1].g_3);
            cardImages[i].c(cardImages[i - 1].h_3);
            cardImages[i].d(cardImages[i - 1].i_2);
            cardImages[i].e(cardImages[i - 1].j);
            playerNames[i] = playerNames[i - 1];
        }
        playerNames[0] = lastName;
        cardImages[0].b(lastX);
        cardImages[0].c(lastY);
        cardImages[0].d(lastWidth);
        cardImages[0].e(lastHeight);
        // Counters go back to their first-round values so advancePhase deals hand one next, with
        // roundIndex 1 and turnNumber 1.
        phase = 0;
        activePile = 0;
        roundIndex = 1;
        handCardPlayed = 0;
        lastSeat = 0;
        turnNumber = 1;
        // Pending merges from the last round can no longer be undone once the list is cleared.
        pendingPiles.clear();
        undoButton.a();
        doneButton.e = false;
        pendingMove = null;
        // Null slots come from the 48-thumbnail cap in advancePhase and are skipped.
        for(int ix = 0; ix < capturedCardImages.length; ix++) {
            if(capturedCardImages[ix] != null) capturedCardImages[ix].a();
        }
        exitButton.a();
        resultsPanel.a();
        pointsLabel.a();
        resultBanner.a();
        background.a();
        capturedIcon.a();
        // The counter reads "0" and is centred again around x 75, as in setupTable.
        capturedCount.a("0");
        capturedCount.a(75f - capturedCount.i_2 / 2f, 95f);
        capturedCount.a();
    }

    /**
     * Lays the opening table cards from the front of playerIds onto piles 5, 9 and 7 in that
     * order. Example: 2 players with the joker gives 4 - 2 + 1 = 3 cards, taken from playerIds[0],
     * [1] and [2]. 4 players without the joker gives none. shuffleDeck keeps scoring cards out of
     * exactly these front positions, and advancePhase starts the hands right after them.
     */
    protected final void dealInitialCards() {
        // Number of cards laid face up on the table at the start
        int tableCards = 4 - playerCount;
        if(deckSize == 53) tableCards++;
        if(tableCards > 0) {
            piles[5].j();
            CardActor firstCard = new CardActor(game.assets, playerIds[0]);
            // stackIndex records the card's home pile, which splitPile and undoLastMerge use to
            // send the card back.
            firstCard.stackIndex = 5;
            piles[5].d(firstCard).a(50f).b(75f).j();
            piles[5].cardCount = 1;
            piles[5].valueSum = firstCard.value;
            if(tableCards > 1) {
                piles[9].j();
                CardActor secondCard = new CardActor(game.assets, playerIds[1]);
                secondCard.stackIndex = 9;
                piles[9].d(secondCard).a(50f).b(75f).j();
                piles[9].cardCount = 1;
                piles[9].valueSum = secondCard.value;
                if(tableCards > 2) {
                    piles[7].j();
                    CardActor thirdCard = new CardActor(game.assets, playerIds[2]);
                    thirdCard.stackIndex = 7;
                    piles[7].d(thirdCard).a(50f).b(75f).j();
                    piles[7].cardCount = 1;
                    piles[7].valueSum = thirdCard.value;
                }
            }
        }
    }

    private m eliminateIcon;
    private d resultBanner;
    private f pointsLabel;
    private e exitButton;
    private d capturedIcon;
    private f capturedCount;

    /**
     * Clients also have a heartbeat timer, which only they call a() on here.
     */
    public void disposeResources() {
        if(isClient) heartbeatTimer.a();
        tableScreen.leaveSession();
        eliminateIcon.b();
    }

    // The screen's show callback
    @Override
    public final void a() {
        setupTable();
    }

    /**
     * setup runs first. The fields below are rebuilt on each call, so a second call starts from
     * fresh piles, lists and buttons.
     */
    public void setupTable() {
        setup("Casino");
        phase = 0;
        emptyPileStyle = new e.a();
        emptyPileStyle.m = null;
        dropHighlight = new n(new com.badlogic.gdx.graphics.g2d.j(game.assets.highlightTexture));
        pileDragAndDrop = new com.badlogic.gdx.f.a.c.f();
        handDragAndDrop = new com.badlogic.gdx.f.a.c.f();
        // Only the hand drag-and-drop gets this (37.5, -50) setting; the pile one keeps its
        // default.
        handDragAndDrop.a(37.5f, -50f);
        handCardPlayed = 0;
        pileCount = 12;
        roundIndex = 1;
        // Five hand slots, since the first hand deals five cards and later hands four.
        cards = new CardActor[5];
        // Filled by shuffleDeck on the dealing table or by the names array from a phase 10 or 12
        // message.
        playerIds = new String[deckSize];
        resultsPanel = new d(new com.badlogic.gdx.graphics.g2d.j(game.assets.resultsTexture, 0, 0, 700, 420));
        resultsPanel.c(700f, 420f);
        resultsPanel.a(50f, 30f);
        roundScores = new int[playerCount];
        // One captured-card list per seat, indexed by player number minus one like roundScores.
        capturedCards = new ArrayList[playerCount];
        for(int i = 0; i < playerCount; i++) {
            capturedCards[i] = new ArrayList<>();
        }
        pendingPiles = new ArrayList<>();
        // Each button takes two 128 by 128 regions of buttonsTexture from the same column. The
        // stack button uses the identical region twice.
        captureButton = new e(new n(new com.badlogic.gdx.graphics.g2d.j(game.assets.buttonsTexture, 128, 0, 128, 128)), new n(new com.badlogic.gdx.graphics.g2d.j(game.assets.buttonsTexture, 128, 128, 128, 128)), null);
        combineButton = new e(new n(new com.badlogic.gdx.graphics.g2d.j(game.assets.buttonsTexture, 0, 0, 128, 128)), new n(new com.badlogic.gdx.graphics.g2d.j(game.assets.buttonsTexture, 0, 128, 128, 128)), null);
        stackButton = new e(new n(new com.badlogic.gdx.graphics.g2d.j(game.assets.buttonsTexture, 256, 0, 128, 128)), new n(new com.badlogic.gdx.graphics.g2d.j(game.assets.buttonsTexture, 256, 0, 128, 128)), null);
        doneButton = new e(new n(new com.badlogic.gdx.graphics.g2d.j(game.assets.buttonsTexture, 384, 0, 64, 64)), new n(new com.badlogic.gdx.graphics.g2d.j(game.assets.buttonsTexture, 384, 128, 64, 64)), null);
        undoButton = new e(new n(new com.badlogic.gdx.graphics.g2d.j(game.assets.buttonsTexture, 448, 0, 64, 64)), new n(new com.badlogic.gdx.graphics.g2d.j(game.assets.buttonsTexture, 448, 128, 64, 64)), null);
        eliminateIcon = new m(com.badlogic.gdx.g.e.b("images/eliminar.png"));
        com.badlogic.gdx.graphics.g2d.e seatPatch = new com.badlogic.gdx.graphics.g2d.e(game.assets.seatFrameTexture, 11, 11, 11, 11);
        cardImages = new d[playerCount];
        // Below 4 players every frame uses seatPatch. With 4, frames 0 and 2 use seatPatch and
        // frames 1 and 3 use partnerPatch.
        if(playerCount < 4) {
            for(int cp = 0; cp < playerCount; cp++) {
                cardImages[cp] = new d(seatPatch);
                cardImages[cp].e = false;
            }
        } else {
            // Partners share the same frame colour
            com.badlogic.gdx.graphics.g2d.e partnerPatch = new com.badlogic.gdx.graphics.g2d.e(game.assets.partnerFrameTexture, 11, 11, 11, 11);
            for(int cx = 0; cx < playerCount; cx++) {
                if(cx == 0 || cx == 2) {
                    cardImages[cx] = new d(seatPatch);
                } else {
                    cardImages[cx] = new d(partnerPatch);
                }
                cardImages[cx].e = false;
            }
        }
        // Both round buttons sit in the right column at x 718, done at y 25 and undo at y 208.
        doneButton.a(718f, 25f);
        undoButton.a(718f, 208f);
        capturedIcon = new d(game.assets.deckTexture);
        capturedIcon.c(80f, 120f);
        capturedIcon.a(35f, -30f);
        capturedCount = new f("0", new f.a(game.assets.counterFont, com.badlogic.gdx.graphics.b.c));
        // The counter is centred on x 75 by subtracting half its current width. capturePile
        // repeats this after each change of text.
        capturedCount.a(75f - capturedCount.i_2 / 2f, 95f);
        // The capture is broadcast as move phase 6 before the local capture, so receivers add the
        // played card to pile level and capture it there. Here the capture uses user and
        // activePile.
        captureButton.a(new com.badlogic.gdx.f.a.c.c() {
            @Override
            public final void a(com.badlogic.gdx.f.a.b_2 actor) {
                if(game.soundEnabled) {
                    game.assets.clickSound.a();
                }
                pendingMove.phase = 6;
                onMessage(json.a(pendingMove));
                capturePile(user, activePile);
                advanceTurn();
                // The choice buttons and background are cleared after the turn has moved on.
                refreshButtons();
            }
        });
        // Stacking keeps the pile's value and only grows it. Receivers see maxPlayers 5, which
        // sends them into the non-combine branch of phases 1 and 2.
        stackButton.a(new com.badlogic.gdx.f.a.c.c() {
            @Override
            public final void a(com.badlogic.gdx.f.a.b_2 actor) {
                if(game.soundEnabled) {
                    game.assets.clickSound.a();
                }
                // movedCount rises in both branches, and the receive side raises it too for the
                // same non-combine moves.
                piles[activePile].movedCount++;
                // A ready pendingMove means pile playerIndex was dragged onto activePile.
                // Otherwise a single card was played onto it.
                if(pendingMove.ready) {
                    pendingMove.phase = 1;
                    pendingMove.maxPlayers = 5;
                    pendingMove.ready = false;
                    // Example: a pile of 2 gets -70 on its last entry. A pile of 5 built from a
                    // moved pile of 2 loops while i < 5 - 2 + 1 = 4, giving -73 to entries 1, 2
                    // and 3.
                    if(piles[activePile].cardCount == 2) {
                        piles[activePile].B.b().d(-70f);
                    } else {
                        for(int i = 0; i < piles[activePile].cardCount - piles[pendingMove.playerIndex].cardCount + 1; i++) {
                            if(i > 0) {
                                piles[activePile].B.a(i).d(-73f);
                            }
                        }
                    }
                    // The moved pile becomes an empty placeholder again.
                    piles[pendingMove.playerIndex].clearState();
                    piles[pendingMove.playerIndex].d(new e(emptyPileStyle)).a(50f).b(75f).j();
                    hideDropHighlight();
                    piles[pendingMove.playerIndex].e = true;
                } else {
                    pendingMove.phase = 2;
                    pendingMove.maxPlayers = 5;
                    // A stacked pile keeps its first owner. Only an unowned pile is claimed by
                    // this seat and stamped with the current turnNumber.
                    if(piles[activePile].anchorSeat <= 0) {
                        piles[activePile].anchorSeat = user;
                        piles[activePile].anchorTurn = turnNumber;
                    }
                    // A card build does not end the turn. doneButton.e is set true, and the done
                    // handler later broadcasts phase 9 and calls advanceTurn.
                    doneButton.e = true;
                    for(int i = 0; i < piles[activePile].cardCount; i++) {
                        if(i > 0) {
                            piles[activePile].B.a(i).d(-73f);
                        }
                    }
                }
                piles[activePile].x();
                piles[activePile].a(false);
                onMessage(json.a(pendingMove));
                refreshButtons();
            }
        });
        // Combining adds values. Receivers see maxPlayers 3 and add the value sums instead of
        // spacing the cards.
        combineButton.a(new com.badlogic.gdx.f.a.c.c() {
            @Override
            public final void a(com.badlogic.gdx.f.a.b_2 actor) {
                if(game.soundEnabled) {
                    game.assets.clickSound.a();
                }
                if(pendingMove.ready) {
                    pendingMove.phase = 1;
                    pendingMove.maxPlayers = 3;
                    pendingMove.ready = false;
                    // Example: a target worth 5 combined with a moved pile worth 4 becomes 9, and
                    // the moved pile is cleared.
                    piles[activePile].valueSum = piles[pendingMove.playerIndex].valueSum + piles[activePile].valueSum;
                    piles[pendingMove.playerIndex].clearState();
                    piles[pendingMove.playerIndex].d(new e(emptyPileStyle)).a(50f).b(75f).j();
                    hideDropHighlight();
                    piles[pendingMove.playerIndex].e = true;
                } else {
                    pendingMove.phase = 2;
                    pendingMove.maxPlayers = 3;
                    // The card from q.b() is valued with pileValue. Example: an ace played on a
                    // pile worth 3 gives 3 + 14 = 17.
                    piles[activePile].valueSum = pileValue((CardActor) piles[activePile].q.b()) + piles[activePile].valueSum;
                    // Unlike stacking, combining always moves the anchor to this seat and to the
                    // current turn.
                    piles[activePile].anchorSeat = user;
                    piles[activePile].anchorTurn = turnNumber;
                    doneButton.e = true;
                }
                onMessage(json.a(pendingMove));
                refreshButtons();
            }
        });
        // Phase 9 carries no pile data. Receivers only call advanceTurn, which keeps every table's
        // roundIndex and turnNumber in step.
        doneButton.a(new com.badlogic.gdx.f.a.c.c() {
            @Override
            public final void a(com.badlogic.gdx.f.a.b_2 actor) {
                if(game.soundEnabled) {
                    game.assets.clickSound.a();
                }
                onMessage(json.a(new GameState(9, user)));
                advanceTurn();
                doneButton.e = false;
            }
        });
        undoButton.a(new com.badlogic.gdx.f.a.c.c() {
            @Override
            public final void a(com.badlogic.gdx.f.a.b_2 actor) {
                if(game.soundEnabled) {
                    game.assets.clickSound.a();
                }
                undoLastMerge();
            }
        });
        // Example layout: piles 0 and 1 sit at x 100, piles 2 and 3 at 210, and so on up to piles
        // 10 and 11 at 650. Even piles are on the y 240 row and odd piles on the y 100 row.
        piles = new Pile[pileCount];
        int column = 0;
        for(int q = 0; q < pileCount; q++) {
            piles[q] = new Pile(q);
            piles[q].d(new e(emptyPileStyle)).a(50f).b(75f);
            pileDragAndDrop.a(new StackSource(piles[q], this));
            pileDragAndDrop.a(new NonEmptyTarget(piles[q], handLimit));
            handDragAndDrop.a(new PileTarget(piles[q]));
            piles[q].v().w();
            piles[q].a(0f, 0f, 50f, 75f);
            // Two rows of piles, six columns
            if(q % 2 == 0) {
                piles[q].a(column * 110 + 100, 240f);
            } else {
                piles[q].a(column * 110 + 100, 100f);
                // The column only moves after an odd pile, so each pair shares one x.
                column++;
            }
            piles[q].c(50f, 140f);
        }
        d bgTable = new d(game.assets.tableTexture);
        bgTable.c(800f, 480f);
        stage.a(bgTable);
        for(int q = 0; q < pileCount; q++) stage.a(piles[q]);
        stage.a(undoButton);
        stage.a(doneButton);
        // Only the local seat's frame is added here. onRoundEnd adds the other frames later.
        stage.a(cardImages[user - 1]);
        doneButton.e = false;
        undoButton.e = false;
        // buildUi runs after the table actors have been added.
        buildUi();
        com.badlogic.gdx.g.d.e();
        com.badlogic.gdx.j keys = new com.badlogic.gdx.j() {
            @Override
            public final boolean a(int keycode) {
                // Escape or Back opens the menu
                if(keycode == 131 || keycode == 4) {
                    toggleMenu();
                }
                // false is returned for every key, including the two that toggle the menu.
                return false;
            }
        };
        k multiplexer = new k(stage, keys);
        com.badlogic.gdx.g.d.a(multiplexer);
        // resetLayers runs last, once every actor and input handler is in place.
        tableScreen.resetLayers();
    }

    /**
     * Stores the pile and move the buttons will complete, then lays them out. A choiceCount of 3
     * spaces capture, combine and stack 232 apart from x 104. Any other count shows only capture
     * and stack at 181.3 and 490.6.
     */
    public final void showChoices(int choiceCount, int activePile, GameState pendingMove) {
        this.activePile = activePile;
        this.pendingMove = pendingMove;
        if(choiceCount == 3) {
            stage.a(background);
            stage.a(captureButton);
            stage.a(combineButton);
            stage.a(stackButton);
            captureButton.a(104f, 176f);
            combineButton.a(336f, 176f);
            stackButton.a(568f, 176f);
        } else {
            stage.a(background);
            stage.a(captureButton);
            stage.a(stackButton);
            captureButton.a(181.3f, 176f);
            stackButton.a(490.6f, 176f);
        }
    }

    /**
     * Same two-button layout, with combine in place of capture.
     */
    public final void showDoubleChoices(int activePile, GameState pendingMove) {
        // The stored activePile and pendingMove are what the combine and stack handlers read when
        // clicked.
        this.activePile = activePile;
        this.pendingMove = pendingMove;
        stage.a(background);
        stage.a(combineButton);
        stage.a(stackButton);
        combineButton.a(181.3f, 176f);
        stackButton.a(490.6f, 176f);
    }

    /** What a card counts when played from the hand onto a pile: an ace 14, the two of suit 3 15, the ten of suit 1 16, the joker 17. */
    public static int pileValue(CardActor card) {
        // The suit check comes first, so the joker "41" is worth 17 rather than 14 as an ace.
        // Every other card keeps its face value, for example a 7 stays 7.
        if(card.suit == 4) return 17; else if(card.value == 1) return 14; else if(card.value == 10 && card.suit == 1) return 16; else if(card.value == 2 && card.suit == 3) return 15;
        return card.value;
    }

    // Puts the card on the first empty pile
    public final void placeCardOnEmptyPile(CardActor card) {
        // Scans from pile 0 and uses the first pile whose cardCount is 0. Example: with piles 0
        // and 1 occupied, the card goes to pile 2. If no pile is empty, the loop ends at pileCount
        // and the card is not placed.
        int position = 0;
        boolean scanning = true;
        while(scanning) {
            if(piles[position].cardCount == 0) {
                piles[position].clearState();
                piles[position].d(new CardActor(card)).a(50f).b(75f).j();
                piles[position].cardCount = 1;
                piles[position].movedCount = 1;
                piles[position].anchorSeat = 0;
                // The plain value is stored, so an ace placed here counts 1, not the 14 pileValue
                // gives.
                piles[position].valueSum = card.value;
                scanning = false;
            } else {
                position++;
            }
            if(position >= pileCount) scanning = false;
        }
    }

    @Override
    public final void b() {
        // Clears to opaque white before the stage is drawn.
        com.badlogic.gdx.g.g.glClearColor(1f, 1f, 1f, 1f);
        // Clear the colour buffer
        com.badlogic.gdx.g.g.glClear(16384);
        stage.c.a(camera.f);
        stage.a(com.badlogic.gdx.g.b.f());
        stage.a();
    }

    @Override
    public final void onPlayerLeft(int disconnectedPlayer) {
        // The host closes every link and stops the turn timer. Any other table closes only its
        // host link.
        if(isHost()) {
            connection.closeAllLinks();
            turnTimer.a();
            if(isClient) heartbeatTimer.a();
        } else {
            connection.closeHostLink();
            if(isClient) timer.a();
        }
        // When resultsPanel is already on stage.d.q, only the host's newRoundButton gets a().
        // Otherwise the overlay and a centred message naming the player are added.
        if(stage.d.q.b(resultsPanel)) {
            if(isHost()) newRoundButton.a();
        } else {
            stage.a(overlay);
            f leftLabel = new f(playerNames[disconnectedPlayer] + " " + game.i18nBundle.a("juegoAband"), new f.a(game.assets.messageFont, com.badlogic.gdx.graphics.b.c));
            // Centred on the 800 by 480 table at (400, 240) using the label's own width and
            // height.
            leftLabel.a(400f - leftLabel.i_2 / 2f, 240f - leftLabel.j / 2f);
            stage.a(leftLabel);
        }
    }

    // Moves the cards of a pile to the pile of captured cards of a player
    public final void capturePile(int player, int pile) {
        // player is 1-based and pile is a pile index. The pile's cards are added to that
        // player's captures as suit digit plus value, lastSeat becomes player, and the pile is reset
        // to an empty placeholder.
        game.assets.captureSound.a();
        // The icon and counter are added the first time the local seat or its partner captures in
        // a round, while that player's list is still empty.
        if((player == user || player == partnerSeat) && capturedCards[player - 1].size() == 0) {
            stage.a(capturedIcon);
            stage.a(capturedCount);
        }
        i flyingStack = new i();
        flyingStack.a(piles[pile].g_3, piles[pile].h_3);
        flyingStack.c(piles[pile].i_2, piles[pile].j);
        flyingStack.v().w();
        stage.a(flyingStack);
        // The local player's stack flies to (0, 0). Another player's stack flies to their frame
        // plus (45, 90).
        if(player == user) {
            flyingStack.a(new com.badlogic.gdx.f.a.a.m(com.badlogic.gdx.f.a.a.a.a(0f, 0f, 0.2f, null), com.badlogic.gdx.f.a.a.a.a()));
        } else {
            flyingStack.a(new com.badlogic.gdx.f.a.a.m(com.badlogic.gdx.f.a.a.a.a(cardImages[player - 1].g_3 + 45f, cardImages[player - 1].h_3 + 90f, 0.2f, null), com.badlogic.gdx.f.a.a.a.a()));
        }
        for(int i = 0; i < piles[pile].cardCount; i++) {
            CardActor card = (CardActor) piles[pile].q.a(i);
            flyingStack.d(new CardActor(card)).c(-62.5f).j();
            // Each code is the suit digit followed by the value. Example: suit 2, value 12 is
            // stored as "212", the same format shuffleDeck uses.
            capturedCards[player-1].add(String.valueOf(card.suit) + String.valueOf(card.value));
        }
        // With fewer than 4 players the counter shows only the local captures. With 4 it shows the
        // local and partner captures together, such as 8 + 5 = 13.
        if(playerCount < 4) {
            if(player == user) {
                capturedCount.a(String.valueOf(capturedCards[player - 1].size()));
                capturedCount.a(75f - capturedCount.i_2 / 2f, 95f);
            }
        } else {
            if(player == user || player == partnerSeat) {
                capturedCount.a(String.valueOf(((capturedCards[user - 1]).size()) + (capturedCards[partnerSeat - 1]).size()));
                capturedCount.a(75f - capturedCount.i_2 / 2f, 95f);
            }
        }
        piles[pile].clearState();
        piles[pile].d(new e(emptyPileStyle)).a(50f).b(75f).j();
        // The round's leftover table cards go to this seat in advancePhase.
        lastSeat = player;
    }

    /**
     * The three checks are used only in receive. They run before any animation is queued, and
     * anything they throw is caught and logged there.
     */
    private void requirePile(int pile) {
        if(pile < 0 || pile >= pileCount) {
            throw new IllegalArgumentException("Pile out of range: " + pile);
        }
    }

    private void requirePlayer(int player) {
        if(player < 1 || player > playerCount) {
            throw new IllegalArgumentException("Player out of range: " + player);
        }
    }

    /**
     * Only the first count entries must be non-null. Longer arrays are accepted.
     */
    private void requireCards(String[] names, int count) {
        if(names == null || names.length < count) {
            throw new IllegalArgumentException("Too few cards");
        }
        for(int c = 0; c < count; c++) {
            if(names[c] == null) {
                throw new IllegalArgumentException("Missing card: " + c);
            }
        }
    }

    @Override
    public void receive(byte[] data, int sender) {
        try {
            // The first headerLength bytes are skipped and the rest is read as ISO-8859-1 text,
            // which json turns into a GameState.
            String raw = new String(data, headerLength, data.length - headerLength, "ISO-8859-1");
            GameState move = json.a(GameState.class, raw);
            // Every message bumps sequence; phase 11 undoes its own bump below.
            sequence++;
            // This block runs only on a client that holds hostSeat. It records each raw message
            // and, while ready is false, answers the sender at index gameId - 1.
            if(user == hostSeat && isClient) {
                recordMessage(raw);
                if(!ready) {
                    PlayerInfo pi = new PlayerInfo("ya:v", user);
                    sendReliable(json.a(pi), move.gameId - 1);
                    confirmPlayer(move.gameId - 1);
                }
            }
            // The move.phase values map as follows: 9 done, 4 split, 7 table card with a point, 2
            // build, 6 capture, 8 card to an empty pile with a point, 1 merge, 10 new round, 11
            // no-op, 13 player left, 12 deal, 14 reset.
            if(move.phase == 9) {
                advanceTurn();
            } else if(move.phase == 4) {
                // Indices are checked before any animation is queued, so the deferred actions
                // below can index piles directly.
                requirePile(move.lives);
                splitPile(move.lives);
            } else if(move.phase == 7) {
                // In these moves gameId is the 1-based player, level the pile index, and names[0]
                // the played card code.
                requirePlayer(move.gameId);
                requirePile(move.level);
                requireCards(move.names, 1);
                com.badlogic.gdx.f.a.a_2 layCard = new com.badlogic.gdx.f.a.a_2() {
                    @Override
                    public final boolean a(float delta) {
                        piles[move.level].j();
                        CardActor card = new CardActor(game.assets, move.names[0]);
                        card.stackIndex = move.level;
                        piles[move.level].d(card).a(50f).b(75f).j();
                        // The pile restarts from this single card with no anchor, then grantPoint
                        // pays out and splits the piles anchored by that player.
                        piles[move.level].cardCount = 1;
                        piles[move.level].anchorSeat = 0;
                        piles[move.level].valueSum = card.value;
                        grantPoint(move.gameId);
                        advanceTurn();
                        return true;
                    }
                };
                animatePlayedCard(move.names[0], move.gameId, move.level, layCard);
            } else if(move.phase == 2) {
                requirePlayer(move.gameId);
                requirePile(move.level);
                requireCards(move.names, 1);
                com.badlogic.gdx.f.a.a_2 build = new com.badlogic.gdx.f.a.a_2() {
                    @Override
                    public final boolean a(float delta) {
                        CardActor card = new CardActor(game.assets, move.names[0]);
                        int cardValue = card.value;
                        // Aces, the ten of suit 1, the two of suit 3 and the joker count high when building
                        if(card.suit == 4) cardValue = 17; else if(cardValue == 1) cardValue = 14; else if(cardValue == 10 && card.suit == 1) cardValue = 16; else if(cardValue == 2 && card.suit == 3) cardValue = 15;
                        // maxPlayers 3 marks a combine from combineButton; any other value, as 5
                        // from stackButton, marks a stack.
                        if(move.maxPlayers == 3) {
                            piles[move.level].d(new CardActor(card)).a(50f).b(75f).d(-62.5f).j();
                            piles[move.level].valueSum = cardValue + piles[move.level].valueSum;
                            piles[move.level].anchorSeat = move.gameId;
                            piles[move.level].anchorTurn = turnNumber;
                        } else {
                            piles[move.level].movedCount++;
                            // A single-card pile just gets the new card at -70. A larger pile
                            // first gives -73 to entries from 1 on, then takes the new card at
                            // -70.
                            if(piles[move.level].cardCount == 1) {
                                piles[move.level].d(new CardActor(card)).a(50f).b(75f).d(-70f).j();
                            } else {
                                for(int i = 0; i < piles[move.level].cardCount; i++) {
                                    if(i > 0) {
                                        piles[move.level].B.a(i).d(-73f);
                                    }
                                }
                                piles[move.level].d(new CardActor(card)).a(50f).b(75f).d(-70f).j();
                            }
                            if(piles[move.level].anchorSeat <= 0) {
                                piles[move.level].anchorSeat = move.gameId;
                                piles[move.level].anchorTurn = turnNumber;
                            }
                            piles[move.level].x();
                            piles[move.level].a(false);
                        }
                        // cardCount rises by one in both branches, after the card has been added.
                        piles[move.level].cardCount++;
                        return true;
                    }
                };
                animatePlayedCard(move.names[0], move.gameId, move.level, build);
            } else if(move.phase == 6) {
                requirePlayer(move.gameId);
                requirePile(move.level);
                requireCards(move.names, 1);
                com.badlogic.gdx.f.a.a_2 capture = new com.badlogic.gdx.f.a.a_2() {
                    @Override
                    public final boolean a(float delta) {
                        piles[move.level].d(new CardActor(game.assets, move.names[0])).a(50f).b(75f).d(-62.5f).j();
                        piles[move.level].cardCount++;
                        // The card joins the pile first so that capturePile captures it too.
                        capturePile(move.gameId, move.level);
                        advanceTurn();
                        refresh();
                        return true;
                    }
                };
                animatePlayedCard(move.names[0], move.gameId, move.level, capture);
            } else if(move.phase == 8) {
                requirePlayer(move.gameId);
                requirePile(move.level);
                requireCards(move.names, 1);
                com.badlogic.gdx.f.a.a_2 layOnEmptyPile = new com.badlogic.gdx.f.a.a_2() {
                    @Override
                    public final boolean a(float delta) {
                        placeCardOnEmptyPile(new CardActor(game.assets, move.names[0]));
                        grantPoint(move.gameId);
                        advanceTurn();
                        return true;
                    }
                };
                animatePlayedCard(move.names[0], move.gameId, move.level, layOnEmptyPile);
            } else if(move.phase == 1) {
                requirePile(move.level);
                requirePile(move.playerIndex);
                com.badlogic.gdx.f.a.a_2 merge = new com.badlogic.gdx.f.a.a_2() {
                    @Override
                    public final boolean a(float delta) {
                        for(int i = 0; i < piles[move.playerIndex].cardCount; i++) {
                            if(i != 0) {
                                // The first moved card gets -62.5. Each later one copies the value
                                // its old pile held for it.
                                piles[move.level].d(new CardActor((CardActor) piles[move.playerIndex].q.a(i))).a(50f).b(75f).d(piles[move.playerIndex].B.a(i).i()).j();
                            } else {
                                piles[move.level].d(new CardActor((CardActor) piles[move.playerIndex].q.a(i))).a(50f).b(75f).d(-62.5f).j();
                            }
                        }
                        // The counts are added before the spacing loop, so the loop bound matches
                        // the stack handler's. Example: target 3 plus moved 2 gives 5.
                        piles[move.level].cardCount = piles[move.playerIndex].cardCount + piles[move.level].cardCount;
                        if(move.maxPlayers == 3) {
                            piles[move.level].valueSum = piles[move.level].valueSum + piles[move.playerIndex].valueSum;
                        } else {
                            piles[move.level].movedCount++;
                            if(piles[move.level].cardCount == 2) {
                                piles[move.level].B.b().d(-70f);
                            } else {
                                for(int i = 0; i < piles[move.level].cardCount - piles[move.playerIndex].cardCount + 1; i++) {
                                    if(i > 0) {
                                        piles[move.level].B.a(i).d(-73f);
                                    }
                                }
                            }
                        }
                        // The merged pile keeps the earliest owner
                        if(piles[move.level].anchorSeat != 0) {
                            // Example: target anchored by seat 2 at turn 5, moved pile by seat 1
                            // at turn 3. The target takes seat 1 and turn 3. A moved pile with no
                            // anchor never replaces one.
                            if(piles[move.playerIndex].anchorSeat > 0 && piles[move.playerIndex].anchorTurn < piles[move.level].anchorTurn) {
                                piles[move.level].anchorSeat = piles[move.playerIndex].anchorSeat;
                                piles[move.level].anchorTurn = piles[move.playerIndex].anchorTurn;
                            }
                        } else if(piles[move.playerIndex].anchorSeat != 0) {
                            piles[move.level].anchorSeat = piles[move.playerIndex].anchorSeat;
                            piles[move.level].anchorTurn = piles[move.playerIndex].anchorTurn;
                        }
                        piles[move.level].x();
                        piles[move.level].a(false);
                        // The moved pile is cleared only after its cards have been copied above.
                        piles[move.playerIndex].clearState();
                        piles[move.playerIndex].d(new e(emptyPileStyle)).a(50f).b(75f).j();
                        piles[move.playerIndex].e = true;
                        return true;
                    }
                };
                // Pile playerIndex flies onto pile level before merge runs.
                animatePileMove(move.playerIndex, move.level, merge);
            } else if(move.phase == 10) {
                // A new round needs a full deck of names. startNewRound runs before playerIds is
                // replaced and the table cards are laid.
                requireCards(move.names, deckSize);
                startNewRound();
                playerIds = move.names;
                dealInitialCards();
                advancePhase();
            } else if(move.phase == 11) {
                // Cancels this message's earlier sequence++, so a phase 11 message leaves sequence
                // unchanged.
                sequence--;
            } else if(move.phase == 13) {
                requirePlayer(move.gameId);
                // gameId is checked as 1-based, then passed as a 0-based index into playerNames.
                onPlayerLeft(move.gameId - 1);
            } else if(move.phase == 12) {
                requireCards(move.names, deckSize);
                playerIds = move.names;
                // onRoundEnd, the table cards and the first hand wait 1 second. playerIds is
                // already replaced when they run.
                ai.b(new ai.a() {
                    @Override
                    public final void run() {
                        onRoundEnd();
                        dealInitialCards();
                        advancePhase();
                        tableScreen.resetLayers();
                    }
                }, 1f);
            } else if(move.phase == 14) {
                resetRound();
            }
            // Runs after every message handled without an exception. A message rejected by a check
            // skips it.
            refresh();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void tryStart() {
        super.tryStart();
        // A client always broadcasts phase 13 on leaving. The host does so only while the overlay
        // is not on the stage.
        if(isClient || (!isClient && !stage.d.q.b(overlay))) {
            onMessage(json.a(new GameState(13, user)));
        }
        disposeResources();
        game.a(new MainMenuScreen(game));
    }

    /**
     * Takes one card off handSize and lets each remaining card react to the removed position
     * through slideIfBefore. Through phase 2 five slots are scanned, later four. The slot is then
     * emptied, so the next hand can reuse it.
     */
    public final void removeHandCard(int position) {
        handSize--;
        int slots = (phase <= 2) ? 5 : 4;
        for(int j = 0; j < slots; j++) {
            if(cards[j] != null) {
                cards[j].slideIfBefore(position);
            }
        }
        cards[position].a();
        cards[position] = null;
    }

    @Override
    public final void onRoundEnd() {
        tableScreen.pulseCards();
        int[][] xPos = new int[3][];
        int[][] yPos = new int[3][];
        xPos[0] = new int[] {364};
        yPos[0] = new int[] {400};
        xPos[1] = new int[] {264, 464};
        yPos[1] = new int[] {400, 400};
        xPos[2] = new int[] {14, 364, 714};
        yPos[2] = new int[] {300, 400, 300};
        int seat = user;
        // Seats are visited counting down from the local seat with wrap. Example: user 1 of 3
        // visits seat 3, then seat 2.
        for(int b = 0; b < playerCount - 1; b++) {
            seat--;
            if(seat == 0) {
                seat = playerCount;
            }
            seatImages[seat - 1].a(com.badlogic.gdx.f.a.a.a.b(72f, 80f, 1f));
            seatImages[seat - 1].a(com.badlogic.gdx.f.a.a.a.a(xPos[playerCount - 2][b], yPos[playerCount - 2][b], 1f, null));
            stage.a(seatImages[seat - 1]);
            // Each frame sits 10 units left of and below its seat image and measures 92 by 100.
            cardImages[seat - 1].a(xPos[playerCount - 2][b] - 10, yPos[playerCount - 2][b] - 10);
            cardImages[seat - 1].c(92f, 100f);
            stage.a(cardImages[seat - 1]);
        }
        cardImages[0].a(com.badlogic.gdx.f.a.a.a.a(0f, 0f, null));
        cardImages[0].a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.a(1f), com.badlogic.gdx.f.a.a.a.a(1f, 0f, null)));
        seatImages[user - 1].a(com.badlogic.gdx.f.a.a.a.a(0f, 1f, null));
        seatImages[user - 1].a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.a(0f, -150f, 1f), com.badlogic.gdx.f.a.a.a.a()));
    }

    /**
     * Moves a repeated pile to the end instead of adding it twice. Example: [2, 5, 7] with 5
     * pushed becomes [2, 7, 5]. The index lookup makes remove take an index, not the pile number.
     */
    public final void pushPendingPile(int pile) {
        if(pendingPiles.contains(pile)) {
            pendingPiles.remove(pendingPiles.indexOf(Integer.valueOf(pile)));
        }
        pendingPiles.add(Integer.valueOf(pile));
        undoButton.e = true;
    }

    /**
     * Removes the pile if it is listed; any other pile number leaves the list as it is.
     */
    public final void popPendingPile(int pile) {
        if(pendingPiles.contains(pile)) {
            pendingPiles.remove(pendingPiles.indexOf(Integer.valueOf(pile)));
        }
        if(pendingPiles.size() == 0) {
            undoButton.e = false;
        }
    }

    /**
     * For each pile anchored by seat, roundScores[user - 1] rises by one, the anchor is cleared, a
     * "+1" label is shown and the pile is split back.
     */
    public final void grantPoint(int seat) {
        for(int i = 0; i < pileCount; i++) {
            if(piles[i].anchorSeat == seat) {
                roundScores[user - 1]++;
                piles[i].anchorSeat = 0;
                f label = new f("+1", new f.a(game.assets.bonusFont, com.badlogic.gdx.graphics.b.z));
                label.c(100f, 200f);
                label.e();
                label.h(15f);
                label.a(300f, 230f);
                stage.a(label);
                label.a(new com.badlogic.gdx.f.a.a.m(com.badlogic.gdx.f.a.a.a.a(300f, 190f, 1f, null), com.badlogic.gdx.f.a.a.a.a()));
                label.a(com.badlogic.gdx.f.a.a.a.a(1f, 1f, null));
                splitPile(i);
            }
        }
    }

    @Override
    protected final void dealNewDeck() {
        // The whole shuffled deck goes out as move phase 12, and receivers adopt it as playerIds
        // before dealing.
        shuffleDeck();
        GameState deal = new GameState(12, user);
        deal.names = playerIds;
        onMessage(json.a(deal));
    }

    @Override
    protected final void shuffleDeck() {
        // Each card is its suit digit followed by its value
        int index = 0;
        // Fills 52 codes in suit order, each suit digit followed by values 1 to 13. Example: "01"
        // to "013", then "11" onwards.
        for(int suit = 0; suit < 4; suit++) {
            for(int value = 0; value < 13; value++) {
                if(suit == 0) {
                    playerIds[index] = "0" + (value + 1);
                } else if(suit == 1) {
                    playerIds[index] = "1" + (value + 1);
                } else if(suit == 2) {
                    playerIds[index] = "2" + (value + 1);
                } else if(suit == 3) {
                    playerIds[index] = "3" + (value + 1);
                }
                index++;
            }
        }
        if(deckSize == 53) {
            // The joker takes the last slot as "41".
            playerIds[52] = Integer.toString(4) + "1";
        }
        Random random = new Random(System.nanoTime());
        // Each position i swaps with a random index from 0 to i, which mixes the whole deck in one
        // pass.
        for(int i = 0; i < deckSize; i++) {
            String card = playerIds[i];
            int swapIndex = random.nextInt(i + 1);
            playerIds[i] = playerIds[swapIndex];
            playerIds[swapIndex] = card;
        }
        // Scoring cards must not be among those laid on the table; move them to the back
        int i = 0;
        // The bound equals the table-card count in dealInitialCards. Example: 3 players without
        // the joker check only playerIds[0].
        while(i < 4 - playerCount + deckSize - 52) {
            int value = Integer.parseInt(playerIds[i].substring(1));
            int suit = Integer.parseInt(playerIds[i].substring(0, 1));
            // Any value 1, which includes the joker "41", plus "110" and "32" count as scoring.
            // Such a card moves to the last slot, the rest shift left, and the same index is
            // checked again.
            if(value != 1 && (value != 10 || suit != 1) && (value != 2 || suit != 3)) {
                i++;
                continue;
            }
            String card = playerIds[i];
            for(int j = i; j < deckSize - 1; j++) {
                playerIds[j] = playerIds[j + 1];
            }
            playerIds[deckSize - 1] = card;
        }
    }

    public final int getSeatCount() {
        return playerCount;
    }

    public final d getCurrentSeatBox() {
        return cardImages[user - 1];
    }

    /**
     * While phase is below 12 / playerCount it deals the next hand: five cards the first time,
     * four after. Otherwise it opens the results round. Example: 3 players deal 5 + 4 + 4 + 4 = 17
     * each, plus one table card, for 52.
     */
    public void advancePhase() {
        int dealSize = 4;
        if(phase < 12 / playerCount) {
            // Deal a new hand
            phase++;
            // Example: 2 players without the joker. Phase 1 starts at row 2, so user 1 gets
            // indices 2, 4, 6, 8, 10. Phase 2 starts at row 2 + 2 × 5 = 12, right after the first
            // hands.
            int row = ((4 - playerCount) + (playerCount * (phase * 4 - 3)));
            if(phase == 1) {
                row = 4 - playerCount;
                dealSize = 5;
                if(!isClient && user == 1) {
                    turnSpinner.startSpin();
                }
            }
            if(deckSize == 53) row++;
            for(int hc = 0; hc < dealSize; hc++) {
                // Cards are dealt round-robin: seat user takes every playerCount-th card from its
                // row offset.
                cards[hc] = new CardActor(game.assets, playerIds[(user + row - 1) + (playerCount * hc)]);
                cards[hc].position = hc;
                cards[hc].c(100f, 150f);
                // Five cards span x 150 to 550. Four cards shift 50 right to span 200 to 500.
                cards[hc].a(hc * 100 + 150 + ((5 - dealSize) * 50), -50f);
                handDragAndDrop.a(new FreeCardSource(cards[hc], this, hc));
                stage.a(cards[hc]);
            }
            handSize = dealSize;
            // The frame is 14 wider than the hand and centred on x 400. Example: 5 cards give
            // width 514 at x 400 - 257 = 143.
            cardImages[user - 1].c(handSize * 100 + 14, 170f);
            cardImages[user - 1].a(400 - (handSize * 100 + 14) / 2, -62f);
            cardImages[0].e = true;
        } else {
            // All cards played: show results
            phase++;
            stage.a(background);
            stage.a(resultsPanel);
            // Cards left on the table go to the last player who captured
            for(int s = 0; s < pileCount; s++) {
                if(piles[s].cardCount > 0) {
                    for(int a = 0; a < piles[s].cardCount; a++) {
                        CardActor card = (CardActor) piles[s].q.a(a);
                        capturedCards[lastSeat - 1].add(String.valueOf(card.suit) + String.valueOf(card.value));
                    }
                }
            }
            if(playerCount < 4) {
                capturedCardImages = new d[capturedCards[user - 1].size()];
                int thumbColumn = 0;
                int thumbRow = 0;
                for(int b = 0; b< capturedCards[user - 1].size(); b++) {
                    // Only the first 48 thumbnails are built: 13 per row, 48 wide, at x = column ×
                    // 48 + 88 and y = 268 - row × 72. Example: index 13 lands at (88, 196).
                    if(b < 48) {
                        // The code's first digit picks the suit row of cardRegions and the rest
                        // minus one picks the column. Example: "311" reads cardRegions[3][10].
                        capturedCardImages[b] = new d(game.assets.cardRegions[Integer.parseInt(capturedCards[user - 1].get(b).substring(0, 1))][Integer.parseInt(capturedCards[user - 1].get(b).substring(1,(String.valueOf(capturedCards[user - 1].get(b))).length())) - 1]);
                        capturedCardImages[b].a(thumbColumn * 48 + 88, 268 - thumbRow * 72);
                        capturedCardImages[b].c(48f, 72f);
                        thumbColumn++;
                        if(thumbColumn == 13) {
                            thumbRow++;
                            thumbColumn = 0;
                        }
                        stage.a(capturedCardImages[b]);
                    }
                }
            } else {
                capturedCardImages = new d[capturedCards[user - 1].size() + capturedCards[partnerSeat - 1].size()];
                int thumbRow = 0;
                int thumbColumn = 0;
                for(int ix = 0; ix < capturedCards[user - 1].size() + capturedCards[partnerSeat - 1].size(); ix++) {
                    if(ix < 48) {
                        if(ix < capturedCards[user - 1].size()) {
                            capturedCardImages[ix] = new d(game.assets.cardRegions[Integer.parseInt(capturedCards[user - 1].get(ix).substring(0, 1))][Integer.parseInt(capturedCards[user - 1].get(ix).substring(1, String.valueOf(capturedCards[user - 1].get(ix)).length())) - 1]);
                        } else {
                            // In team games the partner's cards follow the local player's cards in
                            // the same grid.
                            int partnerIndex = ix - capturedCards[user - 1].size();
                            capturedCardImages[ix] = new d(game.assets.cardRegions[Integer.parseInt(capturedCards[partnerSeat - 1].get(partnerIndex).substring(0, 1))][Integer.parseInt(capturedCards[partnerSeat - 1].get(partnerIndex).substring(1,String.valueOf(capturedCards[partnerSeat - 1].get(partnerIndex)).length())) - 1]);
                        }
                        capturedCardImages[ix].a(thumbColumn * 48 + 88, 268 - thumbRow * 72);
                        capturedCardImages[ix].c(48f, 72f);
                        stage.a(capturedCardImages[ix]);
                        thumbColumn++;
                        if(thumbColumn == 13) {
                            thumbRow++;
                            thumbColumn = 0;
                        }
                    }
                }
            }
            int[] teamPoints = new int[2];
            ArrayList<Integer> mostCards = new ArrayList<>();
            mostCards.add(0);
            int[] teamSpades = new int[2];
            for(int r = 0; r < playerCount; r++) {
                int spades = 0;
                for(int k = 0; k < capturedCards[r].size(); k++) {
                    // Per captured card: a suit 4 card scores 3 (checked first, so the joker is
                    // not counted as an ace), any value 1 scores 1, "110" scores 2 and "32" scores
                    // 1.
                    if(capturedCards[r].get(k).substring(0, 1).equals(Integer.toString(4))) {
                        roundScores[r] = roundScores[r] + 3;
                    } else if(capturedCards[r].get(k).substring(1, capturedCards[r].get(k).length()).equals("1")) {
                        roundScores[r]++;
                    } else if(capturedCards[r].get(k).substring(1, capturedCards[r].get(k).length()).equals("10") && capturedCards[r].get(k).substring(0, 1).equals(Integer.toString(1))) {
                        roundScores[r] = roundScores[r] + 2;
                    } else if(capturedCards[r].get(k).substring(1, capturedCards[r].get(k).length()).equals("2") && capturedCards[r].get(k).substring(0, 1).equals(Integer.toString(3))) {
                        roundScores[r]++;
                    }
                    if(playerCount < 4) {
                        if(capturedCards[r].get(k).substring(0, 1).equals(Integer.toString(3))) {
                            spades++;
                        }
                    } else {
                        if(capturedCards[r].get(k).substring(0, 1).equals(Integer.toString(3))) {
                            // With 4 players, suit 3 cards are counted per team: index 0 for the
                            // local seat and partner, index 1 for the others.
                            if(r != user - 1 && r != partnerSeat - 1) {
                                teamSpades[1]++;
                            } else {
                                teamSpades[0]++;
                            }
                        }
                    }
                }
                if(playerCount < 4) {
                    // Below 4 players, 7 or more suit 3 cards earn one extra point.
                    if(spades >= 7) {
                        roundScores[r]++;
                    }
                    // mostCards starts with player 0 and collects every player tied for the
                    // largest capture count. Example: counts 20, 20 and 12 leave [0, 1].
                    if(r > 0) {
                        if(capturedCards[r].size() > capturedCards[mostCards.get(0)].size()) {
                            mostCards.clear();
                            mostCards.add(r);
                        } else if(capturedCards[r].size() == capturedCards[mostCards.get(0)].size()) {
                            mostCards.add(r);
                        }
                    }
                }
            }
            if(playerCount < 4) {
                // Each player tied for most cards gets 3 points.
                for(int r = 0; r < mostCards.size(); r++) {
                    roundScores[mostCards.get(r)] = roundScores[mostCards.get(r)] + 3;
                }
                // leaders collects every player tied for the top roundScores, in the same way as
                // mostCards.
                ArrayList<Integer> leaders = new ArrayList<>();
                leaders.add(0);
                for(int player = 0; player < playerCount; player++) {
                    if(player > 0) {
                        if(roundScores[player] > roundScores[leaders.get(0)]) {
                            leaders.clear();
                            leaders.add(player);
                        } else if(roundScores[player] == roundScores[leaders.get(0)]) {
                            leaders.add(player);
                        }
                    }
                }
                // Banner rows: 0 won, 75 draw, 150 lost
                if(leaders.size() < 2) {
                    if(user == leaders.get(0) + 1) {
                        resultBanner = new d(new com.badlogic.gdx.graphics.g2d.j(game.assets.bannerTexture, game.assets.bannerOffset, 0, 272, 75));
                    } else {
                        resultBanner = new d(new com.badlogic.gdx.graphics.g2d.j(game.assets.bannerTexture, game.assets.bannerOffset, 150, 272, 75));
                    }
                } else {
                    if(leaders.contains(user - 1)) {
                        resultBanner = new d(new com.badlogic.gdx.graphics.g2d.j(game.assets.bannerTexture, game.assets.bannerOffset, 75, 272, 75));
                    } else {
                        resultBanner = new d(new com.badlogic.gdx.graphics.g2d.j(game.assets.bannerTexture, game.assets.bannerOffset, 150, 272, 75));
                    }
                }
                pointsLabel = new f(String.valueOf(roundScores[user - 1]), new f.a(game.assets.scoreFont, resultBanner.p_2));
            } else {
                // Exactly one team gets the suit 3 point: the local team at 7 or more, otherwise
                // the other team.
                if(teamSpades[0] >= 7) {
                    teamPoints[0]++;
                } else {
                    teamPoints[1]++;
                }
                int teamCards = capturedCards[user - 1].size() + capturedCards[partnerSeat - 1].size();
                // The local team's captures are compared with the rest of the deck. Example: 27
                // against 25 of 52 gives the local team 3; 26 against 26 gives both teams 3.
                if(teamCards > playerIds.length - teamCards) {
                    teamPoints[0] += 3;
                } else if(teamCards < playerIds.length - teamCards) {
                    teamPoints[1] += 3;
                } else {
                    teamPoints[0] += 3;
                    teamPoints[1] += 3;
                }
                teamPoints[0] = teamPoints[0] + roundScores[user - 1] + roundScores[partnerSeat - 1];
                // This branch runs only at 4 players, so seats 1 to 4 cover everyone. Each seat
                // outside the local team adds to teamPoints[1].
                for(int player = 1; player < 5; player++) {
                    if(player != user && player != partnerSeat) teamPoints[1] += roundScores[player - 1];
                }
                if(teamPoints[0] > teamPoints[1]) {
                    resultBanner = new d(new com.badlogic.gdx.graphics.g2d.j(game.assets.bannerTexture, game.assets.bannerOffset, 0, 272, 75));
                } else if(teamPoints[0] < teamPoints[1]) {
                    resultBanner = new d(new com.badlogic.gdx.graphics.g2d.j(game.assets.bannerTexture, game.assets.bannerOffset, 150, 272, 75));
                } else {
                    resultBanner = new d(new com.badlogic.gdx.graphics.g2d.j(game.assets.bannerTexture, game.assets.bannerOffset, 75, 272, 75));
                }
                pointsLabel = new f(String.valueOf(teamPoints[0]), new f.a(game.assets.messageFont, resultBanner.p_2));
            }
            // The banner is centred on x 400 by its own width.
            resultBanner.a(400f - (resultBanner.i_2 / 2f), 350f);
            stage.a(resultBanner);
            pointsLabel.h(0.5f);
            pointsLabel.a(640f, 380f);
            stage.a(pointsLabel);
            exitButton = new e(new n(new com.badlogic.gdx.graphics.g2d.j(game.assets.exitTexture, 100, 100)));
            exitButton.a(687f, 387f);
            exitButton.c(65f, 65f);
            stage.a(exitButton);
            // The exit button calls tryStart, which announces the leave, disposes and returns to
            // the main menu.
            exitButton.a(new com.badlogic.gdx.f.a.c.c() {
                @Override
                public final void a(com.badlogic.gdx.f.a.b_2 actor) {
                    if(game.soundEnabled) {
                        game.assets.clickSound.a();
                    }
                    tryStart();
                }
            });
        }
    }

    public final void refreshButtons() {
        background.a();
        // Only the stack button's a() is wrapped; an exception there is logged and the other
        // buttons still get a().
        try {
            stackButton.a();
        } catch(Exception e0) {
            e0.printStackTrace();
        }
        captureButton.a();
        combineButton.a();
    }

    public final void showDropHighlight() {
        emptyPileStyle.m = dropHighlight;
    }

    public final void hideDropHighlight() {
        emptyPileStyle.m = null;
    }

    /**
     * Ends the current seat's turn, deals or scores when a full pass finds the hand empty, and
     * prepares the next seat. Both local moves and phase 9 messages call it, so every table steps
     * in the same order.
     */
    public final void advanceTurn() {
        turnNumber++;
        if(roundIndex == user && !isClient) {
            turnSpinner.stopSpin();
        }
        roundIndex++;
        // After the last seat, roundIndex wraps to 1 and the last frame's e flag is cleared.
        // Otherwise the previous seat's frame at roundIndex - 2 is cleared.
        if(roundIndex > playerCount) {
            roundIndex = 1;
            cardImages[playerCount - 1].e = false;
        } else {
            cardImages[roundIndex - 2].e = false;
        }
        // A new hand or the results come only after a full pass, when roundIndex is back to 1 and
        // the local hand is empty.
        if(roundIndex == 1 && handSize == 0) {
            advancePhase();
        }
        // Skipped once the results round has started. Example: with 2 players, phase 7 gives 7 - 1
        // = 6, which is not below 6.
        if(phase - 1 < 12 / playerCount) {
            if(roundIndex == user) {
                if(game.soundEnabled) {
                    game.assets.turnSound.a();
                }
                handCardPlayed = 0;
                // The new local turn resizes the frame to the remaining hand, using the same
                // formula as advancePhase.
                cardImages[roundIndex - 1].c(handSize * 100 + 14, 170f);
                cardImages[roundIndex - 1].a(400 - ((handSize * 100 + 14)) / 2, -62f);
                if(!isClient) {
                    turnSpinner.startSpin();
                }
            }
            cardImages[roundIndex - 1].e = true;
            // Any pile still holding several cards without an anchor is split back at every turn
            // change.
            for(int i = 0; i < pileCount; i++) {
                if(piles[i].cardCount > 1 && piles[i].anchorSeat == 0) {
                    splitPile(i);
                }
            }
            // Merges made this turn can no longer be undone once the turn has passed.
            if(pendingPiles.size() > 0) {
                pendingPiles.clear();
                undoButton.e = false;
            }
        }
    }
}
