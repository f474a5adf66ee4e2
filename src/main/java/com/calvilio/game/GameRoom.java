/*
 * Holds the shared networking and overlay logic of one card table, which each game type extends by
 * implementing onMessage, receive, onPlayerLeft and the deck and round hooks. Control messages
 * arrive as bytes in handleMessage and are parsed as PlayerInfo; they drive the confirm, wait,
 * ping and resend protocol. sequence and the five-slot messageHistory let catchUp and the
 * "reenviar" branch replay missed messages, oldest first. Confirmations from the other seats are
 * counted in ackCount and acked until all playerCount - 1 of them have answered, which resets both
 * and may schedule sendContinue. setup creates json, messageHistory, the shared widgets and, for
 * seat 1, the seat id table, so message and UI paths depend on it. buildUi then adds either the
 * client menu or the turn spinner.
 */
package com.calvilio.game;

import com.badlogic.gdx.f.a.c.n;
import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.utils.ai;
import com.calvilio.game.card.CardActor;
import com.calvilio.game.lobby.BaseRoomScreen;

import java.util.ArrayList;

public abstract class GameRoom {
    /**
     * Set by the accept button when the local player retries or reconnects. While it is true,
     * handleMessage ignores "Confirmar", and confirmPlayer clears it and stops listening once
     * every other seat has confirmed.
     */
    public boolean ready;
    public com.badlogic.gdx.f.a.h stage;
    public com.badlogic.gdx.utils.l json;
    /**
     * 1-based seat number of the local player. It is compared with hostSeat, and with index + 1
     * when looping over 0-based seats.
     */
    public int user;
    public int hostSeat;
    public int roundIndex;
    public CardGameScreen game;
    public GameController connection;
    public boolean active;
    public boolean isClient;
    /**
     * Count of sent messages. catchUp and the "reenviar" branch compare it with a peer's
     * timestamp, and resetRound, sendContinue and the host's confirm button each lower it by one.
     */
    public long sequence;
    /**
     * Set to 1 when connection equals game.onlineController, otherwise 0, which also sets isClient.
     * acked, pingTimer, heartbeatTimer, dimmer and several tasks are created only when it is 0.
     */
    public final int hostFlag;
    protected int turnSeconds;
    protected int[] seatIds;
    protected int playerCount;
    protected String[] playerNames;
    protected com.badlogic.gdx.f.a.b.d[] seatImages;
    protected String[] playerIds;
    protected boolean eliminating;
    /**
     * Last five messages, newest at index 0, filled by recordMessage; catchUp and the "reenviar"
     * branch replay from it.
     */
    protected String[] messageHistory;
    /**
     * Set by the host's confirm button. confirmPlayer then shows the all-connected text and clears
     * it; hideInfo also clears it.
     */
    protected boolean pendingFinish;
    protected boolean dimOverlay;
    /**
     * Counts confirmPlayer calls since the last reset, while acked marks each 0-based seat that
     * confirmed. Both return to zero and false when the count reaches playerCount - 1.
     */
    protected int ackCount;
    protected boolean[] acked;
    protected ArrayList<Integer> seatQueue;
    protected com.badlogic.gdx.f.a.a_2 moveAction;
    protected String[][] seatHands;
    protected com.badlogic.gdx.f.a.b.f messageLabel;
    protected ai pingTimer;
    protected ai heartbeatTimer;
    protected ai turnTimer;
    protected com.badlogic.gdx.graphics.j camera;
    protected com.badlogic.gdx.f.a.b.d overlay;
    protected com.badlogic.gdx.f.a.b.d dimmer;
    protected com.badlogic.gdx.f.a.b.d background;
    protected com.badlogic.gdx.f.a.b.d centerImage;
    protected TimedSpinner turnSpinner;
    protected com.badlogic.gdx.f.a.b.e menuButton;
    protected com.badlogic.gdx.f.a.b.e yesButton;
    protected com.badlogic.gdx.f.a.b.e noButton;
    protected com.badlogic.gdx.f.a.b.e closeButton;
    protected com.badlogic.gdx.f.a.b.j acceptButton;
    protected com.badlogic.gdx.f.a.b.j confirmButton;
    protected com.badlogic.gdx.f.a.b.f statusLabel;
    protected com.badlogic.gdx.f.a.b.i dialogTable;
    protected com.badlogic.gdx.f.a.b.i menuPanel;
    protected BaseRoomScreen tableScreen;
    protected CardActor[] cards;
    protected com.badlogic.gdx.f.a.b.d[] cardImages;
    protected int[] cardIds;
    protected ai timer;
    /** Bytes before a message's text: 1 online, where buf[0] is the channel, 0 on Bluetooth. */
    protected int headerLength;
    /** The box nine-patch of setup, the shade behind overlays and popups. */
    protected com.badlogic.gdx.f.a.c.k shadeDrawable;
    /**
     * Created in setup only when hostFlag is 0. connectTask calls reconnectToHost and
     * disconnectTask calls onDisconnected.
     */
    ai.a connectTask;
    ai.a disconnectTask;
    String gameType;
    boolean menuOpen;
    boolean infoOpen;
    /**
     * True while a wait or lost-connection screen is up. confirmPlayer uses it to decide whether
     * to schedule continueTask.
     */
    private boolean waiting;
    private ai.a continueTask;
    private ai.a eliminateTask;

