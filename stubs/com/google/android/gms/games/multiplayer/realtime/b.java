// Stand-in for Google Play services (not the library): RealTimeMessage.
package com.google.android.gms.games.multiplayer.realtime;

public final class b {
	/** the sender's participant id */
	public final String a;
	/** the message data */
	public final byte[] b;

	public b(String senderParticipantId, byte[] data) {
		this.a = senderParticipantId;
		this.b = data;
	}
}
