// Stand-in for Google Play services (not the library): OnFailureListener.
package com.google.android.gms.e;

public interface d {
	void a(Exception exception);
}