    /**
     * seatButtons must hold at least playerCount entries, and only the first playerCount are
     * copied. mySeat becomes user, which is 1-based wherever it is compared.
     */
    public GameRoom(CardGameScreen game, BaseRoomScreen tableScreen, String[] playerNames, com.badlogic.gdx.f.a.b.d[] seatButtons, int mySeat, int playerCount, GameController connection) {
        this.game = game;
        this.stage = tableScreen.stage;
        this.tableScreen = tableScreen;
        this.camera = (com.badlogic.gdx.graphics.j) this.stage.b.a;
        this.seatImages = new com.badlogic.gdx.f.a.b.d[playerCount];
        for (int i = 0; i < playerCount; ++i) {
            this.seatImages[i] = seatButtons[i];
        }

        this.playerNames = playerNames;
        this.user = mySeat;
        this.playerCount = playerCount;
        if (connection.equals(game.onlineController)) {
            this.hostFlag = 1;
        } else {
            this.hostFlag = 0;
            this.isClient = true;
        }
        this.headerLength = this.hostFlag;

        this.connection = connection;
    }

    // Brings a reconnecting player in step: resend what it missed, or ask it to resend what we missed.
    private void catchUp(long remoteSequence, final int seat) {
        if (!this.isSeat(seat)) {
            return;
        }
        this.waiting = false;
        int i;
        // Peer is behind, so resend at most five stored messages. Example: sequence 10 and remote
        // 7 give i = 3. history[2] goes at delay 0, history[1] at 1 and history[0] at 2, so the
        // oldest is sent first, and confirmPlayer runs at delay 3.
        if (remoteSequence < this.sequence) {
            i = (int)Math.min(this.sequence - remoteSequence, this.messageHistory.length);

            for(long step = 0L; step < i; ++step) {
                // The loop variable changes on each pass, so it is copied to an int that the
                // anonymous task can capture.
                int index = (int)step;
                ai.b(new ai.a() {
                    public final void run() {
                        GameRoom.this.sendDirect(GameRoom.this.messageHistory[index], seat);
                    }
                }, i - step - 1L);
            }

            ai.b(new ai.a() {
                public final void run() {
                    GameRoom.this.confirmPlayer(seat);
                }
            }, i);
        } else if (remoteSequence > this.sequence) {
            GameModels.PlayerInfo request = new GameModels.PlayerInfo("reenviar", this.user);
            request.timestamp = this.sequence;
            this.sendReliable(this.json.a(request), seat);
        } else {
            this.confirmPlayer(seat);
        }

    }

    private boolean isSeat(int seat) {
        return seat >= 0 && seat < this.playerCount;
    }

    /**
     * seat is 0-based, so callers pass info.id - 1. acked exists only when hostFlag is 0.
     */
    public final void confirmPlayer(int seat) {
        if (!this.isSeat(seat)) {
            return;
        }
        ++this.ackCount;
        this.acked[seat] = true;
        // Reached when every other seat has confirmed; for example, 4 players need 3 calls. The
        // counters reset for the next round of confirmations.
        if (this.ackCount == this.playerCount - 1) {
            this.turnTimer.a();
            this.ackCount = 0;

            for(int i = 0; i < this.playerCount; ++i) {
                this.acked[i] = false;
            }

            // A pending wait or reconnect ends here, and continueTask runs sendContinue after 0.1
            // so the game resumes.
            if (this.waiting || this.ready) {
                if (this.ready) {
                    this.ready = false;
                    this.connection.stopListening();
                }

                if (this.waiting) {
                    this.waiting = false;
                }

                ai.b(this.continueTask, 0.1F);
            }

            // Reports the result of the host's confirm button now that all players have answered.
            if (this.pendingFinish) {
                this.statusLabel.a(this.game.i18nBundle.a("juegoAllCon"));
                this.pendingFinish = false;
            }
        }

    }

