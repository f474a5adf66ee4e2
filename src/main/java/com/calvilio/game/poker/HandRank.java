package com.calvilio.game.poker;

import java.util.Arrays;

/**
 * Texas hold'em hand ranking. Cards use the deck's codes: a suit digit followed by the value 1..13,
 * so "013" is a king and "31" an ace. The score of the best five cards is the category (0 high
 * card, 1 pair, 2 two pairs, 3 three of a kind, 4 straight, 5 flush, 6 full house, 7 four of a
 * kind, 8 straight flush) followed by five 4-bit values, so a higher score is a better hand and
 * equal scores tie.
 */
final class HandRank {

   private HandRank() {
   }

   // Tries every five of the given cards (five to seven of them).
   static int score(String[] cards) {
      int best = 0;
      for(int mask = 0; mask < 1 << cards.length; mask++) {
         if(Integer.bitCount(mask) == 5) {
            int[] values = new int[5];
            int k = 0;
            boolean flush = true;
            for(int i = 0; i < cards.length; i++) {
               if((mask >> i & 1) != 0) {
                  int value = Integer.parseInt(cards[i].substring(1));
                  // Aces count high; the wheel is handled in rank.
                  values[k++] = value == 1 ? 14 : value;
                  flush &= cards[i].charAt(0) == cards[Integer.numberOfTrailingZeros(mask)].charAt(0);
               }
            }
            best = Math.max(best, rank(values, flush));
         }
      }
      return best;
   }

   private static int rank(int[] values, boolean flush) {
      int[] count = new int[15];
      for(int v : values) count[v]++;
      // Sorted by how often a value occurs, then by value, highest first: pairs before kickers.
      int[] key = new int[5];
      for(int i = 0; i < 5; i++) key[i] = count[values[i]] << 4 | values[i];
      Arrays.sort(key);
      int[] v = new int[5];
      for(int i = 0; i < 5; i++) v[i] = key[4 - i] & 15;
      int top = key[4] >> 4;
      boolean wheel = top == 1 && v[0] == 14 && v[1] == 5;
      boolean straight = top == 1 && (v[0] - v[4] == 4 || wheel);
      int category;
      if(straight) {
         // A-2-3-4-5 is the lowest straight: it ranks by its five.
         return (flush ? 8 : 4) << 20 | (wheel ? 5 : v[0]) << 16;
      } else if(top == 4) {
         category = 7;
      } else if(top == 3) {
         category = (key[1] >> 4) == 2 ? 6 : 3;
      } else if(top == 2) {
         category = (key[2] >> 4) == 2 ? 2 : 1;
      } else {
         category = flush ? 5 : 0;
      }
      int score = category;
      for(int i = 0; i < 5; i++) score = score << 4 | v[i];
      return score;
   }
}
