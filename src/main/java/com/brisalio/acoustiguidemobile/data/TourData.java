/*
 * Static helpers: one finds a stop's first tour through Datastore, and two read Tour flags. The
 * rest write and read visit booleans in a private SharedPreferences file reached through the
 * Autour application. Visits are only ever set to true here, never cleared.
 */
package com.brisalio.acoustiguidemobile.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.brisalio.autour.Autour;
import com.brisalio.autour.db.Datastore;
import com.brisalio.autour.db.Stop;
import com.brisalio.autour.db.Tour;

import java.util.List;

/**
 * Tour helpers, and the visited stops, kept in the SharedPreferences VISITS_PREFERENCES under
 * "visited_<stopId>" and, for a visit within a tour, "visited_<tourId>_<stopId>".
 */
public class TourData {

    public static final String VISITS_PREFERENCES = "StopVisits";

    /**
     * The first tour that holds the stop, or null when none does.
     */
    public static Tour tourByStop(Stop stop) {
        List<Tour> tours = Datastore.toursFromStopId(stop.uid);
        // An empty list gives null instead of throwing on get(0).
        return tours.isEmpty() ? null : tours.get(0);
    }

    /**
     * Marks the stop as visited, and as visited within the tour unless tourId is 0 (no tour).
     */
    public static void setStopVisitState(long stopId, long tourId) {
        SharedPreferences.Editor editor = visits().edit();
        // The plain key is always written, so isStopVisited is true for a stop visited in any tour
        // or in none.
        editor.putBoolean("visited_" + stopId, true);
        if (tourId != 0) {
            editor.putBoolean("visited_" + tourId + "_" + stopId, true);
        }
        // apply writes to disk in the background, while the in-memory preferences already hold the
        // change for the next isStopVisited.
        editor.apply();
    }

    /**
     * Reads only the tour-independent key; the per-tour key is not read here.
     */
    public static boolean isStopVisited(long stopId) {
        return visits().getBoolean("visited_" + stopId, false);
    }

    private static SharedPreferences visits() {
        return Autour.getAndroidApplication().getSharedPreferences(VISITS_PREFERENCES, Context.MODE_PRIVATE);
    }

    public static boolean isOfflineMapEnabled(Tour tour) {
        return tour.offline_map_enabled;
    }

    public static boolean isGPSTour(Tour tour) {
        return tour.gps_tour;
    }
}
