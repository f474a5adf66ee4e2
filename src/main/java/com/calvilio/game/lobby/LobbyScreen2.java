package com.calvilio.game.lobby;

import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.i;
import com.badlogic.gdx.f.a.b.j;
import com.badlogic.gdx.f.a.c.c;
import com.badlogic.gdx.f.a.c.h;
import com.badlogic.gdx.f.a.c.n;
import com.badlogic.gdx.graphics.k;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.o;
import com.badlogic.gdx.utils.l;
import com.calvilio.game.Base64;
import com.calvilio.game.CardGameScreen;
import com.calvilio.game.GameModels.RoomSettings;

import java.util.ArrayList;

public final class LobbyScreen2 extends TableScreen2 implements o {
    // State per remote seat: 2 connecting, 3 profile received, 4 ready
    public int[] slotStates;
    public int minPlayers = 2;
    public int maxPlayers;
    j startButton;
    private String [] slotTags;
    RoomSettings outMessage;
    private String localCode;
    g slider;
    private com.badlogic.gdx.f.a.b.d sliderFrame;
    private com.badlogic.gdx.f.a.b.d sliderTrack;
    int loadedCount;
    private ArrayList<Integer> removedSlots;
    private ArrayList<String> removedCodes;
	public LobbyScreen2 (CardGameScreen gameContext, int gameType, int [] options) {
		this.gameContext = gameContext;
		this.stage = gameContext.stage;
		mode = gameType;
		choices = options;
		maxPlayers = capacityFor (gameType);
		session = this.gameContext.bluetoothController;
		localCode = "1";
		cardCount = 1;
	}
	private void onProfileInfo (final RoomSettings profile, final String senderCode) {
		synchronized (avatars) {
			final int parsedCode = slotOf (senderCode);
			if (parsedCode <= 0) return;
			com.badlogic.gdx.g.a.a ("infoPerfiles: ", Integer.toString (parsedCode));
			slotTags [parsedCode - 1] = profile.tags [0];
			playerNames [parsedCode - 1] = profile.rules [0];
			if (parsedCode > 2) {
				profile.title = "info";
				profile.roundDelay = parsedCode;
				String encodedProfile = serializer.a (profile);
				for (int i = 2; i < parsedCode; i ++) session.sendLongTo (encodedProfile, i);
				RoomSettings newProfile = new RoomSettings();
				newProfile.title = "perfiles";
				newProfile.tags = new String [parsedCode - 2];
				newProfile.rules = new String [parsedCode - 2];
				int j = 0;
				for (int i = 1; i < parsedCode - 1; i ++) {
					newProfile.tags [j] = slotTags [i];
					newProfile.rules [j] = playerNames [i];
					j++;
				}
				session.sendLongTo (serializer.a (newProfile), parsedCode);
			}
			byte [] avatarData = Base64.decode (profile.tags [0]);
			avatars [parsedCode - 1] = new k (avatarData, avatarData.length);
			synchronized (slotStates) {
				if (parsedCode > 2)
					slotStates [parsedCode - 2] = 3;
				else onPlayerReady (senderCode);
				if (parsedCode < 6 && slotStates [parsedCode - 1] == 2) {
					RoomSettings pendingRequest = new RoomSettings ();
					pendingRequest.title = "perfil";
					session.sendLongTo (serializer.a (pendingRequest), parsedCode + 1);
					com.badlogic.gdx.g.a.a ("Pedir perfil(infoPerfiles): ", Integer.toString (parsedCode));
				}
			}
		}
	}

	private void showAmount (com.badlogic.gdx.f.a.b.f [] leftLabels) {
		String stringAmount = String.valueOf (selections [1]);
		final int length = leftLabels.length - stringAmount.length ();
		for (int i = 0; i < leftLabels.length; i ++) {
			if (i >= length) {
				leftLabels [i].a (stringAmount.substring (i - length, i - length + 1));
			}
			else
				leftLabels [i].a ("0");
		}
	}

