// Stand-in for Google Play services (not the library): OnSuccessListener.
package com.google.android.gms.e;

public interface e<T> {
	void a(T result);
}
