/*
 * Runs the waiting room for a card table joined online or over Bluetooth: it lays out six seats,
 * fills them with names and decoded avatars from incoming RoomSettings messages, and finally hands
 * the seated names, avatar images and this player's seat to one of three game screens picked by
 * mode. Incoming bytes go through handleMessage, which parses the JSON after headerLength header
 * bytes and dispatches on the title to applyState, loadProfiles, seatPlayer or sendProfileUpdate.
 * addPlayer, removeSeat and syncDevices keep peerIds, playerNames, avatars, slotFilled and joined
 * aligned by seat index while holding the lock on the avatars array. show() allocates those arrays
 * and registers the room listener, so it has to run before any message is handled. startGame
 * either starts at once or sets startPending, and seatPlayer then starts the game when the last
 * seat fills.
 */
package com.calvilio.game.lobby;

import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.i;
import com.badlogic.gdx.f.a.c.c;
import com.badlogic.gdx.f.a.c.h;
import com.badlogic.gdx.f.a.c.k;
import com.badlogic.gdx.f.a.c.n;
import com.badlogic.gdx.graphics.b;
import com.badlogic.gdx.graphics.g2d.j;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.o;
import com.badlogic.gdx.utils.l;
import com.calvilio.game.Base64;
import com.calvilio.game.CardGameScreen;
import com.calvilio.game.GameModels.RoomSettings;
import com.calvilio.game.board.DealBoard;
import com.calvilio.game.casino.ChallengeMode;
import com.calvilio.game.poker.OnlineGame;

import java.util.ArrayList;

//Waiting room: shows the seats of the players joining a table and starts the chosen game
public final class RoomScreen extends BaseRoomScreen implements o {
    /**
     * One-based seat of this player. Seat 1 takes the host path in startGame and in the back-key
     * handler, and removeSeat moves this value down when an earlier seat leaves.
     */
    int mySeat;
    /**
     * Number of seats whose slotFilled flag is set. seatPlayer raises it, removeSeat lowers it,
     * and it is compared with playerCount to decide whether the game can start.
     */
    int readyCount;
    /**
     * Set by startGame when a joining player is told to start before every profile has arrived;
     * seatPlayer starts the game once readyCount catches up with playerCount.
     */
    public boolean startPending;
    /**
     * Mode 1 option, read from the host's isPrivate flag and passed to ChallengeMode.
     */
    private boolean jokerOption;
    /**
     * Makes show() build the layout once, so calling it again (from open() and again on a screen
     * switch) doesn't add a second set of actors.
     */
    private boolean initialized;
    /**
     * Partner chooser, created in seatPlayer when the fourth seat fills in mode 1, scrolled by
     * scrollPartnerSlider and removed by removeSeat when the table drops back to three players.
     */
    private g partnerSlider;
    private com.badlogic.gdx.f.a.b.d sliderFrame;
    private com.badlogic.gdx.f.a.b.d sliderTrack;
    /**
     * Set by showVersionMismatch after it has already told the host and closed the link, so
     * leaveSession doesn't do either a second time.
     */
    private boolean leaving;
    /**
     * Index into seatOrder of the candidate currently shown in partnerSlider; scrollPartnerSlider
     * moves it by one and startGame reads it.
     */
    private int partnerIndex;
    /**
     * The three seats offered in the partner chooser, in display order; which three, and their
     * order, depends on mySeat.
     */
    private int seatOrder[];
    /**
     * Per seat (zero-based), whether a name and avatar have been placed; a seat showing the
     * waiting image stays false.
     */
    private boolean slotFilled[];
    /**
     * Mode 3 option, read from the host's shuffled flag and passed to DealBoard.
     */
    private boolean ceroOption;
    /**
     * Count of leading bytes skipped before the JSON text in every message. The online constructor
     * sets 1; the Bluetooth constructor leaves the default 0.
     */
    private int headerLength;
    /**
     * This participant's id. addPlayer compares it with joining ids, and sendProfileUpdate sends
     * it in the password field.
     */
    public String myId;
    /**
     * Upper bound of the search in indexOfPlayer; the Bluetooth constructor does not set it.
     */
    public int maxSeats;
    /**
     * Lobby that opened this room over Bluetooth; null in the online room, which is why every use
     * is guarded or happens only in Bluetooth paths.
     */
    public LobbyScreen parentScreen;

    /**
     * Online room: mode comes from gameType and maxSeats from HostLobbyScreen.capacityFor(mode).
     */
    public RoomScreen(final CardGameScreen gameContext,final int gameType,final String participantId) {

        super();
        this.gameContext=gameContext;

        this.stage=gameContext.stage;
        online=true;
        session=gameContext.onlineController;
        headerLength=1; myId=participantId;
        // gameType 1 or 2 gives mode 1, 5 to 7 gives mode 2, and anything else gives mode 3; for
        // example gameType 6 maps to mode 2.
        if(gameType==1||gameType==2)
            this.mode=1;
        else if(gameType>=5&&gameType<=7)
            this.mode=2;
        else this.mode=3;
        this.maxSeats=HostLobbyScreen.capacityFor(this.mode);

    }

    /**
     * Bluetooth room: online stays false, and mode and myId are left for applyState to fill in
     * from the host's "ok" reply.
     */
    public RoomScreen(final CardGameScreen gameContext,final LobbyScreen parent) {

        super();
        this.gameContext=gameContext;
        this.stage=gameContext.stage;
        this.parentScreen=parent;
        session=gameContext.bluetoothController;

    }

