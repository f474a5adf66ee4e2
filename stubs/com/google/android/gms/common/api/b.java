// Stand-in for Google Play services (not the library): ApiException, with the status code.
package com.google.android.gms.common.api;

public class b extends Exception {
	private final Status status;

	public b(Status status) {
		super(status.code + ": ");
		this.status = status;
	}

	/** getStatusCode */
	public final int a() {
		return status.code;
	}
}
