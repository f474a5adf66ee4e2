// Stand-in for Google Play services (not the library): Room, as one client sees it.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

public abstract class e {
	/** getRoomId */
	public abstract String b();

	/** getParticipantId(playerId) */
	public abstract String a(String playerId);

	/** getVariant */
	public abstract int g();

	/** getParticipantIds, creator first, the same order on every client */
	public abstract ArrayList<String> k();

	/** getParticipant */
	public abstract Participant a_(String participantId);
}
