/*
 * Supplies device location from Google Play services' fused provider and passes fixes and
 * availability changes to registered delegates. The host activity drives it: onStart connects the
 * client, and onConnected checks location settings against the shared request. On success it marks
 * location available, sends the last known fix and subscribes to updates. If the settings need
 * changing it shows a resolution dialog, whose result must come back through onActivityResult.
 * onPause and onResume remove and restore the subscription, and onStop disconnects and clears
 * availability.
 */
package com.brisalio.acoustiguidemobile.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.ArrayList;
import java.util.List;

public class GoogleLocationUpdater implements ILocationUpdater, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    public static final int REQUEST_LOCATION = 199;
    /**
     * Shared by every instance: an update about every 5000 ms, batched for up to 10000 ms, at high
     * accuracy; the same request drives both the settings check and the subscription.
     */
    private static final LocationRequest REQUEST;

    static {
        REQUEST = LocationRequest.create();
        REQUEST.setInterval(5000);
        REQUEST.setMaxWaitTime(10000);
        REQUEST.setFastestInterval(16);
        REQUEST.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private GoogleApiClient mGoogleApiClient;
    private List<Delegate> delegates;

    private Activity activity;
    /**
     * Gates getLastLocation and both update calls; normally set through
     * onLocationAvailabilityChanged, but onStop clears it directly without telling delegates.
     */
    private boolean locationAvailable;

    public GoogleLocationUpdater(Activity activity) {
        this.activity = activity;
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity);
        builder.addApi(LocationServices.API);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        mGoogleApiClient = builder.build();

        delegates = new ArrayList<>();
    }

    @Override
    public void addDelegate(Delegate listener) {
        delegates.add(listener);
    }

    @Override
    public void removeDelegate(Delegate listener) {
        delegates.remove(listener);
    }

    @Override
    public boolean isLocationAvailable() {
        return locationAvailable;
    }

    @Override
    public Location getLastLocation() {
        if (isLocationAvailable()) {
            return LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        } else {
            return null;
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        LocationSettingsRequest.Builder bld = new LocationSettingsRequest.Builder();
        bld.addLocationRequest(REQUEST);
        bld.setAlwaysShow(true);

        // The result arrives asynchronously, after onConnected has returned.
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, bld.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult locationSettingsResult) {
                Status status = locationSettingsResult.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                    // SETTINGS_CHANGE_UNAVAILABLE falls through to the success path, so location
                    // counts as available even when the settings cannot be changed.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE: {
                        Location lastKnown = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                        // Must come before requestLocationUpdates, which does nothing while the
                        // flag is false; delegates get the cached fix, if any, before live
                        // updates.
                        onLocationAvailabilityChanged(true);
                        if (lastKnown != null) {
                            onLocationChanged(lastKnown);
                        }
                        requestLocationUpdates();
                        break;
                    }
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED: {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            try {
                                // The dialog's outcome returns through onActivityResult with
                                // REQUEST_LOCATION, which the hosting activity must forward; if
                                // sending fails, availability is left unchanged.
                                status.startResolutionForResult(activity, REQUEST_LOCATION);
                            } catch (IntentSender.SendIntentException e) {
                            }
                        }
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        mGoogleApiClient.disconnect();
        locationAvailable = false;
    }

    @Override
    public void onPause() {
        stopRequestingLocationUpdates();
    }

    @Override
    public void onResume() {
        // Does nothing until the settings check has succeeded; in that case onConnected subscribes
        // by itself.
        requestLocationUpdates();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_LOCATION) {
            switch (resultCode) {
                case Activity.RESULT_OK: {
                    // If the client disconnected while the dialog was open, an OK result is
                    // dropped and availability stays as it was.
                    if (mGoogleApiClient.isConnected()) {
                        onLocationAvailabilityChanged(true);
                        requestLocationUpdates();
                    }
                    break;
                }
                case Activity.RESULT_CANCELED: {
                    onLocationAvailabilityChanged(false);
                    break;
                }
                default:
                    break;
            }
        }
    }

    public void requestLocationUpdates() {
        if (isLocationAvailable()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, REQUEST, this);
        }
    }

    public void stopRequestingLocationUpdates() {
        if (isLocationAvailable()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Marks location unavailable but leaves any existing update subscription in place.
        onLocationAvailabilityChanged(false);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        onLocationAvailabilityChanged(false);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Iterates over a copy so a delegate may add or remove delegates during its callback; a
        // delegate added twice is called twice.
        for (Delegate delegate : new ArrayList<>(delegates)) {
            delegate.onLocationChanged(location);
        }
    }

    protected void onLocationAvailabilityChanged(boolean available) {
        locationAvailable = available;
        for (Delegate delegate : new ArrayList<>(delegates)) {
            delegate.onLocationAvailabilityChanged(this);
        }
    }
}
