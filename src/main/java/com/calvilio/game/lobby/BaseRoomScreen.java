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
 * Seat state lives in parallel arrays indexed 0..playerCount-1, and startRound picks the game for
 * mode 1, 2 or 3.
 */
public class BaseRoomScreen {
   public h stage;
   protected CardGameScreen gameContext;
   protected k[] avatars;
   protected String[] playerNames;

   protected int joinedCount = 1;

   protected i leftGroup;
   protected i rightGroup;
   protected int partnerSeat;
   protected com.badlogic.gdx.f.a.b.d backgroundImage;

   protected l serializer;

   protected m kickTexture;
   protected boolean enabled;
   protected i seatGroup;

   protected i popup = new i();
   protected HostLobbyScreen.KickButton[] kickButtons;
   protected com.badlogic.gdx.f.a.b.d[] seatFrames;
   protected com.badlogic.gdx.f.a.b.f.a nameStyle;
   protected com.badlogic.gdx.f.a.b.f[] nameLabels;
   protected com.badlogic.gdx.f.a.b.f blindLabel;
   protected com.badlogic.gdx.f.a.b.f blindTitle;
   protected com.badlogic.gdx.f.a.c.h kickIcon;
   protected com.badlogic.gdx.f.a.b.d popupBackdrop;
   protected i stackPicker;
   protected boolean[] joined;
   public String[] peerIds;
   protected int mode;
   protected int[] selections;

   protected GameController session;
   protected boolean online;
   protected j hostStartButton;
   protected int[] choices;
   protected com.badlogic.gdx.f.a.c.h highlight;
   protected com.badlogic.gdx.f.a.b.d[] avatarImages;

   public int playerCount;

   /**
    * Base show: builds the "salaNotYet" popup once, for the start buttons to add.
    */
   public void a() {
      this.show();
   }

   public void show() {
      if(this.popupBackdrop == null) {
         this.showNotYetDialog();
      }
   }

  /**
   * Requires seatFrames, avatarImages and nameLabels to hold at least playerCount entries each. Highlights
   * seat 0 and switches screen only after every actor is on the stage.
   */
  public final void enter(o newScreen) {
      // Remember the current positions so the actors keep their place once moved onto the stage
      float[][][] startingPoint = new float[3][this.playerCount][2];

      int i;
      // Every position is read before any actor is moved, so each reading comes from the layout as
      // it was on entry.
      for(i = 0; i < this.playerCount; ++i) {
         com.badlogic.gdx.math.i p = this.seatFrames[i].b(new com.badlogic.gdx.math.i(0.0F, 0.0F));
         startingPoint[0][i][0] = p.d;
         startingPoint[0][i][1] = p.e;
         com.badlogic.gdx.math.i p2 = this.avatarImages[i].b(new com.badlogic.gdx.math.i(0.0F, 0.0F));
         startingPoint[1][i][0] = p2.d;
         startingPoint[1][i][1] = p2.e;
         com.badlogic.gdx.math.i p3 = this.nameLabels[i].b(new com.badlogic.gdx.math.i(0.0F, 0.0F));
         startingPoint[2][i][0] = p3.d;
         startingPoint[2][i][1] = p3.e;
      }

      // Each actor is put back at its recorded point right after it is added to the stage.
      for(i = 0; i < this.playerCount; ++i) {
         this.stage.a(this.seatFrames[i]);
         this.seatFrames[i].a(startingPoint[0][i][0], startingPoint[0][i][1]);
         this.stage.a(this.avatarImages[i]);
         this.avatarImages[i].a(startingPoint[1][i][0], startingPoint[1][i][1]);
         this.stage.a(this.nameLabels[i]);
         this.nameLabels[i].a(startingPoint[2][i][0], startingPoint[2][i][1]);
      }

      this.leftGroup.a(new com.badlogic.gdx.f.a.a.m(com.badlogic.gdx.f.a.a.a.a(0.0F, 0.5F, null), com.badlogic.gdx.f.a.a.a.a()));
      this.rightGroup.a(new com.badlogic.gdx.f.a.a.m(com.badlogic.gdx.f.a.a.a.a(0.0F, 0.5F, null), com.badlogic.gdx.f.a.a.a.a()));
      this.seatGroup.a(new com.badlogic.gdx.f.a.a.m(com.badlogic.gdx.f.a.a.a.a(0.0F, 0.5F, null), com.badlogic.gdx.f.a.a.a.a()));
      // Only mode 2 animates blindLabel, stackPicker and blindTitle, using 0.2 where the other
      // groups use 0.5.
      if(this.mode == 2) {
         this.blindLabel.a(new com.badlogic.gdx.f.a.a.m(com.badlogic.gdx.f.a.a.a.a(0.0F, 0.2F, null), com.badlogic.gdx.f.a.a.a.a()));
         this.stackPicker.a(new com.badlogic.gdx.f.a.a.m(com.badlogic.gdx.f.a.a.a.a(0.0F, 0.2F, null), com.badlogic.gdx.f.a.a.a.a()));
         this.blindTitle.a(new com.badlogic.gdx.f.a.a.m(com.badlogic.gdx.f.a.a.a.a(0.0F, 0.2F, null), com.badlogic.gdx.f.a.a.a.a()));
      }

      // highlight must be set before animateSeat, which attaches it to the seat's seatFrames
      // entry.
      this.highlight = (new n(this.gameContext.assets.highlightTexture)).a(b.n);
      this.animateSeat(0);
      this.gameContext.setScreen(newScreen);
   }

