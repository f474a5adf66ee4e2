// Stand-in for Google Play services (not the library): the in-process real-time room service that
// the games clients share, one per application. No network: what a participant receives is what
// another client in this process sent. Callbacks run on the main looper, in the order of the real
// service: the creator gets onRoomCreated, onRoomConnecting, onRoomAutoMatching (auto-match only) and
// onPeerInvitedToRoom; a joiner gets onJoinedRoom and the others onPeerJoined; a moment later
// (CONNECT_MS, the peers connecting) the joiner gets onConnectedToRoom, onPeersConnected and
// onP2PConnected, the others (on their first peer onConnectedToRoom) onPeersConnected and
// onP2PConnected, and once nobody is left to join everyone gets onRoomConnected.
package com.google.android.gms.games;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.e.TaskCompletionSource;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.a_2;
import com.google.android.gms.games.multiplayer.c;
import com.google.android.gms.games.multiplayer.realtime.e;
import com.google.android.gms.games.multiplayer.realtime.f;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.WeakHashMap;

public final class RoomService {
	static final int INVITED = 1, JOINED = 2, DECLINED = 3, LEFT = 4;
	/** STATUS_PARTICIPANT_NOT_CONNECTED, STATUS_REAL_TIME_ROOM_NOT_JOINED, STATUS_INVALID_REAL_TIME_ROOM_ID */
	static final int NOT_CONNECTED = 7003, NOT_JOINED = 7004, INVALID_ROOM = 7002;
	/** how long a participant that just joined takes to connect to the others */
	static final long CONNECT_MS = 100;

	private static final WeakHashMap<Context, RoomService> SERVICES = new WeakHashMap<Context, RoomService>();

	private final Handler main = new Handler(Looper.getMainLooper());
	private final HashMap<String, Room> rooms = new HashMap<String, Room>();
	private final LinkedHashMap<String, Invite> invitations = new LinkedHashMap<String, Invite>();
	private final HashMap<String, ArrayList<c>> invitationListeners = new HashMap<String, ArrayList<c>>();
	private final HashMap<String, String> playerNames = new HashMap<String, String>();
	private int lastId;

	private RoomService() {
	}

	static RoomService of(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		synchronized (SERVICES) {
			RoomService service = SERVICES.get(app);
			if (service == null) {
				service = new RoomService();
				SERVICES.put(app, service);
			}
			return service;
		}
	}

	static String playerId(GoogleSignInAccount account) {
		// The player id is built from the display name, so two accounts with the same name become
		// one player; the library's player ids do not come from display names.
		return "player_" + account.getDisplayName();
	}

	/** Sign-out: the account's player gets no more invitations. */
	public static void signedOut(Context context, GoogleSignInAccount account) {
		RoomService service = of(context);
		synchronized (service) {
			service.invitationListeners.remove(playerId(account));
		}
	}

	synchronized void knowPlayer(String playerId, String name) {
		playerNames.put(playerId, name);
	}

