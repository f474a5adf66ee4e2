// Stand-in for Google Play services (not the library): RoomStatusUpdateCallback.
package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

public interface g {
	/** onPeerInvitedToRoom */
	void b(e room, List<String> participantIds);

	/** onPeerDeclined */
	void a(e room, List<String> participantIds);

	/** onPeerJoined */
	void c(e room, List<String> participantIds);

	/** onPeerLeft */
	void d(e room, List<String> participantIds);

	/** onPeersConnected */
	void e(e room, List<String> participantIds);

	/** onPeersDisconnected */
	void f(e room, List<String> participantIds);

	/** onConnectedToRoom */
	void a(e room);

	/** onDisconnectedFromRoom */
	void b(e room);

	/** onRoomAutoMatching */
	void c(e room);

	/** onRoomConnecting */
	void d(e room);

	/** onP2PDisconnected */
	void a(String participantId);

	/** onP2PConnected */
	void b(String participantId);
}
