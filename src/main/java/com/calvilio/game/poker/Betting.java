package com.calvilio.game.poker;

/**
 * The chips of one poker table: blinds, whose turn it is, the betting limits and the pots. Seats
 * count from 0. Every device runs its own copy on the same messages, so it must stay
 * deterministic. limit is the lobby's code: 5 fixed limit, 6 pot limit, 7 no limit. The small
 * blind is the chosen blind and the big blind twice it.
 */
final class Betting {
   final int limit;
   final int blind;
   final int[] stack;
   /** Chips put in on the current street and in the whole hand. */
   final int[] bet;
   final int[] total;
   final boolean[] inHand;
   final boolean[] folded;
   private final boolean[] acted;
   /** 0 pre-flop, 1 flop, 2 turn, 3 river, 4 hand over. */
   int street = 4;
   int button;
   /** Seat to act, or -1. */
   int turn = -1;
   int currentBet;
   private int lastRaise;
   private int raises;

   Betting(int seats, int limit, int blind) {
      this.limit = limit;
      this.blind = blind;
      stack = new int[seats];
      bet = new int[seats];
      total = new int[seats];
      inHand = new boolean[seats];
      folded = new boolean[seats];
      acted = new boolean[seats];
   }

   /**
    * Deals in every seat with chips, posts the blinds and gives the turn to the seat after the big
    * blind. Two players: the button posts the small blind and acts first before the flop.
    */
   void start(int button) {
      this.button = button;
      for(int i = 0; i < stack.length; i++) {
         inHand[i] = stack[i] > 0;
         folded[i] = acted[i] = false;
         bet[i] = total[i] = 0;
      }
      street = 0;
      int small = count(false) == 2 ? button : next(button);
      int big = next(small);
      put(small, blind);
      put(big, 2 * blind);
      currentBet = lastRaise = 2 * blind;
      // The big blind counts as the first bet of the fixed-limit cap.
      raises = 1;
      advance(big);
   }

   private int next(int seat) {
      do {
         seat = (seat + 1) % stack.length;
      } while(!inHand[seat]);
      return seat;
   }

   private void put(int seat, int chips) {
      chips = Math.min(chips, stack[seat]);
      stack[seat] -= chips;
      bet[seat] += chips;
      total[seat] += chips;
   }

   private boolean live(int seat) {
      return inHand[seat] && !folded[seat];
   }

   // Live seats, or only those that still have chips.
   private int count(boolean withChips) {
      int c = 0;
      for(int i = 0; i < stack.length; i++) {
         if(live(i) && (!withChips || stack[i] > 0)) c++;
      }
      return c;
   }

   int pot() {
      int sum = 0;
      for(int chips : total) sum += chips;
      return sum;
   }

   int toCall(int seat) {
      return Math.min(currentBet - bet[seat], stack[seat]);
   }

   /** Fixed limit: the small bet (the big blind) up to the flop, twice that on turn and river. */
   private int betSize() {
      return street < 2 ? 2 * blind : 4 * blind;
   }

   /** A raise must reopen the betting, stay under the fixed-limit cap and not be an all-in call. */
   boolean canRaise(int seat) {
      return !acted[seat] && stack[seat] > currentBet - bet[seat] && (limit != 5 || raises < 4);
   }

   /** The smallest bet or raise, as the seat's total for the street (an all-in may be less). */
   int minRaise(int seat) {
      return Math.min(currentBet + lastRaise, bet[seat] + stack[seat]);
   }

   int maxRaise(int seat) {
      int most = bet[seat] + stack[seat];
      if(limit == 5) {
         most = Math.min(most, currentBet + lastRaise);
      } else if(limit == 6) {
         // Pot limit: call, then raise by the pot as it stands after the call.
         most = Math.min(most, currentBet + pot() + currentBet - bet[seat]);
      }
      return most;
   }

   /**
    * The seat folds (to < 0) or brings its bet for the street up to to: a check, a call, a bet or
    * a raise, all-in when it is all its chips. Only a full raise reopens the betting.
    */
   void act(int seat, int to) {
      if(to < 0) {
         folded[seat] = true;
      } else {
         put(seat, to - bet[seat]);
         if(bet[seat] > currentBet) {
            if(bet[seat] - currentBet >= lastRaise) {
               lastRaise = bet[seat] - currentBet;
               raises++;
               for(int i = 0; i < acted.length; i++) acted[i] = false;
            }
            currentBet = bet[seat];
         }
      }
      acted[seat] = true;
      advance(seat);
   }

   /** A seat leaves the table: it folds, and its chips go with it. */
   void leave(int seat) {
      stack[seat] = 0;
      if(turn == seat) {
         act(seat, -1);
      } else {
         folded[seat] = true;
         if(count(false) < 2) advance(seat);
      }
   }

   /** Finds the next seat to act; ends the street, or the hand, when nobody has to. */
   private void advance(int from) {
      turn = -1;
      if(count(false) < 2) {
         street = 4;
         return;
      }
      for(int k = 1; k <= stack.length; k++) {
         int seat = (from + k) % stack.length;
         if(live(seat) && stack[seat] > 0 && (!acted[seat] || bet[seat] < currentBet)) {
            turn = seat;
            return;
         }
      }
      for(int i = 0; i < bet.length; i++) {
         bet[i] = 0;
         acted[i] = false;
      }
      currentBet = 0;
      raises = 0;
      street++;
      lastRaise = limit == 5 ? betSize() : 2 * blind;
      if(count(true) < 2) {
         // Nobody left to bet against: the board is dealt out to the showdown.
         street = 4;
      } else if(street < 4) {
         advance(button);
      }
   }

   /**
    * Shares the pots once the hand is over. score holds each live seat's hand (higher wins). The
    * main pot and every side pot go to the best hands among the seats that paid into them; odd
    * chips go to the first winners after the button. The winnings go onto the stacks and are returned.
    */
   int[] award(int[] score) {
      int[] rest = total.clone();
      int[] won = new int[stack.length];
      while(true) {
         int level = Integer.MAX_VALUE;
         int best = Integer.MIN_VALUE;
         for(int i = 0; i < rest.length; i++) {
            if(live(i) && rest[i] > 0) {
               level = Math.min(level, rest[i]);
               best = Math.max(best, score[i]);
            }
         }
         if(best == Integer.MIN_VALUE) break;
         boolean[] wins = new boolean[rest.length];
         int chips = 0;
         int winners = 0;
         for(int i = 0; i < rest.length; i++) {
            if(live(i) && rest[i] > 0 && score[i] == best) {
               wins[i] = true;
               winners++;
            }
            int part = Math.min(rest[i], level);
            chips += part;
            rest[i] -= part;
         }
         int odd = chips % winners;
         for(int k = 1; k <= rest.length; k++) {
            int i = (button + k) % rest.length;
            if(wins[i]) {
               int share = chips / winners + (odd-- > 0 ? 1 : 0);
               won[i] += share;
               stack[i] += share;
            }
         }
      }
      return won;
   }
}
