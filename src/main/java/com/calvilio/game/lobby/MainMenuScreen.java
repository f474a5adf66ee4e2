/*
 * Builds and runs the main menu: a() prepares the stage, cover image and key handling, either
 * building the UI at once or first generating fonts and showing a loading label, and buildUi()
 * places the create, join, menu, logo and session buttons. Sign-in state decides whether create
 * and join open TableScreen directly or go through the platform's Bluetooth call, and also where
 * createButton sits. The settings menu is a table added over a full-screen overlay; it edits the
 * user name, sound flag, language bundle and profile photo. Closing the menu by the overlay's
 * listener or by the back key saves a changed, non-empty name. The menuOpen flag is shared by the
 * menu button, the overlay listener and the back-key processor.
 */
package com.calvilio.game.lobby;

import com.badlogic.gdx.f.a.b.i;
import com.badlogic.gdx.f.a.b.j;
import com.badlogic.gdx.f.a.b.k;
import com.badlogic.gdx.f.a.c.c;
import com.badlogic.gdx.f.a.c.n;
import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.o;
import com.calvilio.game.CardGameScreen;

import java.util.Locale;

public final class MainMenuScreen implements o {
    public CardGameScreen game;
    public com.badlogic.gdx.f.a.b.f loadingLabel;
    public h stage;
    public j createButton;
    public j joinButton;
    private com.badlogic.gdx.f.a.b.f soundLabel;
    private com.badlogic.gdx.f.a.b.f languageLabel;
    private com.badlogic.gdx.f.a.b.f photoLabel;
    private com.badlogic.gdx.f.a.b.f nameLabel;
    k nameField;
    com.badlogic.gdx.f.a.b.d overlay;
    com.badlogic.gdx.f.a.b.e menuButton;
    i menuTable;
    public com.badlogic.gdx.f.a.b.d avatarImage;
    /**
     * Four 128 by 128 cuts of sessionTexture. The On pair comes from the row at y 0 and the Off
     * pair from the row at y 128, with up at x 0 and down at x 128. buildUi() picks one pair by
     * sign-in state.
     */
    public n toggleOffUp;
    public n toggleOffDown;
    public n toggleOnUp;
    public n toggleOnDown;
    public com.badlogic.gdx.f.a.b.e sessionButton;
    /**
     * Set by the constructors. a() reads it to choose between building the UI at once and loading
     * fonts first, and buildUi() reads it to decide whether loadingLabel and the extra actions are
     * used.
     */
    private boolean skipLoading;
    /**
     * Set by the menu button's listener and cleared by both closing paths. The back key reads it
     * to choose between closing the menu and its other branch.
     */
    boolean menuOpen;

    /**
     * Goes straight to buildUi(), which reads assets.textFont and the other assets. Here only the
     * loading branch of a() sets textFont, so this path expects it to be set already.
     */
    public MainMenuScreen(CardGameScreen cardGameScreen) {
        this.game = cardGameScreen;
        this.skipLoading = true;
    }

    /**
     * The byte value is never read; it only selects this overload. That overload clears
     * skipLoading, so a() takes the font-loading branch.
     */
    public MainMenuScreen(CardGameScreen cardGameScreen, byte withLoading) {
        this.game = cardGameScreen;
        this.skipLoading = false;
    }

    /**
     * Only target 1 opens TableScreen, and it passes false. Any other value, 2 included, opens
     * LobbyScreen.
     */
    public final void navigate(int target) {
        if (target == 1) {
            this.game.a(new TableScreen(this.game, false));
        } else {
            this.game.a(new LobbyScreen(this.game));
        }
    }

