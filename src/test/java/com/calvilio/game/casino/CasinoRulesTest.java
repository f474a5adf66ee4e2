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

/** Casino rules the jobs rest on: card values on a pile, merges, the build-break penalty, a round's points. */
@RunWith(RobolectricTestRunner.class)
public class CasinoRulesTest {

    @Test
    public void scoringCardsCountHighOnAPile() {
        CasinoSteps t = new CasinoSteps();
        t.guest(2, 2, CasinoSteps.deck("02", "12", "07", "10", "01", "11", "110", "12", "32"));
        // Another player's joker counts 17 here too: 7 + 17.
        GameState joker = CasinoSteps.move(2, 1, 7, "41");
        joker.maxPlayers = 3;
        t.send(joker);
        assertEquals(24, t.pile(7).valueSum);
        t.pass(1);
        // Ace 14: 2 + 14 builds 16.
        t.play("01", 5);
        assertEquals(2, t.sent().phase);
        assertEquals(16, t.pile(5).valueSum);
        t.app.tapStage(750, 57);
        t.sent();
        t.pass(1);
        // Ten of suit 1 is 16: it takes the 16 build at once (no choice above 14).
        t.play("110", 5);
        GameState m = t.sent();
        assertEquals(Arrays.asList(6, 5), Arrays.asList(m.phase, m.level));
        assertEquals("", t.cards(5));
        t.pass(1);
        // Two of suit 3 is 15: 2 + 15 builds 17, the joker's limit.
        t.play("32", 9);
        assertEquals(2, t.sent().phase);
        assertEquals(17, t.pile(9).valueSum);
    }

    @Test
    public void aCardLaidOnAPileCountsItsFaceValueAndAnAcePairsAnAce() {
        CasinoSteps t = new CasinoSteps();
        t.guest(2, 2, CasinoSteps.deck("02", "113", "07", "32", "12", "110", "010", "21", "05", "01", "11"));
        // The laid two of suit 3 counts 2: the 2 pairs it (take, combine or stack).
        t.send(CasinoSteps.move(7, 1, 0, "32"));
        t.play("12", 0);
        assertTrue(t.button(104, 176) && t.button(336, 176) && t.button(568, 176));
        t.app.tapStage(168, 240);
        assertEquals(6, t.sent().phase);
        // The laid ten of suit 1 counts 10: the 10 pairs it (20 is past the limit: take or stack).
        t.send(CasinoSteps.move(7, 1, 1, "110"));
        t.play("010", 1);
        assertTrue(t.button(181.3f, 176) && t.button(490.6f, 176));
        t.app.tapStage(245, 240);
        assertEquals(6, t.sent().phase);
        assertEquals("", t.cards(1));
        // The laid ace counts 1: the 5 builds 6 on it.
        t.send(CasinoSteps.move(7, 1, 2, "21"));
        t.play("05", 2);
        assertEquals(2, t.sent().phase);
        assertEquals(6, t.pile(2).valueSum);
        t.app.tapStage(750, 57);
        t.sent();
        // An ace pairs a laid ace (take or stack), not a build of 15.
        t.send(CasinoSteps.move(7, 1, 3, "01"));
        t.play("11", 3);
        assertTrue(t.button(181.3f, 176) && t.button(490.6f, 176));
        t.app.tapStage(245, 240);
        assertEquals(6, t.sent().phase);
    }

    @Test
    public void aSplitPileKeepsOneCardOfItsOwnAndPlacesTheOthers() {
        CasinoSteps t = new CasinoSteps();
        t.guest(2, 2, CasinoSteps.deck("02", "113", "07", "10", "03"));
        t.pass(1);
        t.play("03", 5);
        t.sent();
        t.app.tapStage(750, 57);
        t.sent();
        // Seat 1 moves pile 7 onto the build, lays a card on pile 7, moves the build onto it and splits it.
        GameState merge = CasinoSteps.move(1, 1, 5, null);
        merge.playerIndex = 7;
        merge.maxPlayers = 3;
        t.send(merge);
        t.send(CasinoSteps.move(7, 1, 7, "06"));
        merge.level = 7;
        merge.playerIndex = 5;
        t.send(merge);
        assertEquals("06 02 03 07", t.cards(7));
        GameState split = new GameState(4, 1);
        split.lives = 7;
        t.send(split);
        assertEquals(Arrays.asList("06", "02", "03", "07"), Arrays.asList(t.cards(7), t.cards(5), t.cards(0), t.cards(1)));
    }

    @Test
    public void equalPilesOfferCombineOrStackAndBuildsOfEarlierTurnsStay() {
        CasinoSteps t = new CasinoSteps();
        t.guest(2, 2, CasinoSteps.deck("05", "15", "113", "02"));
        GameState build = CasinoSteps.move(2, 1, 7, "02");
        build.maxPlayers = 3;
        t.send(build);
        t.pass(1);
        // The host's build of 15 (an earlier turn) neither moves nor takes a pile.
        t.merge(7, 9);
        t.merge(5, 7);
        assertEquals("113 02", t.cards(7));
        assertEquals("15", t.cards(9));
        assertEquals("05", t.cards(5));
        t.merge(5, 9);
        assertTrue(t.button(181.3f, 176) && t.button(490.6f, 176));
        t.app.tapStage(554, 240);
        GameState m = t.sent();
        assertEquals(Arrays.asList(1, 9, 5, 5), Arrays.asList(m.phase, m.level, m.playerIndex, m.maxPlayers));
        assertEquals("15 05", t.cards(9));
        assertEquals(5, t.pile(9).valueSum);
    }

