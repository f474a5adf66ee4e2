/*
 * Runs one seat's side of a card table where players draw, lay down sets and runs in seven meld
 * slots, lay off cards onto other seats' melds, and score the cards left over. Each local action
 * is applied on this seat and also handed to onMessage as a BoardState, and receive replays the
 * same kinds of event from other seats by message type. deckCodes, deckIndex, deckRemaining, turn
 * and turnsPlayed must advance the same way on every seat, so each local draw or reshuffle has a
 * matching branch in receive. A round runs from dealNewDeck and dealHand through rounds of
 * nextTurn to declareScore; onScore then picks the winners once every score is in, showResult
 * draws them, and resetTable prepares the next deal. MeldPopup lists the melds and lay-offs of one
 * seat.
 */
package com.calvilio.game.board;

import com.badlogic.gdx.f.a.a.m;
import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.b.e;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.i;
import com.badlogic.gdx.f.a.c.k;
import com.badlogic.gdx.f.a.c.n;
import com.badlogic.gdx.graphics.g2d.j;
import com.badlogic.gdx.o;
import com.badlogic.gdx.utils.ai;
import com.calvilio.game.CardGameScreen;
import com.calvilio.game.GameController;
import com.calvilio.game.GameModels;
import com.calvilio.game.GameRoom;
import com.calvilio.game.card.CardActor;
import com.calvilio.game.lobby.MainMenuScreen;
import com.calvilio.game.lobby.BaseRoomScreen;
import com.calvilio.game.board.pile.CardDropTarget;
import com.calvilio.game.board.pile.CardStack;
import com.calvilio.game.board.pile.FoundationDropTarget;
import com.calvilio.game.board.pile.WastePile;
import com.calvilio.game.board.pile.PileDragSource;
import com.calvilio.game.board.pile.StackDragSource;
import com.calvilio.game.board.pile.StackDropTarget;
import com.calvilio.game.board.pile.WasteDragSource;

import java.util.ArrayList;
import java.util.Random;

/** Golpeado table: the board and rules that the host's PlayBoard
 * and the guest's DealBoard share. */
public abstract class GameTable extends GameRoom implements o {
  /** Shade shown behind an open meld popup. */
  d popupShade;
  /** Index of the open meld popup, or -1. */
  int openPopup;
  /** Markers drawn over the meld slots. */
  public d[] meldMarkers;
  /** Button to knock. */
  public e knockButton;
  /**
   * Whether the player may still lay off a card this round. Until then the hand and meld slots hold
   * seven cards, after it six.
   */
  public boolean layOffAllowed;
  /** Number of turns started in this round, capped at the player count. */
  protected int turnsPlayed;
  /** Points reported by each player at the end of a round. */
  protected int[] scores;
  /** Number of scores received. */
  protected int scoresReceived;
  /** Positions of the winner's cards in the result view. */
  protected float[][] resultCardPositions;
  /** Seat of the player who ended the round. */
  protected int knocker;
  /** Group showing the round result. */
  protected com.badlogic.gdx.f.a.e resultGroup;
  /** Button to leave the game from the result view. */
  protected e exitButton;
  /** Title image of the result view. */
  protected d resultTitle;
  /** The host's button to start a new round from the result view. */
  protected e newRoundButton;
  /** Image of the draw pile. */
  protected d deckImage;
  /** Label with the number of cards left to draw. */
  protected f deckCountLabel;
  /** Number of remaining cards to be drawn. */
  public int deckRemaining;
  /** Whether the discard pile may still be shuffled into a new deck. */
  public boolean canReshuffle;
  /** Button to end the round once the deck is empty. */
  public e endRoundButton;
  /** Whether the deck ran out in this round. */
  public boolean deckExhausted;
  /** Popup asking to confirm a knock. */
  protected i knockPopup;
  /** Background image of the knock popup. */
  protected d knockPopupBackground;
  /**
   * Drawable shared by the discard pile and all seven meld slots, built once in a().
   */
  private n slotDrawable;
  /** Drag and drop of hand cards onto the hand, the meld slots, the discard pile and the seats. */
  public com.badlogic.gdx.f.a.c.f handDragAndDrop;
  /** Drag and drop of the discard pile's top card into a meld slot. */
  public com.badlogic.gdx.f.a.c.f discardDragAndDrop;
  /** Drag and drop of meld slot cards onto other slots or back into the hand. */
  public com.badlogic.gdx.f.a.c.f slotDragAndDrop;
  /** Cards in player's hand. */
  public ArrayList<CardActor> playerHand;
  /** Highlights behind the cards in player's hand. */
  public ArrayList<d> handHighlights;
  /** Drawable of the hand and seat highlights. */
  public k highlightDrawable;
  /** Pile that cards are discarded onto. */
  public WastePile discardPile;
  /** Whether the player already drew this turn. */
  public boolean hasDrawn;
  /** Slots where the player lays down melds. */
  public CardStack[] meldSlots;
  /** Whether the player may draw now. */
  public boolean canDraw;
  /** Button to draw a card from the deck. */
  public e drawButton;
  /** Index of the last card drawn from the deck. */
  protected int deckIndex;
  /** Rotation of a card discarded by each seat. */
  protected float[] discardAngles;
  /** Rotation of a card drawn by each seat. */
  protected float[] drawAngles;
  /** Number of cards in the left meld slots. */
  public int leftSlotCount;
  /** Number of cards in the right meld slots. */
  public int rightSlotCount;
  /** Cards laid down by each seat. */
  public CardActor[][] seatCards;
  /** Number of cards laid down by each seat. */
  public int[] seatCardsCount;
  /** Kinds of melds laid down by each seat. */
  public int[][] seatMeldTypes;
  /** Popups listing each seat's melds. */
  public MeldPopup[] meldPopups;
  /** Seat that starts the round. */
  int dealer = 1;
  /**
   * Number of cards in a full deck. dealHand derives deckRemaining from it, and shuffleDeck adds
   * one extra code only when it is 53.
   */
  int deckSize = 52;
  /**
   * Whether the table plays the "cero" variant. That variant has no knock button, and only zero
   * scores win there.
   */
  public boolean ceroVariant;
  /** Card names of the deck in dealing order. */
  protected String[] deckCodes;
  /** Frames around the other seats; a visible one marks the seat to move. */
  public d[] turnHighlights;
  /** Seat to move, 1-based. */
  public int turn;

  /** Creates a new game table with the given
    number of players. */
  public GameTable(CardGameScreen game, BaseRoomScreen session, String[] playerNames, d[] seatButtons,
      int mySeat, int playerCount, boolean ceroVariant, GameController connection) {
    super(game, session, playerNames, seatButtons, mySeat, playerCount, connection);
    this.ceroVariant = ceroVariant;
    turnSeconds = 45;
  }

  /** Returns whether the index names a seat at this table. */
  private boolean isSeat(int seatIndex) {
    // Seat indices here are 0-based, while user, turn, dealer, knocker and message.sender are
    // 1-based, so callers subtract one before asking.
    return seatIndex >= 0 && seatIndex < playerCount;
  }

  /** Returns whether the card can be laid off on a meld of another seat. */
  private boolean canLayOff(CardActor card) {
    // Only the other seats' melds are tried, and the scan stops at the first seat that has a meld
    // the card extends.
    boolean fits = false;
    for (int seatIndex = 0; seatIndex < playerCount; seatIndex++) {
      if (seatIndex != user - 1 && findLayOffMeld(card, seatIndex) >= 0) {
        fits = true;
        break;
      }
    }
    return fits;
  }

  /** Returns whether the card completes the player's meld slots
    from start to stop. */
  private boolean fitsSlots(CardActor card, int startIndex, int stopIndex) {
    // Counts the filled slots in the range that already hold the candidate's value. Empty slots
    // are skipped, so a range with one free slot whose other cards all match gives stop - start -
    // 1 and forms a set. Example: slots 0 and 1 hold fives, slot 2 is empty and the card is a
    // five, so 2 == 3 - 0 - 1.
    int sameValue = 0;
    for (int i = startIndex; i < stopIndex; i++) {
      if (meldSlots[i].card != null && meldSlots[i].card.value == card.value) {
        sameValue++;
      }
    }
    boolean fits;
    if (sameValue == stopIndex - startIndex - 1) {
      fits = true;
    } else {
      // Run test: each empty slot in the range stands for the candidate card, so the highest value
      // is taken over the filled slots and the candidate together.
      int highestValue = 0;
      for (int i = startIndex; i < stopIndex; i++) {
        if (meldSlots[i].card != null) {
          if (meldSlots[i].card.value > highestValue) {
            highestValue = meldSlots[i].card.value;
          }
        } else if (card.value > highestValue) {
          highestValue = card.value;
        }
      }
      int runSize = 0;
      for (int i = startIndex; i < stopIndex; i++) {
        int cardValue;
        if (meldSlots[i].card != null) {
          // A filled slot of another suit rules out a run at once; sets were already handled
          // above.
          if (meldSlots[i].card.suit != card.suit) {
            return false;
          }
          cardValue = meldSlots[i].card.value;
        } else {
          cardValue = card.value;
        }
        // A value counts when it lies fewer than range-size steps below the highest, or when it is
        // an ace and the highest is a king. Example: seven and eight of one suit in slots 0 and 1,
        // slot 2 empty, candidate nine: highest 9, gaps 2, 1 and 0 are all below 3, so runSize is
        // 3; queen, king and ace pass with gaps 1, 0 and the ace rule.
        if (highestValue - cardValue < stopIndex - startIndex || highestValue == 13 && cardValue == 1) {
          runSize++;
        }
      }
      // The run holds only when every slot value passed, so one value too far from the top rejects
      // the card.
      fits = runSize == stopIndex - startIndex;
    }
    return fits;
  }

  /** Returns whether the card extends the given cards from start to stop
    to a set or a run. */
  private static boolean fitsMeld(CardActor card, CardActor[] cards, int startIndex, int stopIndex) {
    // Unlike fitsSlots, every entry from start to stop must be a laid-down card, and the candidate
    // is an extra card past them, so the set case needs all of them to share its value.
    int sameValue = 0;
    for (int i = startIndex; i < stopIndex; i++) {
      if (cards[i].value == card.value) {
        sameValue++;
      }
    }
    boolean fits;
    if (sameValue == stopIndex - startIndex) {
      fits = true;
    } else {
      // The highest value is taken over the meld and the candidate, so the candidate may extend
      // the run at either end.
      int highestValue = 0;
      for (int i = startIndex; i < stopIndex; i++) {
        if (cards[i].value > highestValue) {
          highestValue = cards[i].value;
        }
      }
      if (card.value > highestValue) {
        highestValue = card.value;
      }
      int runSize = 0;
      // The loop runs one step past stop so the candidate is tested last, and the window is the
      // meld size plus one. Example: spades 4, 5, 6 with candidate 7 give highest 7 and gaps 3, 2,
      // 1, 0, all below 4; candidate 3 gives highest 6 and a gap of 3 for itself, so it fits
      // below.
      for (int i = startIndex; i < stopIndex + 1; i++) {
        int cardValue;
        if (i < stopIndex) {
          if (cards[i].suit != card.suit) {
            return false;
          }
          cardValue = cards[i].value;
        } else {
          cardValue = card.value;
        }
        if (highestValue - cardValue < stopIndex - startIndex + 1 || highestValue == 13 && cardValue == 1) {
          runSize++;
        }
      }
      fits = runSize == stopIndex - startIndex + 1;
    }
    return fits;
  }

