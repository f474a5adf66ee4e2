/*
 * Unit checks of the poker rules with no screen or network. HandRank.score turns five or seven
 * cards into an int where a larger number is a better hand. Betting runs one hand. Each test sets
 * it up through table, moves it only with act(seat, amount), then reads its limits or pays out
 * with award, which takes one score per seat. In act, amount is the seat's total bet in the round,
 * 0 checks and -1 folds.
 */
package com.calvilio.game.poker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the poker table rests on: hand ranking, betting limits and pots. */
public class PokerRulesTest {

   private static int score(String cards) {
      return HandRank.score(cards.split(" "));
   }

   private static Betting table(int limit, int button, int... stacks) {
      // start posts the blinds of 1 and 2 from the stacks (the pots below count them), so the
      // stacks are copied in first.
      Betting chips = new Betting(stacks.length, limit, 1);
      System.arraycopy(stacks, 0, chips.stack, 0, stacks.length);
      chips.start(button);
      return chips;
   }

   @Test
   public void everyCategoryBeatsTheOneBelow() {
      // Seven cards each, from high card up to a royal flush; suit digit then value, 1 = ace.
      String[] hands = {
            "01 113 25 37 09 311 212",
            "02 12 25 37 09 311 212",
            "02 12 25 35 09 311 212",
            "02 12 22 35 09 311 212",
            "01 12 23 34 05 311 212",
            "02 13 24 35 06 311 213",
            "02 04 06 08 010 311 212",
            "02 12 22 35 05 311 212",
            "02 12 22 32 05 311 212",
            "01 02 03 04 05 311 212",
            "110 111 112 113 11 311 212"};
      for(int i = 1; i < hands.length; i++) {
         assertTrue(hands[i], score(hands[i]) > score(hands[i - 1]));
      }
   }

   @Test
   public void wheelIsTheLowestStraight() {
      int wheel = score("01 12 23 34 05");
      assertTrue(score("02 13 24 35 06") > wheel);
      assertTrue(wheel > score("01 11 21 35 09"));
      // The ace plays low in a straight flush too.
      assertTrue(score("31 32 33 34 35") < score("32 33 34 35 36"));
   }

   @Test
   public void kickersDecideAndEqualHandsTie() {
      assertTrue(score("01 11 113 312 29") > score("01 11 113 312 28"));
      assertTrue(score("05 15 29 39 01") > score("05 15 29 39 013"));
      assertTrue(score("07 17 27 03 12") > score("06 16 26 01 113"));
      // The board plays for both: suits and the unused cards do not count.
      assertEquals(score("01 11 113 112 19 32 23"), score("21 31 013 012 09 34 25"));
      assertEquals(score("02 03 04 05 16 110 313"), score("22 23 24 25 36 010 312"));
   }

   @Test
   public void fixedLimitUsesSmallThenBigBetsUpToFourBets() {
      Betting chips = table(5, 1, 100, 100);
      // Heads up the button posts the small blind and acts first.
      assertEquals(1, chips.turn);
      assertEquals(4, chips.minRaise(1));
      assertEquals(4, chips.maxRaise(1));
      int raises = 0;
      // The big blind counts as the first of the four bets, so the raises to 4, 6 and 8 make
      // three, and then canRaise turns false.
      while(chips.canRaise(chips.turn)) {
         chips.act(chips.turn, chips.minRaise(chips.turn));
         raises++;
      }
      assertEquals(3, raises);
      assertEquals(8, chips.currentBet);
      chips.act(chips.turn, chips.currentBet);
      assertEquals(1, chips.street);
      assertEquals(0, chips.turn);
      assertEquals(2, chips.maxRaise(0));
      chips.act(0, 0);
      chips.act(1, 0);
      assertEquals(2, chips.street);
      assertEquals(4, chips.minRaise(0));
   }

