/*
 * Contract for a location source that the activity lifecycle drives and that reports fixes and
 * availability changes to registered delegates.
 */
package com.brisalio.acoustiguidemobile.controller;

import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.LocationListener;

public interface ILocationUpdater {

    interface Delegate extends LocationListener
    {
        /**
         * Receives the updater itself so the delegate can query its availability or last location.
         */
        void onLocationAvailabilityChanged(ILocationUpdater locationUpdater);
    }

    void addDelegate(Delegate listener);

    void removeDelegate(Delegate listener);

    boolean isLocationAvailable();

    Location getLastLocation();

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