    /**
     * Builds the mode 2 amount picker, with six digit labels and an up and down arrow per digit,
     * and keeps the choice in selections as {limit, amount, blind}. The amount can't go below
     * twice the blind or above 100000.
     */
    private void buildAmountPicker(final int limit,final int blind){

        selections=new int[3];
        selections[0]=limit;
        selections[2]=blind;
        // Lower clamp for the down arrows; with a blind of 20 the amount never drops below 40.
        final int minAmount=blind*2;
        blindTitle=new com.badlogic.gdx.f.a.b.f(gameContext.i18nBundle.a("ciegaS"),nameStyle);
        blindTitle.a(400-blindTitle.i_2/2,440);
        stage.a(blindTitle);
        final com.badlogic.gdx.f.a.b.f.a digitStyle=new com.badlogic.gdx.f.a.b.f.a(gameContext.assets.counterFont,b.b);
        digitStyle.c=new k(new com.badlogic.gdx.graphics.g2d.e(gameContext.assets.panelTexture,10,10,10,10));
        this.blindLabel=new com.badlogic.gdx.f.a.b.f(Integer.toString(selections[2]),digitStyle);
        blindLabel.b(1);
        blindLabel.c(150,30);
        blindLabel.a(325,405);

        final com.badlogic.gdx.f.a.b.f amountLabel=new com.badlogic.gdx.f.a.b.f(gameContext.i18nBundle.a("monto"),nameStyle);
        amountLabel.a(400-amountLabel.i_2/2,370);
        stage.a(amountLabel);
        this.stackPicker=new i();
        stackPicker.G=2;
        stackPicker.c(150,64);
        stackPicker.a(325,300);
        stage.a(blindLabel);

        this.stage.a(stackPicker);
        final com.badlogic.gdx.f.a.b.f[] amountLabels=new com.badlogic.gdx.f.a.b.f[6];
        for(int i=0;i<amountLabels.length;i++) {

            amountLabels[i]=new com.badlogic.gdx.f.a.b.f("0",digitStyle);
            amountLabels[i].b(1);

        }
        // Starting amount: limit 7 gives 100 times the blind, any other limit 50 times; a blind of
        // 20 with limit 7 starts at 2000.
        if(limit==7)selections[1]=blind*100;
        else selections[1]=blind*50;

        updateDigits(amountLabels);
        final com.badlogic.gdx.f.a.b.e[] upButtons=new com.badlogic.gdx.f.a.b.e[6];
        for(int i=0;i<upButtons.length;i++)
            upButtons[i]=new com.badlogic.gdx.f.a.b.e(new n(new j(gameContext.assets.arrowsTexture,64,0,64,48)));

        final com.badlogic.gdx.f.a.b.e[] downButtons=new com.badlogic.gdx.f.a.b.e[6];
        for(int i=0;i<downButtons.length;i++) {

            downButtons[i]=new com.badlogic.gdx.f.a.b.e(new n(new j(gameContext.assets.arrowsTexture,0,0,64,48)));

        }
        for(int i=0;i<upButtons.length;i++){

            final int column=i;
            upButtons[i].a(new c(){
                @Override
                public final void a(final com.badlogic.gdx.f.a.b_2 actor){

                    if(RoomScreen.this.gameContext.soundEnabled){

                        RoomScreen.this.gameContext.assets.clickSound.a();

                    }
                    // Up arrow: at the cap nothing changes; otherwise add the column's step and
                    // clamp. Example: 99950 plus the hundreds step gives 100050, which is stored
                    // as 100000.
                    if(RoomScreen.this.selections[1]!=100000){

                        // Column i steps by 10^(5-i): column 0 adds 100000, column 2 adds 1000,
                        // column 5 adds 1, so each arrow changes the digit shown above or below
                        // it.
                        final int value=RoomScreen.this.selections[1]+(int)Math.pow(10,(6-column)-1);
                        if(value<100000){

                            RoomScreen.this.selections[1]=value;

                        } else {

                            RoomScreen.this.selections[1]=100000;

                        }
                        RoomScreen.this.updateDigits(amountLabels);

                    }

                }

            });
            downButtons[i].a(new c(){
                @Override
                public final void a(final com.badlogic.gdx.f.a.b_2 actor){

                    if(RoomScreen.this.gameContext.soundEnabled){

                        RoomScreen.this.gameContext.assets.clickSound.a();

                    }
                    // Down arrow: subtract the column's step and clamp at minAmount. Example:
                    // minAmount 40 and amount 540 with the thousands step gives -460, which is
                    // stored as 40.
                    if(RoomScreen.this.selections[1]!=minAmount){

                        final int value=RoomScreen.this.selections[1]-(int)Math.pow(10,(6-column)-1);
                        if(value>minAmount){

                            RoomScreen.this.selections[1]=value;

                        } else {

                            RoomScreen.this.selections[1]=minAmount;

                        }
                        RoomScreen.this.updateDigits(amountLabels);

                    }

                }

            });

        }
        // Adds the six up arrows, then the six digit labels, then the six down arrows, index by
        // index, so the same index in each group belongs to the same digit column.
        for(int i=0;i<5;i++)
            stackPicker.d(upButtons[i]).a(31).b(20).e(-1);
        stackPicker.d(upButtons[5]).a(31).b(20).e(-1).j();
        for(int i=0;i<5;i++)
            stackPicker.d(amountLabels[i]).b(31).a(31).f(1).d(1);
        stackPicker.d(amountLabels[5]).b(31).a(31).f(1).d(1).j();
        for(int i=0;i<5;i++){
            stackPicker.d(downButtons[i]).a(31).b(20).e(-1);

        }
        stackPicker.d(downButtons[5]).a(31).b(20).e(-1).j();

    }