    public void onBuyChips(int seat, int chips) {
    }

    public void onHostChange(int seat, int newHost, int sender) {
    }

    public void onScore(int seat, int points, String[] hand) {
    }

    /**
     * Must run before any message is handled: it creates messageHistory and json, registers this
     * room with the connection and sets hostSeat to 1, which makes seat 1 the host (see isHost).
     */
    protected final void setup(String gameType) {
        this.gameType = gameType;
        // Five slots, matching recordMessage, which shifts four entries.
        this.messageHistory = new String[5];
        this.connection.setGameCallback(this);
        this.cardIds = new int[5];
        this.json = new com.badlogic.gdx.utils.l();
        this.roundIndex = 1;
        this.hostSeat = 1;
        com.badlogic.gdx.f.a.c.k defaultDrawable = new com.badlogic.gdx.f.a.c.k(
                new com.badlogic.gdx.graphics.g2d.e(game.assets.boxTexture, 10, 10, 10, 10));
        this.shadeDrawable = defaultDrawable;

        this.background = new com.badlogic.gdx.f.a.b.d(defaultDrawable);
        this.background.c(800.0F, 480.0F);
        this.overlay = new com.badlogic.gdx.f.a.b.d(defaultDrawable);
        this.overlay.c(800.0F, 480.0F);
        this.centerImage = new com.badlogic.gdx.f.a.b.d(new com.badlogic.gdx.graphics.g2d.j(game.assets.centerTexture));
        this.centerImage.d(75.0F, 75.0F);
        this.centerImage.a(325.0F, 165.0F);
        this.moveAction = com.badlogic.gdx.f.a.a.a.b(-180000.0F, 1000.0F);
        this.menuPanel = new com.badlogic.gdx.f.a.b.i();
        this.menuPanel.c(800.0F, 480.0F);
        this.menuPanel.b(defaultDrawable);
        this.yesButton = new com.badlogic.gdx.f.a.b.e(new n(new com.badlogic.gdx.graphics.g2d.j(game.assets.buttonTexture, 200, 200)));
        this.noButton = new com.badlogic.gdx.f.a.b.e(new n(new com.badlogic.gdx.graphics.g2d.j(game.assets.buttonTexture, 200, 0, 200, 200)));
        this.menuPanel.d(this.yesButton).a(150.0F).b(150.0F).f(150.0F);
        this.menuPanel.d(this.noButton).a(150.0F).b(150.0F);
        // Yes in the menu panel calls tryStart; no only closes the panel.
        this.yesButton.a(new com.badlogic.gdx.f.a.c.c() {
            public final void a(com.badlogic.gdx.f.a.b_2 actor) {
                if (game.soundEnabled) {
                    game.assets.clickSound.a();
                }
                GameRoom.this.tryStart();
            }
        });
        this.noButton.a(new com.badlogic.gdx.f.a.c.c() {
            public final void a(com.badlogic.gdx.f.a.b_2 actor) {
                if (game.soundEnabled) {
                    game.assets.clickSound.a();
                }
                menuPanel.a();
                menuOpen = false;
            }
        });
        // seatIds turns a 0-based seat into the id passed to connection.sendTo and reconnectPeer. Only
        // seat 1 fills it, as 1..playerCount; for example, 3 players give {1, 2, 3}.
        if (this.user == 1) {
            this.seatIds = new int[this.playerCount];

            for(int i = 0; i < this.playerCount; ++i) {
                this.seatIds[i] = i + 1;
            }
        }

        this.messageLabel = new com.badlogic.gdx.f.a.b.f("", new com.badlogic.gdx.f.a.b.f.a(game.assets.font, b.c));
        this.messageLabel.d(600.0F);
        this.messageLabel.j();
        this.messageLabel.b(1);
        com.badlogic.gdx.f.a.b.j.a buttonTextStyle = new com.badlogic.gdx.f.a.b.j.a(new com.badlogic.gdx.f.a.c.k(new com.badlogic.gdx.graphics.g2d.e(
                game.assets.buttonBackground, 10, 10, 10, 10)), null, null, game.assets.font);
        this.acceptButton = new com.badlogic.gdx.f.a.b.j(game.i18nBundle.a("aceptar"), buttonTextStyle);
        this.acceptButton.c(150.0F, 75.0F);
        // The accept button serves the retry, reconnect and wait screens. It marks the room ready;
        // the host seat then listens again for players, while other seats show the moving center
        // image and call reconnectToHost through connectTask after a delay of 1.
        this.acceptButton.a(new com.badlogic.gdx.f.a.c.c() {
            public final void a(com.badlogic.gdx.f.a.b_2 actor) {
                if (game.soundEnabled) {
                    game.assets.clickSound.a();
                }
                acceptButton.a();
                ready = true;
                if (user == hostSeat) {
                    game.platform.listenForPlayers(GameRoom.this, playerCount + 1, true);
                    messageLabel.a(game.i18nBundle.a("esperando"));
                    // Positions are offsets from x = 400, the middle of the 800-unit layout used
                    // by background and overlay; the same pattern recurs for later labels and
                    // buttons.
                    messageLabel.a(400.0F - messageLabel.i_2 / 2.0F, 250.0F);
                } else {
                    messageLabel.a(game.i18nBundle.a("conectando"));
                    stage.a(centerImage);
                    centerImage.a(moveAction);
                    messageLabel.a(400.0F - messageLabel.i_2 / 2.0F, 300.0F);
                    ai.b(connectTask, 1.0F);
                }
            }
        });
        this.turnTimer = new ai();
        if (this.hostFlag != 1) {
            this.acked = new boolean[this.playerCount];
            this.pingTimer = new ai();
            this.heartbeatTimer = new ai();
            this.ready = false;
            this.connectTask = new ai.a() {
                public final void run() {
                    game.platform.reconnectToHost();
                }
            };
            this.disconnectTask = new ai.a() {
                public final void run() {
                    onDisconnected();
                }
            };
            this.continueTask = new ai.a() {
                public final void run() {
                    sendContinue();
                }
            };
            // Drops the players that did not confirm in time, or shows the waiting screen.
            this.eliminateTask = new ai.a() {
                public final void run() {
                    // Everyone confirmed in time, so when eliminating only the table is cleared
                    // for the next round.
                    if (ackCount == playerCount - 1) {
                        if (eliminating) {
                            ackCount = 0;

                            for(int i = 0; i < playerCount; ++i) {
                                acked[i] = false;
                            }
                        }
                    } else if (eliminating) {
                        ackCount = 0;

                        for(int i = 0; i < playerCount; ++i) {
                            if (i != user - 1 && !acked[i]) {
                                GameModels.RoomInfo removal = new GameModels.RoomInfo("Eliminar", i + 1);
                                onMessage(json.a(removal));
                                onPlayerLeft(i);
                            }
                        }

                        for(int i = 0; i < playerCount; ++i) {
                            acked[i] = false;
                        }
                    } else {
                        waitForPlayers();
                    }

                }
            };
            this.dimmer = new com.badlogic.gdx.f.a.b.d(defaultDrawable);
            this.dimmer.c(800.0F, 480.0F);
        }

    }

