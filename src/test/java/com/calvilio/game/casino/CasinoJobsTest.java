/*
 * Tests Casino jobs end to end through CasinoSteps, which starts the app as Bluetooth host or
 * guest and plays the other device. Each test feeds the app JSON moves, then checks both the moves
 * the app sends back and the piles, hand and texts it shows. A move's phase picks its kind. The
 * other fields carry piles, seats and cards: for example, maxPlayers 3 marks a build and 5 a
 * stack. The answer helper confirms moves in bursts on channel 4, so a host test can check that it
 * never shows it is waiting.
 */
package com.calvilio.game.casino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvilio.game.GameModels.GameState;
import com.calvilio.game.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Casino jobs 25-29 (shared/JOBS.md), the app as Bluetooth host or guest; the other device is played by the test. */
@RunWith(RobolectricTestRunner.class)
public class CasinoJobsTest {
    /**
     * Pile indices that hold the three dealt table cards, in deal order; names[i] or deck[i] for i
     * 0 to 2 lands on TABLE[i].
     */
    private static final int[] TABLE = {5, 9, 7};

    @Test
    public void hostDealsOnceTheGuestAsksForTheDeck() {
        CasinoSteps t = new CasinoSteps();
        t.host("Luis");
        assertEquals("2", t.peer.next(5).text());
        GameState deal = t.sent();
        assertEquals(12, deal.phase);
        // 53 distinct codes: a card repeated in the deal would shrink the set and fail here.
        assertEquals(53, new HashSet<>(Arrays.asList(deal.names)).size());
        t.app.until("the deal", 5, () -> t.hand().size() == 5);
        // After the three table cards the two hands alternate and the host takes the second of
        // each pair, indices 3, 5, 7, 9 and 11.
        for (int c = 0; c < 5; c++) assertEquals(deal.names[3 + 2 * c], t.hand().get(c).cardCode);
        // Joker game for two: three table cards, none of them a scoring card.
        for (int i = 0; i < 3; i++) {
            assertEquals(deal.names[i], t.cards(TABLE[i]));
            assertFalse(Arrays.asList("01", "11", "21", "31", "41", "110", "32").contains(deal.names[i]));
        }
    }

    @Test
    public void guestIsDealtTheHostsDeckAndWaitsForSeatOne() {
        CasinoSteps t = new CasinoSteps();
        String[] deck = CasinoSteps.deck("02", "113", "07", "10", "05");
        t.guest(2, 2, deck);
        t.peer.next("Confirmar", 5);
        // As guest seat 2 the app takes the other card of each pair: indices 4, 6, 8, 10 and 12.
        for (int c = 0; c < 5; c++) assertEquals(deck[4 + 2 * c], t.hand().get(c).cardCode);
        for (int i = 0; i < 3; i++) assertEquals(deck[i], t.cards(TABLE[i]));
        // Seat 1 has not moved yet, so this play is refused and the hand keeps five cards; after
        // the pass the same play goes through.
        t.play("05", 0);
        assertEquals(5, t.hand().size());
        t.pass(1);
        t.play("05", 0);
        assertEquals(7, t.sent().phase);
        assertEquals("05", t.cards(0));
        // The host leaves the table.
        t.send(CasinoSteps.move(13, 1, 0, null));
        assertTrue(t.app.shows("Hugo " + t.app.word("juegoAband")));
    }

    @Test
    public void playHandCardLayBuildOrNoRoom() {
        CasinoSteps t = new CasinoSteps();
        t.guest(2, 2, CasinoSteps.deck("02", "113", "07", "10", "05", "11", "03", "12", "09"));
        t.pass(1);
        t.play("05", 0);
        GameState m = t.sent();
        // The lay carries pile 0 in level and the app's seat 2 in gameId.
        assertEquals(Arrays.asList(7, 0, 2, "05"), Arrays.asList(m.phase, m.level, m.gameId, m.names[0]));
        t.pass(1);
        t.play("03", 5);
        m = t.sent();
        // The 3 on pile 5 (the table's 2) builds 5: phase 2, maxPlayers 3.
        assertEquals(Arrays.asList(2, 5, 3, "03"), Arrays.asList(m.phase, m.level, m.maxPlayers, m.names[0]));
        assertEquals(5, t.pile(5).valueSum);
        // This stage point makes the app send a phase 9 move, checked on the next line.
        t.app.tapStage(750, 57);
        assertEquals(9, t.sent().phase);
        t.pass(1);
        // 9 + 13 is over 17: the card goes to the first empty pile and the player's own build breaks (-1).
        t.play("09", 9);
        assertTrue(t.app.shows("-1"));
        assertEquals(8, t.sent().phase);
        // The 9 goes to pile 1, the 2 stays on pile 5 and the 3 of the broken build moves to pile
        // 2.
        assertEquals("09", t.cards(1));
        assertEquals("02", t.cards(5));
        assertEquals("03", t.cards(2));
    }

