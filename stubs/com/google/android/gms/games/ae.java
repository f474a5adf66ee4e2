// Stand-in for Google Play services (not the library): the unregister half of create(RoomConfig).
// Leaving the room (aa) already stops the room's callbacks, so there is nothing more to undo.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ListenerKey;
import com.google.android.gms.common.api.internal.UnregisterListenerMethod;

public final class ae extends UnregisterListenerMethod {
	public ae(ListenerKey key) {
		super(key);
	}

	@Override
	public void unregister(GoogleApi client) {
	}
}