    /**
     * Handles the host's "ok" reply on a joining device. If the room version matches, it adopts
     * the host's mode, id and mode option, seats the host at seat 1 and this player at the seat
     * the host assigned, and shows the waiting image on the other seats. If the version differs,
     * it leaves through showVersionMismatch.
     */
    private void applyState(final RoomSettings state){

        if(parentScreen!=null)
            parentScreen.timeoutTimer.a();
        if(state.volume==gameContext.roomVersion){

            synchronized(avatars){

                // Rejects an assigned seat outside 1..6 or a player count larger than the six seat
                // images, before any array is indexed with them.
                if(!isSeat(state.roundDelay)||state.difficulty>avatarImages.length)
                    return;
                mode=state.maxRounds;
                myId=state.password;
                // When the host asks for it, this player's profile is sent back through
                // sendProfileUpdate.
                if(state.allowSpectators)
                    sendProfileUpdate(null);

                if(state.maxRounds==1){

                    jokerOption=state.isPrivate;

                } else if(state.maxRounds==2){

                    buildAmountPicker(state.timeLimit,state.pointsToWin);

                } else {
                    ceroOption=state.shuffled;

                }
                // The host's avatar arrives Base64-encoded in tags[0] and its name in rules[0];
                // both go to seat 1 (index 0).
                final byte[] imageBytes=Base64.decode(state.tags[0]);
                avatars[0]=new com.badlogic.gdx.graphics.k(imageBytes,imageBytes.length);
                seatPlayer(state.rules[0],1);
                // The avatar must be stored before seatPlayer, which builds the seat image from
                // avatars[seat-1].
                avatars[state.roundDelay-1]=gameContext.assets.defaultAvatar;
                seatPlayer(gameContext.userName,state.roundDelay);
                mySeat=state.roundDelay;
                playerCount=state.difficulty;

                // Seats 2 to playerCount other than our own show the waiting image. Their
                // slotFilled flags stay false, so readyCount counts only seats that have really
                // been filled.
                if(playerCount>2){

                    for(int i=1;i<playerCount;i++){

                        if(i!=(mySeat-1)){
                            avatarImages[i].a(new n(new j(gameContext.assets.waitingTexture)));
                            nameLabels[i].a(gameContext.i18nBundle.a("esperando"));

                        }

                    }

                }

            }
            if(parentScreen!=null)

                parentScreen.enterRoom();

        } else {

            showVersionMismatch();

        }

    }

    /**
     * True for a one-based seat from 1 to the number of seat images, which show() sets to 6; for
     * example 0 and 7 are rejected.
     */
    private boolean isSeat(final int seat){

        return seat>=1&&seat<=avatarImages.length;

    }

    /**
     * Places a name and the already stored avatar at a one-based seat. A second call for a seat
     * that is already filled is ignored, so readyCount counts each seat once. In mode 1, filling
     * the fourth seat builds the partner chooser.
     */
    private void seatPlayer(final String playerName,final int seat){

        if(!slotFilled[seat-1]){

            readyCount++;
            slotFilled[seat-1]=true;
            playerNames[seat-1]=playerName;
            final n slotImage=new n(new j(new m(avatars[seat-1])));
            avatarImages[seat-1].a(slotImage);
            nameLabels[seat-1].a(playerName);
            // Mode 0, which the Bluetooth room has until applyState sets the mode, skips the
            // mode-specific step.
            if (mode != 0) {

                if(mode==1){

                    if(readyCount==4){

                        partnerIndex=0;
                        final i table=new i();
                        // Candidates for the chooser: seat 2 sees 1,4,3, seat 3 sees 4,1,2, and
                        // any other seat sees 3,2,1. startGame reads the pick as
                        // seatOrder[partnerIndex].
                        if(mySeat==2)
                            seatOrder=new int[]{

                                    1,4,3

                            };
                        else if(mySeat==3)
                            seatOrder=new int[]{

                                    4,1,2

                            };
                        else seatOrder=new int[]{

                                3,2,1

                        };
                        final com.badlogic.gdx.f.a.b.f.a style=new com.badlogic.gdx.f.a.b.f.a(gameContext.assets.font,b.b);
                        for(int i=0;i<3;i++)
                            table.d(new com.badlogic.gdx.f.a.b.d(avatarImages[seatOrder[i]-1].r)).a(100).b(100).a(0,5,0,5);

                        table.i_();
                        for(int i=0;i<3;i++)
                            table.d(new com.badlogic.gdx.f.a.b.f(nameLabels[seatOrder[i]-1].r,style)).b(30).a(0,5,0,5);
                        partnerSlider=new g(table);
                        partnerSlider.t();
                        // The chooser is 110 wide, the same as the step scrollPartnerSlider moves
                        // it by.
                        partnerSlider.c(110,130);
                        partnerSlider.a(400-partnerSlider.i_2/2,330);
                        final com.badlogic.gdx.graphics.g2d.e region=new com.badlogic.gdx.graphics.g2d.e(gameContext.assets.frameTexture,11,11,11,11);
                        sliderFrame=new com.badlogic.gdx.f.a.b.d(region);
                        // The frame is built from an 11-pixel nine-patch border and is set 11
                        // units left of and below the chooser, 22 wider and 30 taller.
                        sliderFrame.c(partnerSlider.i_2+22,partnerSlider.j+30);
                        sliderFrame.a(partnerSlider.g_3-11,partnerSlider.h_3-11);
                        sliderTrack=new com.badlogic.gdx.f.a.b.d(gameContext.assets.plainTexture);
                        sliderTrack.c(partnerSlider.i_2,130);
                        sliderTrack.a(400-partnerSlider.i_2/2,330);
                        stage.a(sliderFrame);
                        stage.a(sliderTrack);
                        stage.a(partnerSlider);

                    }

                }

            }
            com.badlogic.gdx.g.b.i();
            // A joining player who already received the start signal starts the game as soon as
            // the last missing profile arrives.
            if(readyCount==playerCount && startPending)

                startGame();

        }

    }

    /**
     * Writes selections[1] into the digit labels, padded on the left with "0". Example: 2000 with
     * six labels gives startDigit 2 and shows 0,0,2,0,0,0. The 100000 cap keeps the value at six
     * digits or fewer, so startDigit never goes negative.
     */
    private void updateDigits(final com.badlogic.gdx.f.a.b.f[] digitLabels){

        final String digits=String.valueOf(selections[1]);
        final int startDigit=digitLabels.length-digits.length();
        for(int i=0;i<digitLabels.length;i++){

            if(i>=startDigit){

                digitLabels[i].a(digits.substring(i-startDigit,(i-startDigit)+1));

            } else digitLabels[i].a("0");

        }

    }

    /**
     * Handles "perfiles": the j-th avatar and name go to seat j+2, because seat 1 was already
     * filled from the host's "ok". An "ok" reply then goes back to the host.
     */
    private void loadProfiles(final RoomSettings state){

        synchronized(avatars){

            for(int j=0;j<state.tags.length;j++){

                final byte[] imageBytes=Base64.decode(state.tags[j]);
                avatars[j+1]=new com.badlogic.gdx.graphics.k(imageBytes,imageBytes.length);
                seatPlayer(state.rules[j],j+2);

            }
            final RoomSettings response=new RoomSettings();
            response.title="ok";
            session.sendToHost(serializer.a(response),0);

        }

    }