   @Test
   public void noLimitRaiseIsAtLeastTheLastRaise() {
      Betting chips = table(7, 0, 100, 100, 100);
      assertEquals(0, chips.turn);
      assertEquals(4, chips.minRaise(0));
      assertEquals(100, chips.maxRaise(0));
      chips.act(0, 10);
      // Raising to 10 over the blind of 2 is a raise of 8, so the next must reach 18. Then 30 is a
      // raise of 20, making 50 the least, while seat 2 has 2 in and needs 28 to call.
      assertEquals(18, chips.minRaise(1));
      chips.act(1, 30);
      assertEquals(50, chips.minRaise(2));
      assertEquals(28, chips.toCall(2));
   }

   @Test
   public void potLimitRaisesByThePotAfterTheCall() {
      Betting chips = table(6, 0, 1000, 1000, 1000);
      // The opener calls the 2, then raises by the pot after that call (1 + 2 + 2 = 5), so the
      // most is a bet to 7.
      assertEquals(7, chips.maxRaise(0));
      chips.act(0, 7);
      // Pot 10 after the small blind calls 6 more: 7 + 16 = 23.
      assertEquals(23, chips.maxRaise(1));
   }

   @Test
   public void shortAllInDoesNotReopenTheBetting() {
      Betting chips = table(7, 0, 100, 100, 15);
      chips.act(0, 10);
      chips.act(1, 10);
      // All-in for 15 is a raise of 5, less than the last raise of 8.
      chips.act(2, 15);
      assertEquals(0, chips.turn);
      assertEquals(5, chips.toCall(0));
      assertFalse(chips.canRaise(0));
      chips.act(0, 15);
      assertFalse(chips.canRaise(1));
      chips.act(1, 15);
      assertEquals(1, chips.street);
      assertEquals(1, chips.turn);
   }

   @Test
   public void sidePotsGoToTheBestHandThatPaidIntoThem() {
      Betting chips = table(7, 0, 100, 50, 20);
      chips.act(0, 20);
      chips.act(1, 50);
      chips.act(2, 20);
      chips.act(0, 50);
      // Nobody left to bet: the board runs out.
      assertEquals(4, chips.street);
      assertEquals(120, chips.pot());
      // Each seat paid 20 into a main pot of 60, and seats 0 and 1 paid 30 more each into a side
      // pot of 60. Seat 2, best with 9, takes only the main pot. Seat 0's 5 beats seat 1's 3 for
      // the side pot, leaving it 100 - 50 + 60 = 110.
      int[] won = chips.award(new int[] {5, 3, 9});
      assertArrayEquals(new int[] {60, 0, 60}, won);
      assertArrayEquals(new int[] {110, 0, 60}, chips.stack);
   }

   @Test
   public void tiesSplitWithTheOddChipAfterTheButton() {
      Betting chips = table(7, 0, 100, 100, 100);
      chips.act(0, 4);
      chips.act(1, -1);
      chips.act(2, 4);
      // 4 + 4 + the small blind's 1: one chip too many to split evenly.
      assertEquals(9, chips.pot());
      for(int street = 1; street < 4; street++) {
         chips.act(chips.turn, 0);
         chips.act(chips.turn, 0);
      }
      assertEquals(4, chips.street);
      // Seat 1 folded, so its 9 is ignored. Seats 0 and 2 tie on 7 and take 4 each, and the odd
      // chip goes to seat 2, the first tied seat after button 0.
      assertArrayEquals(new int[] {4, 0, 5}, chips.award(new int[] {7, 9, 7}));
   }

   @Test
   public void lastPlayerLeftTakesThePot() {
      Betting chips = table(7, 0, 100, 100, 100);
      chips.act(0, 10);
      // Seat 2 leaves with its big blind in, and seat 1 folds its small blind. Seat 0 wins without
      // a showdown: 10 + 1 + 2 = 13, whatever the scores.
      chips.leave(2);
      chips.act(1, -1);
      assertEquals(4, chips.street);
      assertArrayEquals(new int[] {13, 0, 0}, chips.award(new int[3]));
   }
}
