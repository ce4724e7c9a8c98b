/*
 * Builds the same name header as the offline map, plus a position line. It then drives a
 * GoogleLocationUpdater through the activity lifecycle, with this screen as its delegate. Updates
 * start only once the OnlineMapOrGPS permissions are held, which is checked on start and again in
 * the permission result. Each location rewrites the line with latitude and longitude, and losing
 * availability resets it to unknown.
 */
package com.brisalio.acoustiguidemobile.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisalio.acoustiguidemobile.R;
import com.brisalio.acoustiguidemobile.controller.GoogleLocationUpdater;
import com.brisalio.acoustiguidemobile.controller.ILocationUpdater;
import com.brisalio.acoustiguidemobile.data.PermissionUtil;
import com.brisalio.autour.db.Datastore;

/**
 * The online map, for stops of GPS tours. Drawing a map takes a map renderer, so this screen
 * stands in for one: it shows the stop's name and the user's position, following the location
 * updates. Extras: StopActivity.EXTRA_STOPID and EXTRA_TOURID.
 */
public class ShowOnOnlineMapActivity extends ActivityBase implements ILocationUpdater.Delegate {

    private GoogleLocationUpdater locationUpdater;

    private TextView position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layout = ShowOnMapActivity.layoutNaming(this,
                Datastore.getStopById(getIntent().getLongExtra(StopActivity.EXTRA_STOPID, 0)));
        position = new TextView(this);
        // Shown until the first location arrives.
        position.setText(R.string.stop_position_unknown);
        layout.addView(position);
        setContentView(layout);

        locationUpdater = new GoogleLocationUpdater(this);
        // Registered once in onCreate, for the life of the screen.
        locationUpdater.addDelegate(this);
    }

    private boolean hasLocationPermission() {
        return PermissionUtil.checkSelfPermissions(this, PermissionUtil.PermissionType.OnlineMapOrGPS);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (hasLocationPermission()) {
            // Without the permissions, updates start later from onRequestPermissionsResult
            // instead.
            locationUpdater.onStart();
        }
        else {
            PermissionUtil.requestPermissions(this, PermissionUtil.PermissionType.OnlineMapOrGPS, false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checks the permissions again rather than reading grantResults, so any result that leaves
        // them granted starts updates.
        if (hasLocationPermission()) {
            locationUpdater.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        locationUpdater.onResume();
    }

    @Override
    protected void onPause() {
        // The updater pauses before super, the reverse of the order in onResume.
        locationUpdater.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        locationUpdater.onStop();
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the updater, whatever the request code.
        locationUpdater.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLocationAvailabilityChanged(ILocationUpdater locationUpdater) {
        // A change to available does nothing here; the next onLocationChanged fills the line.
        if (!locationUpdater.isLocationAvailable()) {
            position.setText(R.string.stop_position_unknown);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Latitude and longitude are the two format arguments of the stop_position string.
        position.setText(getString(R.string.stop_position, location.getLatitude(), location.getLongitude()));
    }
}
