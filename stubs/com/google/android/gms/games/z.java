// Stand-in for Google Play services (not the library): the call behind declineInvitation.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.e.TaskCompletionSource;

public final class z extends TaskApiCall<Void> {
	private final String invitationId;

	public z(String invitationId) {
		this.invitationId = invitationId;
	}

	@Override
	public void run(GoogleApi client, TaskCompletionSource<Void> result) {
		((GamesApi) client).service.decline((GamesApi) client, invitationId);
		result.setResult(null);
	}
}
