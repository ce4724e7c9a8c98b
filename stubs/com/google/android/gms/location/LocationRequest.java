// Stand-in for the Google Play services client API, working over Android's LocationManager.
package com.google.android.gms.location;

/**
 * How often locations are wanted. LocationManager takes only the interval: it has no batching
 * (max wait time) or fastest interval, and every enabled provider is used (high accuracy).
 */
public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /**
     * Starts at 0 here; LocationRequest.create() in Play services starts at one hour.
     */
    private long interval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public LocationRequest setMaxWaitTime(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
