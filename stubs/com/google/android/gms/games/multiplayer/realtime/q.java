// Stand-in for Google Play services (not the library): the room listener type that tags its
// registration.
package com.google.android.gms.games.multiplayer.realtime;

public interface q {
}
