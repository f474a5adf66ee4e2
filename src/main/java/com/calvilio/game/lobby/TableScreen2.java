package com.calvilio.game.lobby;

import com.badlogic.gdx.f.a.b.i;
import com.badlogic.gdx.f.a.b.j;
import com.badlogic.gdx.f.a.c.c;
import com.badlogic.gdx.f.a.c.n;
import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.graphics.k;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.o;
import com.badlogic.gdx.utils.l;
import com.calvilio.game.CardGameScreen;
import com.calvilio.game.GameController;
import com.calvilio.game.GameModels;
import com.calvilio.game.board.PlayBoard;
import com.calvilio.game.casino.OnePlayerMode;
import com.calvilio.game.poker.BetGame;

/**
 * Seat state lives in parallel arrays indexed 0..cardCount-1, and startRound picks the game for
 * mode 1, 2 or 3.
 */
public class TableScreen2 {
   public h stage;
   protected CardGameScreen gameContext;
   protected k[] avatars;
   protected String[] playerNames;

   protected int minSeats = 1;

   protected i leftGroup;
   protected i rightGroup;
   protected int currentRound;
   protected com.badlogic.gdx.f.a.b.d deckTable;

   protected l serializer;

   protected m skin;
   protected boolean enabled;
   protected i seatGroup;

   protected i popup = new i();
   protected LobbyScreen2.SlotButton[] seatButtons;
   protected com.badlogic.gdx.f.a.b.d[] cardTables;
   protected com.badlogic.gdx.f.a.b.f.a cardStyle;
   protected com.badlogic.gdx.f.a.b.f[] cardActors;
   protected com.badlogic.gdx.f.a.b.f leftCard;
   protected com.badlogic.gdx.f.a.b.f centerImage;
   protected com.badlogic.gdx.f.a.c.h headerActor;
   protected com.badlogic.gdx.f.a.b.d rootTable;
   protected i centerGroup;
   protected boolean[] passed;
   public String[] names;
   protected int mode;
   protected int[] selections;

   protected GameController session;
   protected boolean local;
   protected j dialog;
   protected int[] choices;
   protected com.badlogic.gdx.f.a.c.h highlight;
   protected com.badlogic.gdx.f.a.b.d[] slots;

   public int cardCount;

   /**
    * Base show: builds the "salaNotYet" popup once, for the start buttons to add.
    */
   public void a() {
      this.show();
   }

   public void show() {
      if(this.rootTable == null) {
         this.showNotYetDialog();
      }
   }

  /**
   * Requires cardTables, slots and cardActors to hold at least cardCount entries each. Highlights
   * seat 0 and switches screen only after every actor is on the stage.
   */
  public final void enter(o newScreen) {
      // Remember the current positions so the actors keep their place once moved onto the stage
      float[][][] startingPoint = new float[3][this.cardCount][2];

      int i;
      // Every position is read before any actor is moved, so each reading comes from the layout as
      // it was on entry.
      for(i = 0; i < this.cardCount; ++i) {
         com.badlogic.gdx.math.i p = this.cardTables[i].b(new com.badlogic.gdx.math.i(0.0F, 0.0F));
         startingPoint[0][i][0] = p.d;
         startingPoint[0][i][1] = p.e;
         com.badlogic.gdx.math.i p2 = this.slots[i].b(new com.badlogic.gdx.math.i(0.0F, 0.0F));
         startingPoint[1][i][0] = p2.d;
         startingPoint[1][i][1] = p2.e;
         com.badlogic.gdx.math.i p3 = this.cardActors[i].b(new com.badlogic.gdx.math.i(0.0F, 0.0F));
         startingPoint[2][i][0] = p3.d;
         startingPoint[2][i][1] = p3.e;
      }

      // Each actor is put back at its recorded point right after it is added to the stage.
      for(i = 0; i < this.cardCount; ++i) {
         this.stage.a(this.cardTables[i]);
         this.cardTables[i].a(startingPoint[0][i][0], startingPoint[0][i][1]);
         this.stage.a(this.slots[i]);
         this.slots[i].a(startingPoint[1][i][0], startingPoint[1][i][1]);
         this.stage.a(this.cardActors[i]);
         this.cardActors[i].a(startingPoint[2][i][0], startingPoint[2][i][1]);
      }

      this.leftGroup.a(new com.badlogic.gdx.f.a.a.m(com.badlogic.gdx.f.a.a.a.a(0.0F, 0.5F, null), com.badlogic.gdx.f.a.a.a.a()));
      this.rightGroup.a(new com.badlogic.gdx.f.a.a.m(com.badlogic.gdx.f.a.a.a.a(0.0F, 0.5F, null), com.badlogic.gdx.f.a.a.a.a()));
      this.seatGroup.a(new com.badlogic.gdx.f.a.a.m(com.badlogic.gdx.f.a.a.a.a(0.0F, 0.5F, null), com.badlogic.gdx.f.a.a.a.a()));
      // Only mode 2 animates leftCard, centerGroup and centerImage, using 0.2 where the other
      // groups use 0.5.
      if(this.mode == 2) {
         this.leftCard.a(new com.badlogic.gdx.f.a.a.m(com.badlogic.gdx.f.a.a.a.a(0.0F, 0.2F, null), com.badlogic.gdx.f.a.a.a.a()));
         this.centerGroup.a(new com.badlogic.gdx.f.a.a.m(com.badlogic.gdx.f.a.a.a.a(0.0F, 0.2F, null), com.badlogic.gdx.f.a.a.a.a()));
         this.centerImage.a(new com.badlogic.gdx.f.a.a.m(com.badlogic.gdx.f.a.a.a.a(0.0F, 0.2F, null), com.badlogic.gdx.f.a.a.a.a()));
      }

      // highlight must be set before animateSeat, which attaches it to the seat's cardTables
      // entry.
      this.highlight = (new n(this.gameContext.assets.highlightTexture)).a(b.n);
      this.animateSeat(0);
      this.gameContext.setScreen(newScreen);
   }

