// Stand-in for Google Play services (not the library): GoogleApiClient, only passed along to sign-out.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
