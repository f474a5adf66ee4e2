// Stand-in for Google Play services (not the library): GamesClientStatusCodes.
package com.google.android.gms.games;

public final class e_2 {
	private e_2() {
	}

	/** getStatusCodeString */
	public static String c(int statusCode) {
		// Names just six codes; the library names many more.
		switch (statusCode) {
			case 0:
				return "OK";
			case 8:
				return "INTERNAL_ERROR";
			case 7001:
				return "REAL_TIME_MESSAGE_SEND_FAILED";
			case 7002:
				return "INVALID_REAL_TIME_ROOM_ID";
			case 7003:
				return "PARTICIPANT_NOT_CONNECTED";
			case 7004:
				return "REAL_TIME_ROOM_NOT_JOINED";
			default:
				return "unknown status code: " + statusCode;
		}
	}
}
