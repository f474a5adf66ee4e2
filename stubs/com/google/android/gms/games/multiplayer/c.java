// Stand-in for Google Play services (not the library): InvitationCallback.
package com.google.android.gms.games.multiplayer;

public interface c {
	/** onInvitationReceived */
	void a(a_2 invitation);

	/** onInvitationRemoved */
	void a(String invitationId);
}