    /**
     * Returns the one-based seat whose peer id equals id, or -1 when none does. Null entries are
     * skipped, and only the first maxSeats entries are searched; for example peerIds {"a","b"} and
     * "b" give 2.
     */
    private int indexOfPlayer(final String id){

        for(int i=0;i<maxSeats;i++){

            if(peerIds[i]!=null && peerIds[i].equals(id))

                return i+1;

        }
        return -1;

    }

    /**
     * Leaves a room whose host runs a different room version. It sets leaving first, tells the
     * host "Eliminar" and closes the link, then covers the screen with an 800x480 backdrop and a
     * panel holding the message and an accept button.
     */
    private void showVersionMismatch(){

        leaving=true;
        if(parentScreen!=null)
            parentScreen.enterRoom();
        final RoomSettings message=new RoomSettings();
        message.title="Eliminar";
        session.sendToHost(serializer.a(message),0);
        session.closeHostLink();
        final com.badlogic.gdx.f.a.b.d backdrop=new com.badlogic.gdx.f.a.b.d();
        backdrop.c(800,480);
        stage.a(backdrop);
        final com.badlogic.gdx.f.a.b.f.a messageStyle=new com.badlogic.gdx.f.a.b.f.a(gameContext.assets.font,b.y);
        final com.badlogic.gdx.f.a.b.f messageLabel=new com.badlogic.gdx.f.a.b.f(gameContext.i18nBundle.a("salaOb"),messageStyle);
        messageLabel.j();

        final i panel=new i();
        final com.badlogic.gdx.graphics.g2d.e panelRegion=new com.badlogic.gdx.graphics.g2d.e(gameContext.assets.panelTexture,10,10,10,10);
        panel.b(new k(panelRegion));
        panel.c(500,200);
        panel.a(150,140);
        final h upImage=new n(new j(gameContext.assets.plainTexture)).a(new b(0.92941177f,0.58431375f,0.58431375f,1));
        final h downImage=new n(new j(gameContext.assets.plainTexture)).a(b.e);
        final com.badlogic.gdx.f.a.b.j.a buttonStyle=new com.badlogic.gdx.f.a.b.j.a(upImage,downImage,null,gameContext.assets.font);
        buttonStyle.n=new b(0.9764706f,0.9647059f,0.9490196f,1);
        buttonStyle.o=b.c;
        final com.badlogic.gdx.f.a.b.j button=new com.badlogic.gdx.f.a.b.j(gameContext.i18nBundle.a("aceptar"),buttonStyle);

        button.a(new c(){
            @Override
            public final void a(final com.badlogic.gdx.f.a.b_2 actor){

                if(RoomScreen.this.gameContext.soundEnabled){

                    RoomScreen.this.gameContext.assets.clickSound.a();

                }
                RoomScreen.this.leaveSession();
                RoomScreen.this.gameContext.setScreen(new MainMenuScreen(RoomScreen.this.gameContext));

            }

        });

        // The backdrop gets a handler that leaves to the main menu in the same way as the accept
        // button.
        backdrop.a(new com.badlogic.gdx.f.a.c.d(){
            @Override
            public final void a(final float deltaTime){

                RoomScreen.this.leaveSession();
                RoomScreen.this.gameContext.setScreen(new MainMenuScreen(RoomScreen.this.gameContext));

            }

        });

        stage.a(panel);
        panel.d(messageLabel).a(450).c().a(2).j();
        // An empty cell leaves space between the message and the button.
        panel.d((com.badlogic.gdx.f.a.b_2) null).b(10).j();
        panel.d(button).a(button.i_2+10).b(button.j+10).c().h();

    }

