package com.calvilio.game;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.f.a.b.e;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.c.n;
import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.k;
import com.badlogic.gdx.o;
import com.badlogic.gdx.utils.z;
import com.calvilio.game.lobby.MainMenuScreen;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The engine's Game: it owns what every screen shares (stage, camera, assets, texts, settings and
 * the two connections) and shows one screen at a time.
 */
public class CardGameScreen implements ApplicationListener {
    /**
     * Version stamp that rooms exchange as RoomSettings.volume. A guest whose stamp differs from
     * the host's is sent out of the room ("salaOb").
     */
    public final float roomVersion = 1.0F;
    public final int screenWidth = 800;
    public final GameEvents platform;
    /**
     * The Bluetooth connection.
     */
    public final GameController bluetoothController;
    /**
     * The Play Games connection.
     */
    public final GameController onlineController;
    public h stage;
    public com.badlogic.gdx.graphics.j camera;
    public Assets assets;
    public com.badlogic.gdx.utils.j i18nBundle;
    /**
     * True while sounds play (pref "sonido" unset): every reader plays its click when it is set.
     */
    public boolean soundEnabled;
    public String userName;
    public ArrayList<InvitationItem> invitationItems = new ArrayList<InvitationItem>();
    public boolean hasNewInvitations;
    private o screen;
    /**
     * The loading menu until the rest of the assets are loaded, then null.
     */
    private MainMenuScreen loadingMenu;

    public CardGameScreen(GameEvents platform, GameController bluetooth, GameController online) {
        this.platform = platform;
        this.bluetoothController = bluetooth;
        this.onlineController = online;
    }

    @Override
    public void create() {
        this.camera = new com.badlogic.gdx.graphics.j();
        this.stage = new h(new com.badlogic.gdx.utils.c.a(z.fit, 800.0F, 480.0F, this.camera));
        this.assets = new Assets();
        // A stored "idioma" means English; Spanish, the base bundle, is stored as its absence.
        boolean english = this.platform.getPreference("idioma") != null;
        this.i18nBundle = com.badlogic.gdx.utils.j.a(g.e.b("i18n/myBundle"), new Locale(english ? "en" : "es"));
        this.assets.setLanguageOffset(english ? 272 : 0);
        this.soundEnabled = this.platform.getPreference("sonido") == null;
        this.userName = this.platform.getPlayerName();
        this.loadingMenu = new MainMenuScreen(this, (byte) 0);
        a(this.loadingMenu);
    }

    @Override
    public void resize(int width, int height) {
        this.stage.b.a(width, height);
    }

    @Override
    public void render() {
        if (this.screen != null) {
            this.screen.b();
        }
        // The first frame has drawn the loading label; everything else is loaded now.
        if (this.loadingMenu != null) {
            MainMenuScreen menu = this.loadingMenu;
            this.loadingMenu = null;
            this.assets.load();
            String image = this.platform.getProfileImage();
            if (image != null) {
                byte[] png = Base64.decode(image);
                this.assets.setAvatar(new k(png, png.length), image);
            }
            // Signed in, the menu is built once the sign-in check is done.
            if (this.platform.isSignedIn()) {
                this.platform.restoreSignIn();
            } else {
                menu.buildUi();
            }
        }
    }

    /**
     * setScreen: shows the new screen.
     */
    public void a(o screen) {
        this.screen = screen;
        if (screen != null) {
            screen.a();
        }
    }

    public void setScreen(o screen) {
        a(screen);
    }

    /**
     * getScreen
     */
    public o e() {
        return this.screen;
    }

    public o getScreen() {
        return this.screen;
    }

    /**
     * Keeps the new avatar's PNG as the picture sent to rooms and in pref "imagen". May be called
     * from any thread.
     */
    public void setProfileImage(byte[] png) {
        final String image = Base64.encode(png);
        g.a.a(new Runnable() {
            @Override
            public void run() {
                CardGameScreen.this.assets.setAvatar(CardGameScreen.this.assets.profilePhoto, image);
                CardGameScreen.this.platform.saveProfileImage(image);
            }
        });
    }

    /**
     * Removes the item of an invitation that was withdrawn or answered.
     */
    public void dismissInvitation(String invitationId) {
        for (int i = this.invitationItems.size() - 1; i >= 0; i--) {
            if (this.invitationItems.get(i).invitationId.equals(invitationId)) {
                this.invitationItems.remove(i).a();
            }
        }
    }

    /**
     * An online invitation shown on the stage: who invites, to which game, with accept and decline.
     */
    public final class InvitationItem extends com.badlogic.gdx.f.a.b.i {
        final String invitationId;

        public InvitationItem(String invitationId, String gameType, String inviterName) {
            this.invitationId = invitationId;
            Assets assets = CardGameScreen.this.assets;
            f label = new f(inviterName + ": " + gameType, new f.a(assets.font, com.badlogic.gdx.graphics.b.c));
            e acceptButton = new e(new n(new com.badlogic.gdx.graphics.g2d.j(assets.buttonTexture, 0, 0, 200, 200)));
            e declineButton = new e(new n(new com.badlogic.gdx.graphics.g2d.j(assets.buttonTexture, 200, 0, 200, 200)));
            d(label).a(300.0F);
            d(acceptButton).a(60.0F).b(60.0F);
            d(declineButton).a(60.0F).b(60.0F);
            c(440.0F, 70.0F);
            // Items stack downwards from the top of the screen.
            a(180.0F, 400.0F - 70.0F * CardGameScreen.this.invitationItems.size());
            acceptButton.a(new com.badlogic.gdx.f.a.c.c() {
                @Override
                public void a(com.badlogic.gdx.f.a.b_2 actor) {
                    answer(true);
                }
            });
            declineButton.a(new com.badlogic.gdx.f.a.c.c() {
                @Override
                public void a(com.badlogic.gdx.f.a.b_2 actor) {
                    answer(false);
                }
            });
        }

        private void answer(boolean accept) {
            if (CardGameScreen.this.soundEnabled) {
                CardGameScreen.this.assets.clickSound.a();
            }
            dismissInvitation(this.invitationId);
            CardGameScreen.this.platform.answerInvitation(this.invitationId, accept);
        }
    }
}
