/*
 * Robolectric tests for the wayfinding screen and for its entry on the home screen. content()
 * writes map images, a content file and, optionally, a wayfinding config into the Datastore
 * folder, then reloads the Datastore; startGranted() grants the scan and location permissions and
 * builds the screen into the shared activity field. Each test then drives the screen with fake
 * scan results, compass sensor events, volume key presses or permission answers, and reads back
 * views, the compass rotation and started intents. Files written earlier in a test stay in place,
 * so a later content() call or write() call overwrites them rather than starting from an empty
 * folder.
 */
package com.brisalio.acoustiguidemobile.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.brisalio.acoustiguidemobile.R;
import com.brisalio.acoustiguidemobile.data.PermissionUtil;
import com.brisalio.acoustiguidemobile.theme.AMTheme;
import com.brisalio.autour.db.Datastore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WayfindingActivityTest {

    /**
     * The Robolectric application, whose shadow grants permissions and whose sensor service
     * delivers the faked compass readings.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private WayfindingActivity activity;

    /** A content folder with two map images and, when asked, a config of a wayfinding area (beacon 7) and an action area (beacon 8). */
    private void content(boolean withConfig, boolean volumeButtons) throws Exception {
        // The same bytes are written as both map images, so mapImage() can tell them apart only by
        // the path the bitmap was created from, never by its pixels.
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        write("map.png", png);
        write("map_a11y.png", png);
        write("content.json", ("{\"app\": {\"config\": {\"videosync_pointme_api_key\": \"KEY\"}},"
                + " \"files\": [{\"path\": \"map.png\"}, {\"path\": \"map_a11y.png\"}]}").getBytes());
        // Template for one area's beacon constraint: %d becomes the beacon number, and the area
        // requires a signal of at least -70 dBm.
        String constraint = "\"beaconConstraints\": [{\"beaconUUID\": %d, \"RSSICondition\": {\"min\": -70}, \"angleCondition\": {}}]";
        if (withConfig) {
            write("assets/json/wayfinding-config.json", ("{\"enabled\": true, \"lookingForFirstAreaText\": \"Find the entrance\","
                    + " \"triggerAreasWithVolumeButtons\": " + volumeButtons + ", \"areas\": ["
                    + "{\"id\": 1, " + String.format(constraint, 7) + ", \"instructionText\": \"Walk on\","
                    + " \"instructionTextAccessibility\": \"Take the ramp\", \"goalCompassDirection\": 30,"
                    + " \"goalCompassDirectionAccessibility\": 120, \"mapImageFilePath\": \"map.png\","
                    + " \"mapImageFilePathAccessibility\": \"map_a11y.png\"},"
                    + "{\"id\": 2, " + String.format(constraint, 8) + ", \"action\": {\"type\": \"stop\", \"stopId\": 12},"
                    + " \"actionDescription\": \"The fountain\"}]}").getBytes());
        }
        // Without the reload, the Datastore would keep serving whatever content it had read before
        // these files were written.
        Datastore.reload();
    }

    private void write(String path, byte[] bytes) throws Exception {
        File file = Datastore.getFile(path);
        // Creates nested folders such as assets/json, which do not exist in a fresh content
        // folder.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }

    private void startGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
        // setup() runs the whole create-start-resume sequence; because the permissions are already
        // granted, the screen can go straight to scanning instead of asking.
        activity = Robolectric.buildActivity(WayfindingActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private String mapImage() {
        // Throws ClassCastException if the area image currently holds anything other than a
        // bitmap.
        BitmapDrawable drawable = (BitmapDrawable) activity.inAreaImage.getDrawable();
        // Keeps only the file name, so the assertions do not depend on where the Datastore folder
        // lives.
        return new File(shadowOf(drawable.getBitmap()).getCreatedFromPath()).getName();
    }

    /** A compass reading: the device lies flat and faces east, an azimuth of 90 degrees. */
    private void compassFacingEast() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer vector of (0, 0, 9.81) is gravity along z, meaning the device lies
        // flat; the magnetic vector that follows gives the 90 degree azimuth.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), new float[] {0, 0, 9.81f}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD), new float[] {-30, 0, -40}).build());
    }

    private boolean key(int keyCode) {
        // Calls onKeyDown directly rather than dispatching the event, and returns whether the
        // screen consumed the key. It then idles the main looper for 100 ms so that any work the
        // key posted has run before the caller asserts.
        boolean consumed = activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return consumed;
    }

    private void assertStopStarted() {
        // getNextStartedActivity removes the intent it returns, so each call checks a fresh
        // launch; it returns null when nothing was started, and the next line would then throw.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StopActivity.class.getName(), intent.getComponent().getClassName());
        // 12 is the stopId of the action area (beacon 8) in the config.
        assertEquals(12L, intent.getLongExtra(StopActivity.EXTRA_STOPID, 0));
    }

    @Test
    public void beaconsBringTheWayfindingAreaWithItsCompassArrowAndAccessibilityVariant() throws Exception {
        content(true, false);
        // PointMe advertisement of beacon 7, beam 45, at -60 dBm
        byte[] advert = {0x0B, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0, 7, 0, 45, 0, 0, 0, 0};
        // The result is registered before the screen starts, so it is delivered as soon as the
        // screen's scan begins; -60 dBm meets the area's -70 minimum.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(new ScanResult(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"), ScanRecord.parseFromBytes(advert), -60, 0));
        startGranted();
        assertEquals("Find the entrance", text(R.id.wayfinding_start_title));
        // The beacon threads run in real time, delivering to the main looper
        for (int i = 0; i < 80 && activity.container.getDisplayedChild() == 0; i++) {
            // Gives up after 80 rounds, each idling 100 ms of looper time and sleeping 50 ms of
            // real time. Child 0 is the start view and child 1 the in-area view, so the loop ends
            // once beacon 7's area is shown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        assertEquals("Walk on", text(R.id.wayfinding_in_area_instruction));
        assertEquals("map.png", mapImage());
        assertEquals(View.VISIBLE, visibility(R.id.wayfinding_in_area_arrow));
        // INVISIBLE rather than GONE; a plain wayfinding area has no action, so its button is
        // hidden.
        assertEquals(View.INVISIBLE, visibility(R.id.wayfinding_in_area_button));
        compassFacingEast();
        // Goal direction 30 minus the east-facing azimuth of 90 gives an arrow rotation of -60
        // degrees, with 0.01 tolerance.
        assertEquals(30 - 90, activity.inAreaCompass.getRotation(), 0.01);

        // One click swaps the instruction, the map image, the header icon and the compass goal to
        // their accessibility variants.
        activity.headerAccessibilityButton.performClick();
        assertEquals("Take the ramp", text(R.id.wayfinding_in_area_instruction));
        assertEquals("map_a11y.png", mapImage());
        assertEquals(R.drawable.header_icon_accessibility_on, shadowOf(activity.headerAccessibilityButton.getDrawable()).getCreatedFromResId());
        compassFacingEast();
        // The accessibility goal of 120 minus the azimuth of 90 gives 30 degrees.
        assertEquals(120 - 90, activity.inAreaCompass.getRotation(), 0.01);
        // This config leaves the volume keys alone
        assertFalse(key(KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals("Take the ramp", text(R.id.wayfinding_in_area_instruction));
    }

    @Test
    public void volumeKeysStepThroughTheAreasAndTheActionAreaLaunchesItsStop() throws Exception {
        content(true, true);
        startGranted();
        // No scan results are registered in this test, so only the volume keys can move the screen
        // off the start view.
        assertEquals(0, activity.container.getDisplayedChild());

        // The key is consumed because this config sets triggerAreasWithVolumeButtons, and volume
        // up enters the first area, id 1.
        assertTrue(key(KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(1, activity.container.getDisplayedChild());
        assertEquals("Walk on", text(R.id.wayfinding_in_area_instruction));
        // The action area launches its stop by itself the first time, showing the launching indicator
        key(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals("The fountain", text(R.id.wayfinding_in_area_instruction));
        assertEquals(View.VISIBLE, visibility(R.id.wayfinding_in_area_launching_indicator));
        assertStopStarted();

        // Volume down steps back from the action area to area 1.
        key(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals("Walk on", text(R.id.wayfinding_in_area_instruction));
        // Reached again just after start, it waits for its button
        key(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(View.VISIBLE, visibility(R.id.wayfinding_in_area_button));
        // Pressed, the button takes the theme's pressed colour
        StateListDrawable background = (StateListDrawable) activity.inAreaButton.getBackground();
        // Setting the pressed state makes getCurrent() return the pressed drawable, whose paint
        // must use the theme's button_background_pressed colour for dialog_new_button.
        background.setState(new int[] {android.R.attr.state_pressed});
        assertEquals((int) AMTheme.getCurrentTheme().getThemable("", "dialog_new_button").color.get("button_background_pressed"),
                ((PaintDrawable) background.getCurrent()).getPaint().getColor());
        // Null shows that returning to the action area did not launch its stop without the button.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        activity.inAreaButton.performClick();
        assertStopStarted();
    }

    @Test
    public void aMissingConfigOrDeniedPermissionsCloseTheScreen() throws Exception {
        content(false, false);
        // Only create() is run: with no config, the screen must already be finishing after
        // onCreate.
        assertTrue(Robolectric.buildActivity(WayfindingActivity.class).create().get().isFinishing());

        // This config has the volume keys enabled, so a key press would move through areas if the
        // screen were active.
        content(true, true);
        String[] permissions = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION};
        // A denial, and a cancelled request with its empty arrays
        for (int[] answer : new int[][] {{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}, {}}) {
            ActivityController<WayfindingActivity> controller = Robolectric.buildActivity(WayfindingActivity.class).setup();
            activity = controller.get();
            // Before the answer the accessibility button and the volume keys step through no area.
            activity.headerAccessibilityButton.performClick();
            key(KeyEvent.KEYCODE_VOLUME_UP);
            // Neither the click nor the key closes the screen while the permission answer is still
            // pending.
            assertFalse(activity.isFinishing());
            // As Android does, the answer comes while the system's request has paused the screen.
            controller.pause();
            // The request code comes from the Wayfinding permission type. A cancelled request is
            // answered with an empty permissions array, matching its empty results array.
            activity.onRequestPermissionsResult(PermissionUtil.PermissionType.Wayfinding.getCode(),
                    answer.length == 0 ? new String[0] : permissions, answer);
            controller.resume();
            // The dialog appears after resume. Its message must be the
            // missing-critical-permissions string, and its positive button closes the screen once
            // the looper has run the click.
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.CRITICAL_PERMISSIONS_ARE_MISSING_MESSAGE), shadowOf(dialog).getMessage().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void homeOffersTheScreenWhenTheContentHoldsAnEnabledConfig() throws Exception {
        content(false, false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home screen's content view holds a ListView as its first child; with no config, that
        // list offers nothing.
        assertEquals(0, ((ListView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0)).getCount());
        // A config that exists but has enabled set to false must still leave the list empty.
        write("assets/json/wayfinding-config.json", "{\"enabled\": false}".getBytes());
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(0, ((ListView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0)).getCount());

        content(true, false);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        // The list's first item is the plain string "Wayfinding".
        assertEquals("Wayfinding", list.getItemAtPosition(0));
        // The click uses a null view, position 0 and id 0, and must start WayfindingActivity.
        list.performItemClick(null, 0, 0);
        assertEquals(WayfindingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