    /**
     * Builds the room the first time it is shown: six-entry seat arrays, the seat frames, and the
     * name and avatar cells. Seats 1, 3 and 5 (indices 0, 2, 4) go in the left column and seats 2,
     * 4 and 6 in the right column. Then it registers for room messages and installs the back-key
     * handler.
     */
    @Override
    public final void show() {

        super.show();
        if(!initialized){
            this.stage.c();
            leaving=false;
            initialized = true;
            slotFilled = new boolean[6];
            joined=new boolean[6];
            peerIds = new String[6];
            stage = gameContext.stage;
            avatarImages=new com.badlogic.gdx.f.a.b.d[6];
            enabled=true;
            avatars=new com.badlogic.gdx.graphics.k[6];
            seatFrames=new com.badlogic.gdx.f.a.b.d[6];
            playerNames=new String[6];
            seatGroup=new i();
            final i top=new i();
            final i bottom=new i();
            leftGroup=new i();

            rightGroup=new i();
            final com.badlogic.gdx.f.a.b.h skin=new com.badlogic.gdx.f.a.b.h();
            nameLabels=new com.badlogic.gdx.f.a.b.f[6];
            serializer=new l();
            nameStyle=new com.badlogic.gdx.f.a.b.f.a(gameContext.assets.font,b.b);
            skin.a("fondo0",new com.badlogic.gdx.graphics.g2d.e(gameContext.assets.buttonPressedTexture,10,10,10,10));
            skin.a("fondo",new com.badlogic.gdx.graphics.g2d.e(gameContext.assets.buttonTexture,10,10,10,10));
            backgroundImage=new com.badlogic.gdx.f.a.b.d(new j(gameContext.assets.backgroundTexture,800,480));

            stage.a(backgroundImage);

            this.seatGroup.a(0,0);
            this.seatGroup.a(0,0,800,480);
            this.stage.a(seatGroup);
            seatGroup.d(top).a(300).b(480);


            // A start button is added only when choices is set; otherwise an empty 120-wide cell
            // keeps the columns in the same place.
            if(choices!=null){
                final k buttonUp=new k(new com.badlogic.gdx.graphics.g2d.e(gameContext.assets.buttonTexture,10,10,10,10));
                final k buttonDown=new k(new com.badlogic.gdx.graphics.g2d.e(gameContext.assets.buttonPressedTexture,10,10,10,10));

                final com.badlogic.gdx.f.a.b.j.a buttonStyle=new com.badlogic.gdx.f.a.b.j.a(buttonUp,buttonDown,buttonDown,gameContext.assets.font);
                buttonStyle.m=gameContext.assets.font;
                hostStartButton=new com.badlogic.gdx.f.a.b.j(gameContext.i18nBundle.a("iniciar"),buttonStyle);
                hostStartButton.a(new c(){
                    @Override
                    public final void a(final com.badlogic.gdx.f.a.b_2 actor){

                        if(RoomScreen.this.gameContext.soundEnabled){

                            RoomScreen.this.gameContext.assets.clickSound.a();

                        }
                        synchronized(RoomScreen.this.avatars){

                            // With more than one player, the round starts only when joinedCount
                            // equals readyCount; otherwise the popup and its backdrop are shown
                            // instead.
                            if(RoomScreen.this.playerCount>1){

                                if(RoomScreen.this.joinedCount==RoomScreen.this.readyCount){

                                    RoomScreen.this.startRound();
                                    return;

                                }
                                RoomScreen.this.stage.a(RoomScreen.this.popup);
                                RoomScreen.this.stage.a(RoomScreen.this.popupBackdrop);

                            }
                            RoomScreen.this.hostStartButton.b(false);

                            return;

                        }

                    }

                });
                seatGroup.d(hostStartButton).a(120).g();

            }
            else
                seatGroup.d((com.badlogic.gdx.f.a.b_2) null).a(120).g();
            seatGroup.d(bottom).a(300);
            seatFrames[0]=new com.badlogic.gdx.f.a.b.d(gameContext.assets.seatTexture);
            for(int i=0;i<6;i++) {
                avatarImages[i]=new com.badlogic.gdx.f.a.b.d();
                seatFrames[i]=new com.badlogic.gdx.f.a.b.d(gameContext.assets.seatTexture);
            }
            // The top group holds frames 0, 2 and 4 and the bottom group frames 1, 3 and 5.
            top.d(seatFrames[0]).a(280).b(150).c(5).j();
            top.d(seatFrames[2]).a(280).b(150).c(5).j();
            top.d(seatFrames[4]).a(280).b(150).c(5).j();
            bottom.d(seatFrames[1]).a(280).b(150).c(5).j();
            bottom.d(seatFrames[3]).a(280).b(150).c(5).j();
            bottom.d(seatFrames[5]).a(280).b(150).c(5).j();
            final i group=new i();
            group.a(0,0);
            group.a(0,0,800,480);

            stage.a(group);

            group.d(leftGroup).a(300).b(480);

            group.d((com.badlogic.gdx.f.a.b_2) null).a(200);

            group.d(rightGroup).a(300).b(480).j();

            leftGroup.v();
            rightGroup.v();

            nameLabels[0]=new com.badlogic.gdx.f.a.b.f("",nameStyle);
            nameLabels[0].j();
            leftGroup.d((com.badlogic.gdx.f.a.b_2) null);
            leftGroup.d((com.badlogic.gdx.f.a.b_2) null).d(13).f(19).a(32).b(32).f().j();

            leftGroup.d(avatarImages[0]).e(20).d(-15).a(90).b(100);

            leftGroup.d(nameLabels[0]).e(5).f(20).b(85).d().h().j();

            leftGroup.d((com.badlogic.gdx.f.a.b_2) null).b(35).j();
            nameLabels[2]=new com.badlogic.gdx.f.a.b.f("",nameStyle);
            nameLabels[2].j();
            leftGroup.d((com.badlogic.gdx.f.a.b_2) null);
            leftGroup.d((com.badlogic.gdx.f.a.b_2) null).a(32).b(32).d(8).f(19).f().j();

            leftGroup.d(avatarImages[2]).e(20).d(-15).a(90).b(100);

            leftGroup.d(nameLabels[2]).e(5).f(20).b(85).d().h().j();

            leftGroup.d((com.badlogic.gdx.f.a.b_2) null).b(35).j();
            nameLabels[4]=new com.badlogic.gdx.f.a.b.f("",nameStyle);
            nameLabels[4].j();
            leftGroup.d((com.badlogic.gdx.f.a.b_2) null);

            leftGroup.d((com.badlogic.gdx.f.a.b_2) null).a(32).b(32).d(8).f(19).f().j();

            leftGroup.d(avatarImages[4]).e(20).d(-15).a(90).b(100);

            leftGroup.d(nameLabels[4]).e(5).f(20).b(85).d().h().j();
            nameLabels[1]=new com.badlogic.gdx.f.a.b.f("",nameStyle);
            nameLabels[1].j();
            rightGroup.d((com.badlogic.gdx.f.a.b_2) null);

            rightGroup.d((com.badlogic.gdx.f.a.b_2) null).a(32).b(32).d(13).f(19).f().j();

            rightGroup.d(avatarImages[1]).e(20).d(-15).a(90).b(100);

            rightGroup.d(nameLabels[1]).e(5).f(20).b(85).d().h().j();

            rightGroup.d((com.badlogic.gdx.f.a.b_2) null).b(35).j();
            nameLabels[3]=new com.badlogic.gdx.f.a.b.f("",nameStyle);
            nameLabels[3].j();
            rightGroup.d((com.badlogic.gdx.f.a.b_2) null);

            rightGroup.d((com.badlogic.gdx.f.a.b_2) null).a(32).b(32).d(8).f(19).f().j();

            rightGroup.d(avatarImages[3]).e(20).d(-15).a(90).b(100);

            rightGroup.d(nameLabels[3]).e(5).f(20).b(85).d().h().j();
            rightGroup.d((com.badlogic.gdx.f.a.b_2) null).b(35).j();
            nameLabels[5]=new com.badlogic.gdx.f.a.b.f("",nameStyle);
            nameLabels[5].j();
            rightGroup.d((com.badlogic.gdx.f.a.b_2) null);

            rightGroup.d((com.badlogic.gdx.f.a.b_2) null).a(32).b(32).d(8).f(19).f().j();
            rightGroup.d(avatarImages[5]).e(20).d(-15).a(90).b(100);

            rightGroup.d(nameLabels[5]).e(5).f(20).b(85).d().h().j();
            // The listener is registered only after every seat array and label exists, because
            // handlers index them right away.
            session.setRoomListener(this);
            // The host in mode 2 builds the picker from its own choices (limit, blind); joining
            // players build it when the host's settings arrive.
            if(choices!=null&&mode==2)
                this.buildAmountPicker(choices[0],choices[1]);
            com.badlogic.gdx.g.d.e();
            final com.badlogic.gdx.j inputListener=new com.badlogic.gdx.j(){
                @Override
                public final boolean a(final int i){

                    // back key or escape
                    if(i==131||i==4){

                        // Seat 1 returns to TableScreen, an online joiner to the main menu, and a
                        // Bluetooth joiner to a new LobbyScreen; returning true marks the key as
                        // handled.
                        RoomScreen.this.leaveSession();
                        if(RoomScreen.this.mySeat==1) RoomScreen.this.gameContext.setScreen(new TableScreen(RoomScreen.this.gameContext,true));
                        else if(RoomScreen.this.online)
                            RoomScreen.this.gameContext.setScreen(new MainMenuScreen(RoomScreen.this.gameContext));
                        else
                            RoomScreen.this.gameContext.setScreen(new LobbyScreen(RoomScreen.this.gameContext));

                        return true;

                    }

                    return false;

                }

            };
            final com.badlogic.gdx.k input=new com.badlogic.gdx.k(stage,inputListener);
            com.badlogic.gdx.g.d.a(input);

        }

    }