    @Test
    public void decideCaptureCombineOrStack() {
        CasinoSteps t = new CasinoSteps();
        t.guest(2, 2, CasinoSteps.deck("02", "113", "07", "10", "17", "11", "15", "12", "29"));
        t.pass(1);
        t.play("17", 7);
        // Seven on pile 7 (the table's 7): all three choices are offered, and the first one,
        // tapped next, captures the pile (phase 6).
        assertTrue(t.button(104, 176) && t.button(336, 176) && t.button(568, 176));
        t.app.tapStage(168, 240);
        GameState m = t.sent();
        assertEquals(Arrays.asList(6, 7, "17"), Arrays.asList(m.phase, m.level, m.names[0]));
        assertEquals("", t.cards(7));
        assertTrue(t.app.shows("2"));
        t.send(CasinoSteps.move(7, 1, 0, "05"));
        t.play("15", 0);
        t.app.tapStage(400, 240);
        m = t.sent();
        // 5 on the laid 5 through the middle choice builds 10 (maxPlayers 3).
        assertEquals(Arrays.asList(2, 3), Arrays.asList(m.phase, m.maxPlayers));
        assertEquals(10, t.pile(0).valueSum);
        t.app.tapStage(750, 57);
        assertEquals(9, t.sent().phase);
        // 9 + 9 is over 17: only capture or stack are offered.
        t.send(CasinoSteps.move(7, 1, 1, "09"));
        t.play("29", 1);
        assertFalse(t.button(336, 176));
        t.app.tapStage(554, 240);
        m = t.sent();
        assertEquals(Arrays.asList(2, 5), Arrays.asList(m.phase, m.maxPlayers));
        // The stack keeps both nines on pile 1 at value 9 (maxPlayers 5).
        assertEquals("09 29", t.cards(1));
        assertEquals(9, t.pile(1).valueSum);
    }

    @Test
    public void mergeTwoPilesThenUndo() {
        CasinoSteps t = new CasinoSteps();
        t.guest(2, 2, CasinoSteps.deck("02", "13", "07"));
        t.pass(1);
        t.merge(5, 9);
        GameState m = t.sent();
        // Pile 5 (the 3) merges onto pile 9 (the 2): level is the target, playerIndex the source,
        // and 3 + 2 gives 5.
        assertEquals(Arrays.asList(1, 9, 5, 3), Arrays.asList(m.phase, m.level, m.playerIndex, m.maxPlayers));
        assertEquals("13 02", t.cards(9));
        assertEquals(5, t.pile(9).valueSum);
        assertTrue(t.button(718, 208));
        t.app.tapStage(750, 240);
        m = t.sent();
        // The undo goes out as phase 4 with the pile in lives, and the two cards return to their
        // own piles.
        assertEquals(Arrays.asList(4, 9), Arrays.asList(m.phase, m.lives));
        assertEquals("13", t.cards(9));
        assertEquals("02", t.cards(5));
        assertFalse(t.button(718, 208));
    }