    @Override
    public final void a() {
        this.stage = this.game.stage;
        this.stage.c();
        this.game.platform.setMainMenu(this);
        // Must be set before buildUi() runs, because buildUi() also builds the menu button from coverTexture.
        this.game.assets.coverTexture = new m(g.e.b("images/portada.png"));
        com.badlogic.gdx.f.a.b.d background = new com.badlogic.gdx.f.a.b.d(new com.badlogic.gdx.graphics.g2d.j(this.game.assets.coverTexture, 800, 480));
        this.stage.a(background);
        // On the loading branch this method never calls buildUi(), so the widgets that buildUi()
        // creates do not exist until something else calls it.
        if (this.skipLoading) {
            buildUi();
        } else {
            this.game.assets.coverTexture = new m(g.e.b("images/portada.png"));
            com.badlogic.gdx.graphics.g2d.freetype.a generator = new com.badlogic.gdx.graphics.g2d.freetype.a(g.e.b("font/UASQUARE.TTF"));
            com.badlogic.gdx.graphics.g2d.freetype.a.b parameter = new com.badlogic.gdx.graphics.g2d.freetype.a.b();
            // The same parameter object serves both fonts: a_4 is 64 for titleFont and then
            // changed to 24 for textFont. Each font is taken after its value is set.
            parameter.a_4 = 64;
            parameter.d = b.c;
            this.game.assets.titleFont = generator.a(parameter);
            parameter.a_4 = 24;
            this.game.assets.textFont = generator.a(parameter);
            generator.b();
            this.loadingLabel = new com.badlogic.gdx.f.a.b.f(this.game.i18nBundle.a("cargando"), new com.badlogic.gdx.f.a.b.f.a(this.game.assets.titleFont, b.c));
            this.loadingLabel.q.a.a(b.c);
            this.loadingLabel.b(1);
            this.stage.a(this.loadingLabel);
            this.loadingLabel.j_();
            // x is 400 minus half of i_2, read after j_() on the line above. An i_2 of 300 gives x
            // 250, and y is fixed at 70.
            this.loadingLabel.a(400.0f - (this.loadingLabel.i_2 / 2.0f), 70.0f);
        }

        g.d.e();

        // Escape or the Android back key closes the settings menu, otherwise quits the app
        com.badlogic.gdx.j backKeyProcessor = new com.badlogic.gdx.j() {
            @Override
            public final boolean a(int keycode) {
                // Only these two key codes are handled; any other key returns false without
                // touching the menu.
                if (keycode == 131 || keycode == 4) {
                    // While the menu is open, the key only closes it and returns true. These steps
                    // match the overlay listener in buildUi(), so a change to one closing path
                    // belongs in the other.
                    if (MainMenuScreen.this.menuOpen) {
                        MainMenuScreen.this.menuOpen = false;
                        MainMenuScreen.this.overlay.a();
                        MainMenuScreen.this.menuButton.e = true;
                        MainMenuScreen.this.nameField.c(false);
                        MainMenuScreen.this.menuTable.a();
                        // The name is saved only when it is non-empty and differs from
                        // game.userName. A field changed to "abc" updates userName and calls
                        // saveUserName. A cleared field keeps the old name.
                        if (!MainMenuScreen.this.nameField.m().equals(MainMenuScreen.this.game.userName) && !MainMenuScreen.this.nameField.m().isEmpty()) {
                            CardGameScreen cardGameScreen = MainMenuScreen.this.game;
                            String newName = MainMenuScreen.this.nameField.m();
                            cardGameScreen.userName = newName;
                            cardGameScreen.platform.saveUserName(newName);
                        }
                        return true;
                    }
                    g.a.f();
                    return false;
                }
                return false;
            }
        };
        g.d.a(new com.badlogic.gdx.k(this.stage, backKeyProcessor));
    }

    @Override
    public final void b() {
        g.g.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        g.g.glClear(16384);
        this.stage.c.a(this.game.camera.f);
        this.stage.a(g.b.f());
        this.stage.a();
    }

