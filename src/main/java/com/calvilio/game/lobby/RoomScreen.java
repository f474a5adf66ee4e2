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
public final class RoomScreen extends TableScreen2 implements o {
    int mySeat;
    int readyCount;
    public boolean startPending;
    private boolean optionEnabled;
    private boolean initialized;
    private g cardTable;
    private com.badlogic.gdx.f.a.b.d counterFrame;
    private com.badlogic.gdx.f.a.b.d counterIcon;
    private boolean leaving;
    private int turnIndex;
    private int seatOrder[];
    private boolean slotFilled[];
    private boolean flagMode;
    private int headerLength;
    public String playerName;
    public int maxSeats;
    public LobbyScreen parentScreen;

    public RoomScreen(final CardGameScreen gameContext,final int mode,final String name) {

        super();
        this.gameContext=gameContext;

        this.stage=gameContext.stage;
        local=true;
        session=gameContext.onlineController;
        headerLength=1; playerName=name;
        if(mode==1||mode==2)
            this.mode=1;
        else if(mode>=5&&mode<=7)
            this.mode=2;
        else this.mode=3;
        this.maxSeats=LobbyScreen2.capacityFor(this.mode);

    }

    public RoomScreen(final CardGameScreen gameContext,final LobbyScreen parent) {

        super();
        this.gameContext=gameContext;
        this.stage=gameContext.stage;
        this.parentScreen=parent;
        session=gameContext.bluetoothController;

    }

    private void buildSeatWidget(final int id,final int size){

        selections=new int[3];
        selections[0]=id;
        selections[2]=size;
        final int minimum=size*2;
        centerImage=new com.badlogic.gdx.f.a.b.f(gameContext.i18nBundle.a("ciegaS"),cardStyle);
        centerImage.a(400-centerImage.i_2/2,440);
        stage.a(centerImage);
        final com.badlogic.gdx.f.a.b.f.a counter=new com.badlogic.gdx.f.a.b.f.a(gameContext.assets.counterFont,b.b);
        counter.c=new k(new com.badlogic.gdx.graphics.g2d.e(gameContext.assets.panelTexture,10,10,10,10));
        this.leftCard=new com.badlogic.gdx.f.a.b.f(Integer.toString(selections[2]),counter);
        leftCard.b(1);
        leftCard.c(150,30);
        leftCard.a(325,405);

        final com.badlogic.gdx.f.a.b.f bet=new com.badlogic.gdx.f.a.b.f(gameContext.i18nBundle.a("monto"),cardStyle);
        bet.a(400-bet.i_2/2,370);
        stage.a(bet);
        this.centerGroup=new i();
        centerGroup.G=2;
        centerGroup.c(150,64);
        centerGroup.a(325,300);
        stage.a(leftCard);

        this.stage.a(centerGroup);
        final com.badlogic.gdx.f.a.b.f[] labels=new com.badlogic.gdx.f.a.b.f[6];
        for(int i=0;i<labels.length;i++) {

            labels[i]=new com.badlogic.gdx.f.a.b.f("0",counter);
            labels[i].b(1);

        }
        if(id==7)selections[1]=size*100;
        else selections[1]=size*50;

        updateDigits(labels);
        final com.badlogic.gdx.f.a.b.e[] upImages=new com.badlogic.gdx.f.a.b.e[6];
        for(int i=0;i<upImages.length;i++)
            upImages[i]=new com.badlogic.gdx.f.a.b.e(new n(new j(gameContext.assets.arrowsTexture,64,0,64,48)));

        final com.badlogic.gdx.f.a.b.e[] downImages=new com.badlogic.gdx.f.a.b.e[6];
        for(int i=0;i<downImages.length;i++) {

            downImages[i]=new com.badlogic.gdx.f.a.b.e(new n(new j(gameContext.assets.arrowsTexture,0,0,64,48)));

        }
        for(int i=0;i<upImages.length;i++){

            final int index=i;
            upImages[i].a(new c(){
                @Override
                public final void a(final com.badlogic.gdx.f.a.b_2 actor){

                    if(RoomScreen.this.gameContext.soundEnabled){

                        RoomScreen.this.gameContext.assets.clickSound.a();

                    }
                    if(RoomScreen.this.selections[1]!=100000){

                        final int value=RoomScreen.this.selections[1]+(int)Math.pow(10,(6-index)-1);
                        if(value<100000){

                            RoomScreen.this.selections[1]=value;

                        } else {

                            RoomScreen.this.selections[1]=100000;

                        }
                        RoomScreen.this.updateDigits(labels);

                    }

                }

            });
            downImages[i].a(new c(){
                @Override
                public final void a(final com.badlogic.gdx.f.a.b_2 actor){

                    if(RoomScreen.this.gameContext.soundEnabled){

                        RoomScreen.this.gameContext.assets.clickSound.a();

                    }
                    if(RoomScreen.this.selections[1]!=minimum){

                        final int value=RoomScreen.this.selections[1]-(int)Math.pow(10,(6-index)-1);
                        if(value>minimum){

                            RoomScreen.this.selections[1]=value;

                        } else {

                            RoomScreen.this.selections[1]=minimum;

                        }
                        RoomScreen.this.updateDigits(labels);

                    }

                }

            });

        }
        for(int i=0;i<5;i++)
            centerGroup.d(upImages[i]).a(31).b(20).e(-1);
        centerGroup.d(upImages[5]).a(31).b(20).e(-1).j();
        for(int i=0;i<5;i++)
            centerGroup.d(labels[i]).b(31).a(31).f(1).d(1);
        centerGroup.d(labels[5]).b(31).a(31).f(1).d(1).j();
        for(int i=0;i<5;i++){
            centerGroup.d(downImages[i]).a(31).b(20).e(-1);

        }
        centerGroup.d(downImages[5]).a(31).b(20).e(-1).j();

    }

