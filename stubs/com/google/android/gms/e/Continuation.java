// Stand-in for Google Play services (not the library): Continuation, given to Task.a(Continuation).
package com.google.android.gms.e;

public interface Continuation<TIn, TOut> {
	TOut then(g<TIn> task) throws Exception;
}
