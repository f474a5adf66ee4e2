// Stand-in for Google Play services (not the library): Player.
package com.google.android.gms.games;

public final class i {
	private final String id;
	private final String name;

	i(String id, String name) {
		this.id = id;
		this.name = name;
	}

	/** getPlayerId */
	public final String b() {
		return id;
	}

	public final String getDisplayName() {
		return name;
	}
}
