// Stand-in for Google Play services (not the library): Participant.
package com.google.android.gms.games.multiplayer;

public abstract class Participant {
	/** getStatus: 1 invited, 2 joined, 3 declined, 4 left */
	public abstract int b();

	/** getDisplayName */
	public abstract String f();
}
