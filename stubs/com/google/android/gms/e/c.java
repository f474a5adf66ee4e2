// Stand-in for Google Play services (not the library): OnCompleteListener.
package com.google.android.gms.e;

public interface c<T> {
	void a(g<T> task);
}
