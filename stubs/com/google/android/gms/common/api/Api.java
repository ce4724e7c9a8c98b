// Stand-in for the Google Play services client API, working over Android's LocationManager.
package com.google.android.gms.common.api;

/**
 * An API a client is built with (only LocationServices.API here).
 */
public final class Api {
}
