// Stand-in for the Google Play services client API, working over Android's LocationManager.
package com.google.android.gms.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {
    // The LocationManager listener that passes locations on to each listener
    private final Map<LocationListener, android.location.LocationListener> adapters = new HashMap<>();

    // The newest location any enabled provider knows, or null
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager locationManager = LocationServices.locationManager(client);
        Location last = null;
        for (String provider : LocationServices.enabledProviders(locationManager)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        return last;
    }

    // Updates from every enabled provider, on the calling thread; asking again replaces the request
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        // This returns nothing, as does removeLocationUpdates, while in Play services both return
        // a PendingResult<Status> the caller can watch for failure.
        android.location.LocationListener adapter = adapters.get(listener);
        if (adapter == null) {
            // All four methods: before Android 11 the other three had no default body
            adapter = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            adapters.put(listener, adapter);
        }
        LocationManager locationManager = LocationServices.locationManager(client);
        for (String provider : LocationServices.enabledProviders(locationManager)) {
            locationManager.requestLocationUpdates(provider, request.getInterval(), 0, adapter, Looper.myLooper());
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener adapter = adapters.remove(listener);
        if (adapter != null) {
            LocationServices.locationManager(client).removeUpdates(adapter);
        }
    }
}