    private void applyState(final RoomSettings state){

        if(parentScreen!=null)
            parentScreen.deferredTimer.a();
        if(state.volume==gameContext.roomVersion){

            synchronized(avatars){

                if(!isSeat(state.roundDelay)||state.difficulty>slots.length)
                    return;
                mode=state.maxRounds;
                playerName=state.password;
                if(state.allowSpectators)
                    sendProfileUpdate(null);

                if(state.maxRounds==1){

                    optionEnabled=state.isPrivate;

                } else if(state.maxRounds==2){

                    buildSeatWidget(state.timeLimit,state.pointsToWin);

                } else {
                    flagMode=(state.shuffled)?true:false;

                }
                final byte[] default_image_3=Base64.decode(state.tags[0]);
                avatars[0]=new com.badlogic.gdx.graphics.k(default_image_3,default_image_3.length);
                seatPlayer(state.rules[0],1);
                avatars[state.roundDelay-1]=gameContext.assets.defaultAvatar;
                seatPlayer(gameContext.userName,state.roundDelay);
                mySeat=state.roundDelay;
                cardCount=state.difficulty;

                if(cardCount>2){

                    for(int i=1;i<cardCount;i++){

                        if(i!=(mySeat-1)){
                            slots[i].a(new n(new j(gameContext.assets.waitingTexture)));
                            cardActors[i].a(gameContext.i18nBundle.a("esperando"));

                        }

                    }

                }

            }
            if(parentScreen!=null)

                parentScreen.abort();

        } else {

            showEliminated();

        }

    }

    private boolean isSeat(final int seat){

        return seat>=1&&seat<=slots.length;

    }

