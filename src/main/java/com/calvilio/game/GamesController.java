/*
 * Joins real-time rooms, tracks their participants and moves byte messages between this device and
 * the others. Each incoming message is routed by its first byte and by currentScreen ("SALA" for
 * the room screen, "JUEGO" for the game) to the RoomScreen or GameRoom set on this object. Short
 * messages are a type byte followed by ISO-8859-1 text. Long payloads use a handshake: the sender
 * sends a type 10 header holding the length, the receiver answers 9, the sender sends parts of up
 * to 1167 bytes numbered from 11, the receiver acknowledges each with 8 and sends 7 once its
 * buffer is full. PeerQueues holds the sending side and receivedData, receivedParts and
 * receivedSizes the receiving side, one slot per participant index. Room client callbacks are
 * moved onto the libGDX render thread with Gdx.app.postRunnable before screens are touched, and
 * signIn must run before any room call so realTimeClient exists.
 */
package com.calvilio.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.calvilio.game.GameModels.PlayerInfo;
import com.calvilio.game.lobby.MainMenuScreen;
import com.calvilio.game.lobby.RoomScreen;
import com.calvilio.game.lobby.TableScreen;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.b;
import com.google.android.gms.auth.api.signin.internal.o;
import com.google.android.gms.common.api.internal.h;
import com.google.android.gms.common.internal.t;
import com.google.android.gms.games.aa;
import com.google.android.gms.games.af;
import com.google.android.gms.games.ag;
import com.google.android.gms.games.ah;
import com.google.android.gms.games.ak;
import com.google.android.gms.games.ap;
import com.google.android.gms.games.aq;
import com.google.android.gms.games.ar;
import com.google.android.gms.games.e_2;
import com.google.android.gms.games.g_2;
import com.google.android.gms.games.multiplayer.a_2;
import com.google.android.gms.games.multiplayer.c;
import com.google.android.gms.games.multiplayer.realtime.e;
import com.google.android.gms.games.multiplayer.realtime.i;
import com.google.android.gms.games.multiplayer.realtime.q;
import com.google.android.gms.games.p;
import com.google.android.gms.games.u;
import com.google.android.gms.games.z;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class GamesController{

  /**
   * Set from the room when it is created or connected and cleared by resetRoomState; leaveRoom
   * does nothing while it is null.
   */
  public String roomId;
  /**
   * Filled when signIn's player lookup succeeds; room.a(playerId) turns it into this device's
   * participant id when a room is created or joined.
   */
  String playerId;
  String myParticipantId;

	private GoogleSignInAccount account;
	public com.google.android.gms.games.multiplayer.realtime.f roomConfig;
	com.google.android.gms.games.multiplayer.realtime.f pendingRoomConfig;
    public p realTimeClient = null;

	AndroidLauncher launcher;
    /**
     * Every invitation received by invitationCallback is appended here, and the removal callback
     * searches it by id.
     */
    ArrayList<com.google.android.gms.games.multiplayer.a_2> invitations;
    /**
     * Receive buffers for up to six participant indexes; a non-null slot means a long transfer
     * from that participant is open. Each buffer is the payload length plus one, with byte 0 fixed
     * at 0.
     */
    byte[][] receivedData;
    /**
     * One flag per expected part for each slot, set as parts arrive so that repeats can be
     * recognized.
     */
    boolean[][] receivedParts;
    Json json;
    /**
     * Bytes filled for each slot, starting at 1 for the leading 0 byte; the transfer is complete
     * when this equals the buffer length.
     */
    int[] receivedSizes;

    /**
     * Participant ids in seat order as set by the adapter's setDevices, so index n is seat n + 1.
     * The list is also the lock shared by the receive path and GamesControllerAdapter.removePeer.
     */
    ArrayList<String> participantIds;
    /**
     * Decides how messages are routed: the adapter sets "SALA" or "JUEGO", resetRoomState sets "",
     * and the adapter's removePeer also checks for "CREAR".
     */
    String currentScreen;

	private ArrayList<byte[]> sentHeaders;

	// part numbers travel in the first byte, from 11 up to Byte.MAX_VALUE
	private static final int MAX_PARTS = Byte.MAX_VALUE - 11 + 1;

	/**
	 * Sending side of the long transfers in progress, one entry per receiving peer.
	 */
	PeerQueues outbox;

	int minAutoMatchPlayers, variant;

	/**
	 * The room last created or joined; resetRoomState clears it.
	 */
	com.google.android.gms.games.multiplayer.realtime.e currentRoom;

	b signInClient;
	/**
	 * Receive slots are sized for six participants, the same count the adapter's removePeer shifts
	 * over.
	 */
	public GamesController(AndroidLauncher launcher){
		this.launcher = launcher;
        invitations = new ArrayList<com.google.android.gms.games.multiplayer.a_2>();
        receivedData = new byte[6][];
        receivedParts = new boolean[6][];
        json = new Json();
        receivedSizes = new int[6];
		participantIds = new ArrayList<String>();
		currentScreen =  "";
		sentHeaders = new ArrayList<byte[]>();
		outbox = new PeerQueues();
		GoogleSignInOptions opt = GoogleSignInOptions.g;
		signInClient = new b(launcher, t.a(opt));

	}

    /**
     * Room lifecycle callbacks; answerInvitation builds its room config around this object.
     */
    public i roomCallback = new i() {
        @Override
        public final void a(int statusCode, final e room) {

            Log.d("Cartas Blue", "onRoomCreated(" + statusCode + ", " + room + ")");
            if (statusCode != 0) {
                Log.e("Cartas Blue", "*** Error: onRoomCreated, status " + statusCode);
                launcher.showToast("Error al crear la sala");
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public final void run() {
                        TableScreen screen = tableScreen;
                        screen.exitBlocked = false;
                        screen.spinnerImage.a();
                        screen.connectingLabel.a();
                        screen.backgroundImage.a();
                    }
                });
                return;
            }

            // Both ids are stored before the posted runnable runs, so startGame receives this
            // device's participant id.
            roomId = room.b();
            myParticipantId = room.a(playerId);

            currentRoom = room;

            Gdx.app.postRunnable(new Runnable() {

                @Override
                public final void run() {
                    tableScreen.startGame(myParticipantId);
                    syncRoomPeers(room);
                }
            });
        }


        @Override
        public final void a(int statusCode, String s) {
            Log.d("Cartas Blue", "onLeftRoom, code " + statusCode);


        }

        @Override
        public final void b(int statusCode, e room) {
            if (statusCode != 0) {
				Log.e("Cartas Blue", "*** Error: onRoomConnected, status " + statusCode);
				launcher.showToast("Error de conexi\u00f3n con la sala");
                return;
            }
            launcher.showToast("La sala est\u00e1 llena");
        }

        @Override
        public final void c(int statusCode, final e room) {
            Log.d("Cartas Blue", "onJoinedRoom(" + statusCode + ", " + room + ")");

            if (statusCode != 0) {
                Log.e("Cartas Blue", "*** Error: onRoomConnected, status " + statusCode);
                launcher.showToast("Error al conectarse");
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public final void run() {
                        // If the current screen is a MainMenuScreen and its loadingLabel passes
                        // the check on launcher.game.stage, the menu is rebuilt. In every other
                        // case roomScreen.onConnectionLost runs.
                        if (launcher.game.e() instanceof MainMenuScreen && launcher.game.stage.d.q.b(((MainMenuScreen) (launcher.game.e())).loadingLabel)) {
							launcher.showToast("Error al conectar a la sala");
                            ((MainMenuScreen) (launcher.game.e())).buildUi();
                        } else {
                            roomScreen.onConnectionLost();
                        }
                    }
                });
                return;
            }
            else{


				currentRoom = room;
				myParticipantId = room.a(playerId);

				Gdx.app.postRunnable(new Runnable() {

					@Override
					public final void run() {

						// Switches to a new RoomScreen for the joined room, then fills it with the
						// room's participants.
						launcher.game.a(new RoomScreen(launcher.game, room.g(), myParticipantId));
						syncRoomPeers(room);
						
					}
				});
			}

        }

    };

    /**
     * Handles every incoming message; the sender's participant id selects both its receive slot
     * and its outbox entry.
     */
    public com.google.android.gms.games.multiplayer.realtime.a messageListener = new com.google.android.gms.games.multiplayer.realtime.a() {
        @Override
        public final void a(com.google.android.gms.games.multiplayer.realtime.b realTimeMessage) {
            byte[] buf = realTimeMessage.b;
            String sender = realTimeMessage.a;
			Log.d("Cartas Blue", "Message received: " + buf[0]);

            // With currentScreen empty or any other value, no case matches and the message is
            // dropped.
            switch (currentScreen){
                case "SALA":
                    // Type 7: the peer has finished receiving or has no transfer open, so the
                    // outbox entry for it is dropped.
                    if(buf[0] == (byte)7){
                        int position = outbox.peerIds.indexOf(sender);
						if(position >= 0) {
							outbox.removePeerAt(position);
						}
					}
                    else if(buf[0] == (byte)8){

                        byte part = buf[1];
                        int position = outbox.peerIds.indexOf(sender);
						if(position >= 0) {

							if (participantIds.indexOf(sender) >= 0) {
								int partPos = outbox.ackedParts.get(position).indexOf(part);
								if (partPos >= 0) {
									outbox.sentParts.get(position).remove(partPos);
									outbox.ackedParts.get(position).remove(partPos);
									if (outbox.ackedParts.get(position).size() == 0) {
										outbox.removePeerAt(position);
									}
								}
							} else {
								outbox.removePeerAt(position);
							}
							Log.d("Cartas Blue", "<<CHECKED>> " + part);
						}
                    }
                    else if(buf[0] == (byte)9){
                        outbox.resendParts(sender);
                    }
                    else if(buf[0] > (byte)9){
                        // Locked against GamesControllerAdapter.removePeer, which removes
                        // participants and shifts the receive slots.
                        synchronized (participantIds) {
                            int position = participantIds.indexOf(sender);
							if(position >= 0) {
								// Type 10 is a header: a JSON PlayerInfo whose id field is the
								// payload length.
								if (buf[0] == (byte) 10) {
									// A header opens a transfer only when no transfer from this
									// slot is open. Otherwise 9 is sent again, so a sender that
									// repeated its header still gets the reply.
									if (receivedData[position] == null) {
										try {
											// ISO-8859-1 turns each byte into one char, the same
											// encoding the adapter uses to build the header.
											String playerJson = new String(buf, 1, buf.length - 1, "ISO-8859-1");
											PlayerInfo info = json.fromJson(PlayerInfo.class, playerJson);
											// Caps the length at MAX_PARTS parts of 1167 bytes
											// (117 × 1167 = 136539) so that every part number fits
											// in one signed byte.
											if (info.id < 0 || info.id > MAX_PARTS * 1167) {
												Log.d("Cartas Blue", "<<INVALID SIZE>> " + info.id);
												return;
											}

											// number of 1167-byte parts, rounded up
											int parts = info.id / 1167;
											// For 2500 bytes: 2500 / 1167 is 2 with 166 left over,
											// so there are 3 parts.
											if (info.id % 1167 > 0)
												parts++;
											// The extra leading byte is set to 0 and counted in
											// receivedSizes, so the finished buffer starts with
											// type 0, like a short message passed to
											// roomScreen.handleMessage.
											receivedData[position] = new byte[info.id + 1];
											receivedSizes[position] = 1;
											receivedData[position][0] = 0;
											receivedParts[position] = new boolean[parts];
											// Replying 9 tells the sender to start sending parts.
											sendToPeer(sender, new byte[]{9});
										} catch (Exception e) {

										}
									} else {
										sendToPeer(sender, new byte[]{9});
									}
								} else {
									// A part with no open transfer is answered with 7, which makes
									// the sender drop its entry.
									if (receivedData[position] == null) {
										sendToPeer(sender, new byte[]{7});
										Log.d("Cartas Blue", "<<EXCESO>");
									} else {
										// Part numbers start at 11, so 11 is index 0.
										int pos = buf[0] - (byte) 11;
										// Rejects an index outside the expected count and a part
										// longer than the space left from its offset. For 2500
										// bytes, index 2 starts at 2335 and may hold at most 2501
										// - 2335 = 166 bytes.
										if (receivedParts[position] == null || pos < 0 || pos >= receivedParts[position].length
												|| buf.length - 1 > receivedData[position].length - (pos * 1167 + 1)) {
											Log.d("Cartas Blue", "<<BOOOOOOOOOOOOOM PUTAMADRE>> LENGHT:" + (buf.length - 1) + ", TOTAL: " + receivedSizes[position]);
											return;

										} else {
											// A repeated part is acknowledged again, because the
											// sender keeps it pending until an 8 arrives, but its
											// bytes are not counted twice.
											if (receivedParts[position][pos]) {
												sendToPeer(sender, new byte[]{8, buf[0]});
												Log.d("Cartas Blue", "<<REPETIDO>");
												return;
											} else {
												// Marked before copying, so a repeat of this part is
												// caught by the check above.
												receivedParts[position][pos] = true;
												realTimeClient.a(new byte[]{8, buf[0]}, roomId, sender);

												// Part index pos fills the bytes from pos × 1167 + 1
												// onward, after the leading 0.
												System.arraycopy(buf, 1, receivedData[position], pos * 1167 + 1, buf.length - 1);
												receivedSizes[position] += buf.length - 1;
												Log.d("Cartas Blue", "<<CATCHED PART>> LENGHT:" + (buf.length - 1) + ", TOTAL: " + receivedSizes[position]);
											}
										}

										// Complete: 7 closes the sender's entry and the buffer
										// goes to roomScreen on the render thread. The slot is
										// then cleared so that the next header can open a new
										// transfer.
										if (receivedSizes[position] == receivedData[position].length) {
											sendToPeer(sender, new byte[]{7});
											if (currentScreen.equals("SALA")) {
												Gdx.app.postRunnable(new Runnable() {
													@Override
													public final void run() {
                                                        roomScreen.handleMessage(receivedData[position]);
                                                        receivedData[position] = null;
													}
												});
											}
										}

									}
								}
							}
							else{
								Log.d("Cartas Blue", "Fail catch"+participantIds.toString());
							}

                            return;

                        }
                    }
					// Short messages: the first byte selects the RoomScreen handler, which
					// receives the whole buffer including that byte. Types not listed are ignored.
					switch (buf[0]) {
						case 0:
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public final void run() {
									roomScreen.handleMessage(buf);
								}
							});
							break;
						case 1:
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public final void run() {
									roomScreen.leaveRoom();
								}
							});
							break;
						case 2:
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public final void run() {
									roomScreen.removePlayerById(buf);
								}
							});
							break;
						case 4:
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public final void run() {
									roomScreen.syncDevices(buf);
								}
							});
							break;
						case 5:
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public final void run() {
									roomScreen.scrollPartnerSlider(buf);
								}
							});
							break;
					}


                    break;

                // In the game, the seat passed on is the participant index plus one, so a sender
                // not in participantIds arrives as seat 0. Types other than 0, 2 and 4 are
                // ignored.
                case "JUEGO":
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public final void run() {
                            switch (buf[0]) {
                                case 0:
                                    gameRoom.onRawMessage(buf,participantIds.indexOf(sender)+1);
                                    break;
								case 4:
									gameRoom.handleMessage(buf,participantIds.indexOf(sender)+1);
									break;
                                case 2:
                                    gameRoom.receive(buf,participantIds.indexOf(sender)+1);
                                    break;

                            }
                        }
                    });

                    break;
            }
        }
    };


    /**
     * realTimeClient stays null until signIn runs again, so no room call or send may happen in
     * between.
     */
    public final void onSignedOut() {
        Log.d("Cartas Blue", "onDisconnected()");

		realTimeClient = null;
    }

	/**
	 * The client and the player lookup are replaced only when a different account object is passed
	 * (compared by reference). The invitation registration and the bundle lookup below run on
	 * every call.
	 */
	public final void signIn(GoogleSignInAccount account,final boolean buildMenu) {
        if(this.account != account){

            this.account = account;
            realTimeClient = com.google.android.gms.games.c_2.b(launcher, account);
            com.google.android.gms.games.c_2.c(launcher, account).a((new u())).a(new com.google.android.gms.e.e<com.google.android.gms.games.i>() {
                @Override
                public final void a(com.google.android.gms.games.i player) {
                    playerId = player.b();
                }
            }).a(new com.google.android.gms.e.d() {
                @Override
                public final void a(Exception e) {
                    // The status stays 0 for exceptions of any other type, and 0 returns without a
                    // dialog.
                    int statusCode = 0;

                    if (e instanceof com.google.android.gms.common.api.b) {
                        com.google.android.gms.common.api.b asEx = (com.google.android.gms.common.api.b) e;
                        statusCode = asEx.a();
                    }

                    String message = "";
                    // Known status codes map to string resources; any other code is turned into
                    // text by e_2.c and placed in unexpected_status.
                    switch (statusCode) {
                        case 0:
                            return;
                        case 26506:
                            message = launcher.getString(R.string.network_error_operation_failed);
                            break;
                        case 26581:
                            message = launcher.getString(R.string.status_multiplayer_error_not_trusted_tester);
                            break;
                        case 26591:
                            message = launcher.getString(R.string.match_error_inactive_match);
                            break;
                        case 26595:
                            message = launcher.getString(R.string.match_error_already_rematched);
                            break;
                        case 26597:
                            message = launcher.getString(R.string.match_error_locally_modified);
                            break;
                        case 8:
                            message = launcher.getString(R.string.internal_error);
                            break;
                        default:
                            message = launcher.getString(R.string.unexpected_status,
                                    e_2.c(statusCode));
                            break;
                    }

                    // The mapped text is appended below the general status_exception_error line.
                    message = launcher.getString(R.string.status_exception_error, "There was a problem getting the player id!",
                            statusCode, e) + "\n" + message;
                    new AlertDialog.Builder(launcher).setTitle("Error").setMessage(message).setNeutralButton(
                            android.R.string.ok, null).show();


                }

            });
        }
        g_2 invitationsClient = com.google.android.gms.games.c_2.a(launcher,account);
        h update = invitationsClient.a(invitationCallback, c.class.getSimpleName());
        invitationsClient.a(new aq(update, update), new ar(update.b));
        // If the returned bundle holds an invitation, it is opened through answerInvitation;
        // otherwise the menu is built only when buildMenu is true.
        com.google.android.gms.games.c_2.d(launcher, o.a(launcher).b()).a(new ap()).a(new com.google.android.gms.e.e<Bundle>() {
            @Override
            public final void a(final Bundle bundle) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public final void run() {


						// Runs on the render thread because buildUi changes the libGDX stage; any
						// exception is shown in a dialog.
						try {
							if (bundle == null) {
								if (buildMenu)
									launcher.mainMenu.buildUi();
							} else {
								a_2 invitation = bundle.getParcelable("invitation");

								if (invitation != null)
									answerInvitation(invitation.c(), true);
								else if (buildMenu)
									launcher.mainMenu.buildUi();
							}
						}
						catch (final Exception e) {
							new AlertDialog.Builder(launcher).setTitle("error").setMessage(e.toString()).setPositiveButton(R.string.rate_positive,new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).show();
						}

                    }
                });

            }
        });


    }


    /**
     * Lists every room participant on roomScreen again. Status 1 and 2 pass through as the player
     * state and any other status becomes 0. The lock covers only the posting, because the loop
     * runs later on the render thread.
     */
    final synchronized void syncRoomPeers(final e room) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public final void run() {

                // This local list hides the participantIds field; the field itself reaches
                // addPlayer through GamesController.this.
                ArrayList<String> participantIds = room.k();
                for (int i = 0; i < participantIds.size(); i++) {
					final String participantId = participantIds.get(i);
                    int state = 0;

                    int status = room.a_(participantId).b();

                    switch (status) {
                        case 1:
                            state = 1;
                            break;
                        case 2:
                            state = 2;
                            break;
                    }

                    roomScreen.addPlayer(participantIds.get(i), state, GamesController.this.participantIds);
                }


            }
        });

    }

    /**
     * In the game, each departed peer still in participantIds is reported to gameRoom by its
     * index, and peers not found are skipped. In the room screen the whole list is synced again
     * instead; on any other screen nothing happens.
     */
    public final void removePeersFromGame(final e room, final List<String> peers) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public final void run() {
                if (currentScreen.equals("JUEGO")) {


                    for (int i = 0; i < peers.size(); i++) {

                        int index = participantIds.indexOf(peers.get(i));
						if (index >= 0) {
                            gameRoom.onPlayerLeft(index);
						}

                    }


                } else if (currentScreen.equals("SALA")) {
                    syncRoomPeers(room);

                }

            }
        });

    }


	/**
	 * Peer and room status callbacks, placed in the room config next to roomCallback.
	 */
	com.google.android.gms.games.multiplayer.realtime.g roomStatusListener = new com.google.android.gms.games.multiplayer.realtime.g() {
        @Override
        public final void b(e room, List<String> peers) {
            Log.d("Cartas Blue", "<< PEER INVITED TO ROOM>>");
            syncRoomPeers(room);
        }

        @Override
        public final void a(e room, List<String> peers) {
            syncRoomPeers(room);
            Log.d("Cartas Blue", "<< PEER DECLINED>>");

        }

        @Override
        public final void c(e room, final List<String> peers) {
            if (currentScreen.equals("SALA")) {
                syncRoomPeers(room);
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < peers.size(); i++) {
                            roomScreen.markPlayerAcknowledged(peers.get(i));
                        }

                    }
                });
            }
            Log.d("Cartas Blue", "<<PEER JOINED>>");


        }

        @Override
        public final void d(e room, List<String> peers) {
            // Peers leaving and peers disconnecting are handled alike through removePeersFromGame.
            removePeersFromGame(room, peers);
            Log.d("Cartas Blue", "<<PEER LEFT>>");

        }

        @Override
        public final void e(e room, final List<String> peers) {
            // roomId is filled here if the creation or join callback has not set it yet.
            if(roomId == null)
            	roomId = room.b();
            Log.d("Cartas Blue", "<<PEERS CONNECTED>>");
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public final void run() {
                    for (int i = 0; i < peers.size(); i++) {
                        if (currentScreen.equals("SALA")) {
                            roomScreen.sendProfileUpdate(peers.get(i));
                        }
                        else if (currentScreen.equals("JUEGO"))
                            if (gameRoom.user == 1) {
                                byte[] message = null;
                                try {
                                    message = "Eliminame".getBytes("ISO-8859-1");
                                    byte[] b = new byte[message.length + 1];
                                    b[0] = 1;
                                    System.arraycopy(message, 0, b, 1, message.length);
                                    realTimeClient.a(b, roomId, peers.get(i));


                                } catch (IOException e) {
                                	e.toString();

                                }

                            }
                    }
                }
            });


        }

        @Override
        public final void f(e room, List<String> peers) {
            removePeersFromGame(room, peers);
			Log.d("Cartas Blue", "<<PEERS DISCONNECTED>>");

        }


        @Override
        public final void a(e room) {

            Log.d("Cartas Blue", "onConnectedToRoom.");


            if(roomId == null)
				roomId = room.b();


			Log.d("Cartas Blue", "Room ID: " + roomId);

            Log.d("Cartas Blue", "<< CONNECTED TO ROOM>>");
        }

        @Override
        public final void b(e room) {

            if (currentScreen != "") {
                if (currentScreen.equals("SALA")) {
                    roomScreen.onConnectionLost();
                }
                else if (currentScreen.equals("JUEGO")) {
                    gameRoom.onDisconnected();
                }
            }
            else
				Log.d("Cartas Blue", "Screen es null");

            resetRoomState();
            Log.d("Cartas Blue", "<<DISCONNECTED TO ROOM>>");
        }

        @Override
        public final void c(e room) {
            Log.d("Cartas Blue", "<<ROOM AUTO MATCHING>>");
        }

        @Override
        public final void d(e room) {
            Log.d("Cartas Blue", "<<ROOM CONNECTING>>");

        }

        @Override
		public void a(String peerId) {
			Log.d("Cartas Blue", "<<P2P DISCONNECTED>>");
		}

		@Override
		public void b(String peerId) {
			Log.d("Cartas Blue", "<<P2P CONNECTED>>");
		}
    };


    /**
     * Each invitation is kept in invitations and shown as an InvitationItem on the stage, labelled
     * by invitation.g(): 1 and 2 give Casino, 5 to 7 give Poker and every other value Golpeado.
     */
    private c invitationCallback = new c() {
		@Override
		public final void a(a_2 invitation) {
			invitations.add(invitation);
			String gameType = "";
			switch (invitation.g()){
				case 1:
				case 2:
					gameType = "Casino";
					break;
				case 5:
				case 6:
				case 7:
					gameType = "Poker";
					break;
				default:
					gameType = "Golpeado";
					break;
			}
			CardGameScreen game = launcher.game;
			CardGameScreen.InvitationItem item = game.new InvitationItem(invitation.c(), gameType, invitation.d().f());
			game.stage.a(item);
			game.invitationItems.add(item);
			game.hasNewInvitations = true;
			Log.d("Cartas Blue", "<<INVITATION RECEIVED>>");

		}

		@Override
		public final void a(String invitationId) {
            for(int i = 0;i<invitations.size();i++) {
                if (invitations.get(i).c().equals(invitationId)) {
                    launcher.game.dismissInvitation(invitationId);
					return;
                }
            }
			Log.d("Cartas Blue", "<<INVITATION REMOVED>>");


		}
	};

	/**
	 * With accept true, a room config is built with both listeners and the invitation id.
	 * Otherwise the invitation id is passed to realTimeClient.b.
	 */
	public final void answerInvitation(String invitationId,boolean accept){

        if(accept){
            com.google.android.gms.games.multiplayer.realtime.f.a roomConfigBuilder = com.google.android.gms.games.multiplayer.realtime.f.a(roomCallback);
            roomConfigBuilder.f = messageListener;
            roomConfigBuilder.e = roomStatusListener;
            t.a(invitationId);
            roomConfigBuilder.g = invitationId;
			roomConfig = roomConfigBuilder.a();
			p client = realTimeClient;
			com.google.android.gms.games.multiplayer.realtime.f config = roomConfig;
			h roomUpdateListenerHolder = client.a(config.a(), q.class.getSimpleName());
			client.a(new af(roomUpdateListenerHolder, roomUpdateListenerHolder, config), new ag(roomUpdateListenerHolder.b));
            // The screen stays on while in a room; resetRoomState turns this off again.
            setKeepScreenOn(true);
        }
        else{
            realTimeClient.b(new z(invitationId));
        }

	}


    /**
     * Sends the same payload again each time the callback reports status 7001, with no limit or
     * delay; any other status ends the attempt.
     */
    public final void sendToPeer(final String participantId, final byte[] payload) {

        realTimeClient.a(payload, roomId, participantId,new p.a() {
			@Override
			public final void a(int statusCode) {
				if(statusCode == 7001) {
					sendToPeer(participantId, payload);
					Log.d("Cartas Blue", "reenviado");
				}
			}
		});
    }

	/**
	 * Sends the header of a long transfer and retries it every 150 ms on any nonzero status. The
	 * peer gets an outbox entry only after a status 0.
	 */
	final void sendWithRetry(final byte[] header,final byte[] payload,final String peerId,final int count) {
		Log.d("Cartas Blue", "<<LONG HEADER>> LENGHT: " + header.length);
		Log.d("Cartas Blue", participantIds.toString()+",miCodigo: "+myParticipantId+", codigo: "+peerId+", roomId: "+roomId);


		realTimeClient.a(header, roomId, peerId, new p.a() {
			@Override
			public final void a(int statusCode) {
				if (statusCode != 0) {
					Log.d("Cartas Blue", "<<SENDED AGAIN>> Status:" + statusCode);
					new Timer().schedule(new TimerTask() {
						@Override
						public final void run() {
							sendWithRetry(header, payload, peerId, count + 1);
						}
					}, 150);
				} else {
					Log.d("Cartas Blue", "<<SENDED HEADER>>");
					// Each of the five outbox lists gets one element at the same index, which
					// removePeerAt relies on.
					outbox.peerIds.add(peerId);
					outbox.payloads.add(payload);
					outbox.headers.add(header);
					outbox.ackedParts.add(new ArrayList<Byte>());
					outbox.sentParts.add(new ArrayList<byte[]>());

					// Keeps sending the header again until parts have been sent or the entry is
					// gone.
					outbox.scheduleHeaderResend(peerId,header);
                }


            }
        }).a( new com.google.android.gms.e.d(){
			@Override
			public final void a(Exception exception) {
				leaveRoom();
			}
		});
    }

	/**
	 * Set by the adapter's setGameCallback; target of messages while in the game.
	 */
	public GameRoom gameRoom;

	/**
	 * Set by the adapter's setRoomListener; target of messages while in the room screen.
	 */
	RoomScreen roomScreen;

    TableScreen tableScreen;

	/**
	 * Window flags are changed on the UI thread.
	 */
	private void setKeepScreenOn(final boolean on) {
		launcher.runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				if (on) {
					launcher.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
				else {
					launcher.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}

			}
		});
	}



	/**
	 * Does nothing outside a room. The id and config are copied to locals and handed to the leave
	 * objects before resetRoomState clears roomId.
	 */
	public final void leaveRoom(){
		if(roomId != null) {
			p client = realTimeClient;
			com.google.android.gms.games.multiplayer.realtime.f roomConfig = this.roomConfig;
			String leavingRoomId = roomId;
			h roomUpdateListenerHolder = client.a(roomConfig.a(), q.class.getSimpleName());
			client.a(new aa(leavingRoomId)).a(new ak(client, roomUpdateListenerHolder)).a(new ah(client, roomUpdateListenerHolder, leavingRoomId, roomConfig));
			resetRoomState();

		}
	}


	/**
	 * Clears the per-room fields so a later room starts fresh. With currentScreen empty, incoming
	 * messages match no case until the adapter sets a screen again.
	 */
	public final void resetRoomState() {
        roomId = null;
		pendingRoomConfig = null;
		currentScreen = "";
		participantIds.clear();
        // Only the buffers are replaced; receivedParts and receivedSizes keep their values until
        // the next header resets its slot.
        receivedData = new byte[6][];
		setKeepScreenOn(false);
		currentRoom = null;
		myParticipantId = null;
	}

    /**
     * Sending side of long transfers, kept as five parallel lists with one position per peer: the
     * peer id, its payload, its header, the number bytes of parts sent but not yet acknowledged
     * (ackedParts) and those parts themselves (sentParts). The lists must keep the same length, so
     * whole entries are added only in sendWithRetry and removed only through removePeerAt.
     */
    final class PeerQueues{

		ArrayList<byte[]> payloads;
        ArrayList<String> peerIds;
        ArrayList<byte[]> headers;
        ArrayList<ArrayList<Byte>> ackedParts;
        ArrayList<ArrayList<byte[]>> sentParts;


        public PeerQueues(){
            payloads = new ArrayList<byte[]>();
            peerIds = new ArrayList<String>();
            headers = new ArrayList<byte[]>();
            ackedParts = new ArrayList<ArrayList<Byte>>();
            sentParts = new ArrayList<ArrayList<byte[]>>();

		}


        final GamesController controller() {
            return GamesController.this;
        }

        final void removePeerAt(int position) {
            peerIds.remove(position);
            payloads.remove(position);
            headers.remove(position);
            ackedParts.remove(position);
            sentParts.remove(position);
        }

        /**
         * Splits the payload into parts of up to 1167 bytes, each behind a number byte from 11
         * upward, sends each part and records it as pending; only the last part gets a
         * PartSentListener. For 2500 bytes, parts 11 and 12 carry 1167 bytes each and part 13
         * carries the last 166.
         */
        final void resendParts(String peerId) {
            byte[] part;
            int currentPart = 1;
            int position = peerIds.indexOf(peerId);
            if(position >= 0) {
                byte[] payload = payloads.get(position);
                for (int i = 0; i < payloads.get(position).length;) {
                    // More than 1167 bytes left means a full part; exactly 1167 left goes to the
                    // last-part branch.
                    if (payload.length - i + 1 > 1168) {
                        part = new byte[1168];
                        System.arraycopy(payload, i, part, 1, 1167);

                        part[0] = (byte) (11 + (currentPart - 1));
                        currentPart++;
                        realTimeClient.a(part, roomId, peerId);

                    } else {

                        part = new byte[payload.length - i + 1];

                        System.arraycopy(payload, i, part, 1, payload.length - i);

                        part[0] = (byte) (11 + (currentPart - 1));
                        realTimeClient.a(part, roomId, peerId).a(new PartSentListener(this, peerId));
                    }
                    // Advances by the bytes just copied, leaving out the number byte.
                    i += part.length - 1;
                    ackedParts.get(position).add(part[0]);
                    sentParts.get(position).add(part);
                    Log.d("Cartas Blue", "<<SENDED PART>> LENGHT: " + (part.length - 1));

                }
            }

        }



        /**
         * Every 150 ms, while the peer still has an entry, is still a participant and has had no
         * part sent, the header is sent again. The next check is scheduled from that send's
         * callback, whatever its status. A peer gone from participantIds loses its entry, which
         * ends the loop.
         */
        final void scheduleHeaderResend(final String peerId, final byte[] header) {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public final void run() {
                    // Each check uses its own Timer, which is cancelled once it has fired.
                    timer.cancel();
                    int position = peerIds.indexOf(peerId);
                    if(position >= 0) {
                        if(participantIds.contains(peerId)) {
                            if (ackedParts.get(position).size() == 0) {
                                realTimeClient.a(header, roomId, peerId, new p.a() {
                                    @Override
                                    public final void a(int statusCode) {
                                        scheduleHeaderResend(peerId, header);
                                    }
                                });
                            }
                        }
                        else {
                            removePeerAt(position);
                        }
                    }
                }
            }, 150);
        }
    }
}
