// Stand-in for the Google Play services client API, working over Android's LocationManager.
package com.google.android.gms.location;

/**
 * The requests whose settings are checked. Any enabled provider satisfies them here.
 */
public class LocationSettingsRequest {
    public static class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
