/*
 * Builds a table-setup screen where the player picks casino, poker or golpeado from buttons
 * stacked in mainTable, and each pick refills sidePanel with that game's options, a player-count
 * label and rules text. The chosen settings live in fields that the click handlers share: the
 * checkbox buttons, limitGroup and blind. Pressing createButton either sends a game-type code and
 * a player count to game.platform.createOnlineRoom or calls startGame directly. startGame reads
 * the same fields to open a HostLobbyScreen or a RoomScreen. a() must run before startGame,
 * because a() creates every button that startGame compares against.
 */
package com.calvilio.game.lobby;

import com.badlogic.gdx.f.a.b.b;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.i;
import com.badlogic.gdx.f.a.b.j;
import com.badlogic.gdx.f.a.c.k;
import com.badlogic.gdx.f.a.c.n;
import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.o;
import com.calvilio.game.CardGameScreen;

public final class TableScreen implements o {
    /**
     * Set from game.stage in the constructor, so this screen draws into the game's shared stage
     * rather than one of its own.
     */
    public h stage;
    CardGameScreen game;
    com.badlogic.gdx.f.a.b.e casinoButton;
    private b modeGroup;
    private com.badlogic.gdx.f.a.b.e limitMiddleButton;
    com.badlogic.gdx.f.a.b.e limitNoneButton;
    com.badlogic.gdx.f.a.b.e jokerButton;
    com.badlogic.gdx.f.a.b.e ceroButton;
    private com.badlogic.gdx.f.a.b.e normalModeButton;
    private com.badlogic.gdx.f.a.b.e classifiedModeButton;
    private com.badlogic.gdx.f.a.b.e friendsModeButton;
    private com.badlogic.gdx.f.a.b.f friendsLabel;
    private com.badlogic.gdx.f.a.b.f classifiedLabel;
    private com.badlogic.gdx.f.a.b.f normalLabel;
    /**
     * Holds the three game buttons. createButton's handler and startGame compare its a() result
     * against casinoButton, pokerButton and golpeadoButton to decide which game to create.
     */
    b buttonGroup;
    /**
     * Groups the three limit checkboxes. Comparing its a() result gives code 5 for
     * limitFixedButton, 7 for limitNoneButton and 6 in every other case, which includes
     * limitMiddleButton.
     */
    b limitGroup;
    com.badlogic.gdx.f.a.b.e golpeadoButton;
    com.badlogic.gdx.f.a.b.e pokerButton;
    /**
     * Poker blind. The poker handler sets it to 10 on every click, and the arrow buttons then step
     * it within 1 to 100. startGame copies it into slot 1 of the poker options.
     */
    int blind;
    public j createButton;
    com.badlogic.gdx.f.a.b.e limitFixedButton;
    i sidePanel;
    public com.badlogic.gdx.f.a.b.d backgroundImage;
    public com.badlogic.gdx.f.a.b.d spinnerImage;
    public com.badlogic.gdx.f.a.b.f connectingLabel;
    private i mainTable;
    /**
     * When true, the key handler returns true for the two exit key codes and does not switch to
     * MainMenuScreen.
     */
    public boolean exitBlocked;
    /**
     * Fixed at construction. It decides whether a() builds the mode checkboxes and whether
     * createButton goes through game.platform or straight to startGame.
     */
    boolean online;
    /**
     * Starts false. The first casino click made while sound is enabled sets it and stays silent;
     * see the casino handler.
     */
    boolean primed;

    /**
     * Only stores references. All widgets, including buttonGroup and the game buttons, are created
     * in a(), so they stay null until a() has run.
     */
    public TableScreen(CardGameScreen game, boolean online) {
        this.game = game;
        this.stage = game.stage;
        this.online = online;
    }

    // Writes blind into the digit labels, left-padded with zeros.
    static void showBlind(TableScreen screen, com.badlogic.gdx.f.a.b.f[] digitLabels) {
        // The value is padded on the left. blind 10 over three labels gives padding 1 and
        // shows 0, 1, 0. With more digits than labels, padding goes negative and only the trailing
        // digits are shown.
        String digits = String.valueOf(screen.blind);
        int padding = digitLabels.length - digits.length();
        for (int index = 0; index < digitLabels.length; index++) {
            if (index >= padding) {
                // substring(k, k + 1) takes the single character at k = index - padding. For blind
                // 10 over three labels, index 1 takes character 0 ("1") and index 2 takes
                // character 1 ("0").
                digitLabels[index].a(digits.substring(index - padding, index - padding + 1));
            } else {
                digitLabels[index].a("0");
            }
        }
    }