    /**
     * Channel 2, with seat 0-based and looked up in seatIds. Only seat 1 fills seatIds, so only
     * that seat can send to a single player.
     */
    public final void sendDirect(String message, int seat) {
        this.connection.sendTo(message, 2, this.seatIds[seat]);
    }

    public void onPlayersConnected(ArrayList<Integer> seats) {
    }

    /**
     * Success broadcasts our sequence as "reestablecerConexion" so each peer runs catchUp; failure
     * shows the retry text on the accept button.
     */
    public final void onReconnect(boolean reconnected) {
        if (reconnected) {
            this.waiting = false;
            GameModels.PlayerInfo request = new GameModels.PlayerInfo("reestablecerConexion", this.user);
            request.timestamp = this.sequence;
            this.broadcast(this.json.a(request));
        } else {
            this.messageLabel.a(this.game.i18nBundle.a("juegoNoRecon"));
            this.acceptButton.a(this.game.i18nBundle.a("reintentar"));
            this.messageLabel.a(400.0F - this.messageLabel.i_2 / 2.0F, 250.0F);
            this.stage.a(this.acceptButton);
        }

    }

    public void onRawMessage(byte[] data, int seat) {
    }

    public abstract void onPlayerLeft(int seat);

    public abstract void onMessage(String message);

    /**
     * Same lookup as sendDirect, but on channel 4, the opcode MessageTask routes to handleMessage.
     */
    public void sendReliable(String message, int seat) {
        this.connection.sendTo(message, 4, this.seatIds[seat]);
    }

