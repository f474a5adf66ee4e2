// Stand-in for Google Play services (not the library): Invitation.
package com.google.android.gms.games.multiplayer;

import android.os.Parcelable;

public abstract class a_2 implements Parcelable {
	/** getInvitationId */
	public abstract String c();

	/** getVariant */
	public abstract int g();

	/** getInviter */
	public abstract Participant d();
}