    /**
     * Builds the whole screen each time it runs. It creates new tables, labels, checkboxes and
     * game buttons, attaches the click handlers, and finally installs a key handler together with
     * the stage through com.badlogic.gdx.k.
     */
    @Override
    public final void a() {
        this.stage.c();
        this.mainTable = new i();
        this.sidePanel = new i();
        this.stage.a(this.mainTable);
        this.stage.a(this.sidePanel);
        g mainTableHolder = new g(this.mainTable);
        g sidePanelHolder = new g(this.sidePanel);
        this.buttonGroup = new b<>();
        this.connectingLabel = new com.badlogic.gdx.f.a.b.f(this.game.i18nBundle.a("conectando"), new com.badlogic.gdx.f.a.b.f.a(this.game.assets.font, com.badlogic.gdx.graphics.b.c));
        this.connectingLabel.a(400 - this.connectingLabel.i_2 / 2, 340);
        this.connectingLabel.a(this.game.i18nBundle.a("conectando"));
        this.connectingLabel.v();
        // The position is computed again after the text is set and v() is called. It uses i_2 as
        // it stands at that point, with x = 400 - i_2 / 2 and y 340.
        this.connectingLabel.a(400 - this.connectingLabel.i_2 / 2, 340);
        // backgroundImage, spinnerImage and connectingLabel are built here but are not added to
        // the stage by a(). They are public fields for other code to use.
        this.backgroundImage = new com.badlogic.gdx.f.a.b.d(new k(new com.badlogic.gdx.graphics.g2d.e(this.game.assets.overlayTexture, 10, 10, 10, 10)));
        this.backgroundImage.c(800.0f, 480.0f);
        this.spinnerImage = new com.badlogic.gdx.f.a.b.d(new com.badlogic.gdx.graphics.g2d.j(this.game.assets.spinnerTexture));
        // The spinner is centred on x 400 the same way as connectingLabel.
        this.spinnerImage.a(400 - this.spinnerImage.i_2 / 2, 165);
        this.spinnerImage.d(75.0f, 75.0f);
        k buttonUp = new k(new com.badlogic.gdx.graphics.g2d.e(this.game.assets.buttonUpTexture, 10, 10, 10, 10));
        k buttonDown = new k(new com.badlogic.gdx.graphics.g2d.e(this.game.assets.buttonDownTexture, 10, 10, 10, 10));
        mainTableHolder.b(false);
        mainTableHolder.a(608.0f, 0.0f);
        mainTableHolder.c(192.0f, 480.0f);
        mainTableHolder.r_3 = true;
        mainTableHolder.k_();
        sidePanelHolder.b(false);
        sidePanelHolder.a(0.0f, 0.0f);
        sidePanelHolder.c(608.0f, 480.0f);
        sidePanelHolder.k_();
        this.buttonGroup.c = 1;
        this.buttonGroup.b = 1;
        this.mainTable.G = 2;
        this.sidePanel.G = 10;
        this.sidePanel.d(608.0f);
        this.stage.a(mainTableHolder);
        this.stage.a(sidePanelHolder);
        // This single style, with game.assets.font and colour com.badlogic.gdx.graphics.b.b, is
        // shared by every ordinary label built in a() and in the click handlers.
        com.badlogic.gdx.f.a.b.f.a labelStyle = new com.badlogic.gdx.f.a.b.f.a(this.game.assets.font, com.badlogic.gdx.graphics.b.b);
        final com.badlogic.gdx.f.a.b.f createLabel = new com.badlogic.gdx.f.a.b.f(this.game.i18nBundle.a("crearMax"), labelStyle);
        j.a createStyle = new j.a(buttonUp, buttonDown, buttonDown, this.game.assets.font);
        createStyle.m = this.game.assets.font;
        this.createButton = new j(this.game.i18nBundle.a("crear"), createStyle);
        this.createButton.c(100.0f, 70.0f);
        final com.badlogic.gdx.f.a.b.f maxPlayersLabel = new com.badlogic.gdx.f.a.b.f("0", labelStyle);
        final com.badlogic.gdx.f.a.b.f rulesLabel = new com.badlogic.gdx.f.a.b.f(this.game.i18nBundle.a("reglas"), labelStyle);
        final com.badlogic.gdx.f.a.b.f rulesTextLabel = new com.badlogic.gdx.f.a.b.f(this.game.i18nBundle.a("reglasJugs"), labelStyle);
        rulesTextLabel.j();
        com.badlogic.gdx.f.a.b.e.a casinoStyle = new com.badlogic.gdx.f.a.b.e.a();
        casinoStyle.a = new n(this.game.assets.atlas.a("casino"));
        casinoStyle.d = new n(this.game.assets.atlas.a("casino2"));
        // checkboxTexture is split into two 32 by 32 regions, one at x 0 and one at x 32. Every
        // checkbox below uses them as its first and third images, with null in between.
        n boxUp = new n(new com.badlogic.gdx.graphics.g2d.j(this.game.assets.checkboxTexture, 0, 0, 32, 32));
        n boxDown = new n(new com.badlogic.gdx.graphics.g2d.j(this.game.assets.checkboxTexture, 32, 0, 32, 32));
        this.limitFixedButton = new com.badlogic.gdx.f.a.b.e(boxUp, null, boxDown);
        this.limitMiddleButton = new com.badlogic.gdx.f.a.b.e(boxUp, null, boxDown);
        this.limitNoneButton = new com.badlogic.gdx.f.a.b.e(boxUp, null, boxDown);
        this.limitGroup = new b(this.limitFixedButton, this.limitMiddleButton, this.limitNoneButton);
        this.limitGroup.c = 1;
        this.limitGroup.b = 1;
        // limitNoneButton, jokerButton and ceroButton get b(true) once at build time. That happens
        // before any game is picked, and the handlers never repeat it.
        this.limitNoneButton.b(true);
        this.jokerButton = new com.badlogic.gdx.f.a.b.e(boxUp, null, boxDown);
        this.jokerButton.b(true);
        this.ceroButton = new com.badlogic.gdx.f.a.b.e(boxUp, null, boxDown);
        this.ceroButton.b(true);
        // The mode buttons, their group and their labels exist only online. In
        // a Bluetooth room these fields stay null.
        if (this.online) {
            this.friendsModeButton = new com.badlogic.gdx.f.a.b.e(boxUp, null, boxDown);
            this.classifiedModeButton = new com.badlogic.gdx.f.a.b.e(boxUp, null, boxDown);
            this.normalModeButton = new com.badlogic.gdx.f.a.b.e(boxUp, null, boxDown);
            this.modeGroup = new b(this.classifiedModeButton, this.friendsModeButton, this.normalModeButton);
            this.modeGroup.c = 1;
            this.modeGroup.b = 1;
            this.friendsModeButton.b(true);
            this.normalLabel = new com.badlogic.gdx.f.a.b.f("Normal", labelStyle);
            this.classifiedLabel = new com.badlogic.gdx.f.a.b.f("Clasificatorio", labelStyle);
            this.friendsLabel = new com.badlogic.gdx.f.a.b.f("Amigos", labelStyle);
        }
        this.casinoButton = new com.badlogic.gdx.f.a.b.e(casinoStyle);
        // Only the casino button gets an explicit c(192, 202) call. The poker and golpeado buttons
        // are added with their style's defaults.
        this.casinoButton.c(192.0f, 202.0f);
        this.casinoButton.a(new com.badlogic.gdx.f.a.c.c() {
            @Override
            public final void a(com.badlogic.gdx.f.a.b_2 event) {
                if (game.soundEnabled) {
                    // The click sound plays only while game.soundEnabled is set. In this handler
                    // the first such click only sets primed and stays silent. Later clicks also
                    // need the casino button's s flag.
                    if (primed) {
                        if (casinoButton.s) {
                            game.assets.clickSound.a();
                        }
                    }
                    else {
                        primed = true;
                    }
                }
                // All three handlers reuse createLabel, maxPlayersLabel, createButton and
                // rulesTextLabel. Only the option and rule groups are built anew on each click.
                sidePanel.j();
                sidePanel.d(createLabel).a(31.0f, 10.0f, 0.0f, 0.0f).d();
                sidePanel.d(createButton).a(100.0f).b(70.0f).d(5.0f).j();
                sidePanel.d(maxPlayersLabel).a(0.0f, 10.0f, 0.0f, 0.0f).a(570.0f).d().a(2).j();
                i optionsGroup = new i();
                optionsGroup.G = 10;
                // The options frame uses a 64 by 32 region of frameTexture, and the rules frame
                // below uses the region at x 0, y 32. Both are wrapped with 15-pixel borders.
                optionsGroup.b(new k(new com.badlogic.gdx.graphics.g2d.e(new com.badlogic.gdx.graphics.g2d.j(game.assets.frameTexture, 64, 32), 15, 15, 15, 15)));
                com.badlogic.gdx.f.a.b.f optionsLabel = new com.badlogic.gdx.f.a.b.f(game.i18nBundle.a("opciones"), labelStyle);
                sidePanel.d(optionsGroup).a(10.0f, 10.0f, 0.0f, 10.0f).a(588.0f).a(2).j();
                optionsGroup.d(optionsLabel).d(10.0f).d().j();
                optionsGroup.d(new com.badlogic.gdx.f.a.b.f(game.i18nBundle.a("joker"), labelStyle)).a(10.0f, 0.0f, 0.0f, 0.0f).d();
                optionsGroup.d(jokerButton).a(10.0f, 10.0f, 0.0f, 0.0f).d().e().j();
                final i rulesGroup = new i();
                rulesGroup.G = 10;
                rulesGroup.b(new k(new com.badlogic.gdx.graphics.g2d.e(new com.badlogic.gdx.graphics.g2d.j(game.assets.frameTexture, 0, 32, 64, 32), 15, 15, 15, 15)));
                sidePanel.d(rulesGroup).a(10.0f, 10.0f, 0.0f, 10.0f).d().a(2).j();
                rulesGroup.d(rulesLabel).d(10.0f).d().j();
                rulesGroup.d(rulesTextLabel).d(10.0f).a(558.0f).d().j();
                // The label text is set after layout: casino and golpeado show 4 and poker shows
                // 6. It is set apart from HostLobbyScreen.capacityFor, which is what
                // createButton's handler actually sends.
                maxPlayersLabel.a("4");
                rulesTextLabel.a(game.i18nBundle.a("reglasCasino"));
            }
        });
        // The casino button joins buttonGroup before mainTable, while poker and golpeado are added
        // to mainTable first. In every case each game button ends up in both.
        this.buttonGroup.a(this.casinoButton);
        this.mainTable.d(this.casinoButton).j();
        final com.badlogic.gdx.f.a.b.e.a pokerStyle = new com.badlogic.gdx.f.a.b.e.a();
        pokerStyle.a = new n(this.game.assets.atlas.a("poker"));
        pokerStyle.d = new n(this.game.assets.atlas.a("poker2"));
        this.pokerButton = new com.badlogic.gdx.f.a.b.e(pokerStyle);
        this.pokerButton.a(new com.badlogic.gdx.f.a.c.c() {
            @Override
            public final void a(final com.badlogic.gdx.f.a.b_2 event) {
                // Unlike the casino handler there is no priming step: a click sounds whenever
                // game.soundEnabled and pokerButton.s are both set.
                if (game.soundEnabled && pokerButton.s) {
                    game.assets.clickSound.a();
                }
                sidePanel.j();
                sidePanel.d(createLabel).a(31.0f, 10.0f, 0.0f, 0.0f).d();
                sidePanel.d(createButton).a(100.0f).b(70.0f).d(5.0f).j();
                sidePanel.d(maxPlayersLabel).a(0.0f, 10.0f, 0.0f, 0.0f).a(570.0f).a(2).d().j();
                maxPlayersLabel.a("6");
                i optionsGroup = new i();
                optionsGroup.G = 10;
                optionsGroup.b(new k(new com.badlogic.gdx.graphics.g2d.e(new com.badlogic.gdx.graphics.g2d.j(game.assets.frameTexture, 64, 32), 15, 15, 15, 15)));
                com.badlogic.gdx.f.a.b.f optionsLabel = new com.badlogic.gdx.f.a.b.f(game.i18nBundle.a("opciones"), labelStyle);
                sidePanel.d(optionsGroup).a(10.0f, 10.0f, 0.0f, 10.0f).a(588.0f).a(2).j();
                optionsGroup.d(optionsLabel).d(10.0f).d().j();
                optionsGroup.d(new com.badlogic.gdx.f.a.b.f(game.i18nBundle.a("limiteFijo"), labelStyle)).d(10.0f).d();
                optionsGroup.d(limitFixedButton).a(10.0f, 10.0f, 0.0f, 0.0f).d().e();
                optionsGroup.d(new com.badlogic.gdx.f.a.b.f(game.i18nBundle.a("sinLimite"), labelStyle)).a(10.0f, 40.0f, 0.0f, 0.0f).d();
                optionsGroup.d(limitNoneButton).a(10.0f, 10.0f, 0.0f, 0.0f).e().j();
                optionsGroup.d(new com.badlogic.gdx.f.a.b.f(game.i18nBundle.a("ciegaS"), labelStyle)).a(10.0f, 0.0f, 0.0f, 0.0f).d().a(2);
                final i blindsGroup = new i();
                blindsGroup.G = 18;
                optionsGroup.d(blindsGroup).a(10.0f, 10.0f, 0.0f, 0.0f).b(64.0f).d().e().j();
                // Three digit labels, one per decimal column. Their count drives both the padding
                // in showBlind and the step size of each arrow.
                final com.badlogic.gdx.f.a.b.f[] blindDigits = new com.badlogic.gdx.f.a.b.f[3];
                com.badlogic.gdx.f.a.b.f.a digitStyle = new com.badlogic.gdx.f.a.b.f.a(game.assets.digitFont, com.badlogic.gdx.graphics.b.b);
                digitStyle.c = new k(new com.badlogic.gdx.graphics.g2d.e(game.assets.digitBackgroundTexture, 10, 10, 10, 10));
                for (int i = 0; i < blindDigits.length; ++i) {
                    (blindDigits[i] = new com.badlogic.gdx.f.a.b.f("0", digitStyle)).b(1);
                }
                // blind is reset to 10 and redrawn on every poker click, so a blind chosen earlier
                // is lost when poker is picked again.
                blind = 10;
                showBlind(TableScreen.this, blindDigits);
                final com.badlogic.gdx.f.a.b.e[] upBlindsButtons = new com.badlogic.gdx.f.a.b.e[3];
                for (int i = 0; i < upBlindsButtons.length; ++i) {
                    // Up arrows use the 64 by 48 region at x 64 of arrowsTexture, and down arrows
                    // use the region at x 0. Each button gets its own n instance.
                    final n upImage = new n(new com.badlogic.gdx.graphics.g2d.j(game.assets.arrowsTexture, 64, 0, 64, 48));
                    upBlindsButtons[i] = new com.badlogic.gdx.f.a.b.e(upImage);
                }
                final com.badlogic.gdx.f.a.b.e[] downBlindsButtons = new com.badlogic.gdx.f.a.b.e[3];
                for (int i = 0; i < downBlindsButtons.length; ++i) {
                    final n downImage = new n(new com.badlogic.gdx.graphics.g2d.j(game.assets.arrowsTexture, 0, 0, 64, 48));
                    downBlindsButtons[i] = new com.badlogic.gdx.f.a.b.e(downImage);
                }
                for (int i = 0; i < upBlindsButtons.length; ++i) {
                    // column is copied into a final local so that each pair of listeners keeps its
                    // own column index instead of the loop variable.
                    final int column = i;
                    upBlindsButtons[i].a(new com.badlogic.gdx.f.a.c.c() {
                        @Override
                        public final void a(final com.badlogic.gdx.f.a.b_2 event) {
                            if (game.soundEnabled) {
                                game.assets.clickSound.a();
                            }
                            // At the cap a press changes nothing, not even the labels. blind
                            // stays within 1 to 100, which always fits the three digit labels.
                            if (blind != 100) {
                                int newBlind;
                                // Each arrow steps by the place value of its digit column. With
                                // three labels, column 0 adds 100, column 1 adds 10, column 2 adds 1.
                                // A sum of 100 or more is clamped to 100, so 95 plus 10 gives 100,
                                // not 105.
                                if ((newBlind = blind + (int)Math.pow(10.0, blindDigits.length - column - 1)) < 100) {
                                    blind = newBlind;
                                }
                                else {
                                    blind = 100;
                                }
                                showBlind(TableScreen.this, blindDigits);
                            }
                        }
                    });
                    // The down handler mirrors the up handler, with a floor of 1 in place of the
                    // cap of 100.
                    downBlindsButtons[i].a(new com.badlogic.gdx.f.a.c.c() {
                        @Override
                        public final void a(final com.badlogic.gdx.f.a.b_2 event) {
                            if (game.soundEnabled) {
                                game.assets.clickSound.a();
                            }
                            // At the floor a press changes nothing, not even the labels.
                            if (blind != 1) {
                                int newBlind;
                                // Only a difference above 1 is kept; anything else becomes 1. From
                                // 5, column 1 subtracts 10 to give -5, so blind becomes 1. From
                                // 100, column 0 gives 0, which also becomes 1.
                                if ((newBlind = blind - (int)Math.pow(10.0, blindDigits.length - column - 1)) > 1) {
                                    blind = newBlind;
                                }
                                else {
                                    blind = 1;
                                }
                                showBlind(TableScreen.this, blindDigits);
                            }
                        }
                    });
                }
                // The blind widgets are added as up arrows, then digits, then down arrows. Within
                // each set, all but the last element are added in a loop, and the last is added
                // with a trailing .j().
                for (int i = 0; i < upBlindsButtons.length - 1; ++i) {
                    blindsGroup.d(upBlindsButtons[i]).a(27.0f).b(18.0f).e(-2.0f);
                }
                blindsGroup.d(upBlindsButtons[upBlindsButtons.length - 1]).a(27.0f).b(18.0f).e(-2.0f).j();
                for (int i = 0; i < blindDigits.length - 1; ++i) {
                    blindsGroup.d(blindDigits[i]).b(28.0f).a(28.0f).f(1.0f).d(1.0f);
                }
                blindsGroup.d(blindDigits[blindDigits.length - 1]).b(28.0f).a(28.0f).f(1.0f).d(1.0f).j();
                for (int i = 0; i < downBlindsButtons.length - 1; ++i) {
                    blindsGroup.d(downBlindsButtons[i]).a(27.0f).b(18.0f).e(-2.0f);
                }
                blindsGroup.d(downBlindsButtons[downBlindsButtons.length - 1]).a(27.0f).b(18.0f).e(-2.0f).j();
                final i pokerRulesGroup = new i();
                pokerRulesGroup.G = 10;
                pokerRulesGroup.b(new k(new com.badlogic.gdx.graphics.g2d.e(new com.badlogic.gdx.graphics.g2d.j(game.assets.frameTexture, 0, 32, 64, 32), 15, 15, 15, 15)));
                // Unlike the other two rules groups, this one gets right padding 0 instead of 10.
                sidePanel.d(pokerRulesGroup).a(10.0f, 10.0f, 0.0f, 0.0f).a(588.0f).d().a(2).j();
                pokerRulesGroup.d(rulesLabel).a(10.0f, 0.0f, 0.0f, 0.0f).d().j();
                // Poker sets the rules text before rulesTextLabel is added to its group, while
                // casino and golpeado set it after layout.
                rulesTextLabel.a(game.i18nBundle.a("reglasPoker"));
                pokerRulesGroup.d(rulesTextLabel).d(10.0f).a(558.0f).d().j();
            }
        });
        this.mainTable.d(this.pokerButton).j();
        this.buttonGroup.a(this.pokerButton);
        com.badlogic.gdx.f.a.b.e.a golpeadoStyle = new com.badlogic.gdx.f.a.b.e.a();
        golpeadoStyle.a = new n(this.game.assets.atlas.a("golpeado"));
        golpeadoStyle.d = new n(this.game.assets.atlas.a("golpeado2"));
        this.golpeadoButton = new com.badlogic.gdx.f.a.b.e(golpeadoStyle);
        this.golpeadoButton.a(new com.badlogic.gdx.f.a.c.c() {
            @Override
            public final void a(com.badlogic.gdx.f.a.b_2 event) {
                // Same sound rule as poker: golpeadoButton.s must be set, with no priming.
                if (game.soundEnabled && golpeadoButton.s) {
                    game.assets.clickSound.a();
                }
                sidePanel.j();
                sidePanel.d(createLabel).a(31.0f, 10.0f, 0.0f, 0.0f).d();
                sidePanel.d(createButton).a(100.0f).b(70.0f).d(5.0f).j();
                sidePanel.d(maxPlayersLabel).a(570.0f).a(0.0f, 10.0f, 0.0f, 0.0f).a(2).d().j();
                i optionsGroup = new i();
                optionsGroup.G = 10;
                optionsGroup.b(new k(new com.badlogic.gdx.graphics.g2d.e(new com.badlogic.gdx.graphics.g2d.j(game.assets.frameTexture, 64, 32), 15, 15, 15, 15)));
                com.badlogic.gdx.f.a.b.f optionsLabel = new com.badlogic.gdx.f.a.b.f(game.i18nBundle.a("opciones"), labelStyle);
                sidePanel.d(optionsGroup).a(10.0f, 10.0f, 0.0f, 10.0f).a(588.0f).a(2).j();
                optionsGroup.d(optionsLabel).d(10.0f).d().j();
                optionsGroup.d(new com.badlogic.gdx.f.a.b.f(game.i18nBundle.a("cero"), labelStyle)).a(10.0f, 0.0f, 0.0f, 0.0f).d();
                optionsGroup.d(ceroButton).a(10.0f, 10.0f, 0.0f, 0.0f).d().e().j();
                i rulesGroup = new i();
                rulesGroup.G = 10;
                rulesGroup.b(new k(new com.badlogic.gdx.graphics.g2d.e(new com.badlogic.gdx.graphics.g2d.j(game.assets.frameTexture, 0, 32, 64, 32), 15, 15, 15, 15)));
                sidePanel.d(rulesGroup).a(10.0f, 10.0f, 0.0f, 10.0f).a(588.0f).d().a(2).j();
                rulesGroup.d(rulesLabel).d(10.0f).d().j();
                rulesGroup.d(rulesTextLabel).d(10.0f).a(558.0f).d().j();
                maxPlayersLabel.a("4");
                rulesTextLabel.a(game.i18nBundle.a("reglasGolpeado"));
            }
        });
        this.buttonGroup.a(this.golpeadoButton);
        this.mainTable.d(this.golpeadoButton).j();
        this.createButton.a(new com.badlogic.gdx.f.a.c.c() {
            @Override
            public final void a(com.badlogic.gdx.f.a.b_2 event) {
                // Nothing happens unless createButton.s is set. In online mode,
                // createButton.b(false) is called before the room request, and this class never
                // calls b(true) on it afterwards.
                if (createButton.s) {
                    if (game.soundEnabled) {
                        game.assets.clickSound.a();
                    }
                    if (online) {
                        createButton.b(false);
                        int maxPlayers;
                        int gameType;
                        // Game-type codes: casino sends 1 if jokerButton.s is set and 2 otherwise.
                        // Poker sends 5, 7 or 6 by limit. The final else, used for golpeado, sends
                        // 3 if ceroButton.s is set and 4 otherwise.
                        if (buttonGroup.a() == casinoButton) {
                            maxPlayers = HostLobbyScreen.capacityFor(1);
                            gameType = (jokerButton.s ? 1 : 2);
                        }
                        else if (buttonGroup.a() == pokerButton) {
                            maxPlayers = HostLobbyScreen.capacityFor(2);
                            if (limitGroup.a() == limitFixedButton) {
                                gameType = 5;
                            }
                            else if (limitGroup.a() == limitNoneButton) {
                                gameType = 7;
                            }
                            else {
                                gameType = 6;
                            }
                        }
                        else {
                            // This branch is also taken when buttonGroup's a() result is neither
                            // casinoButton nor pokerButton, so it is not limited to golpeado.
                            maxPlayers = HostLobbyScreen.capacityFor(3);
                            gameType = (ceroButton.s ? 3 : 4);
                        }
                        // One is subtracted from the capacity before sending, so a capacity of 4
                        // goes out as 3. This screen is passed along with it.
                        game.platform.createOnlineRoom(gameType, maxPlayers - 1, TableScreen.this);
                    }
                    else {
                        // A Bluetooth room calls startGame with no room id, so it always opens a new
                        // host lobby.
                        TableScreen.this.startGame(null);
                    }
                }
            }
        });
        // Only key codes 131 and 4 are handled. The handler returns true to swallow them while
        // exitBlocked is set; otherwise it switches to MainMenuScreen and still returns false.
        final com.badlogic.gdx.j inputProcessor = new com.badlogic.gdx.j() {
            @Override
            public final boolean a(int keyCode) {
                if (keyCode == 131 || keyCode == 4) {
                    if (exitBlocked) {
                        return true;
                    }
                    game.a(new MainMenuScreen(game));
                }
                return false;
            }
        };
        com.badlogic.gdx.g.d.e();
        // The stage is passed before inputProcessor, so the stage's widgets and the key handler
        // both share this one object.
        final com.badlogic.gdx.k multiplexer = new com.badlogic.gdx.k(this.stage, inputProcessor);
        com.badlogic.gdx.g.d.a(multiplexer);
    }

