// Stand-in for Google Play services (not the library): PendingResultUtil.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.e.TaskCompletionSource;
import com.google.android.gms.e.g;

public final class s {
	private s() {
	}

	/** toVoidTask */
	public static g<Void> a(PendingResult<?> pending) {
		TaskCompletionSource<Void> source = new TaskCompletionSource<Void>();
		// Reads the result at once; the library waits for it.
		Object result = pending.result;
		if (result instanceof Status && !((Status) result).b()) {
			source.setException(b_2.a((Status) result));
		} else {
			source.setResult(null);
		}
		return source.task;
	}
}
