// Stand-in for Google Play services (not the library): the call behind getActivationHint. The app
// is never started from a notification here, so there is no hint.
package com.google.android.gms.games;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.e.TaskCompletionSource;

public final class ap extends TaskApiCall<Bundle> {
	public ap() {
	}

	@Override
	public void run(GoogleApi client, TaskCompletionSource<Bundle> result) {
		result.setResult(null);
	}
}
