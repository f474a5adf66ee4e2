// Stand-in for Google Play services (not the library): ApiExceptionUtil.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.b;

public final class b_2 {
	private b_2() {
	}

	/** fromStatus */
	public static b a(Status status) {
		return new b(status);
	}
}