	public static int capacityFor (int mode) { return mode == 1 || mode == 3 ? 4 : 6; }
	private void onPlayerReady (String code) {
		synchronized (avatars) {
			final int i = slotOf (code);
			slots [i - 1].a (new n (new com.badlogic.gdx.graphics.g2d.j (new m (avatars [i - 1]))));
			cardActors [i - 1].a (playerNames [i - 1]);
			if (i > 1) slotStates [i - 2] = 4;
			loadedCount ++;
			if (mode == 1 && loadedCount == 4) {
				i sliderTable = new i ();
				for (int j = 1 ; j < 4; j ++)
					sliderTable.d (new com.badlogic.gdx.f.a.b.d (slots [j].r)).a(100).b (100).a (0, 5, 0, 5);
				currentRound = 2;
				sliderTable.i_ ();
				final com.badlogic.gdx.f.a.b.f.a labelStyle = new com.badlogic.gdx.f.a.b.f.a (gameContext.assets.font,
					com.badlogic.gdx.graphics.b.b);
				for (int j = 1 ; j < 4; j ++)
					sliderTable.d (new com.badlogic.gdx.f.a.b.f (cardActors [j].r, labelStyle)).b (30).a (0, 5, 0, 5);
				slider = new g (sliderTable);
				// Swiping scrolls the row of seats by one seat at a time.
				slider.a (new com.badlogic.gdx.f.a.g() {
							         float lastX = 0;
							         @Override
							         public final boolean a (com.badlogic.gdx.f.a.f listenerActor, float x,
								                                                float y, int pointer, int button) {
								lastX = x;
								return true;
							         }
							         @Override
							         public final void b (com.badlogic.gdx.f.a.f listenerActor, float x,
								                                      float y, int pointer, int button) {
									if (lastX - x < 0) {
										if (slider.C > 0) {
											session.sendToAll ("i", 5);
											slider.j (slider.C - 110);
											currentRound --;
										}
									} else if (lastX - x > 0 && slider.C < 220) {
										session.sendToAll ("d", 5);
										slider.j (slider.C + 110);
										currentRound ++;
									}
								}
						 });
				slider.t ();
				slider.c (110,130);
				slider.a (400 - slider.i_2 / 2, 330);
				com.badlogic.gdx.graphics.g2d.e frameDrawer = new com.badlogic.gdx.graphics.g2d.e (
					gameContext.assets.panelTexture, 11, 11, 11, 11);
				sliderFrame = new com.badlogic.gdx.f.a.b.d (frameDrawer);
				sliderFrame.c (slider.i_2 + 22, slider.j + 30);
				sliderFrame.a (slider.g_3 - 11,
				slider.h_3 - 11);
				sliderTrack = new com.badlogic.gdx.f.a.b.d (gameContext.assets.sliderTexture);
				sliderTrack.c (slider.i_2, 130);
				sliderTrack.a (400 - slider.i_2 / 2, 330);
				stage.a (sliderFrame);
				stage.a (sliderTrack);
				stage.a (slider);
			}
			com.badlogic.gdx.g.a.a ("Listo", Integer.toString (i));
			com.badlogic.gdx.g.a.a ("Listos", Integer.toString (loadedCount));
		}
	}

