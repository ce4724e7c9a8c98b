/*
 * Static helpers that send debug, error and event lines to the Android log under one tag, timing
 * events by storing a start time for each name. Timing uses elapsedRealtime, which keeps counting
 * in deep sleep and ignores wall-clock changes.
 */
package com.brisalio.util;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Logging and analytics events, written to the Android log.
 */
public class TristanLogger {
    private static final String TAG = "Tristan";

    // Start time of each timed event still running, by event name.
    private static final Map<String, Long> timedEventStarts = new ConcurrentHashMap<>();

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void error(Throwable e, String message) {
        Log.e(TAG, message, e);
    }

    /**
     * Logs the event with its parameters. A timed event runs until endTimedEvent logs its duration.
     */
    public static void logEvent(String event, Map<String, String> params, boolean timed) {
        Log.i(TAG, "Event " + event + " " + params);
        if (timed) {
            // A second start with the same name replaces the first, so only the latest start is
            // timed.
            timedEventStarts.put(event, SystemClock.elapsedRealtime());
        }
    }

    /**
     * Logs how long the timed event ran. An event not started, or already ended, logs nothing.
     */
    public static void endTimedEvent(String event) {
        Long start = timedEventStarts.remove(event);
        if (start != null) {
            Log.i(TAG, "Event " + event + " ended after " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