    private void seatPlayer(final String playerName,final int seat){

        if(!slotFilled[seat-1]){

            readyCount++;
            slotFilled[seat-1]=true;
            playerNames[seat-1]=playerName;
            final n slotImage=new n(new j(new m(avatars[seat-1])));
            slots[seat-1].a(slotImage);
            cardActors[seat-1].a(playerName);
            if (mode != 0) {

                if(mode==1){

                    if(readyCount==4){

                        turnIndex=0;
                        final i table=new i();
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
                            table.d(new com.badlogic.gdx.f.a.b.d(slots[seatOrder[i]-1].r)).a(100).b(100).a(0,5,0,5);

                        table.i_();
                        for(int i=0;i<3;i++)
                            table.d(new com.badlogic.gdx.f.a.b.f(cardActors[seatOrder[i]-1].r,style)).b(30).a(0,5,0,5);
                        cardTable=new g(table);
                        cardTable.t();
                        cardTable.c(110,130);
                        cardTable.a(400-cardTable.i_2/2,330);
                        final com.badlogic.gdx.graphics.g2d.e region=new com.badlogic.gdx.graphics.g2d.e(gameContext.assets.frameTexture,11,11,11,11);
                        counterFrame=new com.badlogic.gdx.f.a.b.d(region);
                        counterFrame.c(cardTable.i_2+22,cardTable.j+30);
                        counterFrame.a(cardTable.g_3-11,cardTable.h_3-11);
                        counterIcon=new com.badlogic.gdx.f.a.b.d(gameContext.assets.plainTexture);
                        counterIcon.c(cardTable.i_2,130);
                        counterIcon.a(400-cardTable.i_2/2,330);
                        stage.a(counterFrame);
                        stage.a(counterIcon);
                        stage.a(cardTable);

                    }

                }

            }
            com.badlogic.gdx.g.b.i();
            if(readyCount==cardCount && startPending)

                startGame();

        }

    }

    private void updateDigits(final com.badlogic.gdx.f.a.b.f[] ms){

        final String digits=String.valueOf(selections[1]);
        final int startDigit=ms.length-digits.length();
        for(int i=0;i<ms.length;i++){

            if(i>=startDigit){

                ms[i].a(digits.substring(i-startDigit,(i-startDigit)+1));

            } else ms[i].a("0");

        }

    }

    private void loadProfiles(final RoomSettings state){

        synchronized(avatars){

            for(int j=0;j<state.tags.length;j++){

                final byte[] default_image_3=Base64.decode(state.tags[j]);
                avatars[j+1]=new com.badlogic.gdx.graphics.k(default_image_3,default_image_3.length);
                seatPlayer(state.rules[j],j+2);

            }
            final RoomSettings response=new RoomSettings();
            response.title="ok";
            session.sendToHost(serializer.a(response),0);

        }

    }

    private int indexOfPlayer(final String playerName){

        for(int i=0;i<maxSeats;i++){

            if(names[i]!=null && names[i].equals(playerName))

                return i+1;

        }
        return -1;

    }

    private void showEliminated(){

        leaving=true;
        if(parentScreen!=null)
            parentScreen.abort();
        final RoomSettings message=new RoomSettings();
        message.title="Eliminar";
        session.sendToHost(serializer.a(message),0);
        session.closeHostLink();
        final com.badlogic.gdx.f.a.b.d backdrop=new com.badlogic.gdx.f.a.b.d();
        backdrop.c(800,480);
        stage.a(backdrop);
        final com.badlogic.gdx.f.a.b.f.a style=new com.badlogic.gdx.f.a.b.f.a(gameContext.assets.font,b.y);
        final com.badlogic.gdx.f.a.b.f label2=new com.badlogic.gdx.f.a.b.f(gameContext.i18nBundle.a("salaOb"),style);
        label2.j();

        final i panel=new i();
        final com.badlogic.gdx.graphics.g2d.e panelRegion=new com.badlogic.gdx.graphics.g2d.e(gameContext.assets.panelTexture,10,10,10,10);
        panel.b(new k(panelRegion));
        panel.c(500,200);
        panel.a(150,140);
        final h upImage=new n(new j(gameContext.assets.plainTexture)).a(new b(0.92941177f,0.58431375f,0.58431375f,1));
        final h downImage=new n(new j(gameContext.assets.plainTexture)).a(b.e);
        final com.badlogic.gdx.f.a.b.j.a style2=new com.badlogic.gdx.f.a.b.j.a(upImage,downImage,null,gameContext.assets.font);
        style2.n=new b(0.9764706f,0.9647059f,0.9490196f,1);
        style2.o=b.c;
        final com.badlogic.gdx.f.a.b.j button=new com.badlogic.gdx.f.a.b.j(gameContext.i18nBundle.a("aceptar"),style2);

        button.a(new c(){
            @Override
            public final void a(final com.badlogic.gdx.f.a.b_2 actor){

                if(RoomScreen.this.gameContext.soundEnabled){

                    RoomScreen.this.gameContext.assets.clickSound.a();

                }
                RoomScreen.this.onEnter();
                RoomScreen.this.gameContext.setScreen(new MainMenuScreen(RoomScreen.this.gameContext));

            }

        });

        backdrop.a(new com.badlogic.gdx.f.a.c.d(){
            @Override
            public final void a(final float deltaTime){

                RoomScreen.this.onEnter();
                RoomScreen.this.gameContext.setScreen(new MainMenuScreen(RoomScreen.this.gameContext));

            }

        });

        stage.a(panel);
        panel.d(label2).a(450).c().a(2).j();
        panel.d((com.badlogic.gdx.f.a.b_2) null).b(10).j();
        panel.d(button).a(button.i_2+10).b(button.j+10).c().h();

    }