	private void buildAmountPicker () {
		selections = new int [3];
		final int minAmount = choices [1] * 2;
		centerImage = new com.badlogic.gdx.f.a.b.f (gameContext.i18nBundle.a ("ciegaS"), cardStyle);
		centerImage.a (400 - centerImage.i_2 / 2, 440);
		stage.a (centerImage);
		final com.badlogic.gdx.f.a.b.f.a getStyle = new com.badlogic.gdx.f.a.b.f.a (gameContext.assets.boldFont,
                                                                com.badlogic.gdx.graphics.b.b);
		getStyle.c = new com.badlogic.gdx.f.a.c.k (new com.badlogic.gdx.graphics.g2d.e (gameContext.assets.betFrameTexture, 10, 10, 10, 10));
		leftCard = new com.badlogic.gdx.f.a.b.f (Integer.toString (choices [1]), getStyle);
		leftCard.b (1);
		leftCard.c (150, 30);
		leftCard.a (325, 405);
		com.badlogic.gdx.f.a.b.f amountLabel = new com.badlogic.gdx.f.a.b.f (gameContext.i18nBundle.a ("monto"), cardStyle);
		amountLabel.a (400 - amountLabel.i_2 / 2, 370);
		stage.a (amountLabel);
		centerGroup = new i ();
		centerGroup.G = 2;
		centerGroup.c (150, 64);
		centerGroup.a (325, 300);
		stage.a (leftCard);
		stage.a (centerGroup);
		final com.badlogic.gdx.f.a.b.f [] amountLabels = new com.badlogic.gdx.f.a.b.f [6];
		for (int i = 0; i < 6; i ++) {
			amountLabels [i] = new com.badlogic.gdx.f.a.b.f ("0", getStyle);
			amountLabels [i].b (1);
		}
		selections [1] = choices [1] * 100;
		showAmount (amountLabels);
		final com.badlogic.gdx.f.a.b.e [] incListeners = new com.badlogic.gdx.f.a.b.e [6];
		for (int i = 0; i < 6; i ++)
			incListeners [i] = new com.badlogic.gdx.f.a.b.e (new n (new com.badlogic.gdx.graphics.g2d.j (gameContext.assets.cardSheet, 64, 0, 64, 48)));
		final com.badlogic.gdx.f.a.b.e [] decListeners = new com.badlogic.gdx.f.a.b.e [6];
		for (int i = 0; i < 6; i ++)
			decListeners [i] = new com.badlogic.gdx.f.a.b.e (new n (new com.badlogic.gdx.graphics.g2d.j (gameContext.assets.cardSheet, 0, 0, 64, 48)));
		// Each column raises or lowers its own digit of the amount.
		for (int i = 0; i < 6; i ++) {
			final int j = i;
			incListeners [i].a (new c () {
								       @Override
								       public final void a (com.badlogic.gdx.f.a.b_2 event) {
									       if (gameContext.soundEnabled)
										       gameContext.assets.clickSound.a ();
									       if (selections [1] != 100000) {
										       final int newSelection = selections [1] + (int) Math.pow (10,6 - j - 1);
									       	if (newSelection < 100000) {
										       	selections [1] = newSelection;
										       	showAmount (amountLabels);
										}
										else {
											selections [1] = 100000;
											showAmount (amountLabels);
										}
									       }
								       }
							       });
			decListeners [i].a (new c () {
								       @Override
								       public final void a (com.badlogic.gdx.f.a.b_2 event) {
									       if (gameContext.soundEnabled)
										       gameContext.assets.clickSound.a ();
									       if (selections [1] != minAmount) {
										       final int newSelection = selections [1] - (int) Math.pow (10,6 - j - 1);
									       	if (newSelection > minAmount) {
										       	selections [1] = newSelection;
										       	showAmount (amountLabels);
										}
										else {
											selections [1] = minAmount;
											showAmount (amountLabels);
										}
									       }
								       }
							       });
		}
		for (int i = 0; i < 5; i ++) centerGroup.d (incListeners [i]).a (31).b (20).e (-1);
		centerGroup.d (incListeners [5]).a (31).b (20).e (-1).j ();
		for (int i = 0; i < 5; i ++) centerGroup.d (amountLabels [i]).b (31).a (31).f (1).d (1);
		centerGroup.d (amountLabels [5]).b (31).a (31).f (1).d (1).j ();
		for (int i = 0; i < 5; i ++) centerGroup.d (decListeners [i]).a (31).b (20).e (-1);
		centerGroup.d (decListeners [5]).a (31).b (20).e (-1).j ();
	}