    @Test
    public void hostPlaysEveryDealSeesTheResultsStartsANewRoundAndLeaves() {
        CasinoSteps t = new CasinoSteps();
        t.host("Luis");
        String[] deck = t.sent().names;
        t.app.until("the deal", 5, () -> t.hand().size() == 5);
        t.app.seconds(1.5);
        // Six deals for two (5 cards, then 4): the host lays each card, the guest captures it.
        for (int deal = 1; deal <= 6; deal++) {
            assertEquals(deal == 1 ? 5 : 4, t.hand().size());
            for (int c = 0; c < (deal == 1 ? 5 : 4); c++) {
                t.play(t.hand().get(0).cardCode, 0);
                assertEquals(7, t.sent().phase);
                // The guest captures its own paired card: in deal 1 it holds indices 4, 6, 8, 10
                // and 12. In a later deal d the first card is 8d - 3, so deal 2 starts at 13 and
                // the guest's cards are 14, 16, 18 and 20.
                t.send(CasinoSteps.move(6, 2, 0, deck[(deal == 1 ? 3 : 8 * deal - 3) + 1 + 2 * c]));
            }
        }
        // Results: the guest took every card (the table's last three too); the host scores 0 and lost.
        com.badlogic.gdx.f.a.b.d banner = null;
        for (com.badlogic.gdx.f.a.b.d image : t.app.all(com.badlogic.gdx.f.a.b.d.class)) if (image.i_2 == 272) banner = image;
        // The banner image (i_2 of 272) is checked at region y 150 for a lost round; the teams
        // test expects 0 for its win.
        assertEquals(150, ((com.badlogic.gdx.f.a.c.n) banner.r).getRegion().getRegionY());
        assertTrue(t.app.shows("0"));
        assertEquals(53, t.table().capturedCards[1].size());
        // New round (host only): the deck goes out, player numbers move on by one.
        t.app.tapStage(82, 418);
        GameState round = t.sent();
        assertEquals(Arrays.asList(10, 2, 53), Arrays.asList(round.phase, round.gameId, round.names.length));
        t.app.until("the new deal", 5, () -> t.hand().size() == 5);
        // With numbers moved on, the host now takes index 4, the first card the guest took before.
        assertEquals(round.names[4], t.hand().get(0).cardCode);
        // Leave: Back, then yes.
        t.app.back();
        com.badlogic.gdx.f.a.b.e yes = null;
        // Among the buttons whose i_2 is 150, the one with the lowest g_3 is taken as yes.
        for (com.badlogic.gdx.f.a.b.e b : t.app.all(com.badlogic.gdx.f.a.b.e.class)) if (b.i_2 == 150 && (yes == null || b.g_3 < yes.g_3)) yes = b;
        t.app.tap(yes);
        // The leave is sent with gameId 2, the host's number after the new round.
        assertTrue(t.peer.next("\"phase\":13", 5).text().contains("\"gameId\":2"));
        assertEquals("MainMenuScreen", t.app.screenName());
    }

    /** Guest `seat` reads its next `count` moves in one go (the app's time stands meanwhile) and confirms each, as ChallengeMode does. */
    private static void answer(TestSupport.BtPeer guest, int seat, int count) throws InterruptedException {
        for (int n = 0; n < count; n++) {
            // A wall-clock limit of ten seconds per move, because the app's frames do not run
            // while polling.
            long end = System.currentTimeMillis() + 10000;
            // Frames without a phase field are dropped; only game moves count toward `count`.
            for (TestSupport.Frame f = guest.poll(); f == null || !f.text().contains("\"phase\""); f = guest.poll()) {
                assertTrue("a move for seat " + seat, System.currentTimeMillis() < end);
                Thread.sleep(5);
            }
            guest.send(4, "{\"name\":\"Confirmar\",\"id\":" + seat + "}");
        }
    }

    @Test
    public void fourSeatHostWaitsForNoGuestThatConfirmsEveryMoveInBursts() throws InterruptedException {
        CasinoSteps t = new CasinoSteps();
        List<TestSupport.BtPeer> guests = t.host("Luis", "Pedro", "Marta");
        // Each guest confirms the deal alone before any play.
        for (int k = 0; k < 3; k++) answer(guests.get(k), k + 2, 1);
        t.app.until("the deal", 5, () -> t.hand().size() == 5);
        t.app.seconds(1.5);
        // The host lays a card on pile 0, Luis captures it, Pedro and Marta lay theirs on pile 1; each guest first
        // confirms the moves made since its last one.
        for (int turn = 0; turn < 2; turn++) {
            t.play(t.hand().get(0).cardCode, 0);
            for (int k = 0; k < 3; k++) {
                // On the first turn guest k has k + 1 moves to confirm: the host's lay and one
                // move from each guest seated before it. Marta (k = 2) confirms three. From the
                // second turn each guest confirms three moves, those made since its own.
                answer(guests.get(k), k + 2, turn == 0 ? k + 1 : 3);
                // Luis captures pile 0 (phase 6), while Pedro and Marta lay 03 and 04 on pile 1
                // (phase 7).
                guests.get(k).send(2, CasinoSteps.JSON.toJson(CasinoSteps.move(k == 0 ? 6 : 7, k + 2, k == 0 ? 0 : 1, "0" + (k + 2))));
            }
            t.app.seconds(2);
            // No "Esperando a" text means the host waited for no guest once all had confirmed.
            assertFalse(t.app.texts().toString(), t.app.texts().toString().contains("Esperando a"));
        }
    }
}
