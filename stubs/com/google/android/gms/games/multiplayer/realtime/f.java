// Stand-in for Google Play services (not the library): RoomConfig and its Builder (f.a).
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

public final class f {
	private final i roomUpdateCallback;
	public final g statusCallback;
	public final com.google.android.gms.games.multiplayer.realtime.a messageListener;
	public final String invitationId;
	public final int variant;
	public final ArrayList<String> invitees;
	public final Bundle autoMatchCriteria;

	private f(a builder) {
		roomUpdateCallback = builder.callback;
		statusCallback = builder.e;
		messageListener = builder.f;
		invitationId = builder.g;
		variant = builder.h;
		invitees = new ArrayList<String>(builder.i);
		autoMatchCriteria = builder.j;
	}

	/** builder(RoomUpdateCallback) */
	public static a a(i callback) {
		return new a(callback);
	}

	/** createAutoMatchCriteria */
	public static Bundle a(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
		Bundle criteria = new Bundle();
		criteria.putInt("min_automatch_players", minAutoMatchPlayers);
		criteria.putInt("max_automatch_players", maxAutoMatchPlayers);
		criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
		return criteria;
	}

	/** getRoomUpdateCallback */
	public final i a() {
		return roomUpdateCallback;
	}

	public static final class a {
		private final i callback;
		public g e;
		public com.google.android.gms.games.multiplayer.realtime.a f;
		public String g;
		public int h = -1;
		public ArrayList<String> i = new ArrayList<String>();
		public android.os.Bundle j;

		a(i callback) {
			// A null callback is stored as is here; the library builder rejects it.
			this.callback = callback;
		}

		/** build */
		public final com.google.android.gms.games.multiplayer.realtime.f a() {
			return new com.google.android.gms.games.multiplayer.realtime.f(this);
		}
	}
}
