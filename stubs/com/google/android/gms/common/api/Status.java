// Stand-in for Google Play services (not the library): Status.
package com.google.android.gms.common.api;

public final class Status {
	/** RESULT_INTERNAL_ERROR */
	public static final Status c_3 = new Status(8);

	final int code;

	public Status(int code) {
		this.code = code;
	}

	/** isSuccess */
	public final boolean b() {
		return code <= 0;
	}

	@Override
	public String toString() {
		return "Status{statusCode=" + code + "}";
	}
}