    /**
     * Sends this player's "miPerfil" message: name, Base64 avatar and id. Seat 1 also adds the
     * room version, mode and mode option, which joiners read in applyState and handleMessage. A
     * null recipient sends to the host; otherwise the message goes to the recipient's seat, and an
     * unknown id sends nothing.
     */
    public final void sendProfileUpdate(final String recipientId){

        synchronized(avatars) {

            final RoomSettings state=new RoomSettings();
            state.rules=new String[]{gameContext.userName};
            state.tags=new String[]{gameContext.assets.avatarData};
            state.title="miPerfil";
            state.password=this.myId;

            if(mySeat==1){

                state.volume=gameContext.roomVersion;
                state.maxRounds=mode;
                // Mode 2 sends limit and blind; mode 1 sets isPrivate and other modes set
                // shuffled, in both cases only when choices[0] is 1.
                if(mode==2){

                    state.timeLimit=choices[0];
                    state.pointsToWin=choices[1];

                } else if(mode==1){

                    if(choices[0]==1) state.isPrivate=true;

                } else if(choices[0]==1) state.shuffled=true;

            }
            if(recipientId==null)

                session.sendLongToHost(serializer.a(state));

            else {

                final int seat=this.indexOfPlayer(recipientId);
                if(seat>0)

                    session.sendLongTo(serializer.a(state),seat);

            }

        }

    }

    /**
     * type 0 removes the known player with that id. Any other type gives a new id the next free
     * seat, playerCount+1; an id that is already seated is ignored. Our own id is seated right
     * away with the default avatar and marked joined. Other ids show the waiting image labelled
     * "conectando" for type 2 and "invitado" otherwise.
     */
    public final synchronized void addPlayer(final String id,final int type,final ArrayList<String> participantIds){

        synchronized(avatars){

            if(type==0){

                final int player=this.indexOfPlayer(id);
                if(player>0)
                    this.removeSeat(player);

            } else {

                if(indexOfPlayer(id)<0){

                    if(id.equals(myId)){

                        avatars[playerCount]=gameContext.assets.defaultAvatar;
                        this.seatPlayer(gameContext.userName,playerCount+1);
                        mySeat=playerCount+1;
                        joined[mySeat-1]=true;

                    } else {
                        avatarImages[playerCount].a(new n(new j(gameContext.assets.waitingTexture)));
                        if(type==2) nameLabels[playerCount].a(gameContext.i18nBundle.a("conectando"));
                        else nameLabels[playerCount].a(gameContext.i18nBundle.a("invitado"));

                    }
                    // The id is appended to the caller's list and stored in peerIds at the new
                    // seat's index, so indexOfPlayer finds it from now on.
                    participantIds.add(id);
                    peerIds[playerCount]=id;
                    playerCount++;

                }

            }

        }

    }