    public abstract void receive(byte[] data, int seat);

    /**
     * Acts only while ready: the host stops listening, and any other seat calls
     * disconnectFromHost. Called by the yes button and when turnSpinner finishes.
     */
    public void tryStart() {
        if (this.ready) {
            if (this.isHost()) {
                this.connection.stopListening();
            } else {
                game.platform.disconnectFromHost();
            }
        }

    }

    public void broadcast(String message) {
        this.connection.sendToAll(message, 4);
    }

    /** Sends a control message (channel 4) to the host. */
    public void sendToHost(String message) {
        this.connection.sendToHost(message, 4);
    }

    // Handles the control messages of the connection protocol.
    public final void handleMessage(byte[] message, int seat) {

        try {
            // Skips headerLength bytes, which is the channel byte on the online connection.
            // ISO-8859-1 maps each byte to one char.
            String raw = new String(message, this.headerLength, message.length - this.headerLength, "ISO-8859-1");
            GameModels.PlayerInfo info = json.a(GameModels.PlayerInfo.class, raw);
            
            // name picks the branch. id is a 1-based seat, hence id - 1 wherever a 0-based seat is
            // needed.
            if (info.name.equals("Confirmar")) {
                // Confirmations are ignored while this room is itself reconnecting.
                if (!this.ready) {
                    this.confirmPlayer(info.id - 1);
                }
            } else if (info.name.equals("Esperen")) {
                this.waitForPlayers();
            } else if (info.name.equals("reestablecerConexion")) {
                this.catchUp(info.timestamp, info.id - 1);
            } else if (info.name.equals("ya:v")) {
                this.timer.a();
                // Hides the wait screen only when waiting and not reconnecting.
                if (this.waiting && !this.ready) {
                    this.overlay.a();
                    this.messageLabel.a();
                    this.acceptButton.a();
                    this.waiting = false;
                }
            } else if (info.name.equals("reenviar")) {
                // Replays up to five stored messages to all on channel 2, oldest first, then
                // broadcasts "continuar" one step after the last. For example, sequence 12 and
                // timestamp 10 send history[1], then history[0], then "continuar" at delay 2.
                int count = (int) Math.min(sequence - info.timestamp, messageHistory.length);
                for(long k = 0L; k < count; ++k) {
                    int index = (int)k;
                    ai.b(new ai.a() {
                        public final void run() {
                            connection.sendToAll(messageHistory[index], 2);
                        }
                    }, count - k - 1L);
                }

                ai.b(new ai.a() {
                    public final void run() {
                        broadcast(json.a(new GameModels.PlayerInfo("continuar", user)));
                    }
                }, count);
            } else if (info.name.equals("estas?")) {
                GameModels.PlayerInfo resp = new GameModels.PlayerInfo("si:v", user);
                // The host answers only the asking seat. Other seats have no seatIds, so they
                // broadcast the reply.
                if (this.isHost()) {
                    this.sendReliable(this.json.a(resp), info.id - 1);
                } else {
                    this.broadcast(this.json.a(resp));
                }
            } else if (info.name.equals("si:v")) {
                // Reply to the "estas?" sent by the confirm button; it shows the connected text.
                this.pingTimer.a();
                this.statusLabel.a(this.game.i18nBundle.a("conectado"));
            } else if (info.name.equals("cambiarServer")) {
                this.onHostChange(info.id - 1, info.score, seat);
            } else if (info.name.equals("recomprar")) {
                this.onBuyChips(info.id - 1, info.score);
            } else if (info.name.equals("conectados")) {
                this.onPlayersConnected(info.history);
            } else if (info.name.equals(Integer.toString(11))) {
                this.onScore(info.id - 1, info.score, info.cards);
            } else if (info.name.equals("continuar")) {
                this.confirmPlayer(info.id - 1);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public abstract void onRoundEnd();

    // Keeps the last five sent messages, newest first.
    protected final void recordMessage(String message) {
        // Moves slots 0 to 3 into 1 to 4, dropping the oldest, so it relies on the five-slot array
        // from setup.
        System.arraycopy(this.messageHistory, 0, this.messageHistory, 1, 4);
        this.messageHistory[0] = message;
    }

    /**
     * Closes whatever is on top, in this order: the info dialog, then the overlay through
     * onOverlayClick; otherwise it toggles the menu panel. Returns true in every case.
     */
    protected final boolean toggleMenu() {
        if (this.infoOpen) {
            this.hideInfo();
        } else if (this.dimOverlay) {
            this.onOverlayClick();
        } else if (!this.menuOpen) {
            this.stage.a(this.menuPanel);
            this.menuOpen = true;
        } else {
            this.menuPanel.a();
            this.menuOpen = false;
        }

        return true;
    }

    public void onOverlayClick() {
    }

    /**
     * Passes Integer.MAX_VALUE to the widgets of whichever panel is showing, checked in the same
     * order as toggleMenu; does nothing when none is showing.
     */
    public void refresh() {
        if (this.infoOpen) {
            this.dimmer.a(Integer.MAX_VALUE);
            this.dialogTable.a(Integer.MAX_VALUE);
            this.closeButton.a(Integer.MAX_VALUE);
        } else if (this.menuOpen) {
            this.menuPanel.a(Integer.MAX_VALUE);
        } else if (this.ready) {
            this.overlay.a(Integer.MAX_VALUE);
            this.messageLabel.a(Integer.MAX_VALUE);
            this.acceptButton.a(Integer.MAX_VALUE);
            this.centerImage.a(Integer.MAX_VALUE);
        }

    }

    /**
     * turnSeconds must be set before this call, since the spinner reads it when built. isClient
     * rooms, whose connection is not game.onlineController, get the menu button and info dialog;
     * the online room gets the turn spinner, which calls tryStart when it finishes.
     */
    protected final void buildUi() {
        if (this.isClient) {
            this.menuButton = new com.badlogic.gdx.f.a.b.e(
                    new n(new com.badlogic.gdx.graphics.g2d.j(game.assets.menuTexture)));
            this.statusLabel = new com.badlogic.gdx.f.a.b.f("", new com.badlogic.gdx.f.a.b.f.a(game.assets.font, b.c));
            this.dialogTable = new com.badlogic.gdx.f.a.b.i();
            this.closeButton = new com.badlogic.gdx.f.a.b.e(
                    new n(

                            new com.badlogic.gdx.graphics.g2d.j(game.assets.closeTexture, 100, 100)));
            this.menuButton.c(75.0F, 75.0F);
            this.menuButton.a(724.0F, 404.0F);
            this.stage.a(this.menuButton);
            this.dialogTable.b(new n(

                    new com.badlogic.gdx.graphics.g2d.j(game.assets.infoTexture)));
            this.dialogTable.c(400.0F, 480.0F);
            this.dialogTable.a(200.0F, 0.0F);
            this.dialogTable.G = 1;
            this.dialogTable.a(1000001);
            this.closeButton.c(75.0F, 75.0F);
            this.closeButton.a(new com.badlogic.gdx.f.a.c.c() {
                public final void a(com.badlogic.gdx.f.a.b_2 actor) {
                    if (game.soundEnabled) {
                        game.assets.clickSound.a();
                    }
                    GameRoom.this.hideInfo();
                }
            });
            this.closeButton.a(600.0F, 405.0F);
            this.closeButton.a(1000003);
            this.statusLabel.j();
            this.statusLabel.b(1);
            this.confirmButton = new com.badlogic.gdx.f.a.b.j("", new com.badlogic.gdx.f.a.b.j.a(
                    new n(

                            new com.badlogic.gdx.graphics.g2d.j(game.assets.buttonBackground)), null, null, game.assets.font));
            this.confirmButton.a(new com.badlogic.gdx.f.a.c.c() {
                public final void a(com.badlogic.gdx.f.a.b_2 actor) {
                    if (game.soundEnabled) {
                        game.assets.clickSound.a();
                    }
                    dialogTable.c();
                    dialogTable.d(statusLabel).j();
                    String[] savedHistory;
                    GameModels.RoomInfo roomInfo;
                    GameModels.GameState gameState;
                    GameModels.BoardState boardState;
                    // The host passes its game type's own message to onMessage, then lowers
                    // sequence by one and restores the saved history, as sendContinue does.
                    // pendingFinish makes confirmPlayer report when all have answered.
                    if (isHost()) {
                        pendingFinish = true;
                        statusLabel.a(game.i18nBundle.a("juegoCompCons"));
                        savedHistory = messageHistory.clone();
                        if (gameType.equals("Poker")) {
                            roomInfo = new GameModels.RoomInfo("ping", user);
                            onMessage(json.a(roomInfo));
                        } else if (gameType.equals("Casino")) {
                            gameState = new GameModels.GameState(11, user);
                            onMessage(json.a(gameState));
                        } else if (gameType.equals("Golpeado")) {
                            boardState = new GameModels.BoardState(14, user);
                            onMessage(json.a(boardState));
                        }

                        --sequence;
                        messageHistory = savedHistory;
                    } else {
                        statusLabel.a(game.i18nBundle.a("juegoCompCon"));
                        GameModels.PlayerInfo ping = new GameModels.PlayerInfo("estas?", user);
                        broadcast(json.a(ping));
                        pingTimer.a(disconnectTask, 1.5F);
                    }

                }
            });
            this.menuButton.a(new com.badlogic.gdx.f.a.c.c() {
                public final void a(com.badlogic.gdx.f.a.b_2 actor) {
                    // Opens the info dialog only when the menu panel is closed. infoOpen then
                    // routes toggleMenu and refresh to it.
                    if (!menuOpen) {
                        infoOpen = true;
                        if (game.soundEnabled) {
                            game.assets.clickSound.a();
                        }
                        stage.a(dimmer);
                        stage.a(dialogTable);
                        stage.a(closeButton);
                        dialogTable.c();
                        dialogTable.d(statusLabel).a(330.0F).j();
                        dialogTable.d(confirmButton).d(50.0F).a(150.0F).b(75.0F);
                        dimmer.a(com.badlogic.gdx.f.a.a.a.a(0.0F, 0.0F, null));
                        dialogTable.a(com.badlogic.gdx.f.a.a.a.a(0.0F, 0.0F, null));
                        dimmer.a(com.badlogic.gdx.f.a.a.a.a(1.0F, 0.2F, null));
                        dialogTable.a(com.badlogic.gdx.f.a.a.a.a(1.0F, 0.2F, null));
                        statusLabel.a(game.i18nBundle.a("juegoCompCvd"));
                        confirmButton.a(game.i18nBundle.a("aceptar"));
                    }

                }
            });
        } else {
            this.turnSpinner = new TimedSpinner(game.assets.spinnerTexture, this.turnSeconds) {
                @Override
                public final void onSpinFinished() {
                    GameRoom.this.tryStart();
                }
            };
            this.turnSpinner.c(75.0F, 75.0F);
            this.turnSpinner.a(724.0F, 404.0F);
            this.turnSpinner.p_2.a(b.e);
            this.stage.a(this.turnSpinner);
        }

    }

    /**
     * Also clears pendingFinish, so confirmPlayer skips the all-connected text. dimmer exists only
     * when hostFlag is 0.
     */
    protected final void hideInfo() {
        this.infoOpen = false;
        this.dimmer.a();
        this.dialogTable.a();
        this.closeButton.a();
        this.pendingFinish = false;
    }

    /**
     * hostSeat is set to 1 in setup, so only seat 1 is host.
     */
    public final boolean isHost() {
        return this.user == this.hostSeat;
    }

    protected abstract void dealNewDeck();

    protected abstract void shuffleDeck();

    /**
     * Hides the wait screen, ends a pending reconnect and lowers sequence by one.
     */
    protected final void resetRound() {
        this.overlay.a();
        this.messageLabel.a();
        if (this.ready) {
            this.centerImage.a();
            this.waiting = false;
            this.ready = false;
        }

        --this.sequence;
    }

    // The host drops or waits for the players that have not confirmed; a client just waits.
    public final void waitForPlayers() {
        this.stage.a(this.overlay);
        this.stage.a(this.messageLabel);
        int index;
        if (this.user == this.hostSeat) {
            // Host while eliminating: each other unconfirmed seat is passed to reconnectPeer by
            // its seat id, dropped with onPlayerLeft and removed with a local "Eliminar".
            if (this.eliminating) {
                for(index = 0; index < this.playerCount; ++index) {
                    if (this.user != index + 1 && !this.acked[index]) {
                        this.game.platform.reconnectPeer(this.seatIds[index]);
                        this.onPlayerLeft(index);
                        GameModels.RoomInfo player = new GameModels.RoomInfo("Eliminar", index + 1);
                        this.onMessage(this.json.a(player));
                    }
                }
            } else {
                // Otherwise the host marks itself waiting, tells each confirmed seat "Esperen" on
                // channel 4 and lists the rest.
                this.waiting = true;
                if (this.pendingFinish) {
                    this.hideInfo();
                }

                GameModels.PlayerInfo result = new GameModels.PlayerInfo("Esperen", this.user);
                ArrayList<Integer> pendingPlayers = new ArrayList();
                String nextPlayerName = null;
                String lastPlayerName = null;

                for(int i = 0; i < this.playerCount; ++i) {
                    if (this.user != i + 1) {
                        if (!this.acked[i]) {
                            pendingPlayers.add(i);
                        } else {
                            this.sendReliable(this.json.a(result), i);
                        }
                    }
                }

                // Expects at least one unconfirmed seat, since get(0) throws on an empty list. The
                // first and middle names are joined and the last is kept apart: pending names B,
                // C, D give "B, C" and "D", and a single name leaves lastPlayerName null.
                nextPlayerName = this.playerNames[pendingPlayers.get(0)];
                if (pendingPlayers.size() > 1) {
                    for(index = 1; index < pendingPlayers.size(); ++index) {
                        if (index == pendingPlayers.size() - 1) {
                            lastPlayerName = this.playerNames[pendingPlayers.get(index)];
                        } else {
                            nextPlayerName = nextPlayerName + ", " + this.playerNames[pendingPlayers.get(index)];
                        }
                    }
                }

                this.messageLabel.a(this.game.i18nBundle.a("juegoEsperenSer", pendingPlayers.size(), nextPlayerName, lastPlayerName));
                this.messageLabel.v();
                this.messageLabel.d(600.0F);
                this.acceptButton.a(this.game.i18nBundle.a("aceptar"));
                this.stage.a(this.acceptButton);
                this.acceptButton.a(400.0F - this.acceptButton.i_2 / 2.0F, 80.0F);
                this.messageLabel.a(400.0F - this.messageLabel.i_2 / 2.0F, 215.0F);
            }
        } else {
            // A client shows only its own wait text, centered vertically around 240.
            this.messageLabel.a(this.game.i18nBundle.a("juegoEsperenCli"));
            this.messageLabel.a(400.0F - this.messageLabel.i_2 / 2.0F, 240.0F - this.messageLabel.j / 2.0F);
        }

    }

    public void onTick() {
    }

    public void onUpdate() {
    }

    /**
     * When turnTimer.b() holds and the room is not reconnecting, eliminateTask runs after 1.5 to
     * check who confirmed.
     */
    protected final void scheduleCheck() {
        if (this.turnTimer.b() && !this.ready) {
            this.turnTimer.a(this.eliminateTask, 1.5F);
        }

    }

    /**
     * isClient rooms close the info dialog and offer a reconnect button, whose accept listener
     * leads to connectTask and reconnectToHost; others only show the disconnected text. waiting
     * stays true until a reconnect or confirmation clears it.
     */
    public void onDisconnected() {
        this.stage.a(this.overlay);
        this.stage.a(this.messageLabel);
        this.waiting = true;
        if (this.isClient) {
            if (this.infoOpen) {
                this.hideInfo();
            }

            this.messageLabel.a(this.game.i18nBundle.a("juegoConLost"));
            this.acceptButton.a(this.game.i18nBundle.a("reconectar"));
            this.stage.a(this.acceptButton);
            this.acceptButton.a(400.0F - this.acceptButton.i_2 / 2.0F, 240.0F - this.acceptButton.j - 50.0F);
        } else {
            this.messageLabel.a(this.game.i18nBundle.a("desconectado"));
        }

        this.messageLabel.v();
        this.messageLabel.a(400.0F - this.messageLabel.i_2 / 2.0F, 240.0F);
    }

    // Sends the game's continue message without counting it in the message history.
    protected final void sendContinue() {
        // continueTask calls this once all seats have confirmed. gameType picks the message: Poker
        // sends RoomInfo "Continuar", Casino GameState 14 and Golpeado BoardState 16; then the
        // wait screen is hidden.
        String[] savedHistory = this.messageHistory.clone();
        GameModels.GameState gameState;
        GameModels.BoardState boardState;
        if (this.gameType.equals("Poker")) {
            GameModels.RoomInfo roomInfo = new GameModels.RoomInfo("Continuar", this.user);
            this.onMessage(this.json.a(roomInfo));
        } else if (this.gameType.equals("Casino")) {
            gameState = new GameModels.GameState(14, this.user);
            this.onMessage(this.json.a(gameState));
        } else if (this.gameType.equals("Golpeado")) {
            boardState = new GameModels.BoardState(16, this.user);
            this.onMessage(this.json.a(boardState));
        }

        --this.sequence;
        this.messageHistory = savedHistory;
        this.overlay.a();
        this.messageLabel.a();
        this.acceptButton.a();
    }

}
