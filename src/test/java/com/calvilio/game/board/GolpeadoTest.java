package com.calvilio.game.board;

import static com.calvilio.game.board.GolpeadoTable.assertCards;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.f.a.b_2;
import com.calvilio.game.GameModels;
import com.calvilio.game.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Jobs 17-24: Golpeado at the table, the app as host (PlayBoard) or guest (DealBoard). */
@RunWith(RobolectricTestRunner.class)
public class GolpeadoTest {

    /** Host and guest hands interleaved from the dealer (the host, seat 1) for two players, then the stock. */
    static String[] twoHands(String[] host, String[] guest, String... stock) {
        String[] top = new String[15 + stock.length];
        for (int i = 0; i < 8; i++) top[2 * i] = host[i];
        for (int i = 0; i < 7; i++) top[2 * i + 1] = guest[i];
        System.arraycopy(stock, 0, top, 15, stock.length);
        return top;
    }

    static boolean shown(b_2 actor) {
        return actor.getStage() != null && actor.e;
    }

    /** Job 17, host: the deck goes out once the guest asked for it; eight cards for the dealer. */
    @Test
    public void hostDealsOnceTheGuestAsks() {
        GolpeadoTable t = GolpeadoTable.host(2, true, "05");
        assertEquals("PlayBoard", t.app.screenName());
        GameModels.BoardState deal = t.got.get(0).get(0);
        assertEquals(0, deal.type);
        assertArrayEquals(t.deck, deal.cards);
        assertEquals(8, t.board.playerHand.size());
        assertEquals("05", t.board.playerHand.get(0).cardCode);
        assertTrue(t.app.shows("37"));
        // The guest confirmed, so nobody is waited for.
        t.app.seconds(2);
        assertNull(((b_2) TestSupport.field(t.board, "overlay")).getStage());
    }

    /** Job 17, guest: it asks for the deck, deals its seven cards, confirms; job 18 on its side: it draws. */
    @Test
    public void guestAsksForTheDeckAndDraws() {
        GolpeadoTable t = GolpeadoTable.guest(2, 2, true);
        assertEquals("DealBoard", t.app.screenName());
        TestSupport.BtPeer host = t.peers.get(0);
        assertEquals("askbaraja", host.next(5).text());
        String[] deck = GolpeadoTable.deck("01", "11", "02", "12", "03", "13", "04", "14", "05", "15", "06", "16", "07",
                "17", "08", "28");
        host.send(0, "2");
        GameModels.BoardState deal = new GameModels.BoardState(0, 1);
        deal.cards = deck;
        host.send(2, GolpeadoTable.JSON.toJson(deal));
        assertTrue(host.next("Confirmar", 2).type == 4);
        t.app.seconds(1.2);
        assertEquals(Arrays.asList("11", "12", "13", "14", "15", "16", "17"), t.handCodes());
        // The host (dealer) discards its eighth card; now the guest draws the next card of the stock.
        GameModels.BoardState discard = new GameModels.BoardState(2, 1);
        discard.cards = new String[] {"08"};
        host.send(2, GolpeadoTable.JSON.toJson(discard));
        host.next("Confirmar", 2);
        t.app.seconds(0.6);
        assertTrue(shown(t.board.drawButton));
        t.app.tap(t.board.drawButton);
        GameModels.BoardState draw = GolpeadoTable.JSON.fromJson(host.next("\"type\":4", 2).text(), GameModels.BoardState.class);
        assertEquals(2, draw.sender);
        assertTrue(t.handCodes().contains("28"));
        host.send(4, "{\"name\":\"ya:v\",\"id\":1}");
        t.app.seconds(2);
        assertFalse(t.app.shows(t.app.word("juegoConLost")));
    }

