// Stand-in for Google Play services (not the library): PendingResult, here always already complete.
package com.google.android.gms.common.api;

public final class PendingResult<R> {
	public final R result;

	public PendingResult(R result) {
		this.result = result;
	}
}
