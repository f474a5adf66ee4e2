// Stand-in for Google Play services (not the library): GoogleApi, the base of the clients: listener
// registration and the calls whose Tasks the clients return.
package com.google.android.gms.common.api;

import com.google.android.gms.common.api.internal.ListenerKey;
import com.google.android.gms.common.api.internal.RegisterListenerMethod;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.api.internal.UnregisterListenerMethod;
import com.google.android.gms.common.api.internal.h;
import com.google.android.gms.e.TaskCompletionSource;
import com.google.android.gms.e.g;

import java.util.HashMap;

public abstract class GoogleApi {
	private final HashMap<ListenerKey, UnregisterListenerMethod> registered = new HashMap<ListenerKey, UnregisterListenerMethod>();

	/** registerListener */
	public final <L> h a(L listener, String tag) {
		return new h(listener, new ListenerKey(listener, tag));
	}

	/** doRegisterEventListener */
	public final g<Void> a(RegisterListenerMethod register, UnregisterListenerMethod unregister) {
		synchronized (registered) {
			registered.put(unregister.key, unregister);
		}
		TaskCompletionSource<Void> source = new TaskCompletionSource<Void>();
		register.register(this, source);
		return source.task;
	}

	/** doRead */
	public final <R> g<R> a(TaskApiCall<R> call) {
		TaskCompletionSource<R> source = new TaskCompletionSource<R>();
		call.run(this, source);
		return source.task;
	}

	/** doWrite */
	public final <R> g<R> b(TaskApiCall<R> call) {
		return a(call);
	}

	/** unregisterListener: true when the key was registered */
	public final boolean unregister(ListenerKey key) {
		UnregisterListenerMethod method;
		synchronized (registered) {
			method = registered.remove(key);
		}
		if (method == null) {
			return false;
		}
		method.unregister(this);
		return true;
	}
}