    /**
     * Decodes the bytes after the header as ISO-8859-1, one char per byte, parses a RoomSettings
     * and dispatches on its title. Any exception is printed and the message dropped, so a
     * malformed or untitled message changes nothing past the point of failure.
     */
    public final void handleMessage(final byte[] buffer){

        try {

            final String json=new String(buffer,headerLength,buffer.length-headerLength,"ISO-8859-1");
            final RoomSettings state=serializer.a(RoomSettings.class,json);

            if(state.title.equals("ok")) {

                applyState(state);

            } else if(state.title.equals("perfiles")){

                loadProfiles(state);

            } else if(state.title.equals("info")){

                // "info" fills one seat: roundDelay is the seat, tags[0] the avatar and rules[0]
                // the name; an out-of-range seat is ignored.
                synchronized (avatars){
                    if(isSeat(state.roundDelay)){
                        final byte[] imageBytes=Base64.decode(state.tags[0]);
                        avatars[state.roundDelay-1]=new com.badlogic.gdx.graphics.k(imageBytes,imageBytes.length);
                        this.seatPlayer(state.rules[0],state.roundDelay);
                    }

                }

            } else if(state.title.equals("perfil")){

                // "perfil" asks for our profile; the requester's id comes in password and the
                // reply goes to that peer's seat.
                this.sendProfileUpdate(state.password);

            } else if(state.title.equals("miPerfil")){

                synchronized(avatars){

                    final int seat=indexOfPlayer(state.password);
                    // An unknown sender (-1) is ignored. A profile from seat 1 with a different
                    // room version ends the visit; from seat 1 the mode option is read as well.
                    if(seat>=0)

                        if(seat==1&&state.volume!=gameContext.roomVersion){

                            showVersionMismatch();

                        } else {

                            final byte[] imageBytes=Base64.decode(state.tags[0]);
                            avatars[seat-1]=new com.badlogic.gdx.graphics.k(imageBytes,imageBytes.length);
                            this.seatPlayer(state.rules[0],seat);
                            if(seat==1){

                                if(state.maxRounds==1){

                                    jokerOption=state.isPrivate;

                                } else if(state.maxRounds==2){

                                    buildAmountPicker(state.timeLimit,state.pointsToWin);

                                } else {

                                    ceroOption=state.shuffled;

                                }

                            }

                        }

                }

            } else if(state.title.equals("devices")){

                // "devices" hands the host's device list to the session.
                session.setDevices(state.teams);

            } else if(state.title.equals("conectado")&&isSeat(state.roundDelay)){

                // "conectado" counts one more player and shows a connecting placeholder at the
                // given seat without marking it filled.
                playerCount++;
                avatarImages[state.roundDelay-1].a(new n(new j(gameContext.assets.waitingTexture)));
                nameLabels[state.roundDelay-1].a(gameContext.i18nBundle.a("conectando"));

            }

        } catch(final Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Clears the frame to white, then updates and draws the shared stage with the game camera.
     */
    @Override
	public final void b(){

        com.badlogic.gdx.g.g.glClearColor(1,1,1,1);
        // clear the color buffer
        com.badlogic.gdx.g.g.glClear(16384);

        stage.c.a(gameContext.camera.f);
        stage.a(com.badlogic.gdx.g.b.f());

        stage.a();

    }

    /**
     * Removes a one-based seat and shifts every later seat down one index. For example, with six
     * slots and seat 2 removed, indices 2..5 move to 1..4. playerCount is lowered first, so the
     * label and image at the new playerCount, the old last seat, are cleared. Exceptions are
     * swallowed.
     */
    @Override
    public final void removeSeat(final int seat){

        try{

            synchronized(avatars){

                playerCount--;
                if(slotFilled[seat-1]){

                    slotFilled[seat-1]=false;
                    readyCount--;

                }
                if(this.online){

                    this.session.removePeer(seat);
                    // Peer ids shift only online, matching the session's removePeer for the same
                    // seat.
                    System.arraycopy(peerIds,seat,peerIds,seat-1,6-seat);

                }
                if(joined[seat-1])
                    joinedCount--;
                // A seat before ours moves us up with the others; for example mySeat 4 becomes 3
                // when seat 2 leaves.
                if(seat<mySeat)
                    mySeat--;
                // Loaded avatars are disposed; the shared default avatar is kept.
                if(avatars[seat-1]!=null&&avatars[seat-1]!=gameContext.assets.defaultAvatar)
                    avatars[seat-1].b();
                nameLabels[playerCount].a((CharSequence)null);
                avatarImages[playerCount].a((h)null);
                System.arraycopy(playerNames,seat,playerNames,seat-1,6-seat);
                System.arraycopy(avatars,seat,avatars,seat-1,6-seat);
                System.arraycopy(slotFilled,seat,slotFilled,seat-1,6-seat);
                System.arraycopy(joined,seat,joined,seat-1,6-seat);

                // arraycopy leaves the sixth entry duplicated, so that slot's name and flags are
                // reset.
                playerNames[5]=null;
                slotFilled[5]=false;
                joined[5]=false;

                // refresh the seats that moved up
                for(int i=seat-1;i<playerCount;i++){

                    if(slotFilled[i]){

                        nameLabels[i].a(playerNames[i]);
                        final n avatar=new n(new j(new m(avatars[i])));
                        avatarImages[i].a(avatar);

                    } else {

                        avatarImages[i].a(new n(new j(gameContext.assets.waitingTexture)));

                        nameLabels[i].a(gameContext.i18nBundle.a("esperando"));

                    }

                }

                // Falling from four players to three in mode 1 takes the partner chooser, its
                // track and its frame off the stage.
                if(mode==1&&playerCount==3){

                    partnerSlider.a();
                    sliderTrack.a();
                    sliderFrame.a();

                }

            }

        }
        catch(final Exception e){}

    }

    /**
     * Sets the joined flag for a known player; joinedCount rises on every call and is compared
     * with readyCount by the host's start button.
     */
    public final void markPlayerAcknowledged(final String playerId){

        synchronized(avatars){

            final int seat=indexOfPlayer(playerId);
            if(seat>0)

                joined[seat-1]=true;

            joinedCount++;

        }

    }

    /**
     * Parses the host's device list, drops every seat whose peer id is missing from it, then
     * starts the game. After a removal i is stepped back, because the next seat has shifted into
     * the same index. Example: four players and three listed ids missing the peer at index 1 calls
     * removeSeat(2) and then checks the former seat 3 at index 1.
     */
    public final void syncDevices(final byte[] buffer){

        try {

            RoomSettings state;
            String json = new String(buffer,headerLength,buffer.length-headerLength,"ISO-8859-1");
            state = serializer.a(RoomSettings.class, json);
            if(state.teams.length!=playerCount){

                for(int i=0;i<playerCount;i++){
                    boolean removed=true;
                    for(int index=0;index<state.teams.length;index++){

                        if(peerIds[i].equals(state.teams[index])){

                            removed=false;
                            break;

                        }

                    }
                    if(removed){
                        removeSeat(i+1);
                        i--;

                        // Stops removing once the list length equals joinedCount.
                        if(state.teams.length==joinedCount){

                            break;

                        }

                    }

                }

            }
            this.startGame();

        } catch (Exception e) {e.printStackTrace();}

    }

    /**
     * The payload is read as a decimal seat number, so "3" removes seat 3; anything that doesn't
     * parse is ignored.
     */
    public final void removePlayerById(final byte[] buffer){

        try {

            final String seat = new String(buffer,"ISO-8859-1");
            this.removeSeat(Integer.valueOf(seat));

        } catch (Exception e) {

        }

    }

    /**
     * Disposes every loaded avatar except the shared default, ignoring errors from each one.
     * Unless showVersionMismatch already left or the room is disabled, it closes the host link,
     * and the Bluetooth room first sends "Eliminar". It then clears the session's device list.
     */
    @Override
    public final void leaveSession(){
        for(int i=0;i<avatars.length;i++)
            if(avatars[i]!=null&&avatars[i]!=gameContext.assets.defaultAvatar){
                try{
                    avatars[i].b();
                }
                catch(final Exception e){}
            }
        if(!leaving&&enabled) {
            if(!online) {
                final RoomSettings message=new RoomSettings();
                message.title = "Eliminar";
                session.sendToHost(serializer.a(message), 0);
            }
            session.closeHostLink();
        }
        session.getDevices().clear();
        if(parentScreen!=null)
            parentScreen.timeoutTimer.a();

    }

    /**
     * "i" scrolls the chooser back one 110-unit step and lowers partnerIndex; any other payload
     * scrolls forward and raises it, keeping partnerIndex pointing at the candidate shown.
     */
    public final void scrollPartnerSlider(final byte[] buffer){

        try {

            final String direction = new String(buffer,"ISO-8859-1");
            if (direction.equals("i")) {

                partnerSlider.j(partnerSlider.C-110);
                partnerIndex--;

            } else {

                partnerSlider.j(partnerSlider.C+110);
                partnerIndex++;

            }
        } catch (Exception e) {

        }

    }

    /**
     * Sends the first playerCount device ids from the session to all peers under the "devices"
     * title.
     */
    @Override
    public final void signalStart(){

        final RoomSettings message=new RoomSettings();
        message.title="devices";
        message.teams=new String[playerCount];
        for(int i=0;i<playerCount;i++)

            message.teams[i]=session.getDevices().get(i);

        session.sendToAll(serializer.a(message),4);

    }

    /**
     * Disables the room, then seat 1 starts the round itself. A joining player waits through
     * startPending until every seat is filled, then opens the game screen for the mode; a mode
     * outside 1..3 opens nothing.
     */
    public final void startGame(){

        enabled=false;
        if(mySeat==1)

            startRound();

        else {

            if(online&&(readyCount!=playerCount)){

                startPending=true;
                return;

            }
            if(mode==1){

                if(playerCount>3){

                    final int partner=seatOrder[partnerIndex];
                    // Partners sit opposite each other: 1 with 3 and 2 with 4. Nothing moves when
                    // seat 2 picked 4, seat 3 picked 1, or seat 4 picked 2.
                    if((mySeat==2&&partner!=4)||(mySeat==3&&partner!=1)||(mySeat==4&&partner!=2)){

                        int chosen;
                        // The picked partner isn't the host: the first seat among 2..4 that is
                        // neither ours nor the partner's swaps name and avatar with seat 3.
                        // Example: mySeat 2, partner 3 gives chosen 4; seats 3 and 4 swap, so the
                        // partner ends up at 4, opposite us.
                        if(partner!=1){

                            // first seat among 2..4 that is neither ours nor the selected one
                            for(chosen=2;chosen<5;chosen++){

                                if(chosen==mySeat||chosen==partner){

                                    continue;

                                }
                                else break;

                            }
                            if(chosen>=5)
                                chosen=0;

                            session.movePeerToSeat3(chosen);
                            final String movedName=playerNames[chosen-1];
                            final com.badlogic.gdx.graphics.k avatar=avatars[chosen-1];
                            playerNames[chosen-1]=playerNames[2];
                            avatars[chosen-1]=avatars[2];
                            playerNames[2]=movedName;
                            avatars[2]=avatar;
                            // If we were at seat 3, we take the chosen seat; for example mySeat 3
                            // and partner 2 move us to 4, opposite seat 2.
                            if(mySeat==3) mySeat=chosen;

                        } else {

                            // The host was picked: we swap with seat 3 so we sit opposite seat 1.
                            // Example: mySeat 2 swaps with seat 3 and mySeat becomes 3.
                            final String movedName=playerNames[mySeat-1];
                            final com.badlogic.gdx.graphics.k avatar=avatars[mySeat-1];
                            playerNames[mySeat-1]=playerNames[2];
                            avatars[mySeat-1]=avatars[2];
                            playerNames[2]=movedName;
                            avatars[2]=avatar;
                            mySeat=3;

                        }

                    }

                }
                this.enter(new ChallengeMode(gameContext,this,playerNames,avatarImages,mySeat,playerCount,jokerOption,session));

            } else if(mode==2){

                this.enter(new OnlineGame(gameContext,this,playerNames,avatarImages,mySeat,playerCount,selections,session));

            } else if(mode==3)

                this.enter(new DealBoard(gameContext,this,playerNames,avatarImages,mySeat,playerCount,ceroOption,session));

        }

    }

    /**
     * While the lobby still has a request pending, this only restores the lobby's own UI and back
     * handler. Otherwise it disables the room and closes the link before leaveSession, which then
     * skips its own close, and returns to TableScreen.
     */
    public final void leaveRoom(){

        try {
            if(this.parentScreen!=null && this.parentScreen.requestPending){

                parentScreen.resetUI();
                parentScreen.installBackHandler();

            } else {

                this.enabled=false;
                this.session.closeHostLink();
                leaveSession();
                gameContext.setScreen(new TableScreen(gameContext,false));

            }

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    // Bluetooth join: builds the room and starts listening to the host before the screen switch
    public final void open(){

        // Reuses show(), whose initialized flag keeps the later show() on the real screen switch
        // from building the room twice.
        show();

    }

    // Bluetooth join given up (no "ok" in time, or cancelled): closes the link and puts the
    // lobby's list and overlay back on the shared stage
    public final void abort(){

        // Needs the Bluetooth constructor's parentScreen. The lobby's background, status label and
        // spinner are added back to the stage after leaveSession.
        leaveSession();
        parentScreen.a();
        stage.a(parentScreen.background);
        stage.a(parentScreen.statusLabel);
        stage.a(parentScreen.spinner);

    }

    /**
     * Delegates to showDisconnected from the base room screen.
     */
    public final void onConnectionLost(){

        showDisconnected();

    }

}
