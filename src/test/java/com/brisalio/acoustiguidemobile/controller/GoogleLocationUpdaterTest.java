/*
 * Robolectric tests for GoogleLocationUpdater against the shadow LocationManager. A delegate added
 * in setUp records every availability change and every location into two lists, and the tests
 * compare those lists. start() sets both providers and runs onStart and onResume; simulate()
 * advances the looper by the request interval and injects a GPS fix. One test checks the last
 * known fix and later updates until onPause; the other checks the switch-location-on dialog and
 * how onActivityResult's answer changes availability.
 */
package com.brisalio.acoustiguidemobile.controller;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoogleLocationUpdaterTest {
    /**
     * One entry per availability callback, holding isLocationAvailable() at that moment, in the
     * order the callbacks arrived.
     */
    private final List<Boolean> availability = new ArrayList<>();
    private final List<Location> locations = new ArrayList<>();
    private Activity activity;
    private LocationManager locationManager;
    private GoogleLocationUpdater updater;

    @Before
    public void setUp() {
        // Both location permissions are granted before the updater is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        updater = new GoogleLocationUpdater(activity);
        updater.addDelegate(new ILocationUpdater.Delegate() {
            @Override
            public void onLocationAvailabilityChanged(ILocationUpdater locationUpdater) {
                availability.add(locationUpdater.isLocationAvailable());
            }

            @Override
            public void onLocationChanged(Location location) {
                locations.add(location);
            }
        });
    }

    private void start(boolean locationOn) {
        setLocationOn(locationOn);
        updater.onStart();
        updater.onResume();
        // Runs whatever the lifecycle calls posted to the main looper before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setLocationOn(boolean on) {
        // Both providers are switched together, so location counts as entirely on or entirely off.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    // A GPS fix, 5 s (the request's interval) after the previous one
    private Location simulate(double latitude) {
        // Advances the looper by the 5 s interval before injecting the fix, so each fix comes one
        // full interval after the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setTime(System.currentTimeMillis());
        // Stamps the fix with the current wall-clock time and elapsed realtime.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        return location;
    }

    @Test
    public void passesOnLastKnownAndNewLocationsUntilPaused() {
        setLocationOn(true);
        // This fix arrives before start(), so it can only reach the delegate as the last known
        // location.
        Location known = simulate(45.0);
        start(true);
        // Starting with location on gives exactly one availability callback, reporting true.
        assertEquals(Arrays.asList(true), availability);
        Location first = simulate(45.1);
        Location second = simulate(45.2);
        updater.onPause();
        // This fix comes after onPause and must not reach the delegate, so the list ends with the
        // second fix.
        simulate(45.3);
        assertEquals(Arrays.asList(known, first, second), locations);
    }

    @Test
    public void asksToSwitchLocationOnAndFollowsTheAnswer() {
        // Both providers are off, which makes the updater ask for location to be switched on.
        start(false);
        // Asked in a dialog over the activity; accepting opens the location settings
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.intent.getAction());
        assertEquals(GoogleLocationUpdater.REQUEST_LOCATION, started.requestCode);
        // No availability callback fires while the question is still open.
        assertEquals(Arrays.asList(), availability);

        // A cancelled answer leaves location unavailable and gives the false entry at the start of
        // the list checked below.
        updater.onActivityResult(GoogleLocationUpdater.REQUEST_LOCATION, Activity.RESULT_CANCELED, null);
        assertFalse(updater.isLocationAvailable());

        // The providers are switched on before the OK answer arrives, so the updater finds
        // location on when it checks.
        setLocationOn(true);
        updater.onActivityResult(GoogleLocationUpdater.REQUEST_LOCATION, Activity.RESULT_OK, null);
        // Cancel and then OK give two callbacks: false, then true.
        assertEquals(Arrays.asList(false, true), availability);
        Location location = simulate(45.3);
        assertEquals(Arrays.asList(location), locations);
    }
}
