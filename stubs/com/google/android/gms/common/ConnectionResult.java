// Stand-in for the Google Play services client API, working over Android's LocationManager.
package com.google.android.gms.common;

/**
 * Reason a connection failed: the stand-in fails only when the phone has no location provider.
 */
public class ConnectionResult {
}