   public void signalStart() {
   }

   public void removeSeat(int seat) {
   }

   public void leaveSession() {
   }

   /**
    * seatIndex is a 0-based index into seatFrames and must be below playerCount. It relies on
    * highlight having been set by enter.
    */
   public final void animateSeat(int seatIndex) {
      com.badlogic.gdx.f.a.b.d flash = new com.badlogic.gdx.f.a.b.d(this.gameContext.assets.highlightTexture);
      flash.a(this.seatFrames[seatIndex].g_3, this.seatFrames[seatIndex].h_3);
      this.stage.a(flash);
      flash.a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.a(0.0F, 0.5F, null), com.badlogic.gdx.f.a.a.a.a()));
      this.seatFrames[seatIndex].a(this.highlight);
      this.seatFrames[seatIndex].a(com.badlogic.gdx.f.a.a.a.a(0.0F, 0.0F, null));
      this.seatFrames[seatIndex].a(com.badlogic.gdx.f.a.a.a.a(1.0F, 0.5F, null));
   }

   public final void resetLayers() {
      // Applies the same Integer.MAX_VALUE to backgroundImage and to all three actors of each seat.
      this.backgroundImage.a(Integer.MAX_VALUE);

      for(int i = 0; i < this.playerCount; ++i) {
         this.seatFrames[i].a(Integer.MAX_VALUE);
         this.avatarImages[i].a(Integer.MAX_VALUE);
         this.nameLabels[i].a(Integer.MAX_VALUE);
      }

   }

   public final void pulseCards() {
      this.backgroundImage.a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.a(0.0F, 1.0F, com.badlogic.gdx.math.c.B), com.badlogic.gdx.f.a.a.a.a()));

      for(int i = 0; i < this.playerCount; ++i) {
         this.seatFrames[i].a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.a(1.0F, 0.2F, null), com.badlogic.gdx.f.a.a.a.a()));
         this.nameLabels[i].a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.a(1.0F, 0.3F, null), com.badlogic.gdx.f.a.a.a.a()));
      }

   }

   public final void showDisconnected() {
      // Nothing happens unless the current screen is a room (BaseRoomScreen).
      if(this.gameContext.getScreen() instanceof BaseRoomScreen) {
         com.badlogic.gdx.f.a.c.k dim = new com.badlogic.gdx.f.a.c.k(new com.badlogic.gdx.graphics.g2d.e(this.gameContext.assets.panelBackground, 10, 10, 10, 10));
         com.badlogic.gdx.f.a.b.d dimmer = new com.badlogic.gdx.f.a.b.d(dim);
         dimmer.c(800.0F, 480.0F);
         this.stage.a(dimmer);
         com.badlogic.gdx.f.a.b.f disconnectedLabel = new com.badlogic.gdx.f.a.b.f(this.gameContext.i18nBundle.a("desconectado"), new com.badlogic.gdx.f.a.b.f.a(this.gameContext.assets.font, b.c));
         // The text is placed by offsetting from 400, 240, the middle of the 800 x 480 area used
         // by the dimmer.
         disconnectedLabel.a(400.0F - disconnectedLabel.i_2 / 2.0F, 240.0F - disconnectedLabel.j / 2.0F);
         this.stage.a(disconnectedLabel);
      }

   }

   /**
    * Modes other than 1, 2 and 3 only reset the session.
    */
   public final void startRound() {
      int i;
      // A Bluetooth mode 2 table with more than two seats broadcasts a "devices" RoomSettings
      // carrying the player names. An online table instead removes each seat whose player never joined.
      if(!this.online && this.mode == 2 && this.playerCount > 2) {
         GameModels.RoomSettings devices = new GameModels.RoomSettings();
         devices.title = "devices";
         devices.teams = this.session.getPeerIds();
         this.session.sendToAll(this.serializer.a(devices), 0);
      } else if(this.online) {
         for(i = 0; i < this.playerCount; ++i) {
            if(!this.joined[i]) {
               // removeSeat takes a 1-based seat number.
               this.removeSeat(i + 1);
               --i;
            }
         }
      }

      this.session.stopListening();
      if(this.mode == 1) {
         boolean joker = this.choices[0] == 1;
         // partnerSeat is the 1-based seat picked on the slider. The partner sits at index 2, so
         // when partnerSeat is 3 nothing moves; otherwise its entries swap with index 2. The arrays
         // change in place, so the swap carries into later rounds.
         if(this.playerCount == 4 && this.partnerSeat != 3) {
            this.session.movePeerToSeat3(this.partnerSeat);
            // Move the partner's name and avatar into seat 3
            String partnerName = this.playerNames[this.partnerSeat - 1];
            k avatar = this.avatars[this.partnerSeat - 1];
            this.playerNames[this.partnerSeat - 1] = this.playerNames[2];
            this.avatars[this.partnerSeat - 1] = this.avatars[2];
            this.playerNames[2] = partnerName;
            this.avatars[2] = avatar;
         }

         this.enter(new OnePlayerMode(this.gameContext, this, this.playerNames, this.avatarImages, this.playerCount, joker, this.session));
      } else if(this.mode == 2) {
         // selections needs at least three entries. Index 1 keeps its earlier value.
         this.selections[0] = this.choices[0];
         this.selections[2] = this.choices[1];
         this.enter(new BetGame(this.gameContext, this, this.playerNames, this.avatarImages, this.playerCount, this.selections, this.session));
      } else if(this.mode == 3) {
         boolean cero = this.choices[0] == 1;
         // Mode 3 replaces avatars with a two-entry array, the own avatar twice, whatever playerCount is.
         this.avatars = new k[]{this.gameContext.assets.emptyAvatar, this.gameContext.assets.emptyAvatar};
         this.enter(new PlayBoard(this.gameContext, this, this.playerNames, this.avatarImages, this.playerCount, cero, this.session));
      }

      // The host's table is set up: tell the guests to open theirs.
      this.signalStart();
   }

   /**
    * The popup is 500 x 200 at 150, 140, which centers it in 800 x 480: (800 - 500) / 2 = 150 and
    * (480 - 200) / 2 = 140.
    */
   public void showNotYetDialog() {
      this.popupBackdrop = new com.badlogic.gdx.f.a.b.d();
      this.popupBackdrop.c(800.0F, 480.0F);
      com.badlogic.gdx.f.a.b.f message = new com.badlogic.gdx.f.a.b.f(this.gameContext.i18nBundle.a("salaNotYet"), new com.badlogic.gdx.f.a.b.f.a(this.gameContext.assets.font, b.y));
      message.j();
      com.badlogic.gdx.graphics.g2d.e dialogPatch = new com.badlogic.gdx.graphics.g2d.e(this.gameContext.assets.dialogBackground, 10, 10, 10, 10);
      this.popup.b(new com.badlogic.gdx.f.a.c.k(dialogPatch));
      this.popup.c(500.0F, 200.0F);
      this.popup.a(150.0F, 140.0F);
      com.badlogic.gdx.f.a.c.h up = (new n(new com.badlogic.gdx.graphics.g2d.j(this.gameContext.assets.buttonTexture))).a(new b(0.92941177F, 0.58431375F, 0.58431375F, 1.0F));
      com.badlogic.gdx.f.a.c.h down = (new n(new com.badlogic.gdx.graphics.g2d.j(this.gameContext.assets.buttonTexture))).a(b.e);
      j.a buttonStyle = new j.a(up, down, null, this.gameContext.assets.font);
      buttonStyle.n = new b(0.9764706F, 0.9647059F, 0.9490196F, 1.0F);
      buttonStyle.o = b.c;
      j button = new j(this.gameContext.i18nBundle.a("aceptar"), buttonStyle);
      // This handler and the backdrop's both remove popupBackdrop and popup together, so neither
      // is left behind alone.
      button.a(new c() {
         @Override
         public final void a(com.badlogic.gdx.f.a.b_2 event) {
            if(BaseRoomScreen.this.gameContext.soundEnabled) {
               BaseRoomScreen.this.gameContext.assets.clickSound.a();
            }

            BaseRoomScreen.this.popupBackdrop.a();
            BaseRoomScreen.this.popup.a();
         }
      });
      this.popupBackdrop.a(new com.badlogic.gdx.f.a.c.d() {
         @Override
         public final void a(float evt) {
            BaseRoomScreen.this.popupBackdrop.a();
            BaseRoomScreen.this.popup.a();
         }
      });
      // Rows, in order: the message at 450 inside the 500-wide popup, an empty row of 10, then the
      // button with 10 added to its i_2 and j.
      this.popup.d(message).a(450.0F).c().a(2).j();
      this.popup.d((com.badlogic.gdx.f.a.b_2)null).b(10.0F).j();
      this.popup.d(button).a(button.i_2 + 10.0F).b(button.j + 10.0F).c().h();
   }
}