    /**
     * Turns the current selections into an options array and switches screens. A null joinRoomId
     * opens a HostLobbyScreen with game number 1, 2 or 3 and the array. A room id opens a
     * RoomScreen with the same type code createButton's handler sends, and the array is assigned
     * to its choices. If no game button matches, nothing happens.
     */
    public final void startGame(final String joinRoomId) {
        if (this.buttonGroup.a() == this.casinoButton) {
            // Slot 0 becomes 1 when jokerButton.s is set and otherwise stays at the int default of
            // 0. The RoomScreen code 1 or 2 is derived from it.
            final int[] joker = new int[1];
            if (this.jokerButton.s) {
                joker[0] = 1;
            }
            if (joinRoomId == null) {
                this.game.a(new HostLobbyScreen(this.game, 1, joker));
            }
            else {
                final RoomScreen room = new RoomScreen(this.game, (joker[0] != 0) ? 1 : 2, joinRoomId);
                room.choices = joker;
                this.game.a(room);
            }
        }
        else if (this.buttonGroup.a() == this.pokerButton) {
            // Slot 0 holds the limit code (5, 6 or 7, as in createButton's handler) and slot 1
            // copies the chosen blind.
            final int[] pokerOptions = new int[2];
            if (this.limitGroup.a() == this.limitFixedButton) {
                pokerOptions[0] = 5;
            }
            else if (this.limitGroup.a() == this.limitNoneButton) {
                pokerOptions[0] = 7;
            }
            else {
                pokerOptions[0] = 6;
            }
            pokerOptions[1] = this.blind;
            if (joinRoomId == null) {
                this.game.a(new HostLobbyScreen(this.game, 2, pokerOptions));
            }
            else {
                // For poker the RoomScreen type is the limit code in slot 0 itself, so 5, 6 or 7
                // is passed straight through.
                final RoomScreen room = new RoomScreen(this.game, pokerOptions[0], joinRoomId);
                room.choices = pokerOptions;
                this.game.a(room);
            }
        }
        else if (this.buttonGroup.a() == this.golpeadoButton) {
            // Works like the casino branch: slot 0 is 1 when ceroButton.s is set, which maps to
            // RoomScreen code 3, and otherwise stays 0, which maps to code 4.
            final int[] cero = new int[1];
            if (this.ceroButton.s) {
                cero[0] = 1;
            }
            if (joinRoomId == null) {
                this.game.a(new HostLobbyScreen(this.game, 3, cero));
            }
            else {
                final RoomScreen room = new RoomScreen(this.game, (cero[0] != 0) ? 3 : 4, joinRoomId);
                room.choices = cero;
                this.game.a(room);
            }
        }
    }

