// Stand-in for Google Play services (not the library): leave, first step: leaves the room on the
// service.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.e.TaskCompletionSource;

public final class aa extends TaskApiCall<Void> {
	private final String roomId;

	public aa(String roomId) {
		this.roomId = roomId;
	}

	@Override
	public void run(GoogleApi client, TaskCompletionSource<Void> result) {
		((GamesApi) client).service.leave((GamesApi) client, roomId);
		result.setResult(null);
	}
}