	@Override
	public final void a () {
		super.a ();
		this.stage.c ();
		removedCodes = new ArrayList<String> ();
		removedSlots = new ArrayList<Integer> ();
		enabled = true;
		serializer = new l ();
		slotTags = new String [6];
		seatGroup = new i ();
		final i leftTopGroup = new i (), rightTopGroup = new i ();
		leftGroup = new i ();
		rightGroup = new i ();
		slots = new com.badlogic.gdx.f.a.b.d [6];
		avatars = new k [6];
		playerNames = new String [6];
		names = new String [5];
		seatButtons = new SlotButton [5];
		cardTables = new com.badlogic.gdx.f.a.b.d [6];
		skin = new m (com.badlogic.gdx.g.e.b ("images/eliminar.png"));
		cardActors = new com.badlogic.gdx.f.a.b.f [6];
		cardStyle = new com.badlogic.gdx.f.a.b.f.a (gameContext.assets.font,
                                            com.badlogic.gdx.graphics.b.b);
		slotStates = new int [5];
		// Draw the background, then the seat columns.
		deckTable = new com.badlogic.gdx.f.a.b.d (new com.badlogic.gdx.graphics.g2d.j (gameContext.assets.backgroundTexture, 800, 480));
		stage.a (deckTable);
		seatGroup.a (0, 0);
		seatGroup.a (0, 0, 800, 480);
		stage.a (seatGroup);
		seatGroup.d (leftTopGroup).a (300).b (480);
		final com.badlogic.gdx.f.a.c.k upDrawable = new com.badlogic.gdx.f.a.c.k (new com.badlogic.gdx.graphics.g2d.e (
			gameContext.assets.buttonUpTexture, 10, 10, 10, 10));
		final com.badlogic.gdx.f.a.c.k downDrawable = new com.badlogic.gdx.f.a.c.k (new com.badlogic.gdx.graphics.g2d.e (
			gameContext.assets.buttonDownTexture, 10, 10, 10, 10));
		final com.badlogic.gdx.f.a.b.j.a startStyle = new j.a (upDrawable, downDrawable, downDrawable,
                                           gameContext.assets.font);
		startStyle.m = gameContext.assets.font;
		startButton = new j (gameContext.i18nBundle.a ("iniciar"), startStyle);
		seatGroup.d (startButton).a (120).g ();
		seatGroup.d (rightTopGroup).a (300);
		slots [0] = new com.badlogic.gdx.f.a.b.d ();
		cardTables [0] = new com.badlogic.gdx.f.a.b.d (gameContext.assets.cardSlotTexture);
		for (int i = 1; i < 6; i ++){
			slots [i] = new com.badlogic.gdx.f.a.b.d ();
			cardTables [i] = new com.badlogic.gdx.f.a.b.d (gameContext.assets.cardSlotTexture);
		}
		leftTopGroup.d (cardTables [0]).a (280).b (150).c (5).j ();
		leftTopGroup.d (cardTables [2]).a (280).b (150).c (5).j ();
		leftTopGroup.d (cardTables [4]).a (280).b (150).c (5).j ();

		rightTopGroup.d (cardTables [1]).a (280).b (150).c (5).j ();
		rightTopGroup.d (cardTables [3]).a (280).b (150).c (5).j ();
		rightTopGroup.d (cardTables [5]).a (280).b (150).c (5).j ();

		i centerPlayer = new i ();
		centerPlayer.a (0,0);
		centerPlayer.a (0, 0, 800, 480);
		stage.a (centerPlayer);
		centerPlayer.d (leftGroup).a (300).b (480);
		centerPlayer.t ().a (200);
		centerPlayer.d (rightGroup).a (300).b (480).j ();
		headerActor = new n (new com.badlogic.gdx.graphics.g2d.j (skin, 32, 32));
		leftGroup.v ();
		rightGroup.v ();
		cardActors [0] = new com.badlogic.gdx.f.a.b.f ("", cardStyle);
		cardActors [0].j ();
		leftGroup.t ();
		leftGroup.t ().d (13).f (19).a (32).b (32).f ().j ();
		leftGroup.d (slots [0]) .e (20).d (-15).a (90).b (100);
		leftGroup.d (cardActors [0]).e (5).f (20).b (85).d ().h ().j ();
		leftGroup.t ().b (35).j ();
		seatButtons [1] = new SlotButton (headerActor);
		seatButtons [1].e = false;
		cardActors [2] = new com.badlogic.gdx.f.a.b.f ("", cardStyle);
		cardActors [2].j ();
		leftGroup.t ();
		leftGroup.d (seatButtons [1]).d (8).f (19).f ().j ();
		leftGroup.d (slots [2]).e (20).d (-15).a (90).b (100);
		leftGroup.d (cardActors [2]).e (5).f (20).b (85).d ().h ().j ();
		leftGroup.t ().b (35).j ();
		seatButtons [3] = new SlotButton (headerActor);
		seatButtons [3].e = false;
		cardActors [4] = new com.badlogic.gdx.f.a.b.f ("", cardStyle);
		cardActors [4].j ();
		leftGroup.t ();
		leftGroup.d (seatButtons [3]).d (8).f (19).f ().j ();
		leftGroup.d (slots [4]).e (20).d (-15).a (90).b (100);
		leftGroup.d (cardActors [4]).e (5).f (20).b (85).d ().h ().j ();
		seatButtons [0] = new SlotButton (headerActor);
		seatButtons [0].e = false;
		cardActors [1] = new com.badlogic.gdx.f.a.b.f ("", cardStyle);
		cardActors [1].j ();
		rightGroup.t ();
		rightGroup.d (seatButtons [0]).d (13).f (19).f ().j ();
		rightGroup.d (slots [1]).e (20).d (-15).a (90).b (100);
		rightGroup.d (cardActors [1]).e (5).f (20).b (85).d ().h ().j ();
		rightGroup.t ().b (35).j ();
		seatButtons [2] = new SlotButton (headerActor);
		seatButtons [2].e = false;
		cardActors [3] = new com.badlogic.gdx.f.a.b.f ("", cardStyle);
		cardActors [3].j ();
		rightGroup.t ();
		rightGroup.d (seatButtons [2]).d (8).f (19).f ().j ();
		rightGroup.d (slots [3]).e (20).d (-15).a (90).b (100);
		rightGroup.d (cardActors [3]).e (5).f (20).b (85).d ().h ().j ();
		rightGroup.t ().b (35).j ();
		seatButtons [4] = new SlotButton (headerActor);
                seatButtons [4].e = false;
                cardActors [5] = new com.badlogic.gdx.f.a.b.f ("", cardStyle);
                cardActors [5].j ();
                rightGroup.t ();
                rightGroup.d (seatButtons [4]).d (8).f (19).f ().j ();
                rightGroup.d (slots [5]).e (20).d (-15).a (90).b (100);
                rightGroup.d (cardActors [5]).e (5).f (20).b (85).d ().h ().j ();
		for (int i = 0; i < 5; i++)
			seatButtons [i].setListener (new SlotClickListener (names [i]));
		slotTags [0] = gameContext.assets.localName;
		avatars [0] = gameContext.assets.emptyAvatar;
		playerNames[0] = gameContext.userName;
		onPlayerReady (localCode);
		if (mode == 2) buildAmountPicker ();
		startButton.a (new c () {
					      @Override
					      public final void a (com.badlogic.gdx.f.a.b_2 event) {
						      if (gameContext.soundEnabled)
							      gameContext.assets.clickSound.a ();
						      synchronized (slotStates) {
							      if (cardCount > 1) {
								      if (cardCount == loadedCount) {
									      startRound ();
									      return;
								      }
								      stage.a (popup);
								      stage.a (rootTable);
							      }
								startButton.b (false);
						      }
					      }
				      });
		outMessage = new RoomSettings ();
		outMessage.title = "ok";
		outMessage.volume = gameContext.roomVersion;
		outMessage.maxRounds = mode;
		if (mode == 2) {
			outMessage.timeLimit = choices [0];
			outMessage.pointsToWin = choices [1];
		}
		else if (mode == 1) {
			if (choices [0] == 1)
				outMessage.isPrivate = true;
		}
		else if (choices[0] == 1) outMessage.shuffled = true;
		outMessage.tags = new String [] {slotTags [0]};
		outMessage.rules = new String [] {playerNames [0]};
		session.setLobbyListener (this);
		com.badlogic.gdx.g.d.e ();
		final com.badlogic.gdx.j backListener = new com.badlogic.gdx.j () {
			@Override
			public final boolean a (int keycode) {
				// 131 is Escape, 4 is the Android back key
				if(keycode != 131 && keycode != 4) return true;
				if (stage.d.q.b (rootTable)) {
					popup.a ();
					rootTable.a ();
				}
				else {
					LobbyScreen2.this.onEnter ();
					gameContext.a (new TableScreen (gameContext, false));
				}

				return true;
			}
		};
		final com.badlogic.gdx.k multiplexer = new com.badlogic.gdx.k (stage, backListener);
		com.badlogic.gdx.g.d.a (multiplexer);
	}
	public final synchronized void a (String senderCode) {
		synchronized (avatars) {
			synchronized (slotStates) {
				try {
					final int parsedCode = slotOf (senderCode);
					if (parsedCode > 0) {
						removedSlots.add (parsedCode);
						removedCodes.add (senderCode);
						if (session.removePeer (parsedCode) == maxPlayers - 2)
							session.setLobbyListener (this);
						cardCount--;
						for (int i = 2; i <= cardCount; i ++) {
							session.sendTo (Integer.toString (parsedCode), 2, i);
						}
						if (slotStates [parsedCode - 2] < 3) {
							if ((parsedCode) < maxPlayers && slotStates [parsedCode - 1] == 2 && parsedCode > 2 &&
							    slotStates [parsedCode - 3] >= 2) {
								RoomSettings pendingRequest = new RoomSettings ();
								pendingRequest.title = "perfil";
								session.sendTo (serializer.a (pendingRequest),0, parsedCode);
							}
						}
						else if (slotStates [parsedCode - 2] == 4) {
							if (mode == 1 && loadedCount == 4) {
								slider.a ();
								sliderTrack.a ();
								sliderFrame.a ();
								currentRound = 0;
							}
							loadedCount --;
						}
						cardActors [cardCount].a ((CharSequence) null);
						slots [cardCount].a ((h) null);
						if (avatars != null && avatars [parsedCode - 1] != null) {
							avatars [parsedCode - 1].b ();
						}
						// Shift the following seats down by one.
						System.arraycopy (playerNames, parsedCode, playerNames, parsedCode - 1, 6 - parsedCode);
						System.arraycopy (avatars, parsedCode, avatars, parsedCode - 1, 6 - parsedCode);
						System.arraycopy (slotTags, parsedCode, slotTags, parsedCode - 1, 6 - parsedCode);
						System.arraycopy (slotStates, parsedCode - 1, slotStates, parsedCode - 2, 6 - parsedCode);
						System.arraycopy (names, parsedCode - 1, names, parsedCode - 2, 6 - parsedCode);
						slotStates [4] = 0;
						playerNames [5] = null;
						avatars [5] = null;
						slotTags [5] = null;
						seatButtons [cardCount - 1].e = false;
						for (int l = parsedCode - 1; l < cardCount; l++) {
							if (slotStates [l - 1] == 4) {
								slots [l].a (new n (new com.badlogic.gdx.graphics.g2d.j (new m (avatars [l]))));
								cardActors [l].a (playerNames [l]);
							} else {
								slots [l].a (new n (new com.badlogic.gdx.graphics.g2d.j (gameContext.assets.waitingTexture)));
								if (slotStates [l - 1] == 2)
									cardActors [l].a (gameContext.i18nBundle.a ("conectando"));
							}
							seatButtons [l - 1].e = true;
							seatButtons [l - 1].detachListener ();
							seatButtons [l - 1].setListener (new SlotClickListener (names [l - 1]));
						}
						com.badlogic.gdx.g.a.a ("Eliminar", "numjugador:" + parsedCode + "numjugadores:" + cardCount);
					} else
						new StringBuilder ().append (parsedCode);
				} catch (Exception ex) {
					ex.printStackTrace ();
				}
			}
		}
		com.badlogic.gdx.g.a.a ("Listos: ", Integer.toString(loadedCount));
	}
	public final void onServerData (byte [] message, final String senderCode) {
		try {
			final RoomSettings newMessage = serializer.a (RoomSettings.class, new String (message, "ISO-8859-1"));
			if (newMessage.title.equals ("miPerfil"))
				onProfileInfo (newMessage, senderCode);
			else if (newMessage.title.equals ("ok"))
				onPlayerReady (senderCode);
			else if (newMessage.title.equals ("Eliminar")) {
				synchronized (seatButtons) {
					final int numjugador = slotOf (senderCode);
					if (slotOf (senderCode) > 1 &&
					    seatButtons [numjugador - 2].e) {
						seatButtons [numjugador - 2].e = false;
						new Thread (new Runnable() {@Override public void run () {
                                                        com.badlogic.gdx.g.a.a(new Runnable () {@Override public void run () {
                                                        LobbyScreen2.this.a (senderCode);}});}
						}).start();
					}
				}
			}
		} catch (Exception ex) {
			ex.getStackTrace()[0].getLineNumber();
			ex.toString();
			ex.printStackTrace ();
		}
	}
	@Override
	public final void b () {
		com.badlogic.gdx.g.g.glClearColor (1, 1, 1, 1);
		// 16384 is GL_COLOR_BUFFER_BIT
		com.badlogic.gdx.g.g.glClear (16384);
		stage.c.a (gameContext.camera.f);
		stage.a (com.badlogic.gdx.g.b.f ());
		stage.a ();
	}
	public final synchronized void addConnected (String name) {
		synchronized (slotStates) {
			cardCount++;
			outMessage.roundDelay = outMessage.difficulty = cardCount;
			outMessage.password = name;
			slotStates [cardCount - 2] = 2;
			if (cardCount == 2 || slotStates [cardCount - 3] >= 3)
				outMessage.allowSpectators = true;
			else outMessage.allowSpectators = false;
			session.sendLongTo (serializer.a (outMessage), cardCount);
			slots [cardCount - 1].a (new n (new com.badlogic.gdx.graphics.g2d.j (gameContext.assets.waitingTexture)));
			cardActors [cardCount - 1].a (gameContext.i18nBundle.a ("conectando"));
			seatButtons [cardCount - 2].e = true;
			seatButtons [cardCount - 2].detachListener ();
			seatButtons [cardCount - 2].setListener (new SlotClickListener (name));
			names [cardCount - 2] = name;
			final RoomSettings mMessage = new RoomSettings ();
			mMessage.roundDelay = cardCount;
			mMessage.title = "conectado";
			for (int i = 2; i < cardCount; i++) {
				session.sendTo (serializer.a (mMessage), 0, i);
			}
			com.badlogic.gdx.g.a.a ("AgregarConectado", "codigo: " + name + "numjugadores: " + cardCount);
		}
	}
	// Slot 1 is the local player; remote players start at slot 2.
	final int slotOf (String code) {
		if (!code.equals (localCode)) {
			for (int i = 0; i < maxPlayers - 1; i++) {
				if (names [i] != null && names [i].equals (code)) {
					return i + 2;
				}
			}
			return -1;
		}
		return 1;
	}
	final class SlotClickListener extends c {
		final String code;
		public SlotClickListener (String code) { this.code = code; }
		@Override
		public final void a (com.badlogic.gdx.f.a.b_2 event) {
			if (gameContext.soundEnabled)
				gameContext.assets.clickSound.a ();
			synchronized (seatButtons) {
				final int numjugador = slotOf (code);
				if (slotOf (code) > 1 &&
				    seatButtons [numjugador - 2].e) {
					session.sendTo ("Eliminame", 1, numjugador);
					seatButtons [numjugador - 2].e = false;
					new Thread (new Runnable() {@Override public void run () {
							    com.badlogic.gdx.g.a.a(new Runnable () {@Override public void run () {
										    LobbyScreen2.this.a (code);}});}
					}).start();

				}
			}
		}
	}
	final class SlotButton extends com.badlogic.gdx.f.a.b.e {
		public SlotButton (h imageActor) { super (imageActor); }
		SlotClickListener listener;
		public void setListener (SlotClickListener clickListener) {
			this.listener = clickListener;
			a (this.listener);
		}
		public void detachListener () {
			if (listener != null)
				b (listener);
		}
	}

	@Override
	public final void onExit () {
		session.sendToAll ("Iniciar", 4);
	}
	@Override
	public final void onEnter () {
		skin.b ();
		if (enabled) {
			session.stopListening ();
			session.sendToAll ("Eliminame", 1);
			session.closeAllLinks ();
		}
		for (int i = 1; i < avatars.length; i ++)
			if (avatars [i] != null && avatars [i] != gameContext.assets.emptyAvatar)
				avatars [i].b ();
	}
}
