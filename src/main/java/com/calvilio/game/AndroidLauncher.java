/*
 * Starts the libGDX card game and gives it the Android services it cannot reach on its own:
 * Bluetooth play, stored profile values, an avatar picked from the gallery, and online rooms and
 * sign-in through GamesController. When hosting over Bluetooth, AcceptThread fills peerThreads
 * with one BluetoothThread per guest, and each thread's playerId is kept at its list index plus 2.
 * A guest instead holds one peerThread to the host, opened through ConnectThread. Every message is
 * sent as a text header followed by the payload bytes. Activity results and connection outcomes
 * are passed back to the render thread through Gdx.app.postRunnable.
 */
package com.calvilio.game;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.f.a.c.n;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.calvilio.game.lobby.HostLobbyScreen;
import com.calvilio.game.lobby.LobbyScreen;
import com.calvilio.game.lobby.ResetTask;
import com.calvilio.game.lobby.MainMenuScreen;
import com.calvilio.game.lobby.PngEncodeTask;
import com.calvilio.game.lobby.RoomScreen;
import com.calvilio.game.lobby.TableScreen;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.o;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.s;
import com.google.android.gms.common.internal.t;
import com.google.android.gms.e.x;
import com.google.android.gms.games.ac;
import com.google.android.gms.games.ad;
import com.google.android.gms.games.ae;
import com.google.android.gms.games.multiplayer.realtime.q;
import com.google.android.gms.games.p;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AndroidLauncher extends AndroidApplication implements GameEvents {
	public MainMenuScreen mainMenu;
	/**
	 * Host-side peers in seat order: index i holds the thread whose playerId is i + 2, and sendTo,
	 * removePeer and movePeerToSeat3 rely on this. The copy-on-write list lets the accept thread
	 * add entries while other threads iterate or send.
	 */
	CopyOnWriteArrayList<BluetoothThread> peerThreads;
	/**
	 * Set by a successful ConnectThread in "buscar" mode and read by setRoomListener, so that
	 * connect must finish before the room listener is set.
	 */
	private BluetoothSocket connectedSocket;
	/**
	 * The guest's single link to the host, used by sendToHost, closeHostLink, disconnectFromHost
	 * and reconnectToHost.
	 */
	private BluetoothThread peerThread;
	private ConnectThread connectThread;
	public CardGameScreen game;
	private BluetoothAdapter bluetoothAdapter;
	/**
	 * Bonded devices in the order getPairedDeviceNames returned their names, so an index chosen
	 * from that names array selects the same device in ConnectThread's "buscar" mode.
	 */
	private ArrayList<BluetoothDevice> foundDevices;
	private AcceptThread acceptThread;
	private GamesController gamesController;
	/**
	 * Matched again in onRequestPermissionsResult to tell the storage permission answer apart.
	 */
	private final int permissionRequestCode = 50;
	/**
	 * Both the listening server socket and each client socket use this UUID, so host and guest
	 * must agree on it to find each other.
	 */
	public UUID serviceUuid = UUID.fromString("ca28b206-eb30-11e6-b006-92361f002671");
	private final String nameKey = "nombre";
	private final String imageKey = "imagen";
	private String imagePath;


	public AndroidLauncher() {
		peerThreads = new CopyOnWriteArrayList<BluetoothThread>();
		deviceAddresses = new ArrayList<String>();
	}

	/**
	 * Device addresses given through setDevices; ConnectThread in "poker" mode picks its target
	 * from this list by index.
	 */
	public ArrayList<String> deviceAddresses;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.h = false;
		config.j = false;
		foundDevices = new ArrayList();
		// Bluetooth implementation of GameController handed to the game. Each send goes through
		// BluetoothThread.send, and peer indexes follow the playerId - 2 rule of peerThreads.
		GameController bluetoothController = new GameController() {
			@Override
			public void sendToAll(String message, int type) {
				// Frame header sent ahead of every payload, e.g. message "Ana" with type 5 gives
				// "size=3##tipo:5!!". The size counts characters, and ISO-8859-1 encodes each as
				// one byte, so it matches the payload bytes for messages in that charset.
				String header = "size=" + message.length() + "##tipo:" + Integer.toString(type ) + "!!";
				try {
					byte[] headerBytes = header.getBytes("ISO-8859-1");
					byte[] payloadBytes = message.getBytes("ISO-8859-1");
					// On the host, every guest gets the same header and payload arrays.
					for (int i = 0; i < peerThreads.size(); i++) {
						peerThreads.get(i).send(headerBytes,payloadBytes);
					}
					// A guest's only peer is the host.
					if (peerThreads.isEmpty() && peerThread != null) {
						peerThread.send(headerBytes,payloadBytes);
					}
				} catch (IOException ex) {
					ex.toString();
				}
			}

			@Override
			public void setDevices(String[] devices) {
				// Entries are appended, so repeated calls add duplicates until closeAllLinks
				// clears the list.
				for (int i = 0; i < devices.length; i++) {
					deviceAddresses.add(devices[i]);
				}
			}


			@Override
			public void closeHostLink() {
				peerThread.cancel();
			}

			@Override
			public void sendTo(String message, int type,int playerId) {
				String header = "size=" + message.length() + "##tipo:" + Integer.toString(type ) + "!!";
				try {
					byte[] headerBytes = header.getBytes("ISO-8859-1");
					byte[] payloadBytes = message.getBytes("ISO-8859-1");
					// The index is playerId - 2, so player 2 is index 0. An id below 2 or past the
					// last peer throws IndexOutOfBoundsException, which this catch does not
					// handle.
					peerThreads.get(playerId - 2).send(headerBytes,payloadBytes);
				} catch (IOException ex) {
					ex.toString();
				}
			}

			@Override
			public void sendLongTo(String message, int playerId) {
				// Type 0 marks a long message; the framing is otherwise the same as in sendTo.
				sendTo(message, 0, playerId);
			}

			@Override
			public void sendLongToHost(String message) {
				sendToHost(message,0);
			}

			@Override
			public ArrayList<String> getDevices() {
				return deviceAddresses;
			}

			@Override
			public String[] getPeerIds() {
				// Entry i belongs to playerId i + 2, because it follows the order of peerThreads.
				String[] addresses = new String[peerThreads.size()];
				for (int i = 0; i < addresses.length; i++) {
					addresses[i] = peerThreads.get(i).btSocket.getRemoteDevice().getAddress();
				}
				return addresses;
			}

			@Override
			public void sendToHost(String message,int type) {
				String header = "size=" + message.length() + "##tipo:" +type + "!!";
				try {
					byte[] headerBytes = header.getBytes("ISO-8859-1");
					byte[] payloadBytes = message.getBytes("ISO-8859-1");
					peerThread.send(headerBytes,payloadBytes);
				} catch (IOException ex) {
					ex.toString();

				}

			}

			@Override
			public void relay(byte[] data,int senderId) {
				// Passes already-encoded bytes on as type 2, so here the size counts bytes rather
				// than characters.
				String count = "size=" + data.length + "##tipo:2!!";
				try {
					byte[] header = count.getBytes("ISO-8859-1");
					for (int i = 0; i < peerThreads.size(); i++) {
						// The sender is skipped; for example, senderId 3 skips index 1.
						if (i != senderId - 2)
							peerThreads.get(i).send(header, data);
					}
				} catch (IOException ex) {
					ex.toString();
				}
			}

			@Override
			public void setLobbyListener(HostLobbyScreen listener) {
				// Starts the host listener in "sala" mode, which fills the lobby until maxPlayers
				// is reached.
				acceptThread = new AcceptThread (listener,listener.maxPlayers);
				acceptThread.start();
			}
			@Override
			public void movePeerToSeat3(int seatId) {
				// A guest's one link goes to the host, so it has no peers to reorder.
				if (peerThreads.isEmpty())
					return;
				// Swaps the peers at seatId-2 and index 1 and gives each the id of its new slot,
				// keeping playerId == index + 2. For example, seatId 5 swaps index 3 with index 1.
				peerThreads.get(seatId - 2).playerId = 3;
				peerThreads.get(1).playerId = seatId;
				// The inner set returns the thread that was at index 1, which then goes to
				// seatId-2.
				peerThreads.set(seatId - 2,peerThreads.set(1,peerThreads.get(seatId - 2)));
			}

			@Override
			public void setGameCallback(GameRoom listener) {
				// With an active room, every host-side peer thread gets the callback; otherwise
				// only the guest's link to the host does.
				if (listener.active)
				{
					for (Iterator<BluetoothThread> i = peerThreads.iterator(); i.hasNext();) {
						BluetoothThread pThread = i.next();

						pThread.setGameCallback(listener);
					}
				}
				else {
					peerThread.setGameCallback(listener);
				}
			}
			@Override
			public void setRoomListener(RoomScreen listener) {
				// Wraps the socket that the "buscar" ConnectThread stored, so it must run after
				// that connection succeeded.
				peerThread = new BluetoothThread(AndroidLauncher.this, connectedSocket, listener);
				peerThread.start();
			}
			@Override
			public int removePeer(int playerId) {
				// Removal shifts later peers down one slot, so their ids are renumbered to keep
				// playerId == index + 2. For example, with ids 2, 3, 4 and 5, removing 3 turns the
				// former 4 and 5 into 3 and 4, and the method returns 3.
				synchronized(peerThreads) {

					peerThreads.remove(playerId - 2).cancel();
					for (int i = playerId - 2; i < peerThreads.size(); i++) {
						peerThreads.get(i).playerId = i + 2;
					}
					return peerThreads.size();
				}
			}

			@Override
			public void stopListening() {
				acceptThread.closeServerSocket();
			}


			@Override
			public void closeAllLinks() {
				// Walks backwards so that removing by index does not skip any entry.
				for(int i=peerThreads.size()-1;i >= 0;i--)
				{
					peerThreads.remove(i).cancel();
				}
				// setDevices appends, so the list is only emptied here.
				deviceAddresses.clear();
			}
		};
		// The game gets this activity as its GameEvents together with both the Bluetooth and the
		// online controllers; initialize then starts libGDX with it.
		gamesController = new GamesController(this);
		GamesControllerAdapter onlineController = new GamesControllerAdapter(gamesController);
		game =  new CardGameScreen(this,bluetoothController,onlineController);
		initialize(game,config);
		BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		// getAdapter returns null on hardware without Bluetooth, and enableBluetoothAndNavigate
		// checks for that case.
		bluetoothAdapter = bluetoothManager.getAdapter();
		FragmentHelper.attach(this,getFragmentManager());

	}
	private void launchImagePicker()
	{
		Intent mediaIntent = new Intent(Intent.ACTION_PICK);
		mediaIntent.setType("image/*");
		// Request code 100 is handled by the picker branch of onActivityResult.
		startActivityForResult(mediaIntent,100);
	}

	// Resolves a picked image to a file system path, through the media store for content URIs
	private String getPathFromUri(Uri uri)
	{
		String path = null;
		// File URIs already carry the path; other schemes are looked up through the "_data"
		// column.
		if (uri.getScheme().equalsIgnoreCase("file")) {
			path = uri.getPath();
		} else {
			// The path stays null when the query gives no cursor.
			Cursor cursor = getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
			if (cursor != null) {
				try {
				int columnIndex = cursor.getColumnIndexOrThrow("_data");
				cursor.moveToFirst();
				path = cursor.getString(columnIndex);
				} finally {
				cursor.close();
				}
			}
		}
		return path;
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 99 is the request code that signIn uses to start sign-in. This branch runs whatever
		// the result code is.
		if (requestCode == 99) {
			// Sign-in handling runs on the render thread because it changes menu widgets.
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					// The intent's result becomes a task: a null result or the else branch gives a
					// task built from a status, and only the middle branch completes it with the
					// account.
					com.google.android.gms.auth.api.signin.c result = com.google.android.gms.auth.api.signin.internal.i.a(data);
					com.google.android.gms.e.g<GoogleSignInAccount> task;
					if (result == null) {
						task = com.google.android.gms.e.j.a(com.google.android.gms.common.internal.b_2.a(Status.c_3));
					} else if (result.a.b() && result.b != null) {
						GoogleSignInAccount signedIn = result.b;
						x<GoogleSignInAccount> completed = new x<>();
						task = completed;
						completed.a(signedIn);
					} else {
						task = com.google.android.gms.e.j.a(com.google.android.gms.common.internal.b_2.a(result.a));
					}
					try {
						// Reading the task result throws the caught exception type when sign-in
						// did not succeed.
						GoogleSignInAccount account = task.a(com.google.android.gms.common.api.b.class);
						// false here separates an interactive sign-in from restoreSignIn, which
						// passes true.
						gamesController.signIn(account, false);
						MainMenuScreen menu = mainMenu;
						menu.sessionButton.a(new com.badlogic.gdx.f.a.b.e.a(menu.toggleOnUp, menu.toggleOnDown, null));
						menu.joinButton.a();
						menu.createButton.a(com.badlogic.gdx.f.a.a.a.a(com.badlogic.gdx.f.a.a.a.a(0.0F, 0.1F, null),
								com.badlogic.gdx.f.a.a.a.a(menu.createButton.g_3, 70.0F, 0.0F, null),
								com.badlogic.gdx.f.a.a.a.a(1.0F, 0.1F, null)));
					} catch (com.google.android.gms.common.api.b ex) {
						String message = ex.getMessage();
						// Falls back to a localized string when the exception has no message text.
						final String text = message == null || message.isEmpty()
								? getString(R.string.signin_other_error) : message;
						// The dialog needs the UI thread, but this code runs on the render thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								new AlertDialog.Builder(AndroidLauncher.this).setMessage(text)
										.setNeutralButton(android.R.string.ok, null).show();
								gamesController.onSignedOut();
							}
						});
					}
				}
			});
		} else if (resultCode == RESULT_OK) {
			// Cancelled pickers and room screens are ignored.
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					// Codes 1 and 2 come back from enableBluetoothAndNavigate's Bluetooth enable request and
					// continue navigation.
					if (requestCode != 1 && requestCode != 2) {
						if (requestCode == 100) {
							Uri uri = data.getData();
							// The path is kept in imagePath as well as being used right away for
							// the avatar.
							imagePath = getPathFromUri(uri);
							MainMenuScreen menu = mainMenu;
							String path = imagePath;
							try {
								com.badlogic.gdx.c.a file = Gdx.files.c(path);
								Pixmap source = new Pixmap(file);
								// The whole picture is scaled into 128x128, so the aspect ratio is
								// not kept; for example, a 1024x768 image is squeezed to a square.
								Pixmap avatar = new Pixmap(128, 128, Pixmap.Format.RGBA8888);
								avatar.drawPixmap(source, 0, 0, source.a_4.b, source.a_4.c, 0, 0, avatar.a_4.b, avatar.a_4.c);
								source.b();
								menu.game.assets.setAvatar(avatar, menu.game.assets.avatarData);
								menu.avatarImage.a(new n(new com.badlogic.gdx.graphics.g2d.j(new Texture(avatar))));
								// PNG encoding runs on its own thread so it does not stall
								// rendering.
								new Thread(new PngEncodeTask(menu, avatar)).start();
							} catch (Exception ignore) {
							}
						}
					} else {
						mainMenu.navigate(requestCode);
					}
					// This check runs after the branch above, so a 9006 result only reaches this
					// block.
					if (requestCode == 9006) {
						GamesController controller = gamesController;
						TableScreen table = controller.tableScreen;
						// The table blocks exit and shows its connecting widgets while the room is
						// being created.
						table.exitBlocked = true;
						table.spinnerImage.b();
						table.stage.a(table.backgroundImage);
						table.stage.a(table.connectingLabel);
						table.stage.a(table.spinnerImage);
						table.spinnerImage.a(com.badlogic.gdx.f.a.a.a.b(-180000.0F, 1000.0F));
						ArrayList<String> invitees = data.getStringArrayListExtra("players");
						// Both extras default to 0, and auto-match criteria are added only when
						// the minimum is above 0.
						controller.minAutoMatchPlayers = data.getIntExtra("min_automatch_players", 0);
						int maxAutoMatchPlayers = data.getIntExtra("max_automatch_players", 0);
						com.google.android.gms.games.multiplayer.realtime.f.a builder =
								com.google.android.gms.games.multiplayer.realtime.f.a(controller.roomCallback);
						builder.f = controller.messageListener;
						builder.e = controller.roomStatusListener;
						int variant = controller.variant;
						// The variant must be -1 or positive, or this check fails with the message
						// shown.
						t.b(variant == -1 || variant > 0, "Variant must be a positive integer or Room.ROOM_VARIANT_ANY");
						builder.h = variant;
						t.a(invitees);
						builder.i.addAll(invitees);
						if (controller.minAutoMatchPlayers > 0) {
							builder.j = com.google.android.gms.games.multiplayer.realtime.f.a(controller.minAutoMatchPlayers, maxAutoMatchPlayers, 0L);
						}
						controller.roomConfig = builder.a();
						p multiplayerClient = controller.realTimeClient;
						com.google.android.gms.games.multiplayer.realtime.f roomConfig = controller.roomConfig;
						com.google.android.gms.common.api.internal.h registration = multiplayerClient.a(roomConfig.a(), q.class.getSimpleName());
						multiplayerClient.a(new ad(registration, registration, roomConfig), new ae(registration.b));
					}
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();


	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
		// Only the storage request made by pickProfilePhoto is handled. A grant of the first
		// permission opens the picker; a denial does nothing.
		switch (requestCode) {
			case permissionRequestCode: {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					launchImagePicker();
				}
				return;
			}
		}
	}

	@Override
	public void enableBluetoothAndNavigate(final int requestCode) {
		if (bluetoothAdapter != null) {
			if (!bluetoothAdapter.isEnabled()) {
				Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				// The result comes back to onActivityResult with the same code, which then calls
				// navigate.
				startActivityForResult(enableBtIntent, requestCode);
			} else {
				// Bluetooth is already on, so navigation goes ahead without the enable prompt.
				mainMenu.navigate(requestCode);
			}

		} else {
			// No adapter exists, so a dialog is shown on the UI thread through the handler
			// instead.
			handler.post(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(AndroidLauncher.this);
					builder.setMessage("Su dispositivo no es compatible con bluetooh");
					builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int which
						) {

						}
					});
					builder.show();
				}
			});
		}
	}


	@Override
	public String[] getPairedDeviceNames() {

		// Stays null when there are no bonded devices, so callers get null rather than an empty
		// array.
		String[] pairedDevicesArray = null;
		// Refilled on each call so indexes match the names returned this time.
		foundDevices.clear();
		// Discovery is stopped before listing because it slows Bluetooth connections.
		if (bluetoothAdapter.isDiscovering()) {
			bluetoothAdapter.cancelDiscovery();
		}
		Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
		if (pairedDevices.size() > 0) {
			for (BluetoothDevice device : pairedDevices) {
				foundDevices.add(device);
			}
			pairedDevicesArray = new String[foundDevices.size()];
			for (int i = 0;i < pairedDevicesArray.length;i++)
			{
				pairedDevicesArray[i] = foundDevices.get(i).getName();
			}
		}
		return pairedDevicesArray;

	}

	@Override
	public void setPreference(String key,String value) {
		// Activity-private preferences, the same store read by getPreference, getPlayerName and
		// getProfileImage.
		SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		// apply writes in the background, while reads in this process see the new value at once.
		editor.apply();
	}


	@Override
	public void showToast(final String text) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(AndroidLauncher.this, text, Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	}


	@Override
	public void connectToPeer(int index,GameRoom room) {
		// Runs in "poker" mode, where index selects an entry of deviceAddresses.
		connectThread = new ConnectThread(index,room);
		connectThread.start();

	}

	@Override
	public String getPreference(String key) {
		SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
		// Returns null when the key was never stored.
		return prefs.getString(key, null);


	}

	@Override
	public void answerInvitation(String invitationId, boolean accept) {
		gamesController.answerInvitation(invitationId, accept);
	}

	@Override
	public void reconnectPeer(int playerId) {
		// The peer is found by the playerId - 2 index rule.
		peerThreads.get(playerId - 2).reconnect();
	}

	@Override
	public void disconnectFromHost() {
		BluetoothThread thread = peerThread;
		// The thread is cancelled first; an IOException from closing the client socket is ignored.
		thread.cancel();
		try {
			thread.clientSocket.close();
		} catch (IOException e) {
		}
	}

	@Override
	public void setMainMenu(MainMenuScreen menu) {
		mainMenu = menu;

	}


	@Override
	public void createOnlineRoom(int gameType,int maxOpponents,TableScreen screen) {
		GamesController controller = gamesController;
		// tableScreen and variant are stored here because the 9006 branch of onActivityResult
		// reads them from the controller.
		controller.tableScreen = screen;
		controller.currentScreen = "CREAR";
		controller.variant = gameType;
		controller.realTimeClient.a(new ac(maxOpponents)).a(new SignInIntentListener(controller));
	}

	@Override
	public void connectToDevice(int index,LobbyScreen lobby) {
		connectThread = new ConnectThread(index,lobby);
		connectThread.start();
	}

	@Override
	public void listenForPlayers(GameRoom room,int maxPlayers,boolean rejoin)
	{
		// A fresh game clears earlier peers; a rejoin keeps them so AcceptThread can give matching
		// devices their new sockets.
		if(!rejoin)
		{
			peerThreads.clear();
		}
		acceptThread = new AcceptThread(room,maxPlayers,rejoin);
		acceptThread.start();
	}

	/**
	 * Opens a guest connection on a background thread. "buscar" targets a bonded device and hands
	 * off to the lobby; "poker" targets a stored address and starts a game link.
	 */
	final class ConnectThread extends Thread {
		BluetoothSocket socket = null;
		/**
		 * Set by cancelConnection so a connect that fails after the user cancelled does not report
		 * failure.
		 */
		boolean cancelled = false;
		private int index;
		private LobbyScreen lobby;
		private String mode;
		private GameRoom room;

		public ConnectThread(int index, LobbyScreen lobby)
		{
			this.index = index;
			this.lobby = lobby;
			mode = "buscar";
		}

		public ConnectThread(int index, GameRoom room)
		{
			this.index = index;
			this.room = room;
			mode = "poker";
		}

		@Override
		public void run() {
			if (bluetoothAdapter.isDiscovering()) {
				bluetoothAdapter.cancelDiscovery();
			}
			try {
				if (mode.equals("buscar")) {
					socket = foundDevices.get(index).createRfcommSocketToServiceRecord(serviceUuid);
				} else {
					// When rejoining a game the stored names are device addresses
					socket = bluetoothAdapter.getRemoteDevice(deviceAddresses.get(index))
							.createRfcommSocketToServiceRecord(serviceUuid);
				}
				try {
					// connect() blocks; on failure the socket is closed and nulled, which sends
					// the run down the failure path.
					socket.connect();
				} catch (Exception e) {
					try {
						socket.close();
					} catch (Exception ignore) {
					}
					socket = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (socket != null) {
				if (mode.equals("buscar")) {
					// Stored for setRoomListener, which builds the guest's BluetoothThread from
					// it.
					connectedSocket = socket;
					// Screen changes are posted to the render thread.
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							LobbyScreen screen = lobby;
							screen.timeoutTimer.a(new ResetTask(screen), 7.0F);
							screen.requestPending = true;
							screen.pendingRoom = new RoomScreen(screen.game, screen);
							screen.pendingRoom.open();
						}
					});
				} else {
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							// The guest's link to the host is created with playerId 0 and then
							// reports success to the room.
							peerThread = new BluetoothThread(AndroidLauncher.this, socket, 0, room);
							peerThread.start();
							room.onReconnect(true);
						}
					});
				}
			} else if (!cancelled) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if (mode.equals("buscar")) {
							lobby.showNoConnection();
						} else {
							room.onReconnect(false);
						}
					}
				});
			}
		}
	}

	/**
	 * Host-side listener. "sala" fills a room, and "poker" either adds game peers or, when rejoin is
	 * set, swaps new sockets into existing peers.
	 */
	class AcceptThread extends Thread {
		/**
		 * Null when listening failed in the constructor; run keeps retrying until it gets one.
		 */
		private BluetoothServerSocket serverSocket;
		private HostLobbyScreen lobby;
		private GameRoom room;
		private String mode;
		private boolean rejoin;
		private final int maxPlayers;
		public AcceptThread(HostLobbyScreen lobby,int maxPlayers)
		{
			this.lobby = lobby;
			this.maxPlayers = maxPlayers;
			try {
				serverSocket = bluetoothAdapter.listenUsingRfcommWithServiceRecord("Carta", serviceUuid);
			} catch (IOException e) { }
			mode = "sala";
		}
		public AcceptThread(GameRoom room,int maxPlayers,boolean rejoin)
		{
			this.room = room;
			this.maxPlayers = maxPlayers;
			this.rejoin = rejoin;
			try {
				serverSocket = bluetoothAdapter.listenUsingRfcommWithServiceRecord("Carta", serviceUuid);
			} catch (IOException e) { }
			mode = "poker";
		}
		public void closeServerSocket()
		{
			try {
				serverSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		/**
		 * The host counts as one player, so listening stops once peers reach maxPlayers - 1. For
		 * example, maxPlayers 4 allows 3 peers.
		 */
		public void run() {
			BluetoothSocket socket = null;
			// Keep accepting connections until the room is full
			while (peerThreads.size() + 1 < maxPlayers) {
				try {
					if (serverSocket != null) {
						socket = serverSocket.accept();
					} else {
						// Retries every 500 ms until the adapter accepts the listen request, with
						// no limit on attempts.
						while (true) {
							try {
								Thread.sleep(500);
								serverSocket = bluetoothAdapter.listenUsingRfcommWithServiceRecord("Carta", serviceUuid);
							}
							catch (Exception ex) {
							}
							if (serverSocket != null) {
								break;
							}
						}
						socket = serverSocket.accept();
					}
				} catch (IOException e) {

					e.printStackTrace();
					// An accept error, including the server socket being closed by stopListening(), ends
					// the listener.
					break;
				}
				// The listening socket is closed after each accept and reopened only while space
				// remains. The check uses the count before this socket is added, so the listener
				// stays open for the last slot and is closed when run ends.
				closeServerSocket();
				if (peerThreads.size() + 1 < maxPlayers) {
					try {
						serverSocket = bluetoothAdapter.listenUsingRfcommWithServiceRecord("Carta", serviceUuid);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					return;
				}
				// If a connection was accepted
				if (socket != null) {
					if (mode.equals("sala")) {
						// The code is incremented and its previous value becomes the guest's name;
						// for example, a code of 3 becomes 4 and the name is "3".
						lobby.nextPeerCode += 1;
						String name = Integer.toString(lobby.nextPeerCode - 1);
						// The new thread gets playerId size + 2 and is appended at index size,
						// which keeps the seat rule.
						BluetoothThread thread = new BluetoothThread(AndroidLauncher.this,socket, peerThreads.size() + 2, lobby,name);
						thread.start();
						peerThreads.add(thread);
						lobby.addConnected(name);
					}
					else {
						if (rejoin)
						{
							// Peers are matched by remote address and keep their playerId; a
							// socket from an unknown address is not stored.
							for(int i=0;i < peerThreads.size();i++)
							{
								if(peerThreads.get(i).btSocket.getRemoteDevice().getAddress().equals(socket.getRemoteDevice().getAddress()))
									peerThreads.get(i).setSocket(socket);
							}
						}
						else {
							BluetoothThread thread = new BluetoothThread(AndroidLauncher.this, socket, peerThreads.size() + 2, room);
							peerThreads.add(thread);
							thread.start();
						}
					}
				}
			}
			closeServerSocket();
		}
	}


	@Override
	public void cancelConnection() {
		// Only a socket that is still connecting is closed; an established one is left alone.
		if(connectThread != null)
		{
			ConnectThread thread = connectThread;
			Log.d("AndroidLauncher", " Cancel");
			// Set before closing so the failing connect does not show a no-connection message.
			thread.cancelled = true;
			if (thread.socket != null) {
				try {
					if (!thread.socket.isConnected()) {
						// Closing the socket from this thread makes the blocking connect() in
						// ConnectThread throw.
						synchronized (thread) {
							thread.socket.getInputStream().close();
							thread.socket.getOutputStream().close();
							thread.socket.close();
							thread.socket = null;
						}
					}
				} catch (Exception e) {
					e.toString();
				}
			}
		}
		Log.d("cancelarConectar"," Cancel");

	}
	@Override
	public void pickProfilePhoto(MainMenuScreen menu) {
		mainMenu = menu;
		// API level 23 and above ask for storage permission at run time; older versions grant it
		// at install.
		if (Build.VERSION.SDK_INT > 22)
		{
			int permissionCheck = checkSelfPermission(
					Manifest.permission.READ_EXTERNAL_STORAGE);
			if (permissionCheck != PackageManager.PERMISSION_GRANTED)
				requestPermissions(new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE,},
						permissionRequestCode);
			else
				launchImagePicker();
		}
		else
			launchImagePicker();

	}

	@Override
	public String getDeviceLanguage() {
		// The ISO language code of the default locale, for example "es".
		return Locale.getDefault().getLanguage();
	}


	@Override
	public String getPlayerName() {
		SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
		// Falls back to "Default" when no name was saved.
		return prefs.getString(nameKey, "Default");


	}

	@Override
	public String getProfileImage() {
		SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
		return prefs.getString(imageKey, null);
	}
	@Override
	public void saveUserName(String name) {
		SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(nameKey, name);
		editor.apply();

	}
	@Override
	public void saveProfileImage(String image) {
		SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(imageKey, image);
		editor.apply();

	}
	@Override
	public void reconnectToHost() {
		// Does nothing when the guest thread's role is "JUEGO" and its callback reports the host;
		// otherwise it retries the same remote device.
		BluetoothThread thread = peerThread;
		int i = 0;
		if (!thread.role.equals("JUEGO") || !thread.gameCallback.isHost()) {
			// Up to four attempts to reopen the connection to the remote device
			while (true) {
				try {
					// Attempts run with i from 0 to 3, and the fifth pass reports failure.
					if (i >= 4) {
						thread.gameCallback.onReconnect(false);
						return;
					}
					// A cancelled link stops without calling onReconnect.
					if (thread.cancelled) {
						return;
					}
					try {
						// Reconnects with an insecure RFCOMM socket to the same device and service
						// UUID.
						thread.clientSocket = thread.btSocket.getRemoteDevice().createInsecureRfcommSocketToServiceRecord(thread.launcher.serviceUuid);
						thread.clientSocket.connect();
						if (thread.clientSocket.isConnected()) {
							thread.setSocket(thread.clientSocket);
							Thread.sleep(50);
							// Read state left from the dropped link is cleared before the game is
							// told the link is back.
							thread.partialPayload = null;
							thread.headerText = "";
							thread.gameCallback.onReconnect(true);
							return;
						}
					} catch (IOException con) {
						try {
							thread.clientSocket.close();
						} catch (IOException ignore) {
						}
					}
				} catch (Exception ex) {
					try {
						if (thread.clientSocket != null) {
							thread.clientSocket.close();
						}
						return;
					} catch (IOException ignore) {
						return;
					}
				}
				i++;
			}
		}

	}

	@Override
	public void restoreSignIn()
	{
		// true marks a silent restore, unlike the false passed after interactive sign-in.
		gamesController.signIn(o.a(this).b(), true);
	}
@Override
public boolean isSignedIn()
{
	// Uses the same lookup restoreSignIn passes to signIn; a null result counts as signed out.
	return o.a(this).b() != null;
}
	@Override
	public void signIn() {
		GamesController controller = gamesController;
		com.google.android.gms.auth.api.signin.b client = controller.signInClient;
		Context context = client.a_4;
		Intent intent;
		// One of three sign-in intents is picked from the client's mode.
		switch (com.google.android.gms.auth.api.signin.h.a[client.a() - 1]) {
			case 1 :
				intent = com.google.android.gms.auth.api.signin.internal.i.b(context,client.c); break;
			case 2 :
				intent = com.google.android.gms.auth.api.signin.internal.i.a(context,client.c); break;
			default:
				intent = com.google.android.gms.auth.api.signin.internal.i.c(context,client.c);

		}
		// Code 99 sends the result to the sign-in branch of onActivityResult.
		controller.launcher.startActivityForResult(intent, 99);
	}

	@Override
	public void signOut()
	{
		GamesController controller = gamesController;
		com.google.android.gms.auth.api.signin.b client = controller.signInClient;
		// The outcome is handled by SignOutCallback, which is tied to this activity through
		// controller.launcher.
		s.a(com.google.android.gms.auth.api.signin.internal.i.a(client.g, client.a_4,
				client.a() == com.google.android.gms.auth.api.signin.b.b_2.c)).a(controller.launcher, new SignOutCallback(controller));
	}


}