    /**
     * Runs once per frame. It clears the colour buffer to white (16384 is the OpenGL
     * GL_COLOR_BUFFER_BIT), passes game.camera.f to the stage's c, gives the stage
     * com.badlogic.gdx.g.b.f(), and then calls stage.a().
     */
    @Override
    public final void b() {
        com.badlogic.gdx.g.g.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        com.badlogic.gdx.g.g.glClear(16384);
        this.stage.c.a(this.game.camera.f);
        this.stage.a(com.badlogic.gdx.g.b.f());
        this.stage.a();
    }

    /**
     * Replaces the style of the button that buttonGroup's a() returns. "poker" sets the poker and
     * poker2 regions. "golpeado" uses golpeado2 for both fields. Any other string applies a new
     * style whose a and d fields this method never sets. A null gameType throws
     * NullPointerException at equals.
     */
    public final void restyleSelectedButton(final String gameType) {
        final com.badlogic.gdx.f.a.b.e checked = (com.badlogic.gdx.f.a.b.e)this.buttonGroup.a();
        final com.badlogic.gdx.f.a.b.e.a checkedStyle = new com.badlogic.gdx.f.a.b.e.a();
        if (gameType.equals("poker")) {
            checkedStyle.a = new n(this.game.assets.atlas.a("poker"));
            checkedStyle.d = new n(this.game.assets.atlas.a("poker2"));
        }
        else if (gameType.equals("golpeado")) {
            checkedStyle.a = new n(this.game.assets.atlas.a("golpeado2"));
            checkedStyle.d = new n(this.game.assets.atlas.a("golpeado2"));
        }
        checked.a(checkedStyle);
    }
}