	synchronized void addInvitationListener(String playerId, c listener) {
		ArrayList<c> listeners = invitationListeners.get(playerId);
		if (listeners == null) {
			listeners = new ArrayList<c>();
			invitationListeners.put(playerId, listeners);
		}
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	synchronized void removeInvitationListener(String playerId, Object listener) {
		ArrayList<c> listeners = invitationListeners.get(playerId);
		if (listeners != null) {
			listeners.remove(listener);
		}
	}

	/** create(RoomConfig): a new room, or an auto-matching room of the same variant that has a free slot */
	synchronized void create(GamesApi client, f config) {
		// Only max_automatch_players and the variant decide a match. The min_automatch_players and
		// exclusive_bit_mask criteria are ignored here, whereas the library also matches players
		// by their exclusive bit mask.
		int autoMatch = config.autoMatchCriteria == null ? 0 : config.autoMatchCriteria.getInt("max_automatch_players", 0);
		if (autoMatch > 0) {
			for (Room room : rooms.values()) {
				if (room.autoMatchSlots > 0 && room.variant == config.variant && room.member(client.playerId) == null) {
					room.autoMatchSlots--;
					final Member joiner = room.add(client.playerId, JOINED);
					joiner.bind(client, config);
					final Room.View view = joiner.view;
					post(new Runnable() {
						public void run() {
							joiner.config.a().a(0, view);
							if (joiner.config.statusCallback != null) {
								joiner.config.statusCallback.d(view);
								joiner.config.statusCallback.c(view);
							}
						}
					});
					tellPeerJoined(joiner);
					return;
				}
			}
		}
		final Room room = new Room(nextId("room"), config.variant);
		rooms.put(room.id, room);
		room.autoMatchSlots = autoMatch;
		final Member creator = room.add(client.playerId, JOINED);
		creator.bind(client, config);
		creator.connected = true;
		final ArrayList<String> invited = new ArrayList<String>();
		for (String playerId : config.invitees) {
			if (room.member(playerId) != null) {
				continue;
			}
			Member invitee = room.add(playerId, INVITED);
			invited.add(invitee.id);
			final Invite invite = new Invite(nextId("invitation"), room, playerId, creator);
			invitations.put(invite.id, invite);
		}
		final Room.View view = creator.view;
		final boolean autoMatching = autoMatch > 0;
		post(new Runnable() {
			public void run() {
				creator.config.a().a(0, view);
				if (creator.config.statusCallback != null) {
					creator.config.statusCallback.d(view);
					if (autoMatching) {
						creator.config.statusCallback.c(view);
					}
					if (!invited.isEmpty()) {
						creator.config.statusCallback.b(view, invited);
					}
				}
			}
		});
		for (final Invite invite : invitations.values()) {
			if (invite.room == room) {
				for (final c listener : listeners(invite.playerId)) {
					post(new Runnable() {
						public void run() {
							listener.a(invite);
						}
					});
				}
			}
		}
	}

	/** join(RoomConfig) by the invitation id it carries */
	synchronized void join(GamesApi client, final f config) {
		Invite invite = invitations.get(config.invitationId);
		if (invite == null || !invite.playerId.equals(client.playerId)) {
			post(new Runnable() {
				public void run() {
					config.a().c(INVALID_ROOM, null);
				}
			});
			return;
		}
		invitations.remove(invite.id);
		final Member joiner = invite.room.member(client.playerId);
		joiner.status = JOINED;
		joiner.bind(client, config);
		final Room.View view = joiner.view;
		post(new Runnable() {
			public void run() {
				config.a().c(0, view);
			}
		});
		tellPeerJoined(joiner);
	}

	private void tellPeerJoined(final Member joiner) {
		final List<String> ids = Collections.singletonList(joiner.id);
		for (final Member other : joiner.room.joinedExcept(joiner)) {
			final Room.View view = other.view;
			final f config = other.config;
			if (config.statusCallback != null) {
				post(new Runnable() {
					public void run() {
						config.statusCallback.c(view, ids);
					}
				});
			}
		}
		// Here connecting always succeeds, after the fixed CONNECT_MS delay, unlike the library,
		// where peers connect over the network and the connection can fail.
		main.postDelayed(new Runnable() {
			public void run() {
				connect(joiner);
			}
		}, CONNECT_MS);
	}

	private void connect(final Member joiner) {
		final ArrayList<Runnable> calls = new ArrayList<Runnable>();
		synchronized (this) {
			if (joiner.status != JOINED) {
				return;
			}
			joiner.connected = true;
			final ArrayList<String> peers = new ArrayList<String>();
			for (final Member other : joiner.room.joinedExcept(joiner)) {
				if (!other.connected) {
					continue;
				}
				peers.add(other.id);
				final boolean first = !other.hasPeers;
				other.hasPeers = true;
				final Room.View view = other.view;
				final f config = other.config;
				if (config.statusCallback != null) {
					calls.add(new Runnable() {
						public void run() {
							if (first) {
								config.statusCallback.a(view);
							}
							config.statusCallback.e(view, Collections.singletonList(joiner.id));
							config.statusCallback.b(joiner.id);
						}
					});
				}
			}
			joiner.hasPeers = !peers.isEmpty();
			final Room.View view = joiner.view;
			final f config = joiner.config;
			if (config.statusCallback != null) {
				calls.add(0, new Runnable() {
					public void run() {
						config.statusCallback.a(view);
						if (!peers.isEmpty()) {
							config.statusCallback.e(view, peers);
						}
						for (String peer : peers) {
							config.statusCallback.b(peer);
						}
					}
				});
			}
			calls.addAll(roomConnectedIfFull(joiner.room));
		}
		for (Runnable call : calls) {
			call.run();
		}
	}

	/** onRoomConnected for everyone, once nobody is left to join */
	private ArrayList<Runnable> roomConnectedIfFull(Room room) {
		ArrayList<Runnable> calls = new ArrayList<Runnable>();
		int connected = 0;
		for (Member m : room.members) {
			if (m.status == INVITED || (m.status == JOINED && !m.connected)) {
				return calls;
			}
			if (m.status == JOINED) {
				connected++;
			}
		}
		if (room.full || room.autoMatchSlots > 0 || connected < 2) {
			return calls;
		}
		room.full = true;
		for (Member m : room.members) {
			if (m.status == JOINED) {
				final Room.View view = m.view;
				final f config = m.config;
				calls.add(new Runnable() {
					public void run() {
						config.a().b(0, view);
					}
				});
			}
		}
		return calls;
	}

	/** declineInvitation */
	synchronized void decline(GamesApi client, String invitationId) {
		Invite invite = invitations.get(invitationId);
		if (invite == null || !invite.playerId.equals(client.playerId)) {
			return;
		}
		invitations.remove(invitationId);
		Member invitee = invite.room.member(client.playerId);
		invitee.status = DECLINED;
		final List<String> ids = Collections.singletonList(invitee.id);
		for (Member other : invite.room.joinedExcept(invitee)) {
			final Room.View view = other.view;
			final f config = other.config;
			if (config.statusCallback != null) {
				post(new Runnable() {
					public void run() {
						config.statusCallback.a(view, ids);
					}
				});
			}
		}
		for (Runnable call : roomConnectedIfFull(invite.room)) {
			post(call);
		}
	}

	/** leave(roomId): the others get onPeerLeft and onP2PDisconnected; an empty room withdraws its invitations */
	synchronized void leave(GamesApi client, String roomId) {
		Room room = rooms.get(roomId);
		final Member leaver = room == null ? null : room.member(client.playerId);
		if (leaver == null || leaver.status != JOINED) {
			return;
		}
		leaver.status = LEFT;
		final boolean wasConnected = leaver.connected && leaver.hasPeers;
		leaver.connected = false;
		final List<String> ids = Collections.singletonList(leaver.id);
		ArrayList<Member> others = room.joinedExcept(leaver);
		for (Member other : others) {
			final Room.View view = other.view;
			final f config = other.config;
			final boolean p2p = wasConnected && other.connected;
			if (config.statusCallback != null) {
				post(new Runnable() {
					public void run() {
						config.statusCallback.d(view, ids);
						if (p2p) {
							config.statusCallback.a(leaver.id);
						}
					}
				});
			}
		}
		if (others.isEmpty()) {
			rooms.remove(room.id);
			for (final Invite invite : new ArrayList<Invite>(invitations.values())) {
				if (invite.room == room) {
					invitations.remove(invite.id);
					for (final c listener : listeners(invite.playerId)) {
						post(new Runnable() {
							public void run() {
								listener.a(invite.id);
							}
						});
					}
				}
			}
		}
	}

	/** sendReliableMessage: the data reaches the recipient, then the callback gets the status */
	synchronized void sendReliable(GamesApi client, byte[] data, String roomId, String recipient, final p.a callback,
			TaskCompletionSource<Integer> result) {
		Member sender = sender(client, roomId);
		if (sender == null) {
			result.setException(new com.google.android.gms.common.api.b(new Status(NOT_JOINED)));
			return;
		}
		final int status = deliver(sender, data, recipient) ? 0 : NOT_CONNECTED;
		if (callback != null) {
			post(new Runnable() {
				public void run() {
					callback.a(status);
				}
			});
		}
		result.setResult(++lastId);
	}

	/** sendUnreliableMessage */
	synchronized void sendUnreliable(GamesApi client, byte[] data, String roomId, String recipient,
			TaskCompletionSource<Void> result) {
		Member sender = sender(client, roomId);
		if (sender == null) {
			result.setException(new com.google.android.gms.common.api.b(new Status(NOT_JOINED)));
		} else if (!deliver(sender, data, recipient)) {
			result.setException(new com.google.android.gms.common.api.b(new Status(NOT_CONNECTED)));
		} else {
			result.setResult(null);
		}
	}

	private Member sender(GamesApi client, String roomId) {
		Room room = roomId == null ? null : rooms.get(roomId);
		Member sender = room == null ? null : room.member(client.playerId);
		return sender != null && sender.status == JOINED ? sender : null;
	}

	private boolean deliver(Member sender, byte[] data, String recipient) {
		final Member to = sender.room.byId(recipient);
		if (to == null || to == sender || to.status != JOINED || !to.connected || !sender.connected) {
			return false;
		}
		final com.google.android.gms.games.multiplayer.realtime.b message =
				new com.google.android.gms.games.multiplayer.realtime.b(sender.id, data.clone());
		post(new Runnable() {
			public void run() {
				com.google.android.gms.games.multiplayer.realtime.a listener;
				synchronized (RoomService.this) {
					listener = to.status == JOINED ? to.config.messageListener : null;
				}
				if (listener != null) {
					listener.a(message);
				}
			}
		});
		return true;
	}

	private ArrayList<c> listeners(String playerId) {
		ArrayList<c> listeners = invitationListeners.get(playerId);
		return listeners == null ? new ArrayList<c>() : new ArrayList<c>(listeners);
	}

	private String nextId(String kind) {
		return kind + "_" + (++lastId);
	}

	private void post(Runnable r) {
		main.post(r);
	}

	final class Room {
		final String id;
		final int variant;
		final ArrayList<Member> members = new ArrayList<Member>();
		int autoMatchSlots;
		boolean full;

		Room(String id, int variant) {
			this.id = id;
			this.variant = variant;
		}

		Member add(String playerId, int status) {
			Member m = new Member(this, nextId("p"), playerId, status);
			members.add(m);
			return m;
		}

		Member member(String playerId) {
			for (Member m : members) {
				if (m.playerId.equals(playerId)) {
					return m;
				}
			}
			return null;
		}

		Member byId(String participantId) {
			for (Member m : members) {
				if (m.id.equals(participantId)) {
					return m;
				}
			}
			return null;
		}

		ArrayList<Member> joinedExcept(Member self) {
			ArrayList<Member> joined = new ArrayList<Member>();
			for (Member m : members) {
				if (m != self && m.status == JOINED && m.config != null) {
					joined.add(m);
				}
			}
			return joined;
		}

		/** The room as one participant's client sees it. */
		final class View extends e {
			@Override
			public String b() {
				return id;
			}

			@Override
			public String a(String playerId) {
				synchronized (RoomService.this) {
					Member m = member(playerId);
					return m == null ? null : m.id;
				}
			}

			@Override
			public int g() {
				return variant;
			}

			@Override
			public ArrayList<String> k() {
				synchronized (RoomService.this) {
					ArrayList<String> ids = new ArrayList<String>();
					for (Member m : members) {
						ids.add(m.id);
					}
					return ids;
				}
			}

			@Override
			public Participant a_(String participantId) {
				synchronized (RoomService.this) {
					return byId(participantId);
				}
			}

			@Override
			public String toString() {
				return "Room{" + id + ", variant " + variant + ", " + k() + "}";
			}
		}
	}

	final class Member extends Participant {
		final Room room;
		final String id;
		final String playerId;
		int status;
		boolean connected;
		boolean hasPeers;
		GamesApi client;
		f config;
		Room.View view;

		Member(Room room, String id, String playerId, int status) {
			this.room = room;
			this.id = id;
			this.playerId = playerId;
			this.status = status;
		}

		void bind(GamesApi client, f config) {
			this.client = client;
			this.config = config;
			this.view = room.new View();
		}

		@Override
		public int b() {
			synchronized (RoomService.this) {
				return status;
			}
		}

		@Override
		public String f() {
			synchronized (RoomService.this) {
				String name = playerNames.get(playerId);
				return name != null ? name : playerId;
			}
		}
	}

	final class Invite extends a_2 {
		final String id;
		final Room room;
		final String playerId;
		final Member inviter;

		Invite(String id, Room room, String playerId, Member inviter) {
			this.id = id;
			this.room = room;
			this.playerId = playerId;
			this.inviter = inviter;
		}

		@Override
		public String c() {
			return id;
		}

		@Override
		public int g() {
			return room.variant;
		}

		@Override
		public Participant d() {
			return inviter;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			// Only the id goes into the parcel, unlike the library's invitation, which parcels its
			// whole data.
			out.writeString(id);
		}
	}
}