    @Test
    public void layingWhileAnotherPlayersBuildStandsGivesTheOthersAPoint() {
        CasinoSteps t = new CasinoSteps();
        t.guest(2, 2, CasinoSteps.deck("02", "13", "07", "03"));
        GameState build = CasinoSteps.move(2, 1, 5, "03");
        build.maxPlayers = 3;
        t.send(build);
        t.pass(1);
        t.play(t.hand().get(0).cardCode, 0);
        t.sent();
        t.send(CasinoSteps.move(7, 1, 1, "04"));
        assertTrue(t.app.shows("+1"));
        assertEquals("02", t.cards(5));
        assertEquals("03", t.cards(2));
    }

    @Test
    public void teamsOfFourAddTheirPoints() {
        CasinoSteps t = new CasinoSteps();
        // Seat 1 (the app's partner once the room seats it as 3) takes what the app lays; seat 2 takes the
        // table card and the last cards. Team 1 and 3: joker 3, ace 1, ten of suit 1 2, two of suit 3 1, seven
        // cards of suit 3: 8. Team 2 and 4: two aces, most cards (29 of 53): 5.
        String[] deck = CasinoSteps.deck("05", "41", "02", "01", "03", "110", "06", "32", "07", "33", "08", "34", "09",
                "35", "010", "36", "011", "37", "012", "38", "013");
        CasinoSteps.put(deck, 50, "11");
        CasinoSteps.put(deck, 51, "21");
        CasinoSteps.put(deck, 52, "31");
        t.guest(2, 4, deck);
        assertEquals(3, t.table().user);
        for (int r = 1; r <= 13; r++) {
            if (r == 1) t.pass(1);
            else t.send(CasinoSteps.move(6, 1, 0, deck[1 + 4 * (r - 2)]));
            if (r == 13) t.send(CasinoSteps.move(6, 2, 5, deck[50]));
            else t.pass(2);
            t.play(deck[3 + 4 * (r - 1)], 0);
            assertEquals(7, t.sent().phase);
            t.pass(4);
        }
        assertEquals(24, t.table().capturedCards[0].size());
        assertEquals(Arrays.asList("05", "11", "21"), t.table().capturedCards[1]);
        assertTrue(t.app.shows("8"));
        int shown = 0;
        for (com.badlogic.gdx.f.a.b.d image : t.app.all(com.badlogic.gdx.f.a.b.d.class)) {
            if (image.i_2 == 272) assertEquals(0, ((com.badlogic.gdx.f.a.c.n) image.r).getRegion().getRegionY());
            if (image.i_2 == 48) shown++;
        }
        assertEquals(24, shown);
    }

    private static void say(TestSupport.BtPeer p, GameState move) {
        p.send(2, CasinoSteps.JSON.toJson(move));
    }

    private static void confirm(TestSupport.BtPeer p, int seat) {
        p.send(4, "{\"name\":\"Confirmar\",\"id\":" + seat + "}");
    }

    @Test
    public void afterANewRoundTheHostStillAnswersTheDeviceThatMoved() {
        CasinoSteps t = new CasinoSteps();
        java.util.List<TestSupport.BtPeer> guests = t.host("Luis", "Marta");
        TestSupport.BtPeer a = guests.get(0), b = guests.get(1);
        String[] deck = CasinoSteps.JSON.fromJson(a.next("\"phase\":12", 5).text(), GameState.class).names;
        confirm(a, 2);
        confirm(b, 3);
        t.app.until("the deal", 5, () -> t.hand().size() == 5);
        t.app.seconds(1.5);
        // Four deals for three: the host lays, seat 2 captures, seat 3 passes.
        for (int deal = 1; deal <= 4; deal++) {
            for (int c = 0; c < (deal == 1 ? 5 : 4); c++) {
                t.play(t.hand().get(0).cardCode, 0);
                b.next("\"phase\":7", 5);
                confirm(a, 2);
                confirm(b, 3);
                say(a, CasinoSteps.move(6, 2, 0, deck[(deal == 1 ? 2 : 12 * deal - 7) + 1 + 3 * c]));
                b.next("\"phase\":6", 5);
                confirm(b, 3);
                say(b, new GameState(9, 3));
                b.next("ya:v", 5);
                confirm(a, 2);
                t.app.frames(30);
            }
        }
        t.app.tapStage(82, 418);
        b.next("\"phase\":10", 5);
        // Numbers moved on: the host is 2, the first guest 3, the second guest 1 and moves first.
        confirm(a, 3);
        confirm(b, 1);
        say(b, new GameState(9, 1));
        assertEquals("ya:v", CasinoSteps.JSON.fromJson(b.next("ya:v", 5).text(), com.calvilio.game.GameModels.PlayerInfo.class).name);
        // The second guest, now number 1, leaves: the table names her, not the host.
        say(b, new GameState(13, 1));
        t.app.frames(30);
        assertTrue(t.app.shows("Marta " + t.app.word("juegoAband")));
    }
}
