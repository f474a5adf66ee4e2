/*
 * Runs the host's side of a Bluetooth room lobby for a table of maxPlayers seats, four for modes 1
 * and 3 and six otherwise, and starts the round once every seated player is ready. A new peer
 * enters through addConnected, which gives it the next seat and sends it the "ok" welcome; its
 * later messages arrive through onServerData, which hands profiles, readiness and leave requests
 * to the matching method. Profiles are collected one seat at a time: onProfileInfo forwards each
 * new profile to earlier guests, sends the new guest the earlier ones, and asks the next waiting
 * seat with "perfil". Seat data lives in arrays indexed seat - 1, or seat - 2 for the remote-only
 * ones, and removePlayer shifts them down to close gaps, so a seat number is a position and slotOf
 * maps a peer code to its current one. Where a method locks both avatars and slotStates, avatars
 * is taken first.
 */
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

/**
 * Fills the seat arrays and actors that BaseRoomScreen's enter, startRound and popup code read,
 * sized for six seats and five remote peers.
 */
public final class HostLobbyScreen extends BaseRoomScreen implements o {
    // State per remote seat: 2 connecting, 3 profile received, 4 ready
    public int[] slotStates;
    public int nextPeerCode = 2;
    public int maxPlayers;
    j startButton;
    /**
     * Base64 avatars as received, indexed seat - 1; these strings, not the decoded avatars, are
     * what onProfileInfo forwards to other guests.
     */
    private String [] encodedAvatars;
    /**
     * Built once in a() and reused for every guest; addConnected overwrites its seat fields,
     * password and allowSpectators before each send.
     */
    RoomSettings welcomeMessage;
    /**
     * The host's own code; slotOf maps it to seat 1 without searching peerIds.
     */
    private String localCode;
    g slider;
    private com.badlogic.gdx.f.a.b.d sliderFrame;
    private com.badlogic.gdx.f.a.b.d sliderTrack;
    /**
     * Seats shown as ready, the host included; the start button needs it to equal playerCount, and
     * mode 1 builds the partner slider when it reaches 4.
     */
    int loadedCount;
    private ArrayList<Integer> removedSlots;
    private ArrayList<String> removedCodes;
	/**
	 * Puts nothing on screen; the arrays and actors are created in a(), which CardGameScreen calls
	 * when this becomes the shown screen.
	 */
	public HostLobbyScreen (CardGameScreen gameContext, int gameType, int [] options) {
		this.gameContext = gameContext;
		this.stage = gameContext.stage;
		mode = gameType;
		choices = options;
		maxPlayers = capacityFor (gameType);
		session = this.gameContext.bluetoothController;
		localCode = "1";
		playerCount = 1;
	}
	/**
	 * Handles a guest's "miPerfil". Example: the profile from seat 4 is forwarded as "info" with
	 * roundDelay 4 to seats 2 and 3, and seat 4 gets one "perfiles" message holding the profiles
	 * at indices 1 and 2, seats 2 and 3.
	 */
	private void onProfileInfo (final RoomSettings profile, final String senderCode) {
		synchronized (avatars) {
			final int seat = slotOf (senderCode);
			// slotOf gives -1 for a code that is no longer seated, such as a peer removed before
			// its profile arrived.
			if (seat <= 0) return;
			com.badlogic.gdx.g.a.a ("infoPerfiles: ", Integer.toString (seat));
			encodedAvatars [seat - 1] = profile.tags [0];
			playerNames [seat - 1] = profile.rules [0];
			// Seat 2 has no earlier guest to exchange profiles with, so only later seats trigger
			// the forwarding.
			if (seat > 2) {
				// The received object is reused as the "info" message, so its title and roundDelay
				// are overwritten here.
				profile.title = "info";
				profile.roundDelay = seat;
				String encodedProfile = serializer.a (profile);
				for (int i = 2; i < seat; i ++) session.sendLongTo (encodedProfile, i);
				RoomSettings newProfile = new RoomSettings();
				newProfile.title = "perfiles";
				newProfile.tags = new String [seat - 2];
				newProfile.rules = new String [seat - 2];
				int j = 0;
				for (int i = 1; i < seat - 1; i ++) {
					newProfile.tags [j] = encodedAvatars [i];
					newProfile.rules [j] = playerNames [i];
					j++;
				}
				session.sendLongTo (serializer.a (newProfile), seat);
			}
			byte [] avatarData = Base64.decode (profile.tags [0]);
			avatars [seat - 1] = new k (avatarData, avatarData.length);
			synchronized (slotStates) {
				// Seats above 2 stop at state 3 here and become ready only when an "ok" from them
				// reaches onServerData; seat 2 is marked ready at once.
				if (seat > 2)
					slotStates [seat - 2] = 3;
				else onPlayerReady (senderCode);
				// slotStates[seat - 1] is the state of seat + 1; it is asked for its profile only
				// while still connecting, which chains the requests one seat at a time, and seat 6
				// has no next seat.
				if (seat < 6 && slotStates [seat - 1] == 2) {
					RoomSettings pendingRequest = new RoomSettings ();
					pendingRequest.title = "perfil";
					session.sendLongTo (serializer.a (pendingRequest), seat + 1);
					com.badlogic.gdx.g.a.a ("Pedir perfil(infoPerfiles): ", Integer.toString (seat));
				}
			}
		}
	}

