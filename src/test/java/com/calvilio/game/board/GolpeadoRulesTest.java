package com.calvilio.game.board;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calvilio.game.GameModels;
import com.calvilio.game.TestSupport;
import com.calvilio.game.board.pile.CardStack;
import com.calvilio.game.card.CardActor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the Golpeado jobs rest on, checked on a table the app hosts (seat 1) with one Bluetooth guest. */
@RunWith(RobolectricTestRunner.class)
public class GolpeadoRulesTest {
    GolpeadoTable t;
    GameTable b;

    void open(boolean cero) {
        t = GolpeadoTable.host(2, cero);
        b = t.board;
    }

    CardActor card(String code) {
        return new CardActor(t.app.game().assets, code);
    }

    /** Puts the cards into the private slots from slot `first` on, after emptying them all. */
    void slots(int first, String... codes) {
        for (CardStack slot : b.meldSlots) if (slot.card != null) slot.takeCard();
        for (int i = 0; i < codes.length; i++) b.meldSlots[first + i].placeCard(card(codes[i]), -1);
    }

    boolean fits(String code, int kind) {
        return b.canPlayInSlot(card(code), kind);
    }

    /** The guest (seat index 1) has revealed these cards from meld position `first`, of the given kind. */
    void revealed(int kind, int first, String... codes) {
        b.seatMeldTypes[1] = new int[] {kind, 0};
        b.seatCards[1] = new CardActor[7];
        for (int i = 0; i < codes.length; i++) b.seatCards[1][first + i] = card(codes[i]);
    }

    int points(boolean countAll, String... codes) {
        slots(0);
        b.playerHand.clear();
        for (String code : codes) b.playerHand.add(card(code));
        return b.countPoints(countAll);
    }

    /** Scores arrive for seats 0 and 1 (the host collects); returns the result message the guest got. */
    void scores(int knocker, boolean exhausted, int host, int guest) {
        b.scoresReceived = 0;
        b.knocker = knocker;
        b.deckExhausted = exhausted;
        b.onScore(0, host, new String[] {"01", "02", "03", "04", "05", "06", "07"});
        b.onScore(1, guest, new String[] {"11", "12", "13", "14", "15", "16", "17"});
        t.sync();
    }

    @Test
    public void fitsSlotsAndMelds() {
        open(true);
        // The first two cards on a side go in freely; the third makes a set or a run of one suit.
        slots(0, "05");
        assertTrue(fits("311", 1));
        slots(0, "05", "15");
        assertTrue(fits("25", 1));
        assertFalse(fits("26", 1));
        slots(4, "24", "25");
        assertTrue(fits("26", 3));
        assertTrue(fits("23", 3));
        assertFalse(fits("27", 3));
        assertFalse(fits("16", 3));
        slots(0, "012", "013");
        assertTrue(fits("01", 1));
        slots(0, "011", "012");
        assertFalse(fits("113", 1));
        // The middle slot extends a finished left side to four, and becomes kind 6.
        slots(0, "05", "06", "07");
        assertTrue(fits("08", 2));
        assertEquals(6, b.meldSlots[3].meldType);
        assertFalse(fits("18", 2));
        // Lay-offs onto another seat's revealed meld: sets, runs and Q-K-A.
        revealed(1, 0, "07", "17", "27");
        assertEquals(1, b.findLayOffMeld(card("37"), 1));
        assertEquals(-1, b.findLayOffMeld(card("38"), 1));
        revealed(3, 4, "310", "311", "312");
        assertEquals(3, b.findLayOffMeld(card("39"), 1));
        assertEquals(3, b.findLayOffMeld(card("313"), 1));
        assertEquals(-1, b.findLayOffMeld(card("213"), 1));
        revealed(3, 4, "311", "312", "313");
        assertEquals(3, b.findLayOffMeld(card("31"), 1));
        revealed(6, 0, "04", "05", "06", "07");
        assertEquals(6, b.findLayOffMeld(card("08"), 1));
    }

    @Test
    public void countsPoints() {
        open(true);
        assertEquals(11, points(true, "05", "15", "25", "08", "18", "28", "311"));
        assertEquals(0, points(true, "05", "15", "25", "35", "08", "18", "28"));
        assertEquals(12, points(true, "03", "04", "05", "19", "29", "39", "212"));
        assertEquals(7, points(true, "012", "013", "01", "15", "25", "35", "27"));
        assertEquals(0, points(true, "01", "02", "03", "04", "15", "16", "17"));
        assertEquals(61, points(true, "05", "15", "08", "18", "011", "111", "313"));
        assertEquals("313", ((String[][]) TestSupport.field(b, "seatHands"))[0][6]);
        // A loose card that fits another seat's revealed meld is excused, unless all cards count.
        revealed(1, 0, "07", "17", "37");
        assertEquals(7, points(true, "012", "013", "01", "15", "25", "35", "27"));
        assertEquals(0, points(false, "012", "013", "01", "15", "25", "35", "27"));
        assertEquals(46, points(false, "05", "15", "27", "18", "011", "111", "36"));
        // After a lay-off the hand counts six.
        b.layOffAllowed = false;
        assertEquals(0, points(true, "05", "15", "25", "08", "18", "28"));
    }

    @Test
    public void choosesWinners() {
        open(false);
        // A zero declared before the stock ran out wins at once: nothing is collected or sent.
        GameModels.BoardState zero = new GameModels.BoardState(9, 2);
        zero.cards = new String[] {"01", "11", "21", "31", "02", "12", "22"};
        t.play(2, zero);
        assertEquals(1, t.got.get(0).size());
        assertNotNull(b.resultGroup.getStage());
        assertTrue(t.app.shows("P2"));
        // The lowest score wins; a tie drops the knocker.
        scores(2, false, 9, 3);
        assertArrayEquals(new int[] {1}, t.last(2).seats);
        scores(1, false, 5, 5);
        assertArrayEquals(new int[] {1}, t.last(2).seats);
        scores(2, false, 5, 5);
        assertArrayEquals(new int[] {0}, t.last(2).seats);
        // Once the stock ran out, zeros win, ties broken from the knocker's seat down; all tied: everyone shown.
        scores(2, true, 0, 0);
        assertArrayEquals(new int[] {0}, t.last(2).seats);
        scores(1, true, 4, 0);
        assertArrayEquals(new int[] {1}, t.last(2).seats);
        scores(1, true, 4, 4);
        assertEquals(15, t.last(2).type);
    }

    @Test
    public void ceroLetsOnlyZerosWin() {
        open(true);
        scores(1, false, 3, 5);
        assertEquals(15, t.last(2).type);
        scores(1, false, 0, 5);
        assertEquals(12, t.last(2).type);
        assertArrayEquals(new int[] {0}, t.last(2).seats);
        scores(1, false, 0, 0);
        assertArrayEquals(new int[] {1}, t.last(2).seats);
        scores(2, true, 0, 0);
        assertArrayEquals(new int[] {0}, t.last(2).seats);
    }
}
