/*
 * Tests the stop screen and the screens it opens, using a small content set written into the
 * Datastore before each test. setUp writes the content JSON and two media files, reloads the
 * Datastore and gives every MediaPlayer a 120 s duration; tearDown unloads the shared
 * AudioController player. Tests build activities with Robolectric and check the intents those
 * activities start, their visible texts, the player's state and the radio's last command.
 * Singletons a test changes, VideoSyncManager and GroupGuideManager, are reset through their
 * static fields by reflection so the next test gets fresh ones.
 */
package com.brisalio.acoustiguidemobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalio.acoustiguidemobile.R;
import com.brisalio.acoustiguidemobile.controller.GroupGuideManager;
import com.brisalio.acoustiguidemobile.controller.VideoSyncManager;
import com.brisalio.acoustiguidemobile.data.PermissionUtil;
import com.brisalio.acoustiguidemobile.views.StopSectionView;
import com.brisalio.autour.db.Datastore;
import com.brisalio.autour.db.Stop;
import com.brisalio.autour.db.Tour;
import com.brisalio.component.AudioController;
import com.brisalio.widget.VideoPlayerActivity;
import com.medercommtech.smartguide.rtxserviceapi.RTXServiceAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StopActivityTest {

    // Tour 10 (a GPS tour) holds stop 1 (audio and video, two sections) and stop 2 (a title with
    // markup, on a site map, and a video sync stop on beacon 7)
    private static final String CONTENT = ("{'device': {'rental': true},"
            + "'tours': [{'uid': 10, 'name': 'Highlights', 'stop_ids': [1, 2], 'gps_tour': true}],"
            + "'stops': [{'uid': 1, 'name': 'hall', 'languages': {'en': {'title': 'Great Hall', 'sections': ["
            + "  {'title': 'Welcome', 'text': 'Built in 1720', 'audio': 'a.mp3', 'media': 'v.mp4'}, {'title': 'Rooms', 'text': 'Twelve'}]}}},"
            + " {'uid': 2, 'name': 'garden', 'site_map': 'Ground', 'stop_type': 'videosync', 'videosync_mode': 'ondemand',"
            + "  'videosync_beacon_id': '7', 'videosync_beacon_rssi': '-80',"
            + "  'languages': {'en': {'title': 'The <b>Garden</b>', 'sections': [{'text': 'Roses', 'audio': 'a.mp3'}]}}}],"
            + "'files': [{'path': 'a.mp3'}, {'path': 'v.mp4'}],"
            + "'site_maps': [{'name': 'Ground', 'image': 'map.png'}]}").replace('\'', '"');

    /**
     * Set in setUp because RuntimeEnvironment's application exists only once the test is running.
     */
    private Application app;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        write(Datastore.CONTENT_FILE, CONTENT);
        // Only the files' presence matters: durations come from the media info provider, and the
        // video test shows that a missing file changes the URI.
        write("a.mp3", "audio");
        write("v.mp4", "video");
        Datastore.reload();
        // MediaInfo(120000, 0) is a 120 s duration with no preparation delay; tests that need
        // another length replace it.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(120000, 0));
    }

    @After
    public void tearDown() {
        AudioController.get().unloadPlayer();
    }

    private void write(String path, String text) throws IOException {
        // Datastore.getFile resolves the path inside the datastore folder, and mkdirs creates any
        // missing folders above it.
        File file = Datastore.getFile(path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private ActivityController<StopActivity> stop(long stopId) {
        // setup() takes the activity through create, start and resume, so the screen is showing
        // when the controller returns.
        return Robolectric.buildActivity(StopActivity.class, new Intent(app, StopActivity.class).putExtra(StopActivity.EXTRA_STOPID, stopId)).setup();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(View view, List<String> found) {
        // Unlike the launcher's printer, this keeps empty texts too, so list positions match the
        // visible TextViews in pre-order.
        if (view instanceof TextView && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static Intent clickItem(Activity home, int position) {
        // Assumes the content view's first child is the home list; any other layout fails the
        // cast.
        ListView list = (ListView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        // A null view and id 0 are enough because the list's click listener is given the position.
        list.performItemClick(null, position, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeOpensTheStopOfATourAndMarksItVisited() {
        // Item 0 of the home list opens tour 10; a home screen built with that intent lists the
        // tour's stops, and its item 0 opens stop 1.
        Intent tourIntent = clickItem(Robolectric.buildActivity(HomeActivity.class).setup().get(), 0);
        Intent stopIntent = clickItem(Robolectric.buildActivity(HomeActivity.class, tourIntent).setup().get(), 0);
        StopActivity stop = Robolectric.buildActivity(StopActivity.class, stopIntent).setup().get();

        assertEquals("Great Hall", stop.getTitle().toString());
        List<String> texts = texts(stop.findViewById(R.id.section_view), new ArrayList<String>());
        assertTrue(texts.toString(), texts.contains("Welcome") && texts.contains("Built in 1720"));
        // The next stop's title has its markup removed and " >" appended: "The <b>Garden</b>"
        // shows as "The Garden >".
        assertEquals("The Garden >", ((TextView) stop.findViewById(R.id.navigator_next)).getText().toString());
        // Stop 1 is the tour's first stop, so there is no previous link.
        assertFalse(stop.findViewById(R.id.navigator_previous).isShown());
        // The header's back button keeps its theme: pressed image, and the close image while a section is open
        ImageView back = stop.findViewById(R.id.back);
        back.setPressed(true);
        // getCurrent returns the state-list entry for the current state, so pressing selects the
        // "on" image.
        assertEquals(R.drawable.amtheme_header_icon_back_on, shadowOf(back.getDrawable().getCurrent()).getCreatedFromResId());
        back.setPressed(false);
        ((ViewGroup) stop.findViewById(R.id.footer)).getChildAt(1).performClick();
        assertEquals(R.drawable.amtheme_header_icon_x, shadowOf(back.getDrawable().getCurrent()).getCreatedFromResId());

        stop.findViewById(R.id.navigator_next).performClick();
        Intent next = shadowOf(stop).getNextStartedActivity();
        assertEquals(2, next.getLongExtra(StopActivity.EXTRA_STOPID, 0));
        // The next-stop intent carries the tour id as well, so the next screen stays in tour 10.
        assertEquals(10, next.getLongExtra(StopActivity.EXTRA_TOURID, 0));

        // Back on the tour's list, the stop is marked visited
        HomeActivity tour = Robolectric.buildActivity(HomeActivity.class, tourIntent).setup().get();
        List<String> items = texts(tour.findViewById(android.R.id.content), new ArrayList<String>());
        // A visited stop is listed with a check mark and a space before its title.
        assertEquals("[\u2713 Great Hall, The Garden]", items.toString());
    }

    @Test
    public void audioAutoPlaysAndStopsOnlyWhenLeavingBackwards() {
        // A 90 s duration makes the remaining time easy to trace: after 2 s it shows 90 − 2 = 88
        // s, "-1:28".
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(90000, 0));
        ActivityController<StopActivity> controller = stop(1);
        StopSectionView section = (StopSectionView) controller.get().findViewById(R.id.section_view);
        assertTrue(AudioController.get().isPlaying());
        // The section's first audio is loaded as id 1 and starts without a tap.
        assertEquals(1, section.getLoadedAudioID());
        // The player follows the auto-played audio
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Pause", ((TextView) section.findViewById(R.id.player_play)).getText().toString());
        assertEquals("0:02", ((TextView) section.findViewById(R.id.player_time_elapsed)).getText().toString());
        assertEquals("-1:28", ((TextView) section.findViewById(R.id.player_time_remaining)).getText().toString());

        // Another screen over the stop: the audio plays on
        controller.pause().stop();
        assertTrue(AudioController.get().isPlaying());

        // Pressing back and then stopping the screen is what ends the audio and clears the loaded
        // id to 0.
        controller.restart().start().resume();
        controller.get().onBackPressed();
        controller.pause().stop();
        assertFalse(AudioController.get().isPlaying());
        assertEquals(0, section.getLoadedAudioID());
    }

    @Test
    public void videoPlaysTheLocalFileElseTheStream() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Section 0 of stop 1 holds the media v.mp4 written in setUp.
        Stop.StopSectionByLanguage section = Datastore.getStopById(1).byLanguage().sections.get(0);

        StopActivity.startVideo(activity, section);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        // While the file exists in the datastore, the player gets a file URI to it.
        assertEquals(Uri.fromFile(Datastore.getFile("v.mp4")), started.getData());

        Datastore.getFile("v.mp4").delete();
        StopActivity.startVideo(activity, section);
        // Without the local file, the URI becomes a remote URL ending in the same file path.
        assertEquals("https://media.example.org/stream/v.mp4", shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void mapIsOnlineOnlyForGpsToursWithoutAnOfflineSiteMap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Tour tour = Datastore.getTour(10);
        Stop onSiteMap = Datastore.getStopById(2);

        // Tour 10 is a GPS tour without an offline map, so even a stop on a site map opens the
        // online map with both ids.
        StopActivity.showOnMap(activity, tour, onSiteMap);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowOnOnlineMapActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getLongExtra(StopActivity.EXTRA_STOPID, 0));
        assertEquals(10, started.getLongExtra(StopActivity.EXTRA_TOURID, 0));

        // These fields are changed on the object the Datastore returned, which is how the next two
        // calls see them.
        tour.offline_map_enabled = true;
        StopActivity.showOnMap(activity, tour, onSiteMap);
        assertEquals(ShowOnMapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tour.offline_map_enabled = false;
        tour.gps_tour = false;
        // A non-GPS tour opens the offline map even for stop 1, which has no site map.
        StopActivity.showOnMap(activity, tour, Datastore.getStopById(1));
        assertEquals(ShowOnMapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlineMapAsksForLocationThenShowsTheUsersPosition() {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, location is disabled, so after the grant the screen offers its
        // location dialog.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Intent intent = new Intent(app, ShowOnOnlineMapActivity.class).putExtra(StopActivity.EXTRA_STOPID, 2L).putExtra(StopActivity.EXTRA_TOURID, 10L);
        ActivityController<ShowOnOnlineMapActivity> controller = Robolectric.buildActivity(ShowOnOnlineMapActivity.class, intent).setup();
        ShowOnOnlineMapActivity map = controller.get();
        // The first opening asks the system for the permission at once
        ShadowActivity.PermissionsRequest asked = shadowOf(map).getLastRequestedPermission();
        assertEquals(PermissionUtil.PermissionType.OnlineMapOrGPS.getCode(), asked.requestCode);
        // Robolectric records the system permission request as an activity started for result.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(map).getNextStartedActivityForResult().intent.getAction());
        // The grant comes before the callback so that permission checks made inside it succeed.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        map.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();

        // With location off, declining the dialog leaves the map open without a position
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(map.isFinishing());
        assertEquals(null, shadowOf(map).getNextStartedActivityForResult());
        // With no fix, the position line reads "unknown".
        assertEquals("[The Garden, Your position: unknown]", texts(map.findViewById(android.R.id.content), new ArrayList<String>()).toString());

        // Back on the map, accepting opens the location settings; the user comes back with location on
        controller.pause().stop().restart().resume();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        controller.pause().stop();
        // The provider is enabled while the screen is stopped, and the result is delivered after
        // restart and before resume, in the order the system uses.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        controller.restart();
        // The result is RESULT_CANCELED, so the screen has to find location enabled again on its
        // own rather than rely on the result code.
        shadowOf(map).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        controller.resume();
        idle();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(51.5);
        location.setLongitude(-0.125);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(location);
        idle();

        List<String> texts = texts(map.findViewById(android.R.id.content), new ArrayList<String>());
        // Coordinates are shown with five decimals: 51.5 becomes 51.50000 and -0.125 becomes
        // -0.12500.
        assertEquals("[The Garden, Your position: 51.50000, -0.12500]", texts.toString());
    }

    @Test
    public void videoSyncSeeksAndPlaysTheStopItLocksOn() throws Exception {
        // Grants the older and newer Bluetooth permissions together with fine location, all of
        // which scanning may need.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Clearing the static field makes VideoSyncManager.get() build a new manager for this
        // test; the finally block clears it again.
        Field instance = VideoSyncManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ActivityController<StopActivity> controller = stop(2);
        try {
            VideoSyncManager.get().start(controller.get());
            // The stops are read on a background thread, then the scan starts on the main thread
            for (int i = 0; i < 200 && shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty(); i++) {
                Thread.sleep(10);
                idle();
            }
            ScanCallback scan = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
            // Beacon 7 on beam 45 playing 00:01:02 frame 15 (500 ms at 30 fps), three packets to lock
            ScanRecord record = ScanRecord.parseFromBytes(new byte[] {0x0B, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0, 7, 0, 45, 0, 1, 2, 15});
            // An RSSI of -60 is above the -80 that stop 2 sets in CONTENT.
            ScanResult packet = new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), record, -60, 0);
            for (int i = 0; i < 3; i++) {
                // Each packet but the last is followed by the tracking state's pause (1 s)
                if (i > 0) {
                    // This is a real-time sleep, not a looper advance: 1.5 s, longer than the 1 s
                    // pause, so the next packet is counted.
                    Thread.sleep(1500);
                }
                scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, packet);
                idle();
            }
            assertTrue(AudioController.get().isPlaying());
            long position = AudioController.get().getCurrentPosition();
            // 62500 is 62 s plus 500 ms from the packet's timecode; the window above it leaves
            // room for the time that passes before the read.
            assertTrue("position " + position, position >= 62500 && position < 65000);
        } finally {
            VideoSyncManager.get().stop();
            idle();
            instance.set(null, null);
        }
    }

    @Test
    public void groupGuideTransmitterAnnouncesTheStopsLaunchAndClose() throws Exception {
        // Clears radio state left by other tests, so the commands checked below come from this
        // test.
        RTXServiceAPI.resetRadio();
        Robolectric.buildActivity(HomeActivity.class).setup();
        try {
            // The service must be ready, and the mode set, before the stop opens; each idle lets
            // the posted steps complete.
            GroupGuideManager.get().restartService();
            idle();
            GroupGuideManager.get().setMode(GroupGuideManager.GroupGuideMode.TRANSMITTER_START);
            idle();

            ActivityController<StopActivity> controller = stop(1);
            // Opening stop 1 sends "L1", and stopping its screen sends "C1": a launch or close
            // letter followed by the stop id.
            assertEquals("L1", new String(RTXServiceAPI.getLastSentCommand(), StandardCharsets.UTF_8));
            controller.pause().stop();
            assertEquals("C1", new String(RTXServiceAPI.getLastSentCommand(), StandardCharsets.UTF_8));
        } finally {
            GroupGuideManager.get().stopService(true);
            idle();
            // Clearing the singleton field gives later tests a new GroupGuideManager.
            Field instance = GroupGuideManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            RTXServiceAPI.resetRadio();
        }
    }
}