  /** Shuffles the discard pile into a new deck and lets the given seat draw. */
  private void reshuffle(int seatIndex) {
    // Set to -1 because the draw that follows the shuffle increments first and so reads
    // deckCodes[0].
    deckIndex = -1;
    // deckRemaining starts at the new deck's size, the same length deckCodes gets below.
    deckRemaining = discardPile.cards.size() - 1;
    // Only setup and resetTable set this to true, so after one reshuffle the deck cannot
    // be rebuilt again.
    canReshuffle = false;
    com.badlogic.gdx.f.a.a_2 afterShuffle;
    // The draw after the shuffle differs by seat: the seat that ran out gets a real card in hand,
    // any other seat only animates a card back through drawForOpponent, which also advances its
    // counters.
    if (seatIndex == user - 1) {
      afterShuffle = new com.badlogic.gdx.f.a.a_2() {
        @Override
        public final boolean a(float delta) {
          GameTable.this.deckIndex++;
          GameTable.this.addToHand(GameTable.this.playerHand.size(),
              new CardActor(GameTable.this.game.assets, GameTable.this.deckCodes[GameTable.this.deckIndex]));
          GameTable.this.deckRemaining--;
          GameTable.this.deckCountLabel.a(String.valueOf(GameTable.this.deckRemaining));
          GameTable.this.refresh();
          return true;
        }
      };
    } else {
      afterShuffle = new com.badlogic.gdx.f.a.a_2() {
        @Override
        public final boolean a(float delta) {
          GameTable.this.drawForOpponent(seatIndex);
          GameTable.this.refresh();
          return true;
        }
      };
    }
    deckCodes = new String[discardPile.cards.size() - 1];
    for (int i = 0; i < deckCodes.length; i++) {
      // Cards are taken from index 0, so the last card of discardPile.cards is the one left behind.
      CardActor card = discardPile.cards.remove(0);
      card.c(80.0F, 120.0F);
      card.a(360.0F, 180.0F);
      deckCodes[i] = card.cardCode;
      stage.a(card);
      // The delay falls from 1 second for the first card taken to 0 for the last, so the cards
      // leave the pile in reverse order.
      card.a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.a(1.0F - (float) i / (deckCodes.length - 1)),
          com.badlogic.gdx.f.a.a.a.b(com.badlogic.gdx.f.a.a.a.a(-20.0F, 100.0F, 0.5F, null),
          com.badlogic.gdx.f.a.a.a.b(20.0F, 30.0F, 0.5F)), com.badlogic.gdx.f.a.a.a.a()));
    }
    com.badlogic.gdx.f.a.a_2 playShuffle = new com.badlogic.gdx.f.a.a_2() {
      @Override
      public final boolean a(float delta) {
        GameTable.this.game.assets.shuffleSound.a();
        return true;
      }
    };
    // Ten shuffle sounds at growing gaps: i * i / 100 + i / 25 + 0.1 gives 0.1, 0.15 and 0.22
    // seconds for the first three and 1.27 for i = 9.
    for (int i = 0; i < 10; i++) {
      discardPile.a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.a((float) i * i / 100.0F + i / 25.0F + 0.1F),
          playShuffle));
    }
    // The draw after the shuffle comes 1.5 seconds in. By then the loop below has already
    // reordered deckCodes, so the card comes from the shuffled order.
    discardPile.a(com.badlogic.gdx.f.a.a.a.a(1.5F, afterShuffle));
    // Fisher–Yates style shuffle seeded from System.nanoTime: position swap is exchanged with a
    // random index from 0 to swap, itself included.
    Random random = new Random(System.nanoTime());
    for (int swap = 0; swap < deckCodes.length; swap++) {
      String temp = deckCodes[swap];
      int other = random.nextInt(swap + 1);
      deckCodes[swap] = deckCodes[other];
      deckCodes[other] = temp;
    }
    // Only the seat that ran out sends the new order; a receiver runs reshuffle for the sender and
    // then replaces its own random order with the sent one in receive.
    if (seatIndex == user - 1) {
      GameModels.BoardState message = new GameModels.BoardState(8, user);
      // The new order goes along, so every seat draws from the same deck.
      message.cards = deckCodes;
      onMessage(this.json.a(message));
    }
  }

  /** Shows the result view with all players. */
  private void showAllResults() {
    // No hand is passed because showResult reads it only for a single winner, and this list holds
    // every seat.
    int[] seats = new int[playerCount];
    for (int i = 0; i < playerCount; i++) {
      seats[i] = i;
    }
    showResult(seats, null, false);
  }

  /** Builds the board. */
  @Override
  public void a() {
    setup("Golpeado");
    // A reshuffle of the discard pile is only offered with three or more players; with two,
    // canReshuffle stays false and nextTurn offers the end button once the deck is empty.
    if (playerCount > 2) {
      canReshuffle = true;
    }
    // One row of seven card codes per seat, filled by countPoints for this seat and from score
    // messages for the others.
    seatHands = new String[playerCount][7];
    meldSlots = new CardStack[7];
    deckCodes = new String[deckSize];
    resultGroup = new com.badlogic.gdx.f.a.e();
    endRoundButton = new e(new n(new j(game.assets.buttonsTexture, 384, 0, 64, 64)));
    slotDrawable = new n(new j(game.assets.slotTexture));
    discardDragAndDrop = new com.badlogic.gdx.f.a.c.f();
    handDragAndDrop = new com.badlogic.gdx.f.a.c.f();
    slotDragAndDrop = new com.badlogic.gdx.f.a.c.f();
    layOffAllowed = true;
    openPopup = -1;
    // Each seat can lay down at most seven cards in two melds; seatMeldTypes entries stay 0 until
    // receive records a meld kind.
    seatCards = new CardActor[playerCount][7];
    seatCardsCount = new int[playerCount];
    seatMeldTypes = new int[playerCount][2];
    meldPopups = new MeldPopup[playerCount];
    // Row 0 holds the x and row 1 the y of up to seven winner cards, laid out along a curve by
    // showResult.
    resultCardPositions = new float[2][];
    resultCardPositions[0] = new float[]{163.0F, 200.0F, 288.0F, 375.0F, 462.0F, 550.0F, 587.0F};
    resultCardPositions[1] = new float[]{217.5F, 128.5F, 90.5F, 82.0F, 90.5F, 128.5F, 217.5F};
    popupShade = new d(shadeDrawable);
    meldMarkers = new d[7];
    scores = new int[playerCount];
    popupShade.c(800.0F, 480.0F);
    // Clicking the shade closes the open popup. The shade is only put up by MeldPopup.open, which
    // also sets openPopup, so the index is valid whenever the shade can be clicked.
    popupShade.a(new com.badlogic.gdx.f.a.c.d() {
      @Override
      public final void a(float delta) {
        GameTable.this.meldPopups[GameTable.this.openPopup].close();
      }
    });
    handDragAndDrop.a(40.0F, -40.0F);
    discardDragAndDrop.a(40.0F, -40.0F);
    slotDragAndDrop.a(40.0F, -40.0F);
    endRoundButton.a(18.0F, 118.0F);
    endRoundButton.a(new com.badlogic.gdx.f.a.c.c() {
      @Override
      public final void a(com.badlogic.gdx.f.a.b_2 actor) {
        if (GameTable.this.game.soundEnabled) {
          GameTable.this.game.assets.clickSound.a();
        }
        // Ending the round counts every card outside a meld, with no credit for cards that could
        // be laid off, the same as accepting a knock.
        GameTable.this.declareScore(GameTable.this.countPoints(true));
        GameTable.this.endRoundButton.a();
      }
    });
    handHighlights = new ArrayList<>();
    d tableBackground = new d(game.assets.tableBackground);
    tableBackground.c(800.0F, 480.0F);
    stage.a(tableBackground);
    highlightDrawable = new k(new com.badlogic.gdx.graphics.g2d.e(game.assets.highlightTexture, 11, 11, 11, 11));
    playerHand = new ArrayList<>();
    turnHighlights = new d[playerCount];
    discardPile = new WastePile(slotDrawable);
    handDragAndDrop.a(new CardDropTarget(discardPile, this, 4));
    deckImage = new d(game.assets.cardBack);
    deckImage.c(80.0F, 120.0F);
    deckImage.a(10.0F, 90.0F);
    stage.a(deckImage);
    deckCountLabel = new f("0", new f.a(game.assets.largeFont, com.badlogic.gdx.graphics.b.c));
    deckCountLabel.d(80.0F);
    deckCountLabel.b(1);
    deckCountLabel.a(10.0F, 175.0F);
    stage.a(deckCountLabel);
    resultTitle = new d(new j(game.assets.resultPanel));
    resultTitle.a(141.0F, 56.5F);
    // Only a table outside the cero variant has the knock button and popup, so uses of knockButton
    // elsewhere check ceroVariant first.
    if (!ceroVariant) {
      knockButton = new e(new n(new j(game.assets.knockTexture)));
      knockButton.c(75.0F, 75.0F);
      knockButton.a(0.0F, 405.0F);
      knockButton.a(new com.badlogic.gdx.f.a.c.c() {
        @Override
        public final void a(com.badlogic.gdx.f.a.b_2 actor) {
          if (GameTable.this.game.soundEnabled) {
            GameTable.this.game.assets.clickSound.a();
          }
          GameTable.this.stage.a(GameTable.this.knockPopupBackground);
          GameTable.this.stage.a(GameTable.this.knockPopup);
          GameTable.this.knockButton.e = false;
          GameTable.this.dimOverlay = true;
        }
      });
      stage.a(knockButton);
      knockButton.e = false;
      // The label text comes from the i18n bundle key golpeadoSeguro; the popup asks for a
      // confirmation before the knock is declared.
      f questionLabel = new f(game.i18nBundle.a("golpeadoSeguro"), new f.a(game.assets.font, com.badlogic.gdx.graphics.b.y));
      questionLabel.j();
      knockPopup = new i();
      com.badlogic.gdx.graphics.g2d.e popupPatch = new com.badlogic.gdx.graphics.g2d.e(game.assets.popupTexture, 10, 10, 10, 10);
      knockPopup.b(new k(popupPatch));
      knockPopup.c(500.0F, 200.0F);
      knockPopup.a(150.0F, 140.0F);
      com.badlogic.gdx.f.a.c.h upDrawable = new n(new j(game.assets.buttonTexture))
          .a(new com.badlogic.gdx.graphics.b(0.92941177F, 0.58431375F, 0.58431375F, 1.0F));
      com.badlogic.gdx.f.a.c.h downDrawable = new n(new j(game.assets.buttonTexture)).a(com.badlogic.gdx.graphics.b.e);
      com.badlogic.gdx.f.a.b.j.a acceptStyle = new com.badlogic.gdx.f.a.b.j.a(upDrawable, downDrawable, null, game.assets.font);
      acceptStyle.n = new com.badlogic.gdx.graphics.b(0.9764706F, 0.9647059F, 0.9490196F, 1.0F);
      acceptStyle.o = com.badlogic.gdx.graphics.b.c;
      com.badlogic.gdx.f.a.b.j acceptButton = new com.badlogic.gdx.f.a.b.j(game.i18nBundle.a("aceptar"), acceptStyle);
      knockPopupBackground = new d();
      knockPopupBackground.c(800.0F, 480.0F);
      // Accepting closes the popup and declares the score with every loose card counted; the knock
      // button stays hidden afterwards.
      acceptButton.a(new com.badlogic.gdx.f.a.c.c() {
        @Override
        public final void a(com.badlogic.gdx.f.a.b_2 actor) {
          if (GameTable.this.game.soundEnabled) {
            GameTable.this.game.assets.clickSound.a();
          }
          GameTable.this.knockPopupBackground.a();
          GameTable.this.knockPopup.a();
          GameTable.this.dimOverlay = false;
          GameTable.this.declareScore(GameTable.this.countPoints(true));
        }
      });
      // Clicking the background cancels the knock and shows the knock button again, which
      // onOverlayClick also does.
      knockPopupBackground.a(new com.badlogic.gdx.f.a.c.d() {
        @Override
        public final void a(float delta) {
          GameTable.this.knockPopupBackground.a();
          GameTable.this.knockPopup.a();
          GameTable.this.dimOverlay = false;
          GameTable.this.knockButton.e = true;
        }
      });
      knockPopup.d(questionLabel).c().a(2).j();
      knockPopup.t().b(20.0F).j();
      knockPopup.d(acceptButton).a(acceptButton.i_2 + 10.0F).b(acceptButton.j + 10.0F).c().h();
    }
    k panel = new k(new com.badlogic.gdx.graphics.g2d.e(game.assets.panelTexture, 35, 35, 35, 35));
    // One turn highlight and one meld popup per seat; each popup keeps its 0-based seat index for
    // open and close.
    for (int i = 0; i < playerCount; i++) {
      turnHighlights[i] = new d(highlightDrawable);
      turnHighlights[i].e = false;
      meldPopups[i] = new MeldPopup(panel, i);
    }
    // Only this player's popup button is made here, at (750, 100). onRoundEnd makes the other
    // seats' buttons, and a lay-off onto this player flies to this same point in receive.
    meldPopups[user - 1].openButton = new e(new n(new j(game.assets.meldsIcon)), null, null);
    meldPopups[user - 1].openButton.a(750.0F, 100.0F);
    meldPopups[user - 1].openButton.c(50.0F, 50.0F);
    meldPopups[user - 1].openButton.a(new com.badlogic.gdx.f.a.c.c() {
      @Override
      public final void a(com.badlogic.gdx.f.a.b_2 actor) {
        if (GameTable.this.game.soundEnabled) {
          GameTable.this.game.assets.clickSound.a();
        }
        GameTable.this.meldPopups[GameTable.this.user - 1].open();
      }
    });
    drawButton = new e(new n(new j(game.assets.drawTexture)), null, null);
    drawButton.c(100.0F, 100.0F);
    drawButton.a(0.0F, 100.0F);
    drawButton.a(new com.badlogic.gdx.f.a.c.c() {
      @Override
      public final void a(com.badlogic.gdx.f.a.b_2 actor) {
        if (GameTable.this.game.soundEnabled) {
          GameTable.this.game.assets.clickSound.a();
        }
        // The draw is announced before the local state changes, so the other seats run
        // drawForOpponent and advance their deckIndex and deckRemaining by the same one step.
        GameTable.this.onMessage(GameTable.this.json.a(new GameModels.BoardState(4, GameTable.this.user)));
        actor.a();
        // canDraw and hasDrawn flip together, and the knock button is hidden once the player has
        // drawn.
        GameTable.this.canDraw = false;
        GameTable.this.hasDrawn = true;
        if (!GameTable.this.ceroVariant) {
          GameTable.this.knockButton.e = false;
        }
        // After dealHand, deckIndex points at the dealer's eighth card, so the first draw takes
        // the next code. When the index passes the end of deckCodes, the discard pile becomes the
        // new deck and the card is drawn after the shuffle.
        GameTable.this.deckIndex++;
        if (GameTable.this.deckIndex < GameTable.this.deckCodes.length) {
          GameTable.this.addToHand(GameTable.this.playerHand.size(),
              new CardActor(GameTable.this.game.assets, GameTable.this.deckCodes[GameTable.this.deckIndex]));
          GameTable.this.deckRemaining--;
          GameTable.this.deckCountLabel.a(String.valueOf(GameTable.this.deckRemaining));
        } else {
          GameTable.this.reshuffle(GameTable.this.user - 1);
        }
      }
    });
    stage.a(discardPile);
    handDragAndDrop.a(new CardDropTarget(discardPile, this, 4));
    discardDragAndDrop.a(new WasteDragSource(discardPile, this));
    // Slots 0 to 2 are the left meld (kind 1) at x 100, 185 and 270, slot 3 the middle slot (kind
    // 2) at 375, and slots 4 to 6 the right meld (kind 3). Every slot is wired into all three
    // drag-and-drop sets: hand cards can drop in, slot cards can be dragged out and onto other
    // slots, and the discard pile's top card can drop in.
    for (int i = 0; i < 3; i++) {
      meldSlots[i] = new CardStack(slotDrawable, this, 1, i);
      meldSlots[i].c(50.0F, 75.0F);
      meldSlots[i].a(i * 85 + 100, 100.0F);
      stage.a(meldSlots[i]);
      handDragAndDrop.a(new CardDropTarget(meldSlots[i], this, 1));
      slotDragAndDrop.a(new PileDragSource(meldSlots[i], 1, this));
      discardDragAndDrop.a(new FoundationDropTarget(meldSlots[i]));
      slotDragAndDrop.a(new StackDropTarget(meldSlots[i], this, 1));
      meldMarkers[i] = new d(game.assets.meldMarker);
      meldMarkers[i].c(32.0F, 16.0F);
      // The marker's corner goes to slot x + 50 - 32 and slot y + 75 - 16, the top right of a 50
      // by 75 slot for a 32 by 16 marker.
      meldMarkers[i].a(meldSlots[i].g_3 + 50.0F - 32.0F, meldSlots[i].h_3 + 75.0F - 16.0F);
    }
    // The middle slot has kind 2, which canPlayInSlot checks against the full left or right meld.
    meldSlots[3] = new CardStack(slotDrawable, this, 2, 3);
    meldSlots[3].c(50.0F, 75.0F);
    meldSlots[3].a(375.0F, 100.0F);
    stage.a(meldSlots[3]);
    handDragAndDrop.a(new CardDropTarget(meldSlots[3], this, 2));
    slotDragAndDrop.a(new PileDragSource(meldSlots[3], 2, this));
    discardDragAndDrop.a(new FoundationDropTarget(meldSlots[3]));
    slotDragAndDrop.a(new StackDropTarget(meldSlots[3], this, 2));
    meldMarkers[3] = new d(game.assets.meldMarker);
    meldMarkers[3].c(32.0F, 16.0F);
    meldMarkers[3].a(meldSlots[3].g_3 + 50.0F - 32.0F, meldSlots[3].h_3 + 75.0F - 16.0F);
    // Right slots use i * 85 + 140, giving x 480, 565 and 650 for i = 4 to 6.
    for (int i = 4; i < meldSlots.length; i++) {
      meldSlots[i] = new CardStack(slotDrawable, this, 3, i);
      meldSlots[i].c(50.0F, 75.0F);
      meldSlots[i].a(i * 85 + 140, 100.0F);
      stage.a(meldSlots[i]);
      handDragAndDrop.a(new CardDropTarget(meldSlots[i], this, 3));
      slotDragAndDrop.a(new PileDragSource(meldSlots[i], 3, this));
      discardDragAndDrop.a(new FoundationDropTarget(meldSlots[i]));
      slotDragAndDrop.a(new StackDropTarget(meldSlots[i], this, 3));
      meldMarkers[i] = new d(game.assets.meldMarker);
      meldMarkers[i].c(32.0F, 16.0F);
      meldMarkers[i].a(meldSlots[i].g_3 + 50.0F - 32.0F, meldSlots[i].h_3 + 75.0F - 16.0F);
    }
    buildUi();
    exitButton = new e(new n(new j(game.assets.exitTexture, 100, 100)));
    exitButton.c(65.0F, 65.0F);
    exitButton.a(594.0F, 358.5F);
    // The exit button on the result view leaves the table through tryStart.
    exitButton.a(new com.badlogic.gdx.f.a.c.c() {
      @Override
      public final void a(com.badlogic.gdx.f.a.b_2 actor) {
        if (GameTable.this.game.soundEnabled) {
          GameTable.this.game.assets.clickSound.a();
        }
        GameTable.this.tryStart();
      }
    });
    com.badlogic.gdx.g.d.e();
    com.badlogic.gdx.j keyHandler = new com.badlogic.gdx.j() {
      @Override
      public final boolean a(int keycode) {
        boolean handled;
        // 131 is the escape key, 4 the Android back key
        if (keycode != 131 && keycode != 4) {
          handled = false;
        } else if (GameTable.this.openPopup >= 0) {
          GameTable.this.meldPopups[GameTable.this.openPopup].close();
          handled = true;
        } else {
          handled = GameTable.this.toggleMenu();
        }
        return handled;
      }
    };
    com.badlogic.gdx.k multiplexer = new com.badlogic.gdx.k(stage, keyHandler);
    com.badlogic.gdx.g.d.a(multiplexer);
    tableScreen.resetLayers();
  }

  /** Stores a player's score; once all are in, picks and shows the winners. */
  @Override
  public final void onScore(int seatIndex, int points, String[] hand) {
    // scoresReceived counts calls rather than distinct seats, so each seat is expected to report
    // once per round before the winner is picked.
    scores[seatIndex] = points;
    seatHands[seatIndex] = hand;
    scoresReceived++;
    // This runs once, when the last score arrives. Only resetTable sets scoresReceived back to 0.
    if (scoresReceived == playerCount) {
      if (!ceroVariant) {
        // When the deck ran out, any player with zero points wins outright, ahead of the
        // lowest-score rule below.
        if (deckExhausted) {
          ArrayList<Integer> list = new ArrayList<>();
          for (int i = 0; i < playerCount; i++) {
            if (scores[i] == 0) {
              list.add(Integer.valueOf(i));
            }
          }
          if (list.size() > 0) {
            if (list.size() > 1) {
              // Ties among zero scores are broken by removing seats, starting at the knocker and
              // moving to lower seat numbers with a wrap to the last seat, until one is left, so
              // the knocker loses a tie. Example: four players, knocker 2, zeros at seats 0, 1 and
              // 3: seat 1 goes, then seat 0, leaving seat 3.
              int candidate = knocker - 1;
              for (int step = 0; step < playerCount; step++) {
                // Integer.valueOf makes this remove the seat number itself, not the entry at that
                // list index.
                list.remove(Integer.valueOf(candidate));
                if (list.size() == 1) {
                  break;
                }
                if (--candidate < 0) {
                  candidate = playerCount - 1;
                }
              }
            }
            GameModels.BoardState message = new GameModels.BoardState(12, user);
            message.seats = new int[]{list.get(0)};
            message.cards = seatHands[list.get(0)];
            onMessage(json.a(message));
            showResult(message.seats, message.cards, true);
            return;
          }
          // With no zero score, knocker is cleared, so the knocker - 1 removal below matches no
          // seat and no one is dropped from a tie for that reason.
          knocker = 0;
        }
        // Collects every seat tied for the lowest score, scanning from seat 0 and restarting the
        // list whenever a lower score appears.
        ArrayList<Integer> list = new ArrayList<>();
        list.add(Integer.valueOf(0));
        for (int i = 1; i < playerCount; i++) {
          if (scores[i] < scores[list.get(0)]) {
            list.clear();
            list.add(Integer.valueOf(i));
          } else if (scores[i] == scores[list.get(0)]) {
            list.add(Integer.valueOf(i));
          }
        }
        GameModels.BoardState message = new GameModels.BoardState(12, user);
        // On a tie the knocker's seat is dropped; if one seat is then left, its hand goes along.
        // Example: scores 5, 3, 3 with knocker 2 tie seats 1 and 2, seat 1 is dropped and seat 2
        // wins.
        if (list.size() < 2) {
          message.cards = seatHands[list.get(0)];
        } else {
          list.remove(Integer.valueOf(knocker - 1));
          if (list.size() < 2) {
            message.cards = seatHands[list.get(0)];
          }
        }
        // With the deck out and every seat tied, the round is shown with no winner.
        if (deckExhausted && list.size() == playerCount) {
          onMessage(json.a(new GameModels.BoardState(15, user)));
          showAllResults();
        } else {
          // Several tied winners can remain here; showResult reads the hand only when there is
          // exactly one.
          int[] winners = new int[list.size()];
          for (int i = 0; i < list.size(); i++) {
            winners[i] = list.get(i);
          }
          message.seats = winners;
          onMessage(json.a(message));
          showResult(winners, seatHands[winners[0]], true);
        }
      } else {
        // The cero variant lets only zero scores win. With none, the whole table is shown. Ties are
        // broken from the knocker's seat as above.
        ArrayList<Integer> list = new ArrayList<>();
        // Only seats with exactly zero points are candidates in this variant.
        for (int i = 0; i < playerCount; i++) {
          if (scores[i] == 0) {
            list.add(Integer.valueOf(i));
          }
        }
        if (list.size() == 0) {
          onMessage(json.a(new GameModels.BoardState(15, user)));
          showAllResults();
        } else {
          if (list.size() > 1) {
            int candidate = knocker - 1;
            for (int step = 0; step < playerCount; step++) {
              list.remove(Integer.valueOf(candidate));
              if (list.size() == 1) {
                break;
              }
              if (--candidate < 0) {
                candidate = playerCount - 1;
              }
            }
          }
          GameModels.BoardState message = new GameModels.BoardState(12, user);
          message.seats = new int[]{list.get(0)};
          message.cards = seatHands[list.get(0)];
          onMessage(json.a(message));
          showResult(message.seats, message.cards, true);
        }
      }
    }
  }

  /** Places a new card at the given index
    of the player's hand. */
  public final void addToHand(int index, CardActor card) {
    // Every existing highlight moves because the row is recentred: one more card moves the row's
    // start 50 to the left, so entries before the new index shift 50 left and those at or after it
    // shift 50 right.
    for (int handIndex = 0; handIndex < playerHand.size(); handIndex++) {
      playerHand.get(handIndex).slideIfAfter(index);
      if (index > handIndex) {
        handHighlights.get(handIndex).a(com.badlogic.gdx.f.a.a.a.a(-50.0F, 0.0F, 0.1F));
      } else {
        handHighlights.get(handIndex).a(com.badlogic.gdx.f.a.a.a.a(50.0F, 0.0F, 0.1F));
      }
      // Entries at or after index step one place up, so each card's position still equals its list
      // index after the insert.
      if (handIndex >= index) {
        playerHand.get(handIndex).position++;
        playerHand.get(handIndex).a(playerHand.get(handIndex).f() + 1);
        handHighlights.get(handIndex).a(handHighlights.get(handIndex).f() + 1);
      }
    }
    playerHand.add(index, card);
    // x uses the size after the insert. Example: a card added at index 7 of what is now an
    // eight-card hand gets 7 * 100 + (400 - 400) = 700.
    int x = index * 100 + (400 - playerHand.size() * 50);
    card.a(x, -60.0F);
    stage.a(card);
    card.c(100.0F, 150.0F);
    // The new card takes its left neighbour's f() value plus one, the same step the loop above
    // gives later entries.
    if (index > 0) {
      card.a(playerHand.get(index - 1).f() + 1);
    }
    card.position = index;
    // The new card gets the same three drag-and-drop roles dealHand gives dealt cards, and its
    // drop target is also kept on the card.
    handDragAndDrop.a(new StackDragSource(card, this));
    card.target = new CardDropTarget(card, this, 0);
    handDragAndDrop.a(card.target);
    slotDragAndDrop.a(new StackDropTarget(card, this, 0));
    // Each card's highlight is 10 pixels larger on every side, sits at the same list index as the
    // card and starts hidden.
    d slotImage = new d(highlightDrawable);
    slotImage.d_3 = com.badlogic.gdx.f.a.i.b;
    slotImage.c(120.0F, 170.0F);
    slotImage.a(x - 10, card.h_3 - 10.0F);
    stage.a(slotImage);
    handHighlights.add(index, slotImage);
    if (index > 0) {
      slotImage.a(handHighlights.get(index - 1).f() + 1);
    }
    slotImage.e = false;
  }

  /** Adds a laid off card to the meld popup of a seat and opens it. */
  public final void showLayOff(CardActor card, int fromIndex, int toIndex, int meldType) {
    // The laid-off card is recorded as the seventh card of the giving seat's hand.
    seatHands[fromIndex][6] = card.cardCode;
    int startIndex;
    int stopIndex;
    // The meld kind picks the card range: 3 is slots 4 to 6, 1 is 0 to 2, 6 is 0 to 3 and any
    // other kind 3 to 6, the same ranges findLayOffMeld and receive use.
    if (meldType == 3) {
      startIndex = 4;
      stopIndex = 7;
    } else if (meldType == 1) {
      startIndex = 0;
      stopIndex = 3;
    } else if (meldType == 6) {
      startIndex = 0;
      stopIndex = 4;
    } else {
      startIndex = 3;
      stopIndex = 7;
    }
    // Each lay-off adds one row to the target's popup: the giver's name, then the target meld's
    // cards with spacer cells between them, then the new card.
    meldPopups[toIndex].content.d(new f(playerNames[fromIndex], new f.a(game.assets.font, com.badlogic.gdx.graphics.b.s)))
        .b(25.0F).c().a(9).j();
    // Another seat's meld is copied from seatCards, while this player's own meld is copied from
    // the meld slots.
    if (toIndex != user - 1) {
      for (int cardIndex = startIndex; cardIndex < stopIndex; cardIndex++) {
        meldPopups[toIndex].content.d(new CardActor(seatCards[toIndex][cardIndex])).a(50.0F).b(75.0F);
        meldPopups[toIndex].content.d((com.badlogic.gdx.f.a.b_2) null).a(50.0F);
      }
    } else {
      for (int cardIndex = startIndex; cardIndex < stopIndex; cardIndex++) {
        meldPopups[toIndex].content.d(new CardActor(meldSlots[cardIndex].card)).a(50.0F).b(75.0F);
        meldPopups[toIndex].content.d((com.badlogic.gdx.f.a.b_2) null).a(50.0F);
      }
    }
    meldPopups[toIndex].content.d(card).a(50.0F).b(75.0F).j();
    meldPopups[toIndex].content.d((com.badlogic.gdx.f.a.b_2) null).b(25.0F).j();
    // The width fits the widest row. A three-card meld gives (3 * 2 + 1) * 50 + 100 = 450, a
    // four-card meld 550. The width only grows, while the height grows by 125 with every lay-off.
    int width = ((stopIndex - startIndex) * 2 + 1) * 50 + 100;
    if (meldPopups[toIndex].popupWidth < width) {
      meldPopups[toIndex].popupWidth = width;
    }
    meldPopups[toIndex].popupHeight = meldPopups[toIndex].popupHeight + 125;
    meldPopups[toIndex].open();
  }

  /** Shows the round result with the given players. */
  protected void showResult(int[] winners, String[] hand, boolean hasWinner) {
    if (!isClient) turnSpinner.stopSpin();
    stage.a(resultGroup);
    resultGroup.b(super.background);
    resultGroup.b(resultTitle);
    d[] playerImages = new d[winners.length];
    d[] avatarFrames = new d[winners.length];
    // Each winner gets a 100 by 100 seat picture and a frame; the layouts below cover one, two and
    // three winners, and any larger count uses the four-place layout.
    for (int i = 0; i < winners.length; i++) {
      playerImages[i] = new d(seatImages[winners[i]].r);
      playerImages[i].c(100.0F, 100.0F);
      resultGroup.b(playerImages[i]);
      avatarFrames[i] = new d(game.assets.avatarFrame);
      resultGroup.b(avatarFrames[i]);
    }
    // Only a single winner's hand is shown, one card per entry of resultCardPositions, so that
    // hand holds at most seven codes.
    if (winners.length == 1) {
      playerImages[0].a(350.0F, 190.0F);
      avatarFrames[0].a(327.0F, 166.0F);
      d[] handImages = new d[hand.length];
      for (int i = 0; i < hand.length; i++) {
        // Each code is a suit digit followed by the value, as built in shuffleDeck. Example: "312"
        // selects cardRegions[3][11].
        handImages[i] = new d(game.assets.cardRegions[Integer.parseInt(hand[i].substring(0, 1))][Integer.parseInt(hand[i].substring(1))
            - 1]);
        handImages[i].c(50.0F, 75.0F);
        handImages[i].a(resultCardPositions[0][i], resultCardPositions[1][i]);
        resultGroup.b(handImages[i]);
      }
      f nameLabel = new f(playerNames[winners[0]], new f.a(game.assets.font, com.badlogic.gdx.graphics.b.z));
      nameLabel.a(400.0F - nameLabel.i_2 / 2.0F, 315.0F);
      resultGroup.b(nameLabel);
    } else if (winners.length == 2) {
      playerImages[0].a(210.0F, 190.0F);
      playerImages[1].a(490.0F, 190.0F);
      avatarFrames[0].a(187.0F, 166.0F);
      avatarFrames[1].a(467.0F, 166.0F);
      avatarFrames[0].d(73.0F, 74.0F);
      avatarFrames[0].g(90.0F);
    } else if (winners.length == 3) {
      playerImages[0].a(197.0F, 195.0F);
      playerImages[1].a(350.0F, 100.0F);
      playerImages[2].a(503.0F, 195.0F);
      avatarFrames[0].a(174.0F, 171.0F);
      avatarFrames[1].a(327.0F, 76.0F);
      avatarFrames[2].a(480.0F, 171.0F);
      avatarFrames[1].d(73.0F, 74.0F);
      avatarFrames[1].g(90.0F);
    } else {
      playerImages[0].a(177.0F, 215.0F);
      playerImages[1].a(266.0F, 90.0F);
      playerImages[2].a(434.0F, 90.0F);
      playerImages[3].a(523.0F, 215.0F);
      avatarFrames[0].a(154.0F, 191.0F);
      avatarFrames[1].a(243.0F, 66.0F);
      avatarFrames[2].a(411.0F, 66.0F);
      avatarFrames[3].a(500.0F, 191.0F);
      avatarFrames[0].d(73.0F, 74.0F);
      avatarFrames[2].d(73.0F, 74.0F);
      avatarFrames[0].g(90.0F);
      avatarFrames[2].g(90.0F);
    }
    resultGroup.b(exitButton);
    d bannerImage;
    // The banner is cut from a different row of the labels texture depending on whether the round
    // has a winner.
    if (hasWinner) {
      bannerImage = new d(new j(game.assets.labelsTexture, game.assets.labelsX, 225, 272, 75));
    } else {
      bannerImage = new d(new j(game.assets.labelsTexture, game.assets.labelsX, 75, 272, 75));
    }
    bannerImage.a(264.0F, 334.5F);
    resultGroup.b(bannerImage);
  }

  /** Returns whether the card may be put into a meld slot of the given kind;
    a card completing a four card meld marks the middle slot with its kind. */
  public final boolean canPlayInSlot(CardActor card, int slotType) {
    boolean fits = true;
    // A left or right meld takes any card while it holds fewer than two; the third card must make
    // a set or run across the three slots.
    if (slotType == 1) {
      if (leftSlotCount >= 2) {
        fits = fitsSlots(card, 0, 3);
      }
    } else if (slotType == 3) {
      if (rightSlotCount >= 2) {
        fits = fitsSlots(card, 4, 7);
      }
    } else if (leftSlotCount == 3 && fitsSlots(card, 0, 4)) {
      meldSlots[3].meldType = 6;
    } else if (rightSlotCount == 3 && fitsSlots(card, 3, 7)) {
      meldSlots[3].meldType = 7;
    } else {
      fits = false;
    }
    return fits;
  }

  /** Returns the kind of meld of the seat that the card can be laid off on, or -1. */
  public final int findLayOffMeld(CardActor card, int seatIndex) {
    // Tries the seat's second meld before its first. Kind 1 spans seatCards 0 to 2, 3 spans 4 to
    // 6, 6 spans 0 to 3 and 7 spans 3 to 6, matching where receive stores each meld.
    for (int i = 1; i >= 0; i--) {
      if (seatMeldTypes[seatIndex][i] == 1 && fitsMeld(card, seatCards[seatIndex], 0, 3)) {
        return 1;
      }
      if (seatMeldTypes[seatIndex][i] == 3 && fitsMeld(card, seatCards[seatIndex], 4, 7)) {
        return 3;
      }
      if (seatMeldTypes[seatIndex][i] == 6 && fitsMeld(card, seatCards[seatIndex], 0, 4)) {
        return 6;
      }
      if (seatMeldTypes[seatIndex][i] == 7 && fitsMeld(card, seatCards[seatIndex], 3, 7)) {
        return 7;
      }
    }
    return -1;
  }

  /** Returns the points of the player's cards that are in no set or run.
    Unless countAll is set, cards that can be laid off are not counted. */
  public final int countPoints(boolean countAll) {
    CardActor[] cards;
    // The array must come out exactly full. Meld slot cards plus hand cards have to number 7 when
    // layOffAllowed is set and 6 otherwise, as every entry is read below.
    if (layOffAllowed) {
      cards = new CardActor[7];
    } else {
      cards = new CardActor[6];
    }
    int cardCount = 0;
    for (int i = 0; i < meldSlots.length; i++) {
      if (meldSlots[i].card != null) {
        cards[cardCount] = meldSlots[i].card;
        // Side effect: the player's card names are written into this seat's seatHands row, slot
        // cards first. declareScore and the result view read that row.
        seatHands[user - 1][cardCount] = cards[cardCount].cardCode;
        cardCount++;
      }
    }
    for (int i = 0; i < playerHand.size(); i++) {
      cards[cardCount] = playerHand.get(i);
      seatHands[user - 1][cardCount] = cards[cardCount].cardCode;
      cardCount++;
    }
    int points;
    // An empty hand scores 0 at once; every later path reads the whole cards array.
    if (playerHand.size() == 0) {
      points = 0;
    } else {
      // Groups the cards by value: cardValues keeps each value once in first-seen order, and
      // valueGroups at the same index holds that value's cards.
      ArrayList cardValues = new ArrayList<>();
      ArrayList valueGroups = new ArrayList<>();
      for (int i = 0; i < cards.length; i++) {
        if (!cardValues.contains(cards[i].value)) {
          cardValues.add(Integer.valueOf(cards[i].value));
          valueGroups.add(new ArrayList());
          ((ArrayList) valueGroups.get(valueGroups.size() - 1)).add(cards[i]);
        } else {
          ((ArrayList) valueGroups.get(cardValues.indexOf(cards[i].value))).add(cards[i]);
        }
      }
      // Only two distinct values score 0, for example four sevens and three kings.
      if (cardValues.size() == 2) {
        points = 0;
      } else {
        // setCount counts value groups of three or more, and looseIndex ends at the last group
        // smaller than three.
        int setCount = 0;
        int looseIndex = 0;
        for (int i = 0; i < cardValues.size(); i++) {
          if (((ArrayList) valueGroups.get(i)).size() >= 3) {
            setCount++;
          } else {
            looseIndex = i;
          }
        }
        // Two sets and one other value score that value. Example: three fives, three nines and a
        // king score 13, or 0 when countAll is off and the king can be laid off.
        if (cardValues.size() == 3 && setCount == 2) {
          if (!countAll && canLayOff((CardActor) ((ArrayList) valueGroups.get(looseIndex)).get(0))) {
            points = 0;
          } else {
            points = (Integer) cardValues.get(looseIndex);
          }
        } else {
          ArrayList suits = new ArrayList<>();
          ArrayList suitGroups = new ArrayList<>();
          // Set to 1 once any suit holds three cards; without that no run can exist and the
          // set-only count at the end applies.
          int hasThreeOfSuit = 0;
          for (int i = 0; i < cards.length; i++) {
            int cardSuit = cards[i].suit;
            if (!suits.contains(cardSuit)) {
              suits.add(Integer.valueOf(cardSuit));
              suitGroups.add(new ArrayList());
              ((ArrayList) suitGroups.get(suitGroups.size() - 1)).add(cards[i]);
            } else {
              int position = suits.indexOf(cardSuit);
              ((ArrayList) suitGroups.get(position)).add(cards[i]);
              if (((ArrayList) suitGroups.get(position)).size() == 3) {
                hasThreeOfSuit = 1;
              }
            }
          }
          ArrayList[] runs = {new ArrayList<>(), new ArrayList<>()};
          if (hasThreeOfSuit != 0) {
            int runIndex = 0;
            for (int group = 0; group < suits.size(); group++) {
              ArrayList suitCards = (ArrayList) suitGroups.get(group);
              if (suitCards.size() >= 3) {
                // sort the suit by value
                for (int pass = 1; pass < suitCards.size(); pass++) {
                  for (int k = 0; k < suitCards.size() - 1; k++) {
                    if (((CardActor) suitCards.get(k)).value > ((CardActor) suitCards.get(k + 1)).value) {
                      CardActor card = (CardActor) suitCards.get(k);
                      suitCards.set(k, suitCards.get(k + 1));
                      suitCards.set(k + 1, card);
                    }
                  }
                }
                // A run is built from the highest card of the sorted suit downwards; topValue is
                // the run's highest value and runLength its size.
                runs[runIndex].add(suitCards.get(suitCards.size() - 1));
                int topValue = ((CardActor) runs[runIndex].get(0)).value;
                int startPosition = suitCards.size() - 1;
                int open = 1;
                int index = suitCards.size() - 2;
                int runLength = 1;
                for (; index >= 0; index--) {
                  // A card extends the run when it lies exactly runLength below the top. Example:
                  // hearts 3, 4, 5, 6 give top 6, then 5 + 1, 4 + 2 and 3 + 3 all equal 6, so
                  // runs[0] ends as 6, 5, 4, 3.
                  if (((CardActor) suitCards.get(index)).value + runLength == topValue) {
                    runLength++;
                    runs[runIndex].add(suitCards.get(index));
                  } else if (((CardActor) suitCards.get(index)).value == 1) {
                    // An ace joins a run whose top card is a king of the same suit, so queen, king
                    // and ace also count as a run.
                    if (runs[0].size() > 0 && ((CardActor) runs[0].get(0)).value == 13
                        && ((CardActor) runs[0].get(0)).suit == ((CardActor) suitCards.get(index)).suit) {
                      runLength++;
                      runs[0].add(suitCards.get(index));
                    } else if (runs[1].size() > 0
                        && ((CardActor) runs[1].get(0)).value == 13
                        && ((CardActor) runs[1].get(0)).suit == ((CardActor) suitCards.get(index)).suit) {
                      runLength++;
                      runs[runIndex].add(suitCards.get(index));
                    }
                  } else if (runLength > 2) {
                    // A gap after three or more cards closes the run and moves to the next list; a
                    // new run is only started when more than two cards of the suit lie outside the
                    // closed one.
                    open = 0;
                    runIndex++;
                    if (suitCards.size() - runLength > 2) {
                      runs[runIndex].add(suitCards.get(index));
                      topValue = ((CardActor) runs[runIndex].get(0)).value;
                      runLength = 1;
                      open = 0;
                      startPosition = index;
                    }
                  } else {
                    // A gap before three cards drops the partial run and, while startPosition is
                    // above 2, restarts from the card just below the old start.
                    runs[runIndex].clear();
                    if (startPosition > 2) {
                      startPosition--;
                      runs[runIndex].add(suitCards.get(startPosition));
                      topValue = ((CardActor) runs[runIndex].get(0)).value;
                      runLength = 1;
                      startPosition = index;
                    }
                  }
                }
                // A run still open at the end of the suit is kept when it has three or more cards,
                // otherwise dropped.
                if (open != 0) {
                  if (runLength > 2) {
                    runIndex++;
                  } else {
                    runs[runIndex].clear();
                  }
                }
              }
            }
            // Runs covering every card leave nothing to score.
            if (runs[0].size() + runs[1].size() == cards.length) {
              return 0;
            }
            // Two runs found: at most one card lies outside them, and its value is the score
            // unless it can be laid off.
            if (runs[1].size() == 3) {
              for (int i = 0; i < cards.length; i++) {
                if (!runs[0].contains(cards[i]) && !runs[1].contains(cards[i])) {
                  if (!countAll && canLayOff(cards[i])) {
                    return 0;
                  }
                  return cards[i].value;
                }
              }
              return 0;
            }
            // A single run of three or more cards is handled here.
            if (runs[0].size() > 2) {
              // With sets as well, a card may sit in both a set and the run; covered is their
              // union, and when it reaches six cards a single card is left to score.
              if (setCount > 0) {
                ArrayList covered = new ArrayList<>();
                for (int i = 0; i < cardValues.size(); i++) {
                  if (((ArrayList) valueGroups.get(i)).size() > 2) {
                    for (int k = 0; k < ((ArrayList) valueGroups.get(i)).size(); k++) {
                      if (!covered.contains(((ArrayList) valueGroups.get(i)).get(k))) {
                        covered.add(((ArrayList) valueGroups.get(i)).get(k));
                      }
                    }
                  }
                }
                for (int i = 0; i < runs[0].size(); i++) {
                  if (!covered.contains(runs[0].get(i))) {
                    covered.add(runs[0].get(i));
                  }
                }
                if (covered.size() == cards.length) {
                  return 0;
                }
                if (covered.size() == 6) {
                  for (int i = 0; i < cards.length; i++) {
                    if (!covered.contains(cards[i])) {
                      if (!countAll && canLayOff(cards[i])) {
                        return 0;
                      }
                      return cards[i].value;
                    }
                  }
                  return 0;
                }
                // When the run and the sets overlap without covering six cards, only one side is
                // kept: the run if its values sum higher than all sets together, otherwise the
                // last set group found. Every card outside the kept group scores.
                int runSum = 0;
                for (int i = 0; i < runs[0].size(); i++) {
                  runSum += ((CardActor) runs[0].get(i)).value;
                }
                ArrayList kept = null;
                int setSum = 0;
                for (int i = 0; i < cardValues.size(); i++) {
                  if (((ArrayList) valueGroups.get(i)).size() > 2) {
                    kept = (ArrayList) valueGroups.get(i);
                    for (int k = 0; k < ((ArrayList) valueGroups.get(i)).size(); k++) {
                      setSum += ((CardActor) ((ArrayList) valueGroups.get(i)).get(k)).value;
                    }
                  }
                }
                if (runSum > setSum) {
                  kept = runs[0];
                }
                points = 0;
                for (int i = 0; i < cards.length; i++) {
                  if (!kept.contains(cards[i]) && (countAll || !canLayOff(cards[i]))) {
                    points += cards[i].value;
                  }
                }
                return points;
              }
              // With no set, a five-card run drops its last-added card, which then scores with the
              // others.
              if (runs[0].size() == 5) {
                runs[0].remove(runs[0].size() - 1);
              }
              points = 0;
              for (int i = 0; i < cards.length; i++) {
                if (!runs[0].contains(cards[i]) && (countAll || !canLayOff(cards[i]))) {
                  points += cards[i].value;
                }
              }
              return points;
            }
          }
          // No usable run: only value groups smaller than three score. Example with countAll: 2,
          // 2, 7, 9, 9, 9 and a king spread so that no suit has three give 2 * 2 + 7 + 13 = 24.
          points = 0;
          for (int i = 0; i < cardValues.size(); i++) {
            if (((ArrayList) valueGroups.get(i)).size() < 3) {
              if (countAll) {
                int value = (Integer) cardValues.get(i);
                points += ((ArrayList) valueGroups.get(i)).size() * value;
              } else {
                for (int k = 0; k < ((ArrayList) valueGroups.get(i)).size(); k++) {
                  if (!canLayOff((CardActor) ((ArrayList) valueGroups.get(i)).get(k))) {
                    points += ((CardActor) ((ArrayList) valueGroups.get(i)).get(k)).value;
                  }
                }
              }
            }
          }
        }
      }
    }
    return points;
  }

  /** Draws the stage. */
  @Override
  public final void b() {
    // Clears to opaque white before the stage calls each frame.
    com.badlogic.gdx.g.g.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
    com.badlogic.gdx.g.g.glClear(16384);
    stage.c.a(camera.f);
    stage.a(com.badlogic.gdx.g.b.f());
    stage.a();
  }

  /** Ends the game after a player left. */
  @Override
  public final void onPlayerLeft(int seat) {
    // The host and a guest tear down different connections and call their own timer fields.
    if (isHost()) {
      connection.closeAllLinks();
      turnTimer.a();
    } else {
      connection.closeHostLink();
      timer.a();
    }
    // When the check on resultGroup succeeds, only the host's new-round button is touched;
    // otherwise overlay and a notice naming the player who left are added.
    if (stage.d.q.b(resultGroup)) {
      if (isHost()) {
        newRoundButton.a();
      }
    } else {
      stage.a(overlay);
      f leftLabel = new f(playerNames[seat] + " " + game.i18nBundle.a("juegoAband"), new f.a(game.assets.font, com.badlogic.gdx.graphics.b.c));
      leftLabel.a(400.0F - leftLabel.i_2 / 2.0F, 240.0F - leftLabel.j / 2.0F);
      stage.a(leftLabel);
    }
  }

  /** Handles a message from another player. */
  @Override
  public void receive(byte[] bytes, int length) {
    try {
      // The payload starts after headerLength bytes and is decoded as ISO-8859-1 JSON into a
      // BoardState.
      String text = new String(bytes, headerLength, bytes.length - headerLength, "ISO-8859-1");
      GameModels.BoardState message = this.json.a(GameModels.BoardState.class, text);
      // A sender outside this table's seats is ignored before any state changes.
      if (!isSeat(message.sender - 1)) {
        return;
      }
      // sequence counts handled messages; type 14 takes its step back below.
      sequence += 1L;
      // The host passes every message on to the other clients and, unless ready is set,
      // answers the sender.
      if (user == hostSeat && isClient) {
        recordMessage(text);
        if (!ready) {
          GameModels.PlayerInfo ack = new GameModels.PlayerInfo("ya:v", user);
          sendReliable(this.json.a(ack), message.sender - 1);
          confirmPlayer(message.sender - 1);
        }
      }
      // Type 0 carries a shuffled deck. The deal waits one second, lays out the seats through
      // onRoundEnd first, and then deals this player's hand.
      if (message.type == 0) {
        deckCodes = message.cards;
        ai.b(new ai.a() {
          @Override
          public final void run() {
            GameTable.this.onRoundEnd();
            GameTable.this.dealHand();
            GameTable.this.tableScreen.resetLayers();
          }
        }, 1.0F);
      } else if (message.type == 2) {
        // Type 2: the sender's card flies from its seat to the discard pile over 0.4 seconds, and
        // only when it lands is it pushed onto the pile and the turn advanced.
        CardActor card = new CardActor(game.assets, message.cards[0]);
        com.badlogic.gdx.f.a.a_2 discardAction = new com.badlogic.gdx.f.a.a_2() {
          @Override
          public final boolean a(float delta) {
            GameTable.this.discardPile.push(card);
            GameTable.this.nextTurn();
            GameTable.this.refresh();
            return true;
          }
        };
        d thrown = new d(card.v.r);
        thrown.c(40.0F, 60.0F);
        thrown.a(seatImages[message.sender - 1].g_3 + seatImages[message.sender - 1].i_2 / 2.0F - thrown.i_2 / 2.0F,
            seatImages[message.sender - 1].h_3 - 60.0F);
        stage.a(thrown);
        thrown.d(20.0F, 30.0F);
        thrown.a(com.badlogic.gdx.f.a.a.a.a(discardAngles[message.sender - 1], 0.0F));
        thrown.a(new m(new com.badlogic.gdx.f.a.a.h(com.badlogic.gdx.f.a.a.a.a(discardPile.g_3, discardPile.h_3, 0.4F, null),
            com.badlogic.gdx.f.a.a.a.a(0.0F, 0.4F), com.badlogic.gdx.f.a.a.a.b(80.0F, 120.0F, 0.4F)),
            com.badlogic.gdx.f.a.a.a.a(0.4F), discardAction, com.badlogic.gdx.f.a.a.a.a()));
      } else if (message.type == 4) {
        // Type 4 mirrors a draw by the sender, so deckIndex and deckRemaining stay equal on every
        // seat.
        drawForOpponent(message.sender - 1);
      } else if (message.type == 1) {
        onPlayerLeft(message.sender - 1);
      } else if (message.type == 5) {
        // Type 5: cards laid down by the sender. Several cards form a new meld whose kind picks
        // the seatCards range; a single card extends a meld through slot 3.
        int seatIndex = message.sender - 1;
        int startIndex;
        int stopIndex;
        if (message.cards == null || message.cards.length == 0) {
          return;
        }
        if (message.cards.length > 1) {
          if (message.meldType == 3) {
            startIndex = 4;
            stopIndex = 7;
          } else if (message.meldType == 1) {
            stopIndex = 3;
            startIndex = 0;
          } else if (message.meldType == 6) {
            stopIndex = 4;
            startIndex = 0;
          } else {
            startIndex = 3;
            stopIndex = 7;
          }
          // Too few cards for the range end the message before anything is stored.
          if (message.cards.length < stopIndex - startIndex) {
            return;
          }
          // The new meld kind takes the first free of the seat's two meld entries.
          if (seatMeldTypes[seatIndex][0] == 0) {
            seatMeldTypes[seatIndex][0] = message.meldType;
          } else {
            seatMeldTypes[seatIndex][1] = message.meldType;
          }
        } else {
          // A single card goes to seatCards[3] and changes the kind of the meld it joins: kind 6
          // replaces the first entry when that is 1, any other kind replaces it when it is 3, and
          // otherwise the second entry is replaced.
          startIndex = 3;
          if (message.meldType == 6) {
            if (seatMeldTypes[seatIndex][0] == 1) {
              seatMeldTypes[seatIndex][0] = message.meldType;
              stopIndex = 4;
            } else {
              seatMeldTypes[seatIndex][1] = message.meldType;
              stopIndex = 4;
            }
          } else if (seatMeldTypes[seatIndex][0] == 3) {
            seatMeldTypes[seatIndex][0] = message.meldType;
            stopIndex = 4;
          } else {
            seatMeldTypes[seatIndex][1] = message.meldType;
            stopIndex = 4;
          }
        }
        seatCardsCount[seatIndex] = seatCardsCount[seatIndex] + message.cards.length;
        for (int slot = startIndex; slot < stopIndex; slot++) {
          seatCards[seatIndex][slot] = new CardActor(game.assets, message.cards[slot - startIndex]);
          stage.a(seatCards[seatIndex][slot]);
          // The card at pickedIndex came from the discard pile: it starts at the pile's spot and
          // the pile's top is popped. The other new cards fade in at the seat.
          if (slot != message.pickedIndex) {
            seatCards[seatIndex][slot].c(40.0F, 60.0F);
            // seat x + 36 - ((count - 1) * 25 + 40) / 2 + offset * 25 centres a row of 40-wide
            // cards that overlap every 25 pixels. Example: three cards give 90 / 2 = 45, so x
            // offsets -9, 16 and 41.
            seatCards[seatIndex][slot].a(seatImages[seatIndex].g_3 + 36.0F - ((seatCardsCount[seatIndex] - 1) * 25 + 40) / 2
                + (slot - startIndex) * 25, seatImages[seatIndex].h_3);
            seatCards[seatIndex][slot].a(com.badlogic.gdx.f.a.a.a.a(0.0F, 0.0F, null));
            seatCards[seatIndex][slot].a(com.badlogic.gdx.f.a.a.a.a(1.0F, 0.5F, null));
          } else {
            seatCards[seatIndex][slot].c(80.0F, 120.0F);
            seatCards[seatIndex][slot].a(360.0F, 180.0F);
            seatCards[seatIndex][slot].a(com.badlogic.gdx.f.a.a.a.b(40.0F, 60.0F, 0.5F));
            discardPile.pop();
          }
        }
        // All the seat's cards, old and new, are then restacked left to right: zIndex starts from
        // the first card found and rises by one per later card, and each card moves to its column
        // under the seat picture.
        int zIndex = -1;
        int column = 0;
        for (int slot = 0; slot < seatCards[seatIndex].length; slot++) {
          if (seatCards[seatIndex][slot] != null) {
            if (zIndex < 0) {
              zIndex = seatCards[seatIndex][slot].f();
            } else {
              zIndex++;
              seatCards[seatIndex][slot].a(zIndex);
            }
            seatCards[seatIndex][slot]
                .a(com.badlogic.gdx.f.a.a.a.a(seatImages[seatIndex].g_3 + 36.0F - ((seatCardsCount[seatIndex] - 1) * 25 + 40) / 2
                + column * 25, seatImages[seatIndex].h_3 - 60.0F, 0.5F, null));
            stage.a(seatCards[seatIndex][slot]);
            column++;
          }
        }
      } else if (message.type == 7) {
        // Type 7: a lay-off from seat fromIndex onto seat toIndex; both are 0-based and checked
        // before use.
        if (message.cards == null || message.cards.length == 0
            || !isSeat(message.fromIndex) || !isSeat(message.toIndex)) {
          return;
        }
        CardActor card = new CardActor(game.assets, message.cards[0]);
        com.badlogic.gdx.f.a.a_2 layOffAction = new com.badlogic.gdx.f.a.a_2() {
          @Override
          public final boolean a(float delta) {
            GameTable.this.showLayOff(card, message.fromIndex, message.toIndex, message.meldType);
            return true;
          }
        };
        d flying = new d(card.v.r);
        flying.c(20.0F, 30.0F);
        flying.a(seatImages[message.fromIndex].g_3 + 36.0F - 10.0F, seatImages[message.fromIndex].h_3);
        stage.a(flying);
        // A lay-off onto another seat flies to that seat's picture, one onto this player to the
        // own meld button at (750, 100); showLayOff runs when it lands.
        if (message.toIndex != user - 1) {
          flying.a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.a(seatImages[message.toIndex].g_3,
              seatImages[message.toIndex].h_3, 0.4F, null),
              com.badlogic.gdx.f.a.a.a.a(0.0F, 0.1F, null), layOffAction, com.badlogic.gdx.f.a.a.a.a()));
        } else {
          flying.a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.a(750.0F, 100.0F, 0.4F, null),
              com.badlogic.gdx.f.a.a.a.a(0.0F, 0.1F, null), layOffAction, com.badlogic.gdx.f.a.a.a.a()));
        }
      } else if (message.type == 8) {
        // Type 8: the local reshuffle runs for its animation and counters, then its random order
        // is replaced by the sender's, so every seat draws the same cards.
        reshuffle(message.sender - 1);
        deckCodes = message.cards;
      } else if (message.type == 9) {
        // Type 9: a declared score. Zero points before the deck ran out is an instant win on every
        // seat.
        if (message.points == 0 && !message.exhausted) {
          showResult(new int[]{message.sender - 1}, message.cards, true);
        } else if (user == hostSeat) {
          knocker = message.sender;
          deckExhausted = message.exhausted;
          onScore(0, countPoints(false), seatHands[0]);
          onScore(message.sender - 1, message.points, message.cards);
        } else {
          // Any other seat answers the host with its own points and hand in a PlayerInfo message.
          GameModels.PlayerInfo reply = new GameModels.PlayerInfo(Integer.toString(11), user);
          reply.score = countPoints(false);
          reply.cards = seatHands[user - 1];
          sendToHost(this.json.a(reply));
        }
      } else if (message.type == 13) {
        // Type 13: a new deck for the next round; the board is cleared before the deal.
        deckCodes = message.cards;
        resetTable();
        dealHand();
      } else if (message.type == 12) {
        // Type 12: the winner seats must be present and all valid before the result is shown.
        if (message.seats == null || message.seats.length == 0) {
          return;
        }
        for (int i = 0; i < message.seats.length; i++) {
          if (!isSeat(message.seats[i])) {
            return;
          }
        }
        showResult(message.seats, message.cards, true);
      } else if (message.type == 14) {
        // This undoes the increment above, so such messages leave sequence unchanged.
        sequence -= 1L;
      } else if (message.type == 16) {
        resetRound();
      } else if (message.type == 15) {
        showAllResults();
      }
      // Every message not dropped early ends with refresh, so an open meld popup is raised again.
      refresh();
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /** Leaves the table and returns to the main menu. */
  @Override
  public final void tryStart() {
    super.tryStart();
    // A client always sends the type 1 leave message; any other table sends it only when the test
    // on overlay fails, and onPlayerLeft is what adds overlay after another seat left.
    if (isClient || !stage.d.q.b(overlay)) {
      onMessage(json.a(new GameModels.BoardState(1, user)));
    }
    clearGame();
    game.a(new MainMenuScreen(game));
  }

  /** Animates a card drawn by another seat. */
  public final void drawForOpponent(int seatIndex) {
    // The card back starts near the deck at (100, 100), tilted by this seat's drawAngles entry,
    // and moves to the drawing seat.
    d cardBack = new d(game.assets.cardBack);
    cardBack.a(100.0F, 100.0F);
    cardBack.c(40.0F, 60.0F);
    cardBack.d(20.0F, 30.0F);
    stage.a(cardBack);
    cardBack.a(com.badlogic.gdx.f.a.a.a.a(drawAngles[seatIndex], 0.0F));
    cardBack.a(new m(com.badlogic.gdx.f.a.a.a.a(seatImages[seatIndex].g_3 + seatImages[seatIndex].i_2 / 2.0F,
        seatImages[seatIndex].h_3 - 60.0F, 0.4F, null),
        com.badlogic.gdx.f.a.a.a.a()));
    // Every seat advances these counters for each draw, so its own next draw reads the right code.
    deckIndex++;
    deckRemaining--;
    deckCountLabel.a(String.valueOf(deckRemaining));
  }

  /** Moves the player images to their seats. */
  @Override
  public final void onRoundEnd() {
    tableScreen.pulseCards();
    // The tables are indexed by playerCount - 2, so seats are laid out for 2 to 4 players; row
    // entries follow the order the other seats are visited below.
    int[][] seatXs = new int[3][];
    int[][] seatYs = new int[3][];
    float[][] discardAngleTable = new float[3][];
    float[][] drawAngleTable = new float[3][];
    discardAngles = new float[playerCount];
    drawAngles = new float[playerCount];
    seatXs[0] = new int[]{364};
    seatYs[0] = new int[]{400};
    seatXs[1] = new int[]{264, 464};
    seatYs[1] = new int[]{400, 400};
    seatXs[2] = new int[]{59, 364, 669};
    seatYs[2] = new int[]{325, 400, 325};
    discardAngleTable[0] = new float[]{0.0F};
    discardAngleTable[1] = new float[]{24.44F, -24.44F};
    discardAngleTable[2] = new float[]{64.09F, 0.0F, -64.09F};
    drawAngleTable[0] = new float[]{-45.0F};
    drawAngleTable[1] = new float[]{-33.69F, -53.13F};
    drawAngleTable[2] = new float[]{0.0F, -45.0F, -70.91F};
    // Walks backwards from this player's seat, wrapping from 1 to playerCount. Example: four
    // players and user 2 visit seats 1, 4 and 3, placed at (59, 325), (364, 400) and (669, 325).
    int seat = this.user;
    for (int i = 0; i < playerCount - 1; i++) {
      if (--seat == 0) {
        seat = playerCount;
      }
      int index = seat - 1;
      seatImages[index].a(com.badlogic.gdx.f.a.a.a.b(72.0F, 80.0F, 1.0F));
      seatImages[index].a(com.badlogic.gdx.f.a.a.a.a(seatXs[playerCount - 2][i], seatYs[playerCount - 2][i], 1.0F, null));
      // Each other seat's picture becomes a drop target for hand cards, as handDragAndDrop allows
      // dropping onto seats.
      handDragAndDrop.a(new CardDropTarget(seatImages[index], this, index, (byte) 0));
      turnHighlights[index].c(92.0F, 100.0F);
      turnHighlights[index].a(seatXs[playerCount - 2][i] - 10, seatYs[playerCount - 2][i] - 10);
      stage.a(turnHighlights[index]);
      drawAngles[index] = drawAngleTable[playerCount - 2][i];
      discardAngles[index] = discardAngleTable[playerCount - 2][i];
      meldPopups[index].openButton = new e(new n(new j(game.assets.meldsIcon)), null, null);
      // The seat's popup button goes 42 and 40 pixels in from the seat position, 30 by 30.
      meldPopups[index].openButton.a(seatXs[playerCount - 2][i] + 42, seatYs[playerCount - 2][i] + 40);
      meldPopups[index].openButton.c(30.0F, 30.0F);
      meldPopups[index].openButton.a(new com.badlogic.gdx.f.a.c.c() {
        @Override
        public final void a(com.badlogic.gdx.f.a.b_2 actor) {
          if (GameTable.this.game.soundEnabled) {
            GameTable.this.game.assets.clickSound.a();
          }
          // index is a fresh local each pass, so each button opens its own seat's popup.
          GameTable.this.meldPopups[index].open();
        }
      });
    }
    // This player's own picture is moved 150 pixels down.
    seatImages[this.user - 1].a(com.badlogic.gdx.f.a.a.a.a(0.0F, 1.0F, null));
    seatImages[this.user - 1]
        .a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.a(0.0F, -150.0F, 1.0F),
        com.badlogic.gdx.f.a.a.a.a()));
    turnHighlights[0].a(com.badlogic.gdx.f.a.a.a.a(0.0F, 0.0F, null));
    turnHighlights[0].a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.a(1.0F),
        com.badlogic.gdx.f.a.a.a.a(1.0F, 0.0F, null)));
  }

  /** Moves the hand highlights aside from the given index. */
  public final void shiftHandHighlights(int index) {
    // The highlight at index stays; those after it move 50 right and those before it 50 left,
    // spreading the row around index as addToHand does.
    for (int i = 0; i < handHighlights.size(); i++) {
      if (i != index) {
        if (index < i) {
          handHighlights.get(i).a(com.badlogic.gdx.f.a.a.a.a(50.0F, 0.0F, 0.1F));
        } else {
          handHighlights.get(i).a(com.badlogic.gdx.f.a.a.a.a(-50.0F, 0.0F, 0.1F));
        }
      }
    }
  }

  /** Sends the player's points to the others once everyone had a turn. */
  public void declareScore(int points) {
    // Nothing is declared before every seat has started a turn; nextTurn caps turnsPlayed at
    // playerCount, so the test stays true for the rest of the round.
    if (turnsPlayed == playerCount) {
      GameModels.BoardState message = new GameModels.BoardState(9, user);
      message.points = points;
      message.cards = seatHands[user - 1];
      if (deckExhausted) {
        message.exhausted = true;
      }
      onMessage(json.a(message));
      // A zero score before the deck ran out is shown as an instant win here, matching what
      // receive does with the same message on other seats.
      if (points == 0 && !deckExhausted) {
        showResult(new int[]{user - 1}, seatHands[user - 1], true);
      }
    }
  }

  /** Removes the knock popup. */
  @Override
  public final void onOverlayClick() {
    // Same effect as clicking the knock popup's background; knockPopup exists only outside the
    // cero variant.
    knockPopup.a();
    dimOverlay = false;
    knockPopupBackground.a();
    knockButton.e = true;
  }

  /** Keeps an open meld popup on top. */
  @Override
  public final void refresh() {
    if (openPopup >= 0) {
      popupShade.a(Integer.MAX_VALUE);
      meldPopups[openPopup].a(Integer.MAX_VALUE);
    }
    super.refresh();
  }

  /** Sends the shuffled deck to the other players. */
  @Override
  protected final void dealNewDeck() {
    // Receivers take type 0 by replacing deckCodes and dealing after a second.
    GameModels.BoardState message = new GameModels.BoardState(0, user);
    message.cards = deckCodes;
    onMessage(json.a(message));
  }

  /** Creates deck of cards for the game. */
  @Override
  protected final void shuffleDeck() {
    deckCodes = new String[deckSize];
    int index = 0;
    // Codes are the suit digit 0 to 3 followed by the value 1 to 13, so suit 2's queen is "212".
    for (int suit = 0; suit < 4; suit++) {
      String name = Integer.toString(suit);
      for (int value = 0; value < 13; value++) {
        deckCodes[index] = name + (value + 1);
        index++;
      }
    }
    // A 53-card deck gets one extra code in the last place before shuffling.
    if (deckSize == 53) {
      deckCodes[52] = Integer.toString(4) + "1";
    }
    Random random = new Random(System.nanoTime());
    // Same Fisher–Yates style shuffle as reshuffle, over the whole deck.
    for (int swap = 0; swap < deckSize; swap++) {
      String temp = deckCodes[swap];
      int other = random.nextInt(swap + 1);
      deckCodes[swap] = deckCodes[other];
      deckCodes[other] = temp;
    }
  }

  /** Passes the turn to the next seat. */
  public final void nextTurn() {
    // turnsPlayed stops at playerCount, the value that unlocks knocking and declareScore.
    if (turnsPlayed != playerCount) {
      turnsPlayed++;
    }
    // Ending this player's turn: the next seat's highlight shows and the knock button hides.
    if (turn == user) {
      turn++;
      if (turn > playerCount) {
        turn = 1;
      }
      turnHighlights[turn - 1].e = true;
      if (!ceroVariant) {
        knockButton.e = false;
      }
      if (!isClient) {
        turnSpinner.stopSpin();
      }
    } else {
      // Another seat's turn ended: its highlight hides before the turn moves on.
      turnHighlights[turn - 1].e = false;
      turn++;
      if (turn > playerCount) {
        turn = 1;
      }
      if (turn == user) {
        if (game.soundEnabled) {
          game.assets.turnSound.a();
        }
        // An empty hand declares at once; countPoints gives 0 for it.
        if (playerHand.size() == 0) {
          declareScore(countPoints(true));
        } else {
          if (!isClient) {
            turnSpinner.startSpin();
          }
          // With the deck empty and no reshuffle left, the end button replaces the draw.
          // deckExhausted also changes how onPlayerData picks winners.
          if (deckRemaining <= 0 && !canReshuffle) {
            deckCountLabel.a();
            deckImage.a();
            stage.a(endRoundButton);
            deckExhausted = true;
          } else {
            stage.a(drawButton);
            if (!ceroVariant && turnsPlayed == playerCount) {
              knockButton.e = true;
            }
          }
          // canDraw is set even when only the end button is offered.
          canDraw = true;
        }
      } else {
        turnHighlights[turn - 1].e = true;
      }
    }
  }

  /** Deals the player's hand from the deck. */
  public final void dealHand() {
    canDraw = false;
    // The dealer moves first and starts with eight cards, hasDrawn set and no draw button.
    turn = dealer;
    if (!ceroVariant) {
      knockButton.e = false;
    }
    if (turn == user) {
      hasDrawn = true;
    } else {
      turnHighlights[dealer - 1].e = true;
    }
    int handSize = 7;
    if (user == dealer) {
      handSize = 8;
      if (!isClient) {
        turnSpinner.startSpin();
      }
    }
    // offset is this seat's distance after the dealer, wrapped into 0 to playerCount - 1.
    int offset = user - dealer;
    if (offset < 0) {
      offset += playerCount;
    }
    // left centres the row on x 400: seven cards start at x 50, eight at 0.
    int left = 400 - handSize * 50;
    for (int i = 0; i < handSize; i++) {
      // Cards are dealt round-robin: card i of the seat at offset o is deckCodes[playerCount * i +
      // o]. Example: three players, dealer 1, user 3: offset 2 takes indexes 2, 5, 8 up to 20;
      // only the dealer, at offset 0, reaches i = 7 and index playerCount * 7.
      CardActor card = new CardActor(game.assets, deckCodes[playerCount * i + offset]);
      card.position = i;
      card.c(100.0F, 150.0F);
      card.a(i * 100 + left, -60.0F);
      stage.a(card);
      playerHand.add(card);
      CardDropTarget target = new CardDropTarget(card, this, 0);
      handDragAndDrop.a(new StackDragSource(card, this));
      handDragAndDrop.a(target);
      slotDragAndDrop.a(new StackDropTarget(card, this, 0));
      card.target = target;
    }
    for (int i = 0; i < handSize; i++) {
      d slotImage = new d(highlightDrawable);
      slotImage.d_3 = com.badlogic.gdx.f.a.i.b;
      slotImage.c(120.0F, 170.0F);
      slotImage.a(i * 100 + left - 10, -70.0F);
      stage.a(slotImage);
      slotImage.e = false;
      handHighlights.add(slotImage);
    }
    // deckIndex marks the dealer's eighth card as the last used, and deckRemaining counts the
    // codes after it. Example: three players and 52 cards give deckIndex 21 and 52 - 21 - 1 = 30
    // cards, indexes 22 to 51.
    deckIndex = playerCount * 7;
    deckRemaining = deckSize - playerCount * 7 - 1;
    deckCountLabel.a(String.valueOf(deckRemaining));
  }

  /** Shows the highlights of the other seats during the player's turn. */
  public final void showTurnHighlights() {
    // Acts only during this player's own turn, showing the highlights of all other seats at once.
    if (turn == user) {
      for (int i = 0; i < playerCount; i++) {
        if (i != user - 1) {
          turnHighlights[i].e = true;
        }
      }
    }
  }

  /** Hides the highlights of the other seats during the player's turn. */
  public final void hideTurnHighlights() {
    if (turn == user) {
      for (int i = 0; i < playerCount; i++) {
        if (i != user - 1) {
          turnHighlights[i].e = false;
        }
      }
    }
  }

  /** Clears the board for a new round. */
  public void resetTable() {
    // The deck picture and count come back only if an empty deck had taken them away.
    if (deckExhausted) {
      deckExhausted = false;
      stage.a(deckCountLabel);
      stage.a(deckImage);
    }
    resultGroup.a();
    resultGroup.c();
    // Hand cards and their highlights are removed together from the end, keeping the two lists
    // aligned.
    for (int i = playerHand.size() - 1; i >= 0; i--) {
      playerHand.remove(i).a();
      handHighlights.remove(i).a();
    }
    for (int i = 0; i < meldSlots.length; i++) {
      if (meldSlots[i].card != null) {
        meldSlots[i].takeCard();
      }
    }
    // Each popup is emptied and rebuilt as in the MeldPopup constructor: the same background, a
    // 25-high spacer row, width 0 and height 50.
    for (int i = 0; i < meldPopups.length; i++) {
      MeldPopup popup = meldPopups[i];
      popup.content.c();
      popup.popupWidth = 0;
      popup.popupHeight = 50;
      popup.openButton.a();
      popup.content.b(popup.panelBackground);
      popup.content.d((com.badlogic.gdx.f.a.b_2) null).b(25.0F).j();
      if (stage.d.q.b(meldPopups[popup.index])) {
        meldPopups[popup.index].a();
        popupShade.a();
      }
    }
    layOffAllowed = true;
    // The deal moves to the next seat, wrapping after playerCount.
    dealer++;
    if (dealer > playerCount) {
      dealer = 1;
    }
    for (int size = discardPile.cards.size(); size > 0; size--) {
      discardPile.pop();
    }
    for (int i = 0; i < playerCount; i++) {
      turnHighlights[i].e = false;
    }
    hasDrawn = false;
    turnsPlayed = 0;
    // dealHand sets deckIndex again after the next deal.
    deckIndex = 0;
    if (playerCount > 2) {
      canReshuffle = true;
    }
    drawButton.a();
    for (int i = 0; i < playerCount; i++) {
      for (int slot = 0; slot < seatCards[i].length; slot++) {
        if (seatCards[i][slot] != null) {
          seatCards[i][slot].a();
          seatCards[i][slot] = null;
        }
      }
      seatCardsCount[i] = 0;
      // New zeroed meld kinds mark both entries free for receive.
      seatMeldTypes[i] = new int[2];
    }
    // Lets onScore collect a full new set of scores.
    scoresReceived = 0;
  }

  /** Stops the game's background work before leaving. */
  public void clearGame() {
    tableScreen.leaveSession();
    if (isClient) {
      turnTimer.a();
    }
  }

  /** Popup listing the melds laid down by one seat. */
  final class MeldPopup extends com.badlogic.gdx.f.a.b.g {
    /**
     * Target width of the open popup; showLayOff only raises it and resetTable sets it back to 0.
     */
    public int popupWidth;
    /**
     * Button the popup grows out of and shrinks back into: for this player at (750, 100), for the
     * others next to their seat pictures.
     */
    public e openButton;
    /**
     * 50 is the height of the empty content; resetTable restores the same value.
     */
    public int popupHeight = 50;
    public i content = (i) s;
    /**
     * Kept so resetTable can put the background back after clearing content.
     */
    k panelBackground;
    /**
     * The seat's 0-based index, stored into openPopup while this popup is open.
     */
    int index;

    public MeldPopup(k background, int index) {
      super(new i());
      content.b(background);
      this.panelBackground = background;
      content.d((com.badlogic.gdx.f.a.b_2) null).b(25.0F).j();
      content.r_3 = true;
      this.index = index;
      content.aa = true;
      b(true);
    }

    /** Grows the popup out of its button. */
    public final void open() {
      GameTable.this.stage.a(GameTable.this.popupShade);
      a(openButton.g_3, openButton.h_3);
      content.c(openButton.i_2, openButton.j);
      GameTable.this.stage.a(this);
      a(com.badlogic.gdx.f.a.a.a.a(0.0F, 0.0F, null));
      a(com.badlogic.gdx.f.a.a.a.a(1.0F, 0.5F, null));
      a(com.badlogic.gdx.f.a.a.a.b(popupWidth, popupHeight, 0.5F));
      // Grows over 0.5 seconds to popupWidth by popupHeight, centred on (400, 240). Example: 450
      // by 175 ends at x 400 - 225 = 175 and y 240 - 87 = 153.
      a(com.badlogic.gdx.f.a.a.a.a(400 - popupWidth / 2, 240 - popupHeight / 2, 0.5F, null));
      // openPopup is set so the shade click, the back key and refresh act on this popup.
      GameTable.this.openPopup = index;
    }

    /** Shrinks the popup back into its button. */
    public final void close() {
      // Shrinks back over 0.5 seconds; the button is put back and refresh runs only once the move
      // ends.
      GameTable.this.meldPopups[index].a(com.badlogic.gdx.f.a.a.a.a(0.0F, 0.5F, null));
      GameTable.this.meldPopups[index].a(com.badlogic.gdx.f.a.a.a.b(openButton.i_2, openButton.j, 0.5F));
      GameTable.this.meldPopups[index]
          .a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.a(openButton.g_3, openButton.h_3, 0.5F, null),
          new com.badlogic.gdx.f.a.a_2() {
        @Override
        public final boolean a(float delta) {
          GameTable.this.stage.a(MeldPopup.this.openButton);
          GameTable.this.refresh();
          return true;
        }
      }, com.badlogic.gdx.f.a.a.a.a()));
      GameTable.this.popupShade.a();
      // openPopup is cleared at once, before the shrink finishes, so refresh and the back key no
      // longer treat this popup as open.
      GameTable.this.openPopup = -1;
    }
  }
}
