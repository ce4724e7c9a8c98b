// Stand-in for the Google Play services client API, working over Android's LocationManager.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
