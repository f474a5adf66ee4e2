// Stand-in for Google Play services (not the library): OnRealTimeMessageReceivedListener.
package com.google.android.gms.games.multiplayer.realtime;

public interface a {
	void a(b message);
}
