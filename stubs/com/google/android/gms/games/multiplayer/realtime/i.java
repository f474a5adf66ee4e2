// Stand-in for Google Play services (not the library): RoomUpdateCallback.
package com.google.android.gms.games.multiplayer.realtime;

public interface i {
	/** onRoomCreated */
	void a(int statusCode, e room);

	/** onLeftRoom */
	void a(int statusCode, String roomId);

	/** onRoomConnected */
	void b(int statusCode, e room);

	/** onJoinedRoom */
	void c(int statusCode, e room);
}