   public void onExit() {
   }

   public void onSeatChanged(int myPosition) {
   }

   public void onEnter() {
   }

   /**
    * myPosition is a 0-based index into cardTables and must be below cardCount. It relies on
    * highlight having been set by enter.
    */
   public final void animateSeat(int myPosition) {
      com.badlogic.gdx.f.a.b.d hl = new com.badlogic.gdx.f.a.b.d(this.gameContext.assets.highlightTexture);
      hl.a(this.cardTables[myPosition].g_3, this.cardTables[myPosition].h_3);
      this.stage.a(hl);
      hl.a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.a(0.0F, 0.5F, null), com.badlogic.gdx.f.a.a.a.a()));
      this.cardTables[myPosition].a(this.highlight);
      this.cardTables[myPosition].a(com.badlogic.gdx.f.a.a.a.a(0.0F, 0.0F, null));
      this.cardTables[myPosition].a(com.badlogic.gdx.f.a.a.a.a(1.0F, 0.5F, null));
   }

   public final void resetLayers() {
      // Applies the same Integer.MAX_VALUE to deckTable and to all three actors of each seat.
      this.deckTable.a(Integer.MAX_VALUE);

      for(int i = 0; i < this.cardCount; ++i) {
         this.cardTables[i].a(Integer.MAX_VALUE);
         this.slots[i].a(Integer.MAX_VALUE);
         this.cardActors[i].a(Integer.MAX_VALUE);
      }

   }

   public final void pulseCards() {
      this.deckTable.a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.a(0.0F, 1.0F, com.badlogic.gdx.math.c.B), com.badlogic.gdx.f.a.a.a.a()));

      for(int i = 0; i < this.cardCount; ++i) {
         this.cardTables[i].a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.a(1.0F, 0.2F, null), com.badlogic.gdx.f.a.a.a.a()));
         this.cardActors[i].a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.a(1.0F, 0.3F, null), com.badlogic.gdx.f.a.a.a.a()));
      }

   }

   public final void showDisconnected() {
      // Nothing happens unless the current screen is a room (TableScreen2).
      if(this.gameContext.getScreen() instanceof TableScreen2) {
         com.badlogic.gdx.f.a.c.k dim = new com.badlogic.gdx.f.a.c.k(new com.badlogic.gdx.graphics.g2d.e(this.gameContext.assets.panelBackground, 10, 10, 10, 10));
         com.badlogic.gdx.f.a.b.d dimmer = new com.badlogic.gdx.f.a.b.d(dim);
         dimmer.c(800.0F, 480.0F);
         this.stage.a(dimmer);
         com.badlogic.gdx.f.a.b.f dc = new com.badlogic.gdx.f.a.b.f(this.gameContext.i18nBundle.a("desconectado"), new com.badlogic.gdx.f.a.b.f.a(this.gameContext.assets.font, b.c));
         // The text is placed by offsetting from 400, 240, the middle of the 800 x 480 area used
         // by the dimmer.
         dc.a(400.0F - dc.i_2 / 2.0F, 240.0F - dc.j / 2.0F);
         this.stage.a(dc);
      }

   }

   /**
    * Modes other than 1, 2 and 3 only reset the session.
    */
   public final void startRound() {
      int i;
      // A networked mode 2 table with more than two seats broadcasts a "devices" RoomSettings
      // carrying the player names. A local table instead notifies every seat that has not passed.
      if(!this.local && this.mode == 2 && this.cardCount > 2) {
         GameModels.RoomSettings rs = new GameModels.RoomSettings();
         rs.title = "devices";
         rs.teams = this.session.getPeerIds();
         this.session.sendToAll(this.serializer.a(rs), 0);
      } else if(this.local) {
         for(i = 0; i < this.cardCount; ++i) {
            if(!this.passed[i]) {
               // onSeatChanged takes a 1-based seat number.
               this.onSeatChanged(i + 1);
               --i;
            }
         }
      }

      new com.badlogic.gdx.f.a.a.m(com.badlogic.gdx.f.a.a.a.a(0.0F, 0.1F, null), com.badlogic.gdx.f.a.a.a.a());
      this.session.stopListening();
      if(this.mode == 1) {
         boolean option = this.choices[0] == 1;
         // currentRound is a 1-based seat. Index 2 holds the round's player, so when currentRound
         // is 3 nothing moves. Round 1 swaps entries 0 and 2. The arrays change in place, so the
         // swap carries into later rounds.
         if(this.cardCount == 4 && this.currentRound != 3) {
            this.session.movePeerToSeat3(this.currentRound);
            // Move the current player's name and avatar into seat 3
            String playerID = this.playerNames[this.currentRound - 1];
            k avatar = this.avatars[this.currentRound - 1];
            this.playerNames[this.currentRound - 1] = this.playerNames[2];
            this.avatars[this.currentRound - 1] = this.avatars[2];
            this.playerNames[2] = playerID;
            this.avatars[2] = avatar;
         }

         this.enter(new OnePlayerMode(this.gameContext, this, this.playerNames, this.slots, this.cardCount, option, this.session));
      } else if(this.mode == 2) {
         // selections needs at least three entries. Index 1 keeps its earlier value.
         this.selections[0] = this.choices[0];
         this.selections[2] = this.choices[1];
         this.enter(new BetGame(this.gameContext, this, this.playerNames, this.slots, this.cardCount, this.selections, this.session));
      } else if(this.mode == 3) {
         boolean brv = this.choices[0] == 1;
         // Mode 3 replaces avatars with a two-entry array, the own avatar twice, whatever cardCount is.
         this.avatars = new k[]{this.gameContext.assets.emptyAvatar, this.gameContext.assets.emptyAvatar};
         this.enter(new PlayBoard(this.gameContext, this, this.playerNames, this.slots, this.cardCount, brv, this.session));
      }

      // The host's table is set up: tell the guests to open theirs.
      this.onExit();
   }

   /**
    * The popup is 500 x 200 at 150, 140, which centers it in 800 x 480: (800 - 500) / 2 = 150 and
    * (480 - 200) / 2 = 140.
    */
   public void showNotYetDialog() {
      this.rootTable = new com.badlogic.gdx.f.a.b.d();
      this.rootTable.c(800.0F, 480.0F);
      com.badlogic.gdx.f.a.b.f message = new com.badlogic.gdx.f.a.b.f(this.gameContext.i18nBundle.a("salaNotYet"), new com.badlogic.gdx.f.a.b.f.a(this.gameContext.assets.font, b.y));
      message.j();
      com.badlogic.gdx.graphics.g2d.e cb = new com.badlogic.gdx.graphics.g2d.e(this.gameContext.assets.dialogBackground, 10, 10, 10, 10);
      this.popup.b(new com.badlogic.gdx.f.a.c.k(cb));
      this.popup.c(500.0F, 200.0F);
      this.popup.a(150.0F, 140.0F);
      com.badlogic.gdx.f.a.c.h down = (new n(new com.badlogic.gdx.graphics.g2d.j(this.gameContext.assets.buttonTexture))).a(new b(0.92941177F, 0.58431375F, 0.58431375F, 1.0F));
      com.badlogic.gdx.f.a.c.h up = (new n(new com.badlogic.gdx.graphics.g2d.j(this.gameContext.assets.buttonTexture))).a(b.e);
      j.a rBtnStyle = new j.a(down, up, null, this.gameContext.assets.font);
      rBtnStyle.n = new b(0.9764706F, 0.9647059F, 0.9490196F, 1.0F);
      rBtnStyle.o = b.c;
      j button = new j(this.gameContext.i18nBundle.a("aceptar"), rBtnStyle);
      // This handler and the one on rootTable both remove rootTable and popup together, so neither
      // is left behind alone.
      button.a(new c() {
         @Override
         public final void a(com.badlogic.gdx.f.a.b_2 event) {
            if(TableScreen2.this.gameContext.soundEnabled) {
               TableScreen2.this.gameContext.assets.clickSound.a();
            }

            TableScreen2.this.rootTable.a();
            TableScreen2.this.popup.a();
         }
      });
      this.rootTable.a(new com.badlogic.gdx.f.a.c.d() {
         @Override
         public final void a(float evt) {
            TableScreen2.this.rootTable.a();
            TableScreen2.this.popup.a();
         }
      });
      // Rows, in order: the message at 450 inside the 500-wide popup, an empty row of 10, then the
      // button with 10 added to its i_2 and j.
      this.popup.d(message).a(450.0F).c().a(2).j();
      this.popup.d((com.badlogic.gdx.f.a.b_2)null).b(10.0F).j();
      this.popup.d(button).a(button.i_2 + 10.0F).b(button.j + 10.0F).c().h();
   }
}
