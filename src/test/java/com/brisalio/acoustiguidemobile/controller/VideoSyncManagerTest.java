/*
 * Robolectric tests for VideoSyncManager: beacon scanning, locking onto a video-sync stop, and
 * audio playback at the synced position. setUp clears the singleton, lowers the tracking pause in
 * the shared AMConfig settings by reflection (tearDown puts the saved values back), turns
 * Bluetooth on, and writes a content file with two video-sync stops in two tours. The manager's
 * start thread and timers run in real time, so await() polls a condition while idling the main
 * looper, and send() feeds advertisements straight into the registered scan callbacks until a stop
 * is synced. The tests cover an automatic stop opening itself, the lock dropping after a timeout,
 * waiting for Bluetooth, the permission request, and an on-demand stop tied to the most recent
 * tour.
 */
package com.brisalio.acoustiguidemobile.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brisalio.acoustiguidemobile.R;
import com.brisalio.acoustiguidemobile.activity.HomeActivity;
import com.brisalio.acoustiguidemobile.activity.StopActivity;
import com.brisalio.acoustiguidemobile.data.AMConfig;
import com.brisalio.autour.db.Datastore;
import com.brisalio.component.AudioController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VideoSyncManagerTest {

    /**
     * The live Properties object inside AMConfig, so changes to it reach the manager directly.
     */
    private Properties settings;
    /**
     * A copy taken before any change, used in tearDown to restore the overwritten values.
     */
    private Properties savedSettings;

    /** A video-sync stop with one audio section. */
    private static String stop(int uid, int beacon, String mode, int rssi) {
        // Mode, beacon id and RSSI are written as JSON strings. A beam angle of 360 is used, and
        // the single audio section is audio/<uid>.mp3.
        return "{\"uid\": " + uid + ", \"name\": \"Film " + uid + "\", \"stop_type\": \"videosync\","
                + " \"videosync_beacon_id\": \"" + beacon + "\", \"videosync_mode\": \"" + mode + "\","
                + " \"videosync_beacon_rssi\": \"" + rssi + "\", \"videosync_beacon_beam_angle\": \"360\","
                + " \"languages\": {\"en\": {\"title\": \"Film " + uid + "\", \"sections\": [{\"audio\": \"audio/" + uid + ".mp3\"}]}}}";
    }

    @Before
    public void setUp() throws Exception {
        // Clears the singleton so each test starts with a new manager.
        VideoSyncManager.instance = null;
        // A 1 ms tracking pause, so tracking goes on between packets sent 20 ms apart.
        Field field = AMConfig.class.getDeclaredField("settings");
        field.setAccessible(true);
        settings = (Properties) field.get(null);
        savedSettings = (Properties) settings.clone();
        settings.setProperty("video_sync_tracking_pause_millis", "1");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // A 600000 ms (10 minute) duration keeps the synced position of about 62.5 s well inside
        // the track.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));

        // Stop 10 (beacon 7) is automatic in tour 1; stop 20 (beacon 8) is on demand in tours 1 and 2.
        File content = Datastore.getFile(Datastore.CONTENT_FILE);
        content.getParentFile().mkdirs();
        Files.write(content.toPath(), ("{\"tours\": [{\"uid\": 1, \"name\": \"Main\", \"stop_ids\": [10, 20]},"
                + " {\"uid\": 2, \"name\": \"Kids\", \"stop_ids\": [20]}],"
                + " \"stops\": [" + stop(10, 7, "automatic", -70) + ", " + stop(20, 8, "on_demand", -90) + "]}")
                .getBytes(StandardCharsets.UTF_8));
        Datastore.reload();
    }

    @After
    public void tearDown() {
        // Writes the saved values back over the ones the test changed.
        settings.putAll(savedSettings);
        // Stops the manager, runs what the stop posted, then unloads the audio player so the next
        // test does not inherit playback.
        VideoSyncManager.get().stop();
        shadowOf(Looper.getMainLooper()).idle();
        AudioController.get().unloadPlayer();
    }

    private static BluetoothLeScanner scanner() {
        return BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
    }

    /** Runs the main looper while real time passes for the start thread and the state's timers. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Waits at most 5 s of real time and fails with "timed out" after that.
        long deadline = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // The sleep lets background threads and timers run; the idle then delivers whatever
            // they posted to the main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Sends up to count advertisements of the beacon (timecode 00:01:02 frame 15), 20 ms apart, until done. */
    private static boolean send(int beacon, int rssi, int count, BooleanSupplier done) throws InterruptedException {
        // Every packet carries the same timecode; only the beacon number changes between calls.
        byte[] bytes = {0x0B, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0, (byte) beacon, 0, 45, 0, 1, 2, 15};
        ScanResult result = new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"),
                ScanRecord.parseFromBytes(bytes), rssi, 0);
        for (int i = 0; i < count && !done.getAsBoolean(); i++) {
            // Results are handed straight to every registered callback, with the all-matches
            // callback type.
            for (ScanCallback callback : shadowOf(scanner()).getScanCallbacks()) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Returns false only when all count packets were sent without the condition becoming true.
        return done.getAsBoolean();
    }

    private static BooleanSupplier synced(long stopId) {
        // A stop counts as synced when the manager has a play request for it.
        return () -> VideoSyncManager.get().videoSyncPlayRequest(stopId) != null;
    }

    private static void assertPlaysAtSyncedPosition() {
        // 00:01:02 frame 15 at 30 fps is 62,500 ms, plus the packet's age (under the 5 s synced timeout).
        shadowOf(Looper.getMainLooper()).idle();
        long position = AudioController.get().getCurrentPosition();
        // For example, 62,500 ms plus a packet age of 2 s gives 64,500, which falls inside the
        // allowed window of 62,500 to 67,500.
        assertTrue("position " + position, position >= 62500 && position < 67500);
        assertTrue(AudioController.get().isPlaying());
    }

    @Test
    public void automaticStopOpensAtSyncedPositionAndLockFallsBackWhenPacketsStop() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits for the scan, which the start thread registers in real time.
        await(() -> !shadowOf(scanner()).getScanCallbacks().isEmpty());

        // -72 beats the settings' -75 but not the stop's own -70; two strong packets are not enough.
        assertFalse(send(7, -72, 8, synced(10)));
        assertFalse(send(7, -60, 2, synced(10)));
        // Up to 40 strong packets, stopping early once the stop locks, are enough.
        assertTrue(send(7, -60, 40, synced(10)));
        // Stop 10 is automatic, so the home screen starts its StopActivity itself.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(10L, intent.getLongExtra(StopActivity.EXTRA_STOPID, 0));
        // Opening the stop screen with that intent starts its audio.
        Robolectric.buildActivity(StopActivity.class, intent).setup();
        assertPlaysAtSyncedPosition();

        // Without packets the once-a-second check drops the lock after the synced timeout; monitoring locks again.
        settings.setProperty("video_sync_synced_timeout_millis", "100");
        // With a 100 ms timeout and no packets, the lock drops within the manager's regular check.
        await(() -> !synced(10).getAsBoolean());
        settings.setProperty("video_sync_synced_timeout_millis", "5000");
        // The normal timeout is restored before packets resume, so the lock is taken again by
        // monitoring.
        assertTrue(send(7, -60, 40, synced(10)));
    }

    private static long bluetoothStateReceivers() {
        // Counts the registered receivers that listen for Bluetooth state changes.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.getIntentFilter().hasAction(BluetoothAdapter.ACTION_STATE_CHANGED)).count();
    }

    @Test
    public void withBluetoothOffOneReceiverWaitsAndTheScanStartsWhenItIsOn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth is off before the home screen starts the manager.
        shadowOf(adapter).setEnabled(false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The start asks for Bluetooth to be switched on
        await(adapter::isEnabled);
        // Bluetooth is switched off again and start is called a second time; the check below
        // requires that this still leaves only one state receiver.
        shadowOf(adapter).setEnabled(false);
        VideoSyncManager.get().start(home);
        await(adapter::isEnabled);
        assertEquals(1, bluetoothStateReceivers());
        // No scan runs while Bluetooth is reported off.
        assertTrue(shadowOf(scanner()).getScanCallbacks().isEmpty());

        // Only the STATE_ON broadcast starts the scan, and the receiver is then removed, bringing
        // the count to 0.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        await(() -> !shadowOf(scanner()).getScanCallbacks().isEmpty());
        assertEquals(0, bluetoothStateReceivers());
    }

    @Test
    public void sharedOnDemandStopLocksForTheRecentTourAndPlaysAtSyncedPosition() throws Exception {
        // First run: the start asks for the NearMe permissions and scans once they are granted.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // No permissions are granted in this test, so the start thread must request them; the
        // request is awaited because that thread runs in real time.
        await(() -> shadowOf(home.get()).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(home.get()).getLastRequestedPermission();
        assertTrue(shadowOf(scanner()).getScanCallbacks().isEmpty());
        // Drops any activities home started so far, so later checks see only new ones.
        shadowOf(home.get()).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // 0 is PERMISSION_GRANTED for each of the two requested permissions.
        home.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0, 0});
        await(() -> !shadowOf(scanner()).getScanCallbacks().isEmpty());

        // Beacon 8 picks no entry while home has cleared the recent tour, the entry of tour 2 once its screen shows.
        ActivityController<HomeActivity> tour = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra(StopActivity.EXTRA_TOURID, 2L)).setup();
        // The screen resumed last sets the recent tour: home clears it, so beacon 8's shared stop
        // matches no tour entry.
        home.pause().resume();
        assertFalse(send(8, -60, 8, synced(20)));
        // Resuming the tour screen makes tour 2 the recent tour.
        tour.pause().resume();
        // -80 beats the stop's -90 but not the settings' -75.
        assertFalse(send(8, -80, 8, synced(20)));
        assertTrue(send(8, -60, 40, synced(20)));
        // Stop 20 is on demand, so locking onto it launches nothing.
        assertNull(shadowOf(tour.get()).getNextStartedActivity());

        // Opened from the tour's list, the stop plays at the synced position; so does its play button.
        ListView list = (ListView) ((ViewGroup) tour.get().findViewById(android.R.id.content)).getChildAt(0);
        // Position 0 is stop 20, the only stop in tour 2.
        list.performItemClick(null, 0, 0);
        StopActivity stop = Robolectric.buildActivity(StopActivity.class,
                shadowOf(tour.get()).getNextStartedActivity()).setup().get();
        assertPlaysAtSyncedPosition();
        AudioController.get().pause();
        // Pausing and rewinding to 0 shows that the play button seeks back to the synced position
        // rather than resuming from where it was.
        AudioController.get().seekTo(0);
        stop.findViewById(R.id.player_play).performClick();
        assertPlaysAtSyncedPosition();
    }
}
