// Stand-in for the Google Play services client API, working over Android's LocationManager.
package com.google.android.gms.location;

import android.content.Intent;
import android.provider.Settings;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class SettingsApi {
    // Success when a provider is on; otherwise the resolution opens the location settings
    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        // Gives only SUCCESS or RESOLUTION_REQUIRED, never SETTINGS_CHANGE_UNAVAILABLE as Play
        // services can.
        Status status;
        if (LocationServices.enabledProviders(LocationServices.locationManager(client)).isEmpty()) {
            status = new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } else {
            status = new Status(LocationSettingsStatusCodes.SUCCESS, null);
        }
        return new PendingResult<>(new LocationSettingsResult(status));
    }
}