	/**
	 * Left-pads selections[1] with zeros. Example with six labels and 2500: length is 6 - 4 = 2,
	 * so labels 0 and 1 show 0 and labels 2 to 5 show 2, 5, 0, 0.
	 */
	private void showAmount (com.badlogic.gdx.f.a.b.f [] digitLabels) {
		String stringAmount = String.valueOf (selections [1]);
		final int length = digitLabels.length - stringAmount.length ();
		for (int i = 0; i < digitLabels.length; i ++) {
			if (i >= length) {
				digitLabels [i].a (stringAmount.substring (i - length, i - length + 1));
			}
			else
				digitLabels [i].a ("0");
		}
	}

	public static int capacityFor (int mode) { return mode == 1 || mode == 3 ? 4 : 6; }
	/**
	 * Shows a seat's stored avatar and name and counts it ready, so avatars and playerNames must
	 * already hold that seat; called for the host in a(), for seat 2 from onProfileInfo and for
	 * other guests on "ok".
	 */
	private void onPlayerReady (String code) {
		synchronized (avatars) {
			final int i = slotOf (code);
			avatarImages [i - 1].a (new n (new com.badlogic.gdx.graphics.g2d.j (new m (avatars [i - 1]))));
			nameLabels [i - 1].a (playerNames [i - 1]);
			// Seat 1 has no slotStates entry.
			if (i > 1) slotStates [i - 2] = 4;
			loadedCount ++;
			// With four ready seats in mode 1 the host picks a partner among seats 2 to 4, indices
			// 1 to 3, with partnerSeat starting at 2.
			if (mode == 1 && loadedCount == 4) {
				i sliderTable = new i ();
				for (int j = 1 ; j < 4; j ++)
					sliderTable.d (new com.badlogic.gdx.f.a.b.d (avatarImages [j].r)).a(100).b (100).a (0, 5, 0, 5);
				partnerSeat = 2;
				sliderTable.i_ ();
				final com.badlogic.gdx.f.a.b.f.a labelStyle = new com.badlogic.gdx.f.a.b.f.a (gameContext.assets.font,
					com.badlogic.gdx.graphics.b.b);
				for (int j = 1 ; j < 4; j ++)
					sliderTable.d (new com.badlogic.gdx.f.a.b.f (nameLabels [j].r, labelStyle)).b (30).a (0, 5, 0, 5);
				slider = new g (sliderTable);
				// Swiping scrolls the row of seats by one seat at a time.
				slider.a (new com.badlogic.gdx.f.a.g() {
							         // Set by the first override on touch and read by the second
							         // to tell the swipe direction.
							         float lastX = 0;
							         @Override
							         public final boolean a (com.badlogic.gdx.f.a.f event, float x,
								                                                float y, int pointer, int button) {
								lastX = x;
								return true;
							         }
							         @Override
							         public final void b (com.badlogic.gdx.f.a.f event, float x,
								                                      float y, int pointer, int button) {
									// A move right steps slider.C down by 110 and partnerSeat down
									// by one, a move left the opposite, guarded by C > 0 and C <
									// 220; starting from C at 0 this allows seats 2, 3 and 4, and
									// each step is also sent to all guests as "i" or "d".
									if (lastX - x < 0) {
										if (slider.C > 0) {
											session.sendToAll ("i", 5);
											slider.j (slider.C - 110);
											partnerSeat --;
										}
									} else if (lastX - x > 0 && slider.C < 220) {
										session.sendToAll ("d", 5);
										slider.j (slider.C + 110);
										partnerSeat ++;
									}
								}
						 });
				slider.t ();
				slider.c (110,130);
				slider.a (400 - slider.i_2 / 2, 330);
				// sliderFrame is sized slider.i_2 + 22 by slider.j + 30 and placed 11 below and
				// left of slider.g_3, slider.h_3, matching the 11-unit borders of its patch.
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

	/**
	 * Mode 2 only. The stack starts at 100 times the blind in choices[1] and stays between twice
	 * the blind and 100000; for a blind of 10 it starts at 1000 with a floor of 20. startRound
	 * fills selections[0] and [2] later.
	 */
	private void buildAmountPicker () {
		selections = new int [3];
		final int minAmount = choices [1] * 2;
		blindTitle = new com.badlogic.gdx.f.a.b.f (gameContext.i18nBundle.a ("ciegaS"), nameStyle);
		blindTitle.a (400 - blindTitle.i_2 / 2, 440);
		stage.a (blindTitle);
		final com.badlogic.gdx.f.a.b.f.a digitStyle = new com.badlogic.gdx.f.a.b.f.a (gameContext.assets.boldFont,
                                                                com.badlogic.gdx.graphics.b.b);
		digitStyle.c = new com.badlogic.gdx.f.a.c.k (new com.badlogic.gdx.graphics.g2d.e (gameContext.assets.betFrameTexture, 10, 10, 10, 10));
		blindLabel = new com.badlogic.gdx.f.a.b.f (Integer.toString (choices [1]), digitStyle);
		blindLabel.b (1);
		blindLabel.c (150, 30);
		// 325 is (800 - 150) / 2, matching the 150 passed to c just above; stackPicker uses the
		// same x.
		blindLabel.a (325, 405);
		com.badlogic.gdx.f.a.b.f amountLabel = new com.badlogic.gdx.f.a.b.f (gameContext.i18nBundle.a ("monto"), nameStyle);
		amountLabel.a (400 - amountLabel.i_2 / 2, 370);
		stage.a (amountLabel);
		stackPicker = new i ();
		stackPicker.G = 2;
		stackPicker.c (150, 64);
		stackPicker.a (325, 300);
		stage.a (blindLabel);
		stage.a (stackPicker);
		// One label per decimal digit; 100000, the largest amount allowed, has exactly six digits.
		final com.badlogic.gdx.f.a.b.f [] amountLabels = new com.badlogic.gdx.f.a.b.f [6];
		for (int i = 0; i < 6; i ++) {
			amountLabels [i] = new com.badlogic.gdx.f.a.b.f ("0", digitStyle);
			amountLabels [i].b (1);
		}
		selections [1] = choices [1] * 100;
		showAmount (amountLabels);
		final com.badlogic.gdx.f.a.b.e [] upButtons = new com.badlogic.gdx.f.a.b.e [6];
		for (int i = 0; i < 6; i ++)
			upButtons [i] = new com.badlogic.gdx.f.a.b.e (new n (new com.badlogic.gdx.graphics.g2d.j (gameContext.assets.cardSheet, 64, 0, 64, 48)));
		final com.badlogic.gdx.f.a.b.e [] downButtons = new com.badlogic.gdx.f.a.b.e [6];
		for (int i = 0; i < 6; i ++)
			downButtons [i] = new com.badlogic.gdx.f.a.b.e (new n (new com.badlogic.gdx.graphics.g2d.j (gameContext.assets.cardSheet, 0, 0, 64, 48)));
		// Each column raises or lowers its own digit of the amount.
		for (int i = 0; i < 6; i ++) {
			// Column j steps by 10 to the power 5 - j: column 0 by 100000, column 5 by 1.
			final int j = i;
			upButtons [i].a (new c () {
								       @Override
								       public final void a (com.badlogic.gdx.f.a.b_2 event) {
									       if (gameContext.soundEnabled)
										       gameContext.assets.clickSound.a ();
									       // Reaching or passing the top clamps to 100000; for
									       // example 1000 plus 100000 gives 101000, stored as
									       // 100000.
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
			downButtons [i].a (new c () {
								       @Override
								       public final void a (com.badlogic.gdx.f.a.b_2 event) {
									       if (gameContext.soundEnabled)
										       gameContext.assets.clickSound.a ();
									       // Reaching or passing the floor clamps to minAmount;
									       // with 1000 and a floor of 20, column 2 subtracts 1000,
									       // giving 0, stored as 20.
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
		// Three rows of six cells, up buttons, digits and down buttons; the last cell of each row
		// ends it, so cell i of every row serves digit i.
		for (int i = 0; i < 5; i ++) stackPicker.d (upButtons [i]).a (31).b (20).e (-1);
		stackPicker.d (upButtons [5]).a (31).b (20).e (-1).j ();
		for (int i = 0; i < 5; i ++) stackPicker.d (amountLabels [i]).b (31).a (31).f (1).d (1);
		stackPicker.d (amountLabels [5]).b (31).a (31).f (1).d (1).j ();
		for (int i = 0; i < 5; i ++) stackPicker.d (downButtons [i]).a (31).b (20).e (-1);
		stackPicker.d (downButtons [5]).a (31).b (20).e (-1).j ();
	}

	/**
	 * Runs on each switch to this screen: rebuilds every seat array and actor, seats the host as
	 * seat 1, registers as the session's lobby listener and installs back-key handling; the arrays
	 * are sized for six seats even when maxPlayers is 4.
	 */
	@Override
	public final void a () {
		super.a ();
		this.stage.c ();
		removedCodes = new ArrayList<String> ();
		removedSlots = new ArrayList<Integer> ();
		enabled = true;
		serializer = new l ();
		encodedAvatars = new String [6];
		seatGroup = new i ();
		final i leftTopGroup = new i (), rightTopGroup = new i ();
		leftGroup = new i ();
		rightGroup = new i ();
		avatarImages = new com.badlogic.gdx.f.a.b.d [6];
		avatars = new k [6];
		playerNames = new String [6];
		// Remote-only arrays: five entries for seats 2 to 6, indexed seat - 2.
		peerIds = new String [5];
		kickButtons = new KickButton [5];
		seatFrames = new com.badlogic.gdx.f.a.b.d [6];
		kickTexture = new m (com.badlogic.gdx.g.e.b ("images/eliminar.png"));
		nameLabels = new com.badlogic.gdx.f.a.b.f [6];
		nameStyle = new com.badlogic.gdx.f.a.b.f.a (gameContext.assets.font,
                                            com.badlogic.gdx.graphics.b.b);
		slotStates = new int [5];
		// Draw the background, then the seat columns.
		backgroundImage = new com.badlogic.gdx.f.a.b.d (new com.badlogic.gdx.graphics.g2d.j (gameContext.assets.backgroundTexture, 800, 480));
		stage.a (backgroundImage);
		seatGroup.a (0, 0);
		seatGroup.a (0, 0, 800, 480);
		stage.a (seatGroup);
		// The top table holds the seat frames, even indices in the left column and odd ones in the
		// right, with the start button between, so seat 1 is top left and seat 2 top right.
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
		avatarImages [0] = new com.badlogic.gdx.f.a.b.d ();
		seatFrames [0] = new com.badlogic.gdx.f.a.b.d (gameContext.assets.cardSlotTexture);
		for (int i = 1; i < 6; i ++){
			avatarImages [i] = new com.badlogic.gdx.f.a.b.d ();
			seatFrames [i] = new com.badlogic.gdx.f.a.b.d (gameContext.assets.cardSlotTexture);
		}
		leftTopGroup.d (seatFrames [0]).a (280).b (150).c (5).j ();
		leftTopGroup.d (seatFrames [2]).a (280).b (150).c (5).j ();
		leftTopGroup.d (seatFrames [4]).a (280).b (150).c (5).j ();

		rightTopGroup.d (seatFrames [1]).a (280).b (150).c (5).j ();
		rightTopGroup.d (seatFrames [3]).a (280).b (150).c (5).j ();
		rightTopGroup.d (seatFrames [5]).a (280).b (150).c (5).j ();

		i seatColumns = new i ();
		seatColumns.a (0,0);
		seatColumns.a (0, 0, 800, 480);
		stage.a (seatColumns);
		// A second full-screen table lays the kick buttons, avatars and names over those frames in
		// the same left and right split.
		seatColumns.d (leftGroup).a (300).b (480);
		seatColumns.t ().a (200);
		seatColumns.d (rightGroup).a (300).b (480).j ();
		kickIcon = new n (new com.badlogic.gdx.graphics.g2d.j (kickTexture, 32, 32));
		leftGroup.v ();
		rightGroup.v ();
		nameLabels [0] = new com.badlogic.gdx.f.a.b.f ("", nameStyle);
		nameLabels [0].j ();
		leftGroup.t ();
		// Seat 1 is the host, so its row gets an empty cell where the other rows have a kick
		// button.
		leftGroup.t ().d (13).f (19).a (32).b (32).f ().j ();
		leftGroup.d (avatarImages [0]) .e (20).d (-15).a (90).b (100);
		leftGroup.d (nameLabels [0]).e (5).f (20).b (85).d ().h ().j ();
		leftGroup.t ().b (35).j ();
		// kickButtons[s - 2] belongs to seat s, here kickButtons[1] beside index 2, seat 3; e
		// stays false until addConnected seats someone, and both kick paths act only while it is
		// true.
		kickButtons [1] = new KickButton (kickIcon);
		kickButtons [1].e = false;
		nameLabels [2] = new com.badlogic.gdx.f.a.b.f ("", nameStyle);
		nameLabels [2].j ();
		leftGroup.t ();
		leftGroup.d (kickButtons [1]).d (8).f (19).f ().j ();
		leftGroup.d (avatarImages [2]).e (20).d (-15).a (90).b (100);
		leftGroup.d (nameLabels [2]).e (5).f (20).b (85).d ().h ().j ();
		leftGroup.t ().b (35).j ();
		kickButtons [3] = new KickButton (kickIcon);
		kickButtons [3].e = false;
		nameLabels [4] = new com.badlogic.gdx.f.a.b.f ("", nameStyle);
		nameLabels [4].j ();
		leftGroup.t ();
		leftGroup.d (kickButtons [3]).d (8).f (19).f ().j ();
		leftGroup.d (avatarImages [4]).e (20).d (-15).a (90).b (100);
		leftGroup.d (nameLabels [4]).e (5).f (20).b (85).d ().h ().j ();
		kickButtons [0] = new KickButton (kickIcon);
		kickButtons [0].e = false;
		nameLabels [1] = new com.badlogic.gdx.f.a.b.f ("", nameStyle);
		nameLabels [1].j ();
		rightGroup.t ();
		rightGroup.d (kickButtons [0]).d (13).f (19).f ().j ();
		rightGroup.d (avatarImages [1]).e (20).d (-15).a (90).b (100);
		rightGroup.d (nameLabels [1]).e (5).f (20).b (85).d ().h ().j ();
		rightGroup.t ().b (35).j ();
		kickButtons [2] = new KickButton (kickIcon);
		kickButtons [2].e = false;
		nameLabels [3] = new com.badlogic.gdx.f.a.b.f ("", nameStyle);
		nameLabels [3].j ();
		rightGroup.t ();
		rightGroup.d (kickButtons [2]).d (8).f (19).f ().j ();
		rightGroup.d (avatarImages [3]).e (20).d (-15).a (90).b (100);
		rightGroup.d (nameLabels [3]).e (5).f (20).b (85).d ().h ().j ();
		rightGroup.t ().b (35).j ();
		kickButtons [4] = new KickButton (kickIcon);
                kickButtons [4].e = false;
                nameLabels [5] = new com.badlogic.gdx.f.a.b.f ("", nameStyle);
                nameLabels [5].j ();
                rightGroup.t ();
                rightGroup.d (kickButtons [4]).d (8).f (19).f ().j ();
                rightGroup.d (avatarImages [5]).e (20).d (-15).a (90).b (100);
                rightGroup.d (nameLabels [5]).e (5).f (20).b (85).d ().h ().j ();
		// peerIds is still all null here; addConnected and removePlayer replace each listener with
		// one holding a real code.
		for (int i = 0; i < 5; i++)
			kickButtons [i].setListener (new KickListener (peerIds [i]));
		// Seat 1 takes the local player's data and is counted ready at once, so loadedCount starts
		// at 1.
		encodedAvatars [0] = gameContext.assets.localName;
		avatars [0] = gameContext.assets.emptyAvatar;
		playerNames[0] = gameContext.userName;
		onPlayerReady (localCode);
		if (mode == 2) buildAmountPicker ();
		// The round starts only when every seated player is ready; with guests still loading the
		// "salaNotYet" popup is shown, and with the host alone nothing starts.
		startButton.a (new c () {
					      @Override
					      public final void a (com.badlogic.gdx.f.a.b_2 event) {
						      if (gameContext.soundEnabled)
							      gameContext.assets.clickSound.a ();
						      synchronized (slotStates) {
							      if (playerCount > 1) {
								      if (playerCount == loadedCount) {
									      startRound ();
									      return;
								      }
								      stage.a (popup);
								      stage.a (popupBackdrop);
							      }
								startButton.b (false);
						      }
					      }
				      });
		// The "ok" welcome carries the version stamp, the mode in maxRounds and the mode's
		// options: both values for mode 2, otherwise one flag set when choices[0] is 1.
		welcomeMessage = new RoomSettings ();
		welcomeMessage.title = "ok";
		welcomeMessage.volume = gameContext.roomVersion;
		welcomeMessage.maxRounds = mode;
		if (mode == 2) {
			welcomeMessage.timeLimit = choices [0];
			welcomeMessage.pointsToWin = choices [1];
		}
		else if (mode == 1) {
			if (choices [0] == 1)
				welcomeMessage.isPrivate = true;
		}
		else if (choices[0] == 1) welcomeMessage.shuffled = true;
		// The host's avatar and name travel here, which is why "perfiles" never includes seat 1.
		welcomeMessage.tags = new String [] {encodedAvatars [0]};
		welcomeMessage.rules = new String [] {playerNames [0]};
		session.setLobbyListener (this);
		com.badlogic.gdx.g.d.e ();
		// Keys other than Escape and back are still reported as handled. Back first closes the
		// popup when the stage check on popupBackdrop passes; otherwise the host leaves the
		// session and goes to TableScreen.
		final com.badlogic.gdx.j backListener = new com.badlogic.gdx.j () {
			@Override
			public final boolean a (int keycode) {
				// 131 is Escape, 4 is the Android back key
				if(keycode != 131 && keycode != 4) return true;
				if (stage.d.q.b (popupBackdrop)) {
					popup.a ();
					popupBackdrop.a ();
				}
				else {
					HostLobbyScreen.this.leaveSession ();
					gameContext.a (new TableScreen (gameContext, false));
				}

				return true;
			}
		};
		final com.badlogic.gdx.k multiplexer = new com.badlogic.gdx.k (stage, backListener);
		com.badlogic.gdx.g.d.a (multiplexer);
	}
	/**
	 * Removes the seat of senderCode and closes the gap, locking this, then avatars, then
	 * slotStates. Example with four players removing seat 2: playerCount becomes 3, index 3 is
	 * cleared, seats 3 and 4 shift into indices 1 and 2 and are redrawn, and kickButtons[2] is
	 * switched off.
	 */
	public final synchronized void removePlayer (String senderCode) {
		synchronized (avatars) {
			synchronized (slotStates) {
				try {
					final int seat = slotOf (senderCode);
					if (seat > 0) {
						removedSlots.add (seat);
						removedCodes.add (senderCode);
						if (session.removePeer (seat) == maxPlayers - 2)
							session.setLobbyListener (this);
						playerCount--;
						// Every remaining guest is told the removed seat number, with 2 as the
						// second argument.
						for (int i = 2; i <= playerCount; i ++) {
							session.sendTo (Integer.toString (seat), 2, i);
						}
						// A peer removed before its profile arrived may have held up the "perfil"
						// chain, so the next waiting peer, which the shift below moves into this
						// seat number, is asked directly.
						if (slotStates [seat - 2] < 3) {
							if ((seat) < maxPlayers && slotStates [seat - 1] == 2 && seat > 2 &&
							    slotStates [seat - 3] >= 2) {
								RoomSettings pendingRequest = new RoomSettings ();
								pendingRequest.title = "perfil";
								session.sendTo (serializer.a (pendingRequest),0, seat);
							}
						}
						else if (slotStates [seat - 2] == 4) {
							// A ready seat leaving undoes its count; in mode 1 with a full table
							// the partner slider goes too and partnerSeat is reset to 0.
							if (mode == 1 && loadedCount == 4) {
								slider.a ();
								sliderTrack.a ();
								sliderFrame.a ();
								partnerSeat = 0;
							}
							loadedCount --;
						}
						// After the decrement, playerCount is the index of the last filled seat,
						// which is empty once the arrays shift.
						nameLabels [playerCount].a ((CharSequence) null);
						avatarImages [playerCount].a ((h) null);
						if (avatars != null && avatars [seat - 1] != null) {
							avatars [seat - 1].b ();
						}
						// Shift the following seats down by one.
						System.arraycopy (playerNames, seat, playerNames, seat - 1, 6 - seat);
						// Seat-indexed arrays move entries seat to 5 down by one, 6 - seat of
						// them; remote arrays move seat - 1 to 4, so removing seat 3 moves
						// slotStates[2..4] to [1..3].
						System.arraycopy (avatars, seat, avatars, seat - 1, 6 - seat);
						System.arraycopy (encodedAvatars, seat, encodedAvatars, seat - 1, 6 - seat);
						System.arraycopy (slotStates, seat - 1, slotStates, seat - 2, 6 - seat);
						System.arraycopy (peerIds, seat - 1, peerIds, seat - 2, 6 - seat);
						// The duplicated last entries of slotStates, names and avatars are cleared
						// so the former last seat is not kept twice.
						slotStates [4] = 0;
						playerNames [5] = null;
						avatars [5] = null;
						encodedAvatars [5] = null;
						// This button belonged to the former last seat, playerCount + 1, which is
						// now empty.
						kickButtons [playerCount - 1].e = false;
						// Redraws each shifted seat, indices seat - 1 to playerCount - 1, where
						// slotStates[i - 1] is the state of index i; waiting seats get the waiting
						// picture, with "conectando" only in state 2, and each kick button is
						// rebound to the peer now at that seat.
						for (int i = seat - 1; i < playerCount; i++) {
							if (slotStates [i - 1] == 4) {
								avatarImages [i].a (new n (new com.badlogic.gdx.graphics.g2d.j (new m (avatars [i]))));
								nameLabels [i].a (playerNames [i]);
							} else {
								avatarImages [i].a (new n (new com.badlogic.gdx.graphics.g2d.j (gameContext.assets.waitingTexture)));
								if (slotStates [i - 1] == 2)
									nameLabels [i].a (gameContext.i18nBundle.a ("conectando"));
							}
							kickButtons [i - 1].e = true;
							kickButtons [i - 1].detachListener ();
							kickButtons [i - 1].setListener (new KickListener (peerIds [i - 1]));
						}
						com.badlogic.gdx.g.a.a ("Eliminar", "numjugador:" + seat + "numjugadores:" + playerCount);
					}
				} catch (Exception ex) {
					ex.printStackTrace ();
				}
			}
		}
		com.badlogic.gdx.g.a.a ("Listos: ", Integer.toString(loadedCount));
	}
	/**
	 * Guest bytes are read as ISO-8859-1 text into RoomSettings; titles other than "miPerfil",
	 * "ok" and "Eliminar" are ignored, and a failed parse is only printed.
	 */
	public final void onServerData (byte [] message, final String senderCode) {
		try {
			final RoomSettings newMessage = serializer.a (RoomSettings.class, new String (message, "ISO-8859-1"));
			if (newMessage.title.equals ("miPerfil"))
				onProfileInfo (newMessage, senderCode);
			else if (newMessage.title.equals ("ok"))
				onPlayerReady (senderCode);
			else if (newMessage.title.equals ("Eliminar")) {
				// A guest asking to leave. Clearing e inside the kickButtons lock means a repeated
				// "Eliminar" or a kick click for the same seat then does nothing; seat 1 and
				// unknown codes are skipped.
				synchronized (kickButtons) {
					final int seat = slotOf (senderCode);
					if (slotOf (senderCode) > 1 &&
					    kickButtons [seat - 2].e) {
						kickButtons [seat - 2].e = false;
						// removePlayer runs inside the Runnable passed to com.badlogic.gdx.g.a.a
						// from a new thread, not inside this handler.
						new Thread (new Runnable() {@Override public void run () {
                                                        com.badlogic.gdx.g.a.a(new Runnable () {@Override public void run () {
                                                        HostLobbyScreen.this.removePlayer (senderCode);}});}
						}).start();
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace ();
		}
	}
	@Override
	public final void b () {
		// Clears to opaque white before the stage calls of each frame.
		com.badlogic.gdx.g.g.glClearColor (1, 1, 1, 1);
		// 16384 is GL_COLOR_BUFFER_BIT
		com.badlogic.gdx.g.g.glClear (16384);
		stage.c.a (gameContext.camera.f);
		stage.a (com.badlogic.gdx.g.b.f ());
		stage.a ();
	}
	/**
	 * Seats a new peer at playerCount after the increment. Example with the host and one guest:
	 * the code gets seat 3, slotStates[1] = 2, peerIds[1] and kickButtons[1]; the welcome goes to
	 * seat 3 and "conectado" with 3 goes to seat 2.
	 */
	public final synchronized void addConnected (String code) {
		synchronized (slotStates) {
			playerCount++;
			welcomeMessage.roundDelay = welcomeMessage.difficulty = playerCount;
			welcomeMessage.password = code;
			slotStates [playerCount - 2] = 2;
			// True for seat 2, or when the previous seat's profile already arrived, so
			// onProfileInfo has passed the point where it would send this seat "perfil"; otherwise
			// that request comes once the previous profile arrives.
			if (playerCount == 2 || slotStates [playerCount - 3] >= 3)
				welcomeMessage.allowSpectators = true;
			else welcomeMessage.allowSpectators = false;
			session.sendLongTo (serializer.a (welcomeMessage), playerCount);
			avatarImages [playerCount - 1].a (new n (new com.badlogic.gdx.graphics.g2d.j (gameContext.assets.waitingTexture)));
			nameLabels [playerCount - 1].a (gameContext.i18nBundle.a ("conectando"));
			kickButtons [playerCount - 2].e = true;
			kickButtons [playerCount - 2].detachListener ();
			kickButtons [playerCount - 2].setListener (new KickListener (code));
			peerIds [playerCount - 2] = code;
			final RoomSettings connectedMessage = new RoomSettings ();
			connectedMessage.roundDelay = playerCount;
			connectedMessage.title = "conectado";
			for (int i = 2; i < playerCount; i++) {
				session.sendTo (serializer.a (connectedMessage), 0, i);
			}
			com.badlogic.gdx.g.a.a ("AgregarConectado", "codigo: " + code + "numjugadores: " + playerCount);
		}
	}
	// Slot 1 is the local player; remote players start at slot 2.
	final int slotOf (String code) {
		// Only the first maxPlayers - 1 entries of peerIds are searched; entry i is seat i + 2,
		// and an unknown code gives -1.
		if (!code.equals (localCode)) {
			for (int i = 0; i < maxPlayers - 1; i++) {
				if (peerIds [i] != null && peerIds [i].equals (code)) {
					return i + 2;
				}
			}
			return -1;
		}
		return 1;
	}
	/**
	 * Holds the peer's code rather than its seat, so the seat is looked up at click time and
	 * follows shifts made by removePlayer.
	 */
	final class KickListener extends c {
		final String code;
		public KickListener (String code) { this.code = code; }
		@Override
		public final void a (com.badlogic.gdx.f.a.b_2 event) {
			if (gameContext.soundEnabled)
				gameContext.assets.clickSound.a ();
			synchronized (kickButtons) {
				final int seat = slotOf (code);
				// The kicked guest is sent "Eliminame" with 1 before its seat is removed.
				if (slotOf (code) > 1 &&
				    kickButtons [seat - 2].e) {
					session.sendTo ("Eliminame", 1, seat);
					kickButtons [seat - 2].e = false;
					new Thread (new Runnable() {@Override public void run () {
							    com.badlogic.gdx.g.a.a(new Runnable () {@Override public void run () {
										    HostLobbyScreen.this.removePlayer (code);}});}
					}).start();

				}
			}
		}
	}
	/**
	 * Keeps the one KickListener it was given so detachListener can take it off before a new one
	 * is set; setListener alone does not remove the old one.
	 */
	final class KickButton extends com.badlogic.gdx.f.a.b.e {
		public KickButton (h icon) { super (icon); }
		KickListener listener;
		public void setListener (KickListener clickListener) {
			this.listener = clickListener;
			a (this.listener);
		}
		public void detachListener () {
			if (listener != null)
				b (listener);
		}
	}

	@Override
	public final void signalStart () {
		session.sendToAll ("Iniciar", 4);
	}
	@Override
	public final void leaveSession () {
		kickTexture.b ();
		if (enabled) {
			session.stopListening ();
			session.sendToAll ("Eliminame", 1);
			session.closeAllLinks ();
		}
		// Index 0 and emptyAvatar are skipped: emptyAvatar is the shared asset a() puts in seat 1
		// and mode 3 reuses.
		for (int i = 1; i < avatars.length; i ++)
			if (avatars [i] != null && avatars [i] != gameContext.assets.emptyAvatar)
				avatars [i].b ();
	}
}