    /** Jobs 20, 21, 19 and 18: arrange cards, discard, complete a meld with the discard, draw. */
    @Test
    public void arrangeDiscardTakeTheDiscardAndDraw() {
        GolpeadoTable t = GolpeadoTable.host(2, true, twoHands(new String[] {"05", "15", "18", "212", "33", "39", "111", "36"},
                new String[] {"27", "28", "29", "210", "211", "313", "34"}, "25", "07", "09"));
        GameTable b = t.board;
        // Reorder: the first card dropped on the second swaps them.
        b_2 second = b.playerHand.get(1);
        float[] to = GolpeadoTable.middle(second);
        t.app.drag(GolpeadoTable.middle(b.playerHand.get(0))[0], 15, to[0] - 25, 15);
        assertEquals(Arrays.asList("15", "05"), t.handCodes().subList(0, 2));
        // Into private slots, from one slot to another, and back to the hand: nothing is sent.
        t.drag(t.hand("05"), b.meldSlots[0]);
        t.drag(t.hand("15"), b.meldSlots[5]);
        t.drag(b.meldSlots[5], b.meldSlots[1]);
        t.drag(t.hand("18"), b.meldSlots[6]);
        t.drag(b.meldSlots[6], t.hand("33"));
        assertEquals("05", b.meldSlots[0].card.cardCode);
        assertEquals("15", b.meldSlots[1].card.cardCode);
        assertNull(b.meldSlots[5].card);
        assertNull(b.meldSlots[6].card);
        assertTrue(t.handCodes().contains("18"));
        assertEquals(1, t.got.get(0).size());
        // Discard to end the turn.
        t.drag(t.hand("212"), b.discardPile);
        assertCards(t.last(2), 2, "212");
        assertEquals(2, b.turn);
        // The guest draws and discards the 5 of suit 2; the app takes it into the third left slot.
        t.play(2, 4);
        t.play(2, 2, "25");
        assertTrue(shown(b.drawButton));
        t.drag(b.discardPile, b.meldSlots[2]);
        GameModels.BoardState meld = t.last(2);
        assertCards(meld, 5, "05", "15", "25");
        assertEquals(1, meld.meldType);
        assertEquals(2, meld.pickedIndex);
        assertTrue(b.meldSlots[0].revealed && b.meldSlots[2].revealed);
        assertNull(b.drawButton.getStage());
        t.drag(t.hand("33"), b.discardPile);
        assertCards(t.last(2), 2, "33");
        // Next turn: the app draws from the stock.
        t.play(2, 4);
        t.play(2, 2, "07");
        t.tap(b.drawButton);
        assertEquals(4, t.last(2).type);
        assertTrue(t.handCodes().contains("09"));
        assertTrue(t.app.shows("34"));
    }

    /** Jobs 22, 23 and 24: lay off and view the melds, knock, the scores, a new round, a zero that wins, leave. */
    @Test
    public void layOffKnockScoreNewRoundAndLeave() {
        GolpeadoTable t = GolpeadoTable.host(2, false, twoHands(new String[] {"27", "37", "02", "04", "06", "08", "010", "012"},
                new String[] {"07", "17", "31", "33", "35", "39", "311"}));
        GameTable b = t.board;
        t.drag(t.hand("27"), b.discardPile);
        GameModels.BoardState meld = new GameModels.BoardState(5, 2);
        meld.cards = new String[] {"07", "17", "27"};
        meld.meldType = 1;
        meld.pickedIndex = 2;
        t.play(2, meld);
        t.play(2, 2, "31");
        assertEquals(1, b.seatMeldTypes[1][0]);
        assertTrue(b.knockButton.e);
        // Lay off the 7 of suit 3 on the guest's set of sevens: its melds open.
        b_2 guestSeat = ((b_2[]) TestSupport.field(b, "seatImages"))[1];
        t.drag(t.hand("37"), guestSeat);
        GameModels.BoardState layOff = t.last(2);
        assertCards(layOff, 7, "37");
        assertEquals(0, layOff.fromIndex);
        assertEquals(1, layOff.toIndex);
        assertEquals(1, b.openPopup);
        assertTrue(t.app.shows(((String[]) TestSupport.field(b, "playerNames"))[0]));
        assertFalse(b.layOffAllowed);
        t.app.back();
        t.app.seconds(0.6);
        assertEquals(-1, b.openPopup);
        t.app.tap(b.meldPopups[1].openButton);
        assertEquals(1, b.openPopup);
        t.app.back();
        t.app.seconds(0.6);
        // Knock, confirm: the app declares all its points.
        t.tap(b.knockButton);
        t.tap(t.app.find(t.app.word("aceptar")));
        GameModels.BoardState knock = t.last(2);
        assertEquals(9, knock.type);
        assertEquals(42, knock.points);
        assertFalse(knock.exhausted);
        // The guest's lower score wins; the app, as host, sends the result.
        t.score(2, 5, "31", "33", "35", "39", "311", "07", "17");
        GameModels.BoardState result = t.last(2);
        assertEquals(12, result.type);
        assertArrayEquals(new int[] {1}, result.seats);
        assertTrue(t.app.shows("P2"));
        assertTrue(shown(b.exitButton));
        // New round: a new deck goes out and the guest deals first.
        t.tap(b.newRoundButton);
        GameModels.BoardState round = t.last(2);
        assertEquals(13, round.type);
        assertEquals(52, round.cards.length);
        List<String> hand = t.handCodes();
        assertEquals(7, hand.size());
        for (int i = 0; i < 7; i++) assertEquals(round.cards[2 * i + 1], hand.get(i));
        // A zero before the stock ran out wins at once; the app leaves from the result.
        GameModels.BoardState zero = new GameModels.BoardState(9, 2);
        zero.cards = new String[] {"01", "11", "21", "31", "02", "12", "22"};
        t.play(2, zero);
        assertEquals(13, t.last(2).type);
        assertTrue(shown(b.exitButton));
        t.tap(b.exitButton);
        assertEquals(1, t.last(2).type);
        assertEquals("MainMenuScreen", t.app.screenName());
    }

