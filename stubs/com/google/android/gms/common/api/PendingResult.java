// Stand-in for the Google Play services client API, working over Android's LocationManager.
package com.google.android.gms.common.api;

/**
 * The answer of a call, handed to a callback. The stand-in knows it at once.
 */
public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
