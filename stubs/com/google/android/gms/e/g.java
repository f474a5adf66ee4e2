// Stand-in for Google Play services (not the library): Task. Listeners run on the main looper.
package com.google.android.gms.e;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public abstract class g<T> {
	private boolean complete;
	private T result;
	private Exception exception;
	private final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

	/** isSuccessful */
	public final synchronized boolean a() {
		// This stub has no cancellation, so only the exception decides.
		return complete && exception == null;
	}

	/** getException */
	public final synchronized Exception d() {
		return exception;
	}

	/** getResult(Class): throws the exception when it is of that type */
	public final synchronized <X extends Throwable> T a(Class<X> type) throws X {
		if (!complete) {
			throw new IllegalStateException("Task is not yet complete");
		}
		if (exception != null) {
			if (type.isInstance(exception)) {
				throw type.cast(exception);
			}
			// This wraps other failures in a plain RuntimeException, where the library throws
			// RuntimeExecutionException.
			throw new RuntimeException(exception);
		}
		return result;
	}

	/** addOnSuccessListener */
	public final g<T> a(final e<? super T> listener) {
		whenComplete(new Runnable() {
			@Override
			public void run() {
				if (exception == null) {
					listener.a(result);
				}
			}
		});
		return this;
	}

	/** addOnFailureListener */
	public final g<T> a(final d listener) {
		whenComplete(new Runnable() {
			@Override
			public void run() {
				if (exception != null) {
					listener.a(exception);
				}
			}
		});
		return this;
	}

	/** addOnCompleteListener(Activity, listener) */
	public final g<T> a(Activity activity, final c<T> listener) {
		whenComplete(new Runnable() {
			@Override
			public void run() {
				listener.a(g.this);
			}
		});
		return this;
	}

	/** continueWith: the next task completes with what the continuation returns. */
	public final <R> g<R> a(final Continuation<T, R> continuation) {
		final x<R> next = new x<R>();
		whenComplete(new Runnable() {
			@Override
			public void run() {
				try {
					next.complete(continuation.then(g.this), null);
				} catch (Exception ex) {
					next.complete(null, ex);
				}
			}
		});
		return next;
	}

	final void complete(T value, Exception failure) {
		ArrayList<Runnable> run;
		synchronized (this) {
			if (complete) {
				throw new IllegalStateException("Task is already complete");
			}
			complete = true;
			result = value;
			exception = failure;
			run = new ArrayList<Runnable>(waiting);
			waiting.clear();
		}
		for (Runnable r : run) {
			post(r);
		}
	}

	private void whenComplete(Runnable r) {
		synchronized (this) {
			if (!complete) {
				waiting.add(r);
				return;
			}
		}
		post(r);
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