    /**
     * Each call makes new widgets, reassigns the widget fields and adds actors to the stage. It
     * reads textFont, buttonFont and the textures in assets, so these must be loaded before the
     * call.
     */
    public final void buildUi() {
        this.game.assets.buttonFont.a.a(2.0f, 2.0f);
        com.badlogic.gdx.graphics.g2d.e buttonPatch = new com.badlogic.gdx.graphics.g2d.e(this.game.assets.buttonTexture, 10, 10, 10, 10);
        b buttonTint = new b(0.8f, 0.8f, 0.8f, 0.4f);
        buttonPatch.j.a(buttonTint);
        j.a buttonStyle = new j.a(new com.badlogic.gdx.f.a.c.k(buttonPatch), null, null, this.game.assets.buttonFont);
        buttonStyle.b = new n(new com.badlogic.gdx.graphics.g2d.j(this.game.assets.buttonPressedTexture, 0, 0, 380, 100));
        com.badlogic.gdx.f.a.b.b languageGroup = new com.badlogic.gdx.f.a.b.b();
        languageGroup.c = 1;
        languageGroup.b = 1;
        this.createButton = new j(this.game.i18nBundle.a("mainCrear"), buttonStyle);
        // 190 is half of the 380 passed to c() on the next line. With a screenWidth of 800, the
        // integer division gives 400 and x becomes 210; an odd width such as 801 gives the same
        // result.
        this.createButton.a((this.game.screenWidth / 2) - 190, 130.0f);
        this.createButton.c(380.0f, 100.0f);
        this.stage.a(this.createButton);
        this.createButton.a(new c() {
            @Override
            public final void a(com.badlogic.gdx.f.a.b_2 event) {
                // The click sound plays only when soundEnabled is set. The same check guards each
                // click sound in this file except the sound checkbox, which plays it only when
                // sound is switched on.
                if (MainMenuScreen.this.game.soundEnabled) {
                    MainMenuScreen.this.game.assets.clickSound.a();
                }
                // Players who are not signed in play over Bluetooth, switched on first if needed
                if (MainMenuScreen.this.game.platform.isSignedIn()) {
                    // Create opens TableScreen with true and join opens it with false. Signed-out
                    // players instead pass 1 or 2 to enableBluetoothAndNavigate.
                    MainMenuScreen.this.game.a(new TableScreen(MainMenuScreen.this.game, true));
                } else {
                    MainMenuScreen.this.game.platform.enableBluetoothAndNavigate(1);
                }
            }
        });
        this.joinButton = new j(this.game.i18nBundle.a("mainUnirse"), buttonStyle);
        this.joinButton.a((this.game.screenWidth / 2) - 190, 10.0f);
        this.joinButton.c(380.0f, 100.0f);
        this.stage.a(this.joinButton);
        this.joinButton.a(new c() {
            @Override
            public final void a(com.badlogic.gdx.f.a.b_2 event) {
                if (MainMenuScreen.this.game.soundEnabled) {
                    MainMenuScreen.this.game.assets.clickSound.a();
                }
                // Same branching as createButton, but TableScreen gets false and the platform call
                // gets 2.
                if (MainMenuScreen.this.game.platform.isSignedIn()) {
                    MainMenuScreen.this.game.a(new TableScreen(MainMenuScreen.this.game, false));
                } else {
                    MainMenuScreen.this.game.platform.enableBluetoothAndNavigate(2);
                }
            }
        });
        // Not added to the stage here. The menu button's listener adds it after the overlay each
        // time the menu opens.
        this.menuTable = new i();
        this.menuTable.b(new n(new com.badlogic.gdx.graphics.g2d.j(this.game.assets.menuTexture)));
        this.menuTable.a(200.0f, 0.0f);
        this.menuTable.c(500.0f, 480.0f);
        this.menuTable.a(150.0f, 0.0f);
        this.menuTable.G = 1;
        this.menuTable.d_3 = com.badlogic.gdx.f.a.i.a;
        // Reads coverTexture at 800, 0, 111, 111, so a() must load coverTexture before calling
        // buildUi().
        this.menuButton = new com.badlogic.gdx.f.a.b.e(new n(new com.badlogic.gdx.graphics.g2d.j(this.game.assets.coverTexture, 800, 0, 111, 111)), null, null);
        this.menuButton.c(80.0f, 80.0f);
        this.menuButton.a(700.0f, 380.0f);
        this.stage.a(this.menuButton);
        com.badlogic.gdx.f.a.b.f.a labelStyle = new com.badlogic.gdx.f.a.b.f.a(this.game.assets.textFont, b.b);
        this.soundLabel = new com.badlogic.gdx.f.a.b.f(this.game.i18nBundle.a("sonido"), labelStyle);
        this.languageLabel = new com.badlogic.gdx.f.a.b.f(this.game.i18nBundle.a("idioma"), labelStyle);
        this.nameLabel = new com.badlogic.gdx.f.a.b.f(this.game.i18nBundle.a("nombre"), labelStyle);
        // Starts empty. The menu button's listener fills it with game.userName on every opening,
        // and both closing paths compare it against userName.
        this.nameField = new k("", new k.g(this.game.assets.textFont, b.b, new n(new com.badlogic.gdx.graphics.g2d.j(this.game.assets.plainTexture, 0, 0, 1, 24)).a(b.b), new n(new com.badlogic.gdx.graphics.g2d.j(this.game.assets.plainTexture)).a(b.k), new com.badlogic.gdx.f.a.c.k(new com.badlogic.gdx.graphics.g2d.e(this.game.assets.textFieldTexture, 10, 10, 10, 10))));
        this.nameField.G = new k.c() {
            @Override
            public final void a() {
                g.d.a(true);
            }
        };
        this.nameField.S = 10;
        this.photoLabel = new com.badlogic.gdx.f.a.b.f(this.game.i18nBundle.a("foto"), labelStyle);
        j photoButton = new j("...", new j.a(new n(new com.badlogic.gdx.graphics.g2d.j(this.game.assets.plainTexture)).a(b.d), null, null, this.game.assets.textFont));
        photoButton.a(400.0f, 300.0f);
        // A new texture is made from assets.profilePhoto each time buildUi() runs.
        m avatarTexture = new m(this.game.assets.profilePhoto);
        this.avatarImage = new com.badlogic.gdx.f.a.b.d(new com.badlogic.gdx.graphics.g2d.j(avatarTexture));
        com.badlogic.gdx.f.a.c.k overlayBackground = new com.badlogic.gdx.f.a.c.k(new com.badlogic.gdx.graphics.g2d.e(this.game.assets.overlayTexture, 10, 10, 10, 10));
        this.overlay = new com.badlogic.gdx.f.a.b.d(overlayBackground);
        this.overlay.c(800.0f, 480.0f);
        this.overlay.a(new com.badlogic.gdx.f.a.c.d() {
            @Override
            public final void a(float f) {
                // Same closing steps as the back-key branch in a(): menuOpen is cleared,
                // menuButton.e is set back to true, and a name that is non-empty and differs from
                // userName is saved.
                MainMenuScreen.this.menuOpen = false;
                MainMenuScreen.this.overlay.a();
                MainMenuScreen.this.menuButton.e = true;
                MainMenuScreen.this.nameField.c(false);
                MainMenuScreen.this.menuTable.a();
                if (!MainMenuScreen.this.nameField.m().equals(MainMenuScreen.this.game.userName) && !MainMenuScreen.this.nameField.m().isEmpty()) {
                    CardGameScreen cardGameScreen = MainMenuScreen.this.game;
                    String newName = MainMenuScreen.this.nameField.m();
                    cardGameScreen.userName = newName;
                    cardGameScreen.platform.saveUserName(newName);
                }
            }
        });
        // Cut side by side from checkboxTexture: checkboxOff at x 0 and checkboxOn at x 32, each
        // 32 by 32. The same two objects are reused by all three checkboxes.
        n checkboxOff = new n(new com.badlogic.gdx.graphics.g2d.j(this.game.assets.checkboxTexture, 0, 0, 32, 32));
        n checkboxOn = new n(new com.badlogic.gdx.graphics.g2d.j(this.game.assets.checkboxTexture, 32, 0, 32, 32));
        final com.badlogic.gdx.f.a.b.e spanishCheckbox = new com.badlogic.gdx.f.a.b.e(checkboxOff, null, checkboxOn);
        final com.badlogic.gdx.f.a.b.e englishCheckbox = new com.badlogic.gdx.f.a.b.e(checkboxOff, null, checkboxOn);
        // Only a null idioma preference leaves English unchecked. The English listener stores "en"
        // and the Spanish listener passes null, so any stored value checks English here.
        if (this.game.platform.getPreference("idioma") != null) {
            englishCheckbox.b(true);
        }
        languageGroup.a(spanishCheckbox);
        languageGroup.a(englishCheckbox);
        englishCheckbox.a(new c() {
            @Override
            public final void a(com.badlogic.gdx.f.a.b_2 event) {
                // Stores the choice first, then reloads the bundle and resets each translated
                // label and button text. The "Español" and "English" labels are fixed literals and
                // are not updated.
                MainMenuScreen.this.game.platform.setPreference("idioma", "en");
                // English loads the bundle with Locale "en", while Spanish loads the root (Spanish)
                // bundle. languageOffset switches with it between 272 and 0.
                MainMenuScreen.this.game.i18nBundle = com.badlogic.gdx.utils.j.a(g.e.b("i18n/myBundle"), new Locale("en"));
                MainMenuScreen.this.game.assets.setLanguageOffset(272);
                MainMenuScreen.this.soundLabel.a(MainMenuScreen.this.game.i18nBundle.a("sonido"));
                MainMenuScreen.this.languageLabel.a(MainMenuScreen.this.game.i18nBundle.a("idioma"));
                MainMenuScreen.this.nameLabel.a(MainMenuScreen.this.game.i18nBundle.a("nombre"));
                MainMenuScreen.this.photoLabel.a(MainMenuScreen.this.game.i18nBundle.a("foto"));
                MainMenuScreen.this.createButton.a(MainMenuScreen.this.game.i18nBundle.a("mainCrear"));
                MainMenuScreen.this.joinButton.a(MainMenuScreen.this.game.i18nBundle.a("mainUnirse"));
            }
        });
        spanishCheckbox.a(new c() {
            @Override
            public final void a(com.badlogic.gdx.f.a.b_2 event) {
                // Mirrors the English listener: a null preference, Locale.ROOT and an offset of 0.
                MainMenuScreen.this.game.platform.setPreference("idioma", null);
                MainMenuScreen.this.game.i18nBundle = com.badlogic.gdx.utils.j.a(g.e.b("i18n/myBundle"), Locale.ROOT);
                MainMenuScreen.this.game.assets.setLanguageOffset(0);
                MainMenuScreen.this.soundLabel.a(MainMenuScreen.this.game.i18nBundle.a("sonido"));
                MainMenuScreen.this.languageLabel.a(MainMenuScreen.this.game.i18nBundle.a("idioma"));
                MainMenuScreen.this.nameLabel.a(MainMenuScreen.this.game.i18nBundle.a("nombre"));
                MainMenuScreen.this.photoLabel.a(MainMenuScreen.this.game.i18nBundle.a("foto"));
                MainMenuScreen.this.createButton.a(MainMenuScreen.this.game.i18nBundle.a("mainCrear"));
                MainMenuScreen.this.joinButton.a(MainMenuScreen.this.game.i18nBundle.a("mainUnirse"));
            }
        });
        final com.badlogic.gdx.f.a.b.e soundCheckbox = new com.badlogic.gdx.f.a.b.e(checkboxOff, null, checkboxOn);
        if (this.game.soundEnabled) {
            soundCheckbox.b(true);
        }
        soundCheckbox.a(new c() {
            @Override
            public final void a(com.badlogic.gdx.f.a.b_2 event) {
                // s is read after the click. When it is true, sound is enabled and the sonido
                // preference is given null; otherwise sound is disabled and the preference is
                // stored as "no".
                if (soundCheckbox.s) {
                    MainMenuScreen.this.game.assets.clickSound.a();
                    MainMenuScreen.this.game.soundEnabled = true;
                    MainMenuScreen.this.game.platform.setPreference("sonido", null);
                    return;
                }
                MainMenuScreen.this.game.soundEnabled = false;
                MainMenuScreen.this.game.platform.setPreference("sonido", "no");
            }
        });
        // Cells are added in this order: name label and field, sound label and checkbox, language
        // label, the two language labels with their checkboxes, photo label and button, then the
        // avatar image.
        this.menuTable.d(this.nameLabel).a(50.0f).d().a(4).j();
        this.menuTable.d(this.nameField).d(15.0f).a(300.0f).b(40.0f).a(4).j();
        this.menuTable.d(this.soundLabel).d(30.0f).d();
        this.menuTable.d(soundCheckbox).a(soundCheckbox.j).e(10.0f).e().j();
        this.menuTable.d(this.languageLabel).d(30.0f).a(100.0f).d().a(4).j();
        this.menuTable.d(new com.badlogic.gdx.f.a.b.f("Español", labelStyle)).d(15.0f);
        this.menuTable.d(spanishCheckbox).d(15.0f).e(10.0f);
        this.menuTable.d(new com.badlogic.gdx.f.a.b.f("English", labelStyle)).d(15.0f).e(20.0f);
        this.menuTable.d(englishCheckbox).d(15.0f).e(10.0f).j();
        this.menuTable.d(this.photoLabel).d(30.0f).a(2).d();
        this.menuTable.d(photoButton).e().e(-20.0f).j();
        // 115.2 is 0.9 times the 128 passed for the other size.
        this.menuTable.d(this.avatarImage).a(115.2f).b(128.0f).d(15.0f).a(4).j();
        this.menuButton.a(new c() {
            @Override
            public final void a(com.badlogic.gdx.f.a.b_2 event) {
                // menuOpen is set before the overlay and then menuTable are added, so the overlay
                // goes on the stage first.
                MainMenuScreen.this.menuOpen = true;
                MainMenuScreen.this.menuButton.e = false;
                MainMenuScreen.this.stage.a(MainMenuScreen.this.overlay);
                MainMenuScreen.this.stage.a(MainMenuScreen.this.menuTable);
                MainMenuScreen.this.menuTable.a(com.badlogic.gdx.f.a.a.a.a(0.0f, 0.0f, null));
                MainMenuScreen.this.menuTable.a(com.badlogic.gdx.f.a.a.a.a(1.0f, 0.2f, null));
                // Refilling the field on each opening means a name cleared before closing shows
                // game.userName again when the menu reopens.
                MainMenuScreen.this.nameField.a(MainMenuScreen.this.game.userName);
                if (MainMenuScreen.this.game.soundEnabled) {
                    MainMenuScreen.this.game.assets.clickSound.a();
                }
            }
        });
        photoButton.a(new c() {
            @Override
            public final void a(com.badlogic.gdx.f.a.b_2 event) {
                MainMenuScreen.this.game.platform.pickProfilePhoto(MainMenuScreen.this);
            }
        });
        com.badlogic.gdx.f.a.b.d logo = new com.badlogic.gdx.f.a.b.d(this.game.assets.logoTexture);
        logo.c(304.0f, 225.0f);
        logo.a(287.0f, 225.0f);
        this.stage.a(logo);
        this.toggleOffUp = new n(new com.badlogic.gdx.graphics.g2d.j(this.game.assets.sessionTexture, 0, 128, 128, 128));
        this.toggleOffDown = new n(new com.badlogic.gdx.graphics.g2d.j(this.game.assets.sessionTexture, 128, 128, 128, 128));
        this.toggleOnUp = new n(new com.badlogic.gdx.graphics.g2d.j(this.game.assets.sessionTexture, 0, 0, 128, 128));
        this.toggleOnDown = new n(new com.badlogic.gdx.graphics.g2d.j(this.game.assets.sessionTexture, 128, 0, 128, 128));
        // Sign-in state is read once, when the UI is built, to pick the On or Off pair and move
        // createButton. The listener below checks isSignedIn() again at click time, so a later
        // change does not restyle the button here.
        if (this.game.platform.isSignedIn()) {
            this.sessionButton = new com.badlogic.gdx.f.a.b.e(this.toggleOnUp, this.toggleOnDown, null);
            this.joinButton.a();
            // Keeps createButton's g_3 and sets the second value to 70, which lies between the 130
            // and 10 given to the two buttons above.
            this.createButton.a(this.createButton.g_3, 70.0f);
        } else {
            this.sessionButton = new com.badlogic.gdx.f.a.b.e(this.toggleOffUp, this.toggleOffDown, null);
        }
        this.stage.a(this.sessionButton);
        this.sessionButton.c(100.0f, 100.0f);
        this.sessionButton.a(20.0f, 12.0f);
        this.sessionButton.a(new c() {
            @Override
            public final void a(com.badlogic.gdx.f.a.b_2 event) {
                // Each click asks the platform for the current state and calls the opposite
                // action.
                if (MainMenuScreen.this.game.platform.isSignedIn()) {
                    MainMenuScreen.this.game.platform.signOut();
                } else {
                    MainMenuScreen.this.game.platform.signIn();
                }
            }
        });
        // loadingLabel is only assigned on a()'s loading branch and stays null otherwise, so this
        // check keeps it from being used on the skip path.
        if (!this.skipLoading) {
            this.loadingLabel.a();
            logo.a(com.badlogic.gdx.f.a.a.a.a(0.0f, 0.0f, null));
            this.menuButton.a(com.badlogic.gdx.f.a.a.a.a(0.0f, 0.0f, null));
            this.createButton.a(com.badlogic.gdx.f.a.a.a.a(0.0f, 0.0f, null));
            this.joinButton.a(com.badlogic.gdx.f.a.a.a.a(0.0f, 0.0f, null));
            this.sessionButton.a(com.badlogic.gdx.f.a.a.a.a(0.0f, 0.0f, null));
            // Logo and the four buttons each get a matching pair of actions, one above with 0 and
            // 0 and one here with 1, 1 and math.c.D. An actor added to this sequence needs both
            // lines.
            logo.a(com.badlogic.gdx.f.a.a.a.a(1.0f, 1.0f, com.badlogic.gdx.math.c.D));
            this.menuButton.a(com.badlogic.gdx.f.a.a.a.a(1.0f, 1.0f, com.badlogic.gdx.math.c.D));
            this.createButton.a(com.badlogic.gdx.f.a.a.a.a(1.0f, 1.0f, com.badlogic.gdx.math.c.D));
            this.joinButton.a(com.badlogic.gdx.f.a.a.a.a(1.0f, 1.0f, com.badlogic.gdx.math.c.D));
            this.sessionButton.a(com.badlogic.gdx.f.a.a.a.a(1.0f, 1.0f, com.badlogic.gdx.math.c.D));
        }
    }
}