    @Override
    public final void show() {

        super.show();
        if(!initialized){
            this.stage.c();
            leaving=false;
            initialized = true;
            slotFilled = new boolean[6];
            passed=new boolean[6];
            names = new String[6];
            stage = gameContext.stage;
            slots=new com.badlogic.gdx.f.a.b.d[6];
            enabled=true;
            avatars=new com.badlogic.gdx.graphics.k[6];
            cardTables=new com.badlogic.gdx.f.a.b.d[6];
            playerNames=new String[6];
            seatGroup=new i();
            final i top=new i();
            final i bottom=new i();
            leftGroup=new i();

            rightGroup=new i();
            final com.badlogic.gdx.f.a.b.h skin=new com.badlogic.gdx.f.a.b.h();
            cardActors=new com.badlogic.gdx.f.a.b.f[6];
            serializer=new l();
            cardStyle=new com.badlogic.gdx.f.a.b.f.a(gameContext.assets.font,b.b);
            skin.a("fondo0",new com.badlogic.gdx.graphics.g2d.e(gameContext.assets.buttonPressedTexture,10,10,10,10));
            skin.a("fondo",new com.badlogic.gdx.graphics.g2d.e(gameContext.assets.buttonTexture,10,10,10,10));
            deckTable=new com.badlogic.gdx.f.a.b.d(new j(gameContext.assets.backgroundTexture,800,480));

            stage.a(deckTable);

            this.seatGroup.a(0,0);
            this.seatGroup.a(0,0,800,480);
            this.stage.a(seatGroup);
            seatGroup.d(top).a(300).b(480);


            if(choices!=null){
                final k item=new k(new com.badlogic.gdx.graphics.g2d.e(gameContext.assets.buttonTexture,10,10,10,10));
                final k item2=new k(new com.badlogic.gdx.graphics.g2d.e(gameContext.assets.buttonPressedTexture,10,10,10,10));

                final com.badlogic.gdx.f.a.b.j.a style=new com.badlogic.gdx.f.a.b.j.a(item,item2,item2,gameContext.assets.font);
                style.m=gameContext.assets.font;
                dialog=new com.badlogic.gdx.f.a.b.j(gameContext.i18nBundle.a("iniciar"),style);
                dialog.a(new c(){
                    @Override
                    public final void a(final com.badlogic.gdx.f.a.b_2 actor){

                        if(RoomScreen.this.gameContext.soundEnabled){

                            RoomScreen.this.gameContext.assets.clickSound.a();

                        }
                        synchronized(RoomScreen.this.avatars){

                            if(RoomScreen.this.cardCount>1){

                                if(RoomScreen.this.minSeats==RoomScreen.this.readyCount){

                                    RoomScreen.this.startRound();
                                    return;

                                }
                                RoomScreen.this.stage.a(RoomScreen.this.popup);
                                RoomScreen.this.stage.a(RoomScreen.this.rootTable);

                            }
                            RoomScreen.this.dialog.b(false);

                            return;

                        }

                    }

                });
                seatGroup.d(dialog).a(120).g();

            }
            else
                seatGroup.d((com.badlogic.gdx.f.a.b_2) null).a(120).g();
            seatGroup.d(bottom).a(300);
            cardTables[0]=new com.badlogic.gdx.f.a.b.d(gameContext.assets.seatTexture);
            for(int i2=0;i2<6;i2++) {
                slots[i2]=new com.badlogic.gdx.f.a.b.d();
                cardTables[i2]=new com.badlogic.gdx.f.a.b.d(gameContext.assets.seatTexture);
            }
            top.d(cardTables[0]).a(280).b(150).c(5).j();
            top.d(cardTables[2]).a(280).b(150).c(5).j();
            top.d(cardTables[4]).a(280).b(150).c(5).j();
            bottom.d(cardTables[1]).a(280).b(150).c(5).j();
            bottom.d(cardTables[3]).a(280).b(150).c(5).j();
            bottom.d(cardTables[5]).a(280).b(150).c(5).j();
            final i group=new i();
            group.a(0,0);
            group.a(0,0,800,480);

            stage.a(group);

            group.d(leftGroup).a(300).b(480);

            group.d((com.badlogic.gdx.f.a.b_2) null).a(200);

            group.d(rightGroup).a(300).b(480).j();

            leftGroup.v();
            rightGroup.v();

            cardActors[0]=new com.badlogic.gdx.f.a.b.f("",cardStyle);
            cardActors[0].j();
            leftGroup.d((com.badlogic.gdx.f.a.b_2) null);
            leftGroup.d((com.badlogic.gdx.f.a.b_2) null).d(13).f(19).a(32).b(32).f().j();

            leftGroup.d(slots[0]).e(20).d(-15).a(90).b(100);

            leftGroup.d(cardActors[0]).e(5).f(20).b(85).d().h().j();

            leftGroup.d((com.badlogic.gdx.f.a.b_2) null).b(35).j();
            cardActors[2]=new com.badlogic.gdx.f.a.b.f("",cardStyle);
            cardActors[2].j();
            leftGroup.d((com.badlogic.gdx.f.a.b_2) null);
            leftGroup.d((com.badlogic.gdx.f.a.b_2) null).a(32).b(32).d(8).f(19).f().j();

            leftGroup.d(slots[2]).e(20).d(-15).a(90).b(100);

            leftGroup.d(cardActors[2]).e(5).f(20).b(85).d().h().j();

            leftGroup.d((com.badlogic.gdx.f.a.b_2) null).b(35).j();
            cardActors[4]=new com.badlogic.gdx.f.a.b.f("",cardStyle);
            cardActors[4].j();
            leftGroup.d((com.badlogic.gdx.f.a.b_2) null);

            leftGroup.d((com.badlogic.gdx.f.a.b_2) null).a(32).b(32).d(8).f(19).f().j();

            leftGroup.d(slots[4]).e(20).d(-15).a(90).b(100);

            leftGroup.d(cardActors[4]).e(5).f(20).b(85).d().h().j();
            cardActors[1]=new com.badlogic.gdx.f.a.b.f("",cardStyle);
            cardActors[1].j();
            rightGroup.d((com.badlogic.gdx.f.a.b_2) null);

            rightGroup.d((com.badlogic.gdx.f.a.b_2) null).a(32).b(32).d(13).f(19).f().j();

            rightGroup.d(slots[1]).e(20).d(-15).a(90).b(100);

            rightGroup.d(cardActors[1]).e(5).f(20).b(85).d().h().j();

            rightGroup.d((com.badlogic.gdx.f.a.b_2) null).b(35).j();
            cardActors[3]=new com.badlogic.gdx.f.a.b.f("",cardStyle);
            cardActors[3].j();
            rightGroup.d((com.badlogic.gdx.f.a.b_2) null);

            rightGroup.d((com.badlogic.gdx.f.a.b_2) null).a(32).b(32).d(8).f(19).f().j();

            rightGroup.d(slots[3]).e(20).d(-15).a(90).b(100);

            rightGroup.d(cardActors[3]).e(5).f(20).b(85).d().h().j();
            rightGroup.d((com.badlogic.gdx.f.a.b_2) null).b(35).j();
            cardActors[5]=new com.badlogic.gdx.f.a.b.f("",cardStyle);
            cardActors[5].j();
            rightGroup.d((com.badlogic.gdx.f.a.b_2) null);

            rightGroup.d((com.badlogic.gdx.f.a.b_2) null).a(32).b(32).d(8).f(19).f().j();
            rightGroup.d(slots[5]).e(20).d(-15).a(90).b(100);

            rightGroup.d(cardActors[5]).e(5).f(20).b(85).d().h().j();
            session.setRoomListener(this);
            if(choices!=null&&mode==2)
                this.buildSeatWidget(choices[0],choices[1]);
            com.badlogic.gdx.g.d.e();
            final com.badlogic.gdx.j inputListener=new com.badlogic.gdx.j(){
                @Override
                public final boolean a(final int i){

                    // back key or escape
                    if(i==131||i==4){

                        RoomScreen.this.onEnter();
                        if(RoomScreen.this.mySeat==1) RoomScreen.this.gameContext.setScreen(new TableScreen(RoomScreen.this.gameContext,true));
                        else if(RoomScreen.this.local)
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

    public final void sendProfileUpdate(final String playerName){

        synchronized(avatars) {

            final RoomSettings state=new RoomSettings();
            state.rules=new String[]{gameContext.userName};
            state.tags=new String[]{gameContext.assets.avatarData};
            state.title="miPerfil";
            state.password=this.playerName;

            if(mySeat==1){

                state.volume=gameContext.roomVersion;
                state.maxRounds=mode;
                if(mode==2){

                    state.timeLimit=choices[0];
                    state.pointsToWin=choices[1];

                } else if(mode==1){

                    if(choices[0]==1) state.isPrivate=true;

                } else if(choices[0]==1) state.shuffled=true;

            }
            if(playerName==null)

                session.sendLongToHost(serializer.a(state));

            else {

                final int seat=this.indexOfPlayer(playerName);
                if(seat>0)

                    session.sendLongTo(serializer.a(state),seat);

            }

        }

    }

    public final synchronized void addPlayer(final String id,final int type,final ArrayList<String> hiddens){

        synchronized(avatars){

            if(type==0){

                final int player=this.indexOfPlayer(id);
                if(player>0)
                    this.onSeatChanged(player);

            } else {

                if(indexOfPlayer(id)<0){

                    if(id.equals(playerName)){

                        avatars[cardCount]=gameContext.assets.defaultAvatar;
                        this.seatPlayer(gameContext.userName,cardCount+1);
                        mySeat=cardCount+1;
                        passed[mySeat-1]=true;

                    } else {
                        slots[cardCount].a(new n(new j(gameContext.assets.waitingTexture)));
                        if(type==2) cardActors[cardCount].a(gameContext.i18nBundle.a("conectando"));
                        else cardActors[cardCount].a(gameContext.i18nBundle.a("invitado"));

                    }
                    hiddens.add(id);
                    names[cardCount]=id;
                    cardCount++;

                }

            }

        }

    }

    public final void handleMessage(final byte[] buffer){

        try {

            final String event_data=new String(buffer,headerLength,buffer.length-headerLength,"ISO-8859-1");
            final RoomSettings state=serializer.a(RoomSettings.class,event_data);

            if(state.title.equals("ok")) {

                applyState(state);

            } else if(state.title.equals("perfiles")){

                loadProfiles(state);

            } else if(state.title.equals("info")){

                synchronized (avatars){
                    if(isSeat(state.roundDelay)){
                        final byte[] default_image_4=Base64.decode(state.tags[0]);
                        avatars[state.roundDelay-1]=new com.badlogic.gdx.graphics.k(default_image_4,default_image_4.length);
                        this.seatPlayer(state.rules[0],state.roundDelay);
                    }

                }

            } else if(state.title.equals("perfil")){

                this.sendProfileUpdate(state.password);

            } else if(state.title.equals("miPerfil")){

                synchronized(avatars){

                    final int seat=indexOfPlayer(state.password);
                    if(seat>=0)

                        if(seat==1&&state.volume!=gameContext.roomVersion){

                            showEliminated();

                        } else {

                            final byte[] default_image_5=Base64.decode(state.tags[0]);
                            avatars[seat-1]=new com.badlogic.gdx.graphics.k(default_image_5,default_image_5.length);
                            this.seatPlayer(state.rules[0],seat);
                            if(seat==1){

                                if(state.maxRounds==1){

                                    optionEnabled=state.isPrivate;

                                } else if(state.maxRounds==2){

                                    buildSeatWidget(state.timeLimit,state.pointsToWin);

                                } else {

                                    flagMode=(state.shuffled)?true:false;

                                }

                            }

                        }

                }

            } else if(state.title.equals("devices")){

                session.setDevices(state.teams);

            } else if(state.title.equals("conectado")&&isSeat(state.roundDelay)){

                cardCount++;
                slots[state.roundDelay-1].a(new n(new j(gameContext.assets.waitingTexture)));
                cardActors[state.roundDelay-1].a(gameContext.i18nBundle.a("conectando"));

            }

        } catch(final Exception e) {
            e.getStackTrace()[0].getLineNumber();
            e.toString();
            e.printStackTrace();

        }

    }

    @Override
	public final void b(){

        com.badlogic.gdx.g.g.glClearColor(1,1,1,1);
        // clear the color buffer
        com.badlogic.gdx.g.g.glClear(16384);

        stage.c.a(gameContext.camera.f);
        stage.a(com.badlogic.gdx.g.b.f());

        stage.a();

    }

    @Override
    public final void onSeatChanged(final int index){

        try{

            synchronized(avatars){

                cardCount--;
                if(slotFilled[index-1]){

                    slotFilled[index-1]=false;
                    readyCount--;

                }
                if(this.local){

                    this.session.removePeer(index);
                    System.arraycopy(names,index,names,index-1,6-index);

                }
                if(passed[index-1])
                    minSeats--;
                if(index<mySeat)
                    mySeat--;
                if(avatars[index-1]!=null&&avatars[index-1]!=gameContext.assets.defaultAvatar)
                    avatars[index-1].b();
                cardActors[cardCount].a((CharSequence)null);
                slots[cardCount].a((h)null);
                System.arraycopy(playerNames,index,playerNames,index-1,6-index);
                System.arraycopy(avatars,index,avatars,index-1,6-index);
                System.arraycopy(slotFilled,index,slotFilled,index-1,6-index);
                System.arraycopy(passed,index,passed,index-1,6-index);

                playerNames[5]=null;
                slotFilled[5]=false;
                passed[5]=false;

                // refresh the seats that moved up
                for(int i=index-1;i<cardCount;i++){

                    if(slotFilled[i]){

                        cardActors[i].a(playerNames[i]);
                        final n subs=new n(new j(new m(avatars[i])));
                        slots[i].a(subs);

                    } else {

                        slots[i].a(new n(new j(gameContext.assets.waitingTexture)));

                        cardActors[i].a(gameContext.i18nBundle.a("esperando"));

                    }

                }

                if(mode==1&&cardCount==3){

                    cardTable.a();
                    counterIcon.a();
                    counterFrame.a();

                }

            }

        }
        catch(final Exception e){e.toString();}

    }

    public final void markPlayerAcknowledged(final String next){

        synchronized(avatars){

            final int seat=indexOfPlayer(next);
            if(seat>0)

                passed[seat-1]=true;

            minSeats++;

        }

    }

    public final void syncDevices(final byte[] buffer){

        try {

            RoomSettings state;
            String event_data = new String(buffer,headerLength,buffer.length-headerLength,"ISO-8859-1");
            state = serializer.a(RoomSettings.class, event_data);
            if(state.teams.length!=cardCount){

                for(int i2=0;i2<cardCount;i2++){
                    boolean removed=true;
                    for(int index=0;index<state.teams.length;index++){

                        if(names[i2].equals(state.teams[index])){

                            removed=false;
                            break;

                        }

                    }
                    if(removed){
                        onSeatChanged(i2+1);
                        i2--;

                        if(state.teams.length==minSeats){

                            break;

                        }

                    }

                }

            }
            this.startGame();

        } catch (Exception e) {e.printStackTrace();}

    }

    public final void removePlayerById(final byte[] buffer){

        try {

            final String userId = new String(buffer,"ISO-8859-1");
            this.onSeatChanged(Integer.valueOf(userId));

        } catch (Exception e) {

            e.toString();

        }

    }

    @Override
    public final void onEnter(){
        for(int i=0;i<avatars.length;i++)
            if(avatars[i]!=null&&avatars[i]!=gameContext.assets.defaultAvatar){
                try{
                    avatars[i].b();
                }
                catch(final Exception e){}
            }
        if(!leaving&&enabled) {
            if(!local) {
                final RoomSettings next=new RoomSettings();
                next.title = "Eliminar";
                session.sendToHost(serializer.a(next), 0);
            }
            session.closeHostLink();
        }
        session.getDevices().clear();
        if(parentScreen!=null)
            parentScreen.deferredTimer.a();

    }

    public final void scrollCards(final byte[] buffer){

        try {

            final String userId = new String(buffer,"ISO-8859-1");
            if (userId.equals("i")) {

                cardTable.j(cardTable.C-110);
                turnIndex--;

            } else {

                cardTable.j(cardTable.C+110);
                turnIndex++;

            }
        } catch (Exception e) {

            e.toString();

        }

    }

    @Override
    public final void onExit(){

        final RoomSettings next=new RoomSettings();
        next.title="devices";
        next.teams=new String[cardCount];
        for(int i=0;i<cardCount;i++)

            next.teams[i]=(String)session.getDevices().get(i);

        session.sendToAll(serializer.a(next),4);

    }

    public final void startGame(){

        enabled=false;
        if(mySeat==1)

            startRound();

        else {

            if(local&&(readyCount!=cardCount)){

                startPending=true;
                return;

            }
            if(mode==1){

                if(cardCount>3){

                    final int selection=seatOrder[turnIndex];
                    if((mySeat==2&&selection!=4)||(mySeat==3&&selection!=1)||(mySeat==4&&selection!=2)){

                        int chosen;
                        if(selection!=1){

                            // first seat among 2..4 that is neither ours nor the selected one
                            for(chosen=2;chosen<5;chosen++){

                                if(chosen==mySeat||chosen==selection){

                                    continue;

                                }
                                else break;

                            }
                            if(chosen>=5)
                                chosen=0;

                            session.movePeerToSeat3(chosen);
                            final String name2=playerNames[chosen-1];
                            final com.badlogic.gdx.graphics.k avatar=avatars[chosen-1];
                            playerNames[chosen-1]=playerNames[2];
                            avatars[chosen-1]=avatars[2];
                            playerNames[2]=name2;
                            avatars[2]=avatar;
                            if(mySeat==3) mySeat=chosen;

                        } else {

                            final String name2=playerNames[mySeat-1];
                            final com.badlogic.gdx.graphics.k avatar=avatars[mySeat-1];
                            playerNames[mySeat-1]=playerNames[2];
                            avatars[mySeat-1]=avatars[2];
                            playerNames[2]=name2;
                            avatars[2]=avatar;
                            mySeat=3;

                        }

                    }

                }
                this.enter(new ChallengeMode(gameContext,this,playerNames,slots,mySeat,cardCount,optionEnabled,session));

            } else if(mode==2){

                this.enter(new OnlineGame(gameContext,this,playerNames,slots,mySeat,cardCount,selections,session));

            } else if(mode==3)

                this.enter(new DealBoard(gameContext,this,playerNames,slots,mySeat,cardCount,flagMode,session));

        }

    }

    public final void leaveRoom(){

        try {
            if(this.parentScreen!=null && this.parentScreen.requestPending){

                parentScreen.resetUI();
                parentScreen.installBackHandler();

            } else {

                this.enabled=false;
                this.session.closeHostLink();
                onEnter();
                gameContext.setScreen(new TableScreen(gameContext,false));

            }

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    // Bluetooth join: builds the room and starts listening to the host before the screen switch
    public final void open(){

        show();

    }

    // Bluetooth join given up (no "ok" in time, or cancelled): closes the link and puts the
    // lobby's list and overlay back on the shared stage
    public final void abort(){

        onEnter();
        parentScreen.a();
        stage.a(parentScreen.background);
        stage.a(parentScreen.statusLabel);
        stage.a(parentScreen.spinner);

    }

    public final void onConnectionLost(){

        showDisconnected();

    }

}
