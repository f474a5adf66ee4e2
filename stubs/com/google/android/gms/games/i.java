// Stand-in for Google Play services (not the library): Player.
package com.google.android.gms.games;

public final class i {
	private final String id;

	i(String id) {
		this.id = id;
	}

	/** getPlayerId */
	public final String b() {
		return id;
	}
}
