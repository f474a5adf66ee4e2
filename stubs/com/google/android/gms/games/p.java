// Stand-in for Google Play services (not the library): RealTimeMultiplayerClient. Messages go through
// the in-process room service (RoomService).
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.e.TaskCompletionSource;
import com.google.android.gms.e.g;

public class p extends GamesApi {
	p(Context context, GoogleSignInAccount account) {
		super(context, account);
	}

	/** sendUnreliableMessage */
	public final g<Void> a(byte[] data, String roomId, String recipientParticipantId) {
		TaskCompletionSource<Void> result = new TaskCompletionSource<Void>();
		service.sendUnreliable(this, data, roomId, recipientParticipantId, result);
		return result.task;
	}

	/** sendReliableMessage */
	public final g<Integer> a(byte[] data, String roomId, String recipientParticipantId, a callback) {
		TaskCompletionSource<Integer> result = new TaskCompletionSource<Integer>();
		service.sendReliable(this, data, roomId, recipientParticipantId, callback, result);
		return result.task;
	}

	/** ReliableMessageSentCallback */
	public interface a {
		void a(int statusCode);
	}
}