    /** Jobs 18, 23 and 24 with three players ("cero"): reshuffle, the stock runs out, the guests' scores. */
    @Test
    public void reshuffleRunOutAndCollectScores() {
        String[] top = new String[25];
        String[] host = {"11", "12", "13", "24", "25", "26", "37", "38"};
        for (int i = 0; i < 8; i++) top[3 * i] = host[i];
        String[] p2 = {"01", "02", "03", "04", "05", "06", "07"};
        String[] p3 = {"31", "32", "33", "34", "35", "36", "39"};
        for (int i = 0; i < 7; i++) {
            top[3 * i + 1] = p2[i];
            top[3 * i + 2] = p3[i];
        }
        top[22] = "09";
        top[23] = "010";
        top[24] = "011";
        GolpeadoTable t = GolpeadoTable.host(3, true, top);
        GameTable b = t.board;
        t.drag(t.hand("38"), b.discardPile);
        t.play(2, 4);
        t.play(2, 2, "09");
        t.play(3, 4);
        t.play(3, 2, "010");
        // The rest of the stock went in turns not played here.
        b.deckIndex = b.deckCodes.length - 1;
        b.deckRemaining = 0;
        t.tap(b.drawButton);
        GameModels.BoardState shuffle = t.last(2);
        assertEquals(8, shuffle.type);
        assertEquals(2, shuffle.cards.length);
        assertTrue(Arrays.asList(shuffle.cards).containsAll(Arrays.asList("38", "09")));
        assertArrayEquals(shuffle.cards, t.last(3).cards);
        t.app.seconds(1.6);
        assertTrue(t.handCodes().contains(shuffle.cards[0]));
        assertFalse(b.canReshuffle);
        t.drag(t.hand("37"), b.discardPile);
        t.play(2, 4);
        String last = shuffle.cards[1];
        t.play(2, 2, last);
        // Seat 3 takes that discard into a meld instead of drawing, then discards.
        GameModels.BoardState meld = new GameModels.BoardState(5, 3);
        String value = last.substring(1);
        String[] others = "0123".replace(last.substring(0, 1), "").split("");
        meld.cards = new String[] {others[0] + value, others[1] + value, last};
        meld.meldType = 1;
        meld.pickedIndex = 2;
        t.play(3, meld);
        t.play(3, 2, "39");
        assertNotNull(b.endRoundButton.getStage());
        assertTrue(b.deckExhausted);
        t.tap(b.endRoundButton);
        GameModels.BoardState declared = t.last(3);
        assertEquals(9, declared.type);
        assertTrue(declared.exhausted);
        assertEquals(Integer.parseInt(shuffle.cards[0].substring(1)), declared.points);
        // Both guests answer with their scores; with "cero" only a zero wins.
        t.score(2, 0, "01", "02", "03", "04", "05", "06", "07");
        t.score(3, 6, "31", "32", "33", "34", "35", "36", "39");
        assertEquals(12, t.last(2).type);
        assertArrayEquals(new int[] {1}, t.last(3).seats);
        assertTrue(t.app.shows("P2"));
    }
}
