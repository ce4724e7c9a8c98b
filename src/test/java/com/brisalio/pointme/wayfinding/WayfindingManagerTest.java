/*
 * Drives WayfindingManager with a temporary config file and fake Bluetooth LE scan results. The
 * listener records each event as text. The first test follows a real reach through the beacon
 * threads and then a timeout. The second calls the trigger methods directly to check the launch
 * rules, seeding the last launched area in shared preferences. The third stops and restarts a
 * PointMeSensor. The config is always loaded before start, and runUntil advances the main looper
 * while real time passes for the beacon threads.
 */
package com.brisalio.pointme.wayfinding;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.hardware.SensorManager;
import android.os.Looper;


import com.brisalio.pointme.core.PointMeSensor;
import com.brisalio.pointme.model.action.LaunchStopAction;
import com.brisalio.pointme.model.area.ActionArea;
import com.brisalio.pointme.model.area.Area;
import com.brisalio.pointme.model.satisfactionresult.SatisfactionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WayfindingManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * An ordered log of listener calls as text; reached keeps the Area objects so their actions
     * can be inspected.
     */
    private final List<String> events = new ArrayList<>();
    private final List<Area> reached = new ArrayList<>();

    private final WayfindingManager.Listener listener = new WayfindingManager.Listener() {
        @Override public void onAreaReached(Area area, boolean launchedAction) {
            // launchedAction tells whether this reach launched the area's action.
            events.add("reached " + area.getId() + " " + launchedAction);
            reached.add(area);
        }
        @Override public void onOutsideAllAreas() { events.add("outside"); }
        @Override public void onDeviceOrientationChanged(boolean facingUp) {}
        @Override public void onNewCompassAzimuth(float azimuth) {}
        @Override public void onCompassAccuracyChanged(int accuracy) {}
        @Override public void checkingWhetherPotentialAreaReached(Area potentialArea, SatisfactionResult satisfactionResult) {}
    };

    private static String constraint(String rssi, String angle) {
        // Builds the beaconConstraints entry for beacon 7 from raw JSON conditions; "{}" leaves a
        // condition open.
        return "\"beaconConstraints\": [{\"beaconUUID\": 7, \"RSSICondition\": " + rssi + ", \"angleCondition\": " + angle + "}]";
    }

    private void load(String areas, int beaconLifetime) throws Exception {
        File file = File.createTempFile("wayfinding-config", ".json");
        file.deleteOnExit();
        try (FileWriter writer = new FileWriter(file)) {
            // Every test uses a 500 ms area timeout; only the beacon lifetime varies.
            writer.write("{\"enabled\": true, \"beaconLifetimeInMillis\": " + beaconLifetime
                    + ", \"areaTimeoutInMillis\": 500, \"areas\": [" + areas + "]}");
        }
        WayfindingConfig.load(context, file);
    }

    /** A PointMe advertisement: company 0xFFFF, beacon id, beam angle, timecode 00:01:02 frame 15. */
    private static ScanResult advert(int beacon, int angle, int rssi) {
        // Beacon id and angle are each written as two bytes, high byte first.
        byte[] bytes = {0x0B, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) (beacon >> 8), (byte) beacon,
                (byte) (angle >> 8), (byte) angle, 0, 1, 2, 15};
        // The device address is fixed; only the scan record and the RSSI vary between adverts.
        return new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"),
                ScanRecord.parseFromBytes(bytes), rssi, 0);
    }

    /** Runs the main looper (100 ms of its clock per round) while real time passes for the beacon threads. */
    private void runUntil(int eventCount) throws InterruptedException {
        // An 8 s real deadline makes a missing event fail the assertion instead of hanging the
        // test.
        long deadline = System.currentTimeMillis() + 8000;
        while (events.size() < eventCount && System.currentTimeMillis() < deadline) {
            // idleFor moves the looper's own clock 100 ms per round, which runs anything posted
            // there. The sleep gives the beacon threads 50 ms of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void reachesTheAreaTheBeaconsPointAtThenTimesOut() throws Exception {
        // Area 10 needs RSSI of at least -50, which -60 misses. Area 15 needs an angle of 80 to
        // 100, which beam 45 misses. Only area 20 matches, and its action is a JSON string nested
        // inside the JSON.
        load("{\"id\": 10, " + constraint("{\"min\": -50}", "{}") + ", \"instructionText\": \"Too far\"},"
                + "{\"id\": 15, " + constraint("{\"min\": -80}", "{\"min\": 80, \"max\": 100}") + "},"
                + "{\"id\": 20, " + constraint("{\"min\": -80}", "{\"min\": 30, \"max\": 60}")
                + ", \"action\": \"{\\\"type\\\": \\\"stop\\\", \\\"stopId\\\": 12, \\\"autoplay\\\": true}\"}", 2500);
        // The strongest beam is 45; beam 90 is more than 6 dB weaker, so the range is 45 to 45.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(advert(7, 45, -60));
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(advert(7, 90, -75));

        WayfindingManager manager = new WayfindingManager();
        manager.addListener(listener);
        manager.start(context, "key");
        // Three events are expected: outside before any beacon data, the reach of area 20, and
        // outside again after the timeout.
        runUntil(3);
        manager.stop();

        assertEquals(Arrays.asList("outside", "reached 20 true", "outside"), events);
        // The compass and orientation sensors stop with the manager.
        assertTrue(shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).getListeners().isEmpty());
        // The nested action string was parsed into a stop action for stop 12 with autoplay on.
        LaunchStopAction action = (LaunchStopAction) ((ActionArea) reached.get(0)).getAction();
        assertEquals(12L, action.getStopId());
        assertTrue(action.isAutoplay());
    }

    /** Starts a manager with this area index as the last launched one, moves, and stops it. */
    private void reach(Integer lastLaunched, Consumer<WayfindingManager> moves) {
        if (lastLaunched != null) {
            // commit writes synchronously, so the value is stored before start runs.
            context.getSharedPreferences("WayfindingPreferences", Context.MODE_PRIVATE).edit()
                    .putInt("lastAreaLaunched", lastLaunched).commit();
        }
        WayfindingManager manager = new WayfindingManager();
        manager.addListener(listener);
        manager.start(context, "key");
        moves.accept(manager);
        manager.stop();
    }

    @Test
    public void actionAreasLaunchByTheJustOnceAndCooldownRules() throws Exception {
        // Three identical areas with open conditions, all launching tour 3. Only index 2, area 3,
        // is launch-just-once.
        String area = constraint("{}", "{}") + ", \"action\": {\"type\": \"tour\", \"tourId\": 3}";
        load("{\"id\": 1, " + area + "}, {\"id\": 2, " + area + "}, {\"id\": 3, " + area
                + ", \"launchJustOnce\": true}", 1500);
        // Within the cooldown after start the area launched last does not launch again; another does.
        reach(0, m -> { m.triggerNextArea(); m.triggerNextArea(); });
        // A just-once area launches even then while it has never launched, and once launched it does not.
        reach(2, WayfindingManager::triggerPreviousArea);
        reach(null, WayfindingManager::triggerPreviousArea);
        // Nor does it after the cooldown.
        reach(null, m -> {
            // The manager reads the real clock
            try {
                // 5.1 s of real time passes the cooldown, so only the just-once rule can stop area
                // 3 from launching.
                Thread.sleep(5100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            m.triggerPreviousArea();
        });

        // Keeps only the reach events, so the assertion covers the launch decisions in order.
        events.removeIf(e -> !e.startsWith("reached"));
        assertEquals(Arrays.asList("reached 1 false", "reached 2 true", "reached 3 true", "reached 3 false",
                "reached 3 false"), events);
    }

    @Test
    public void aSensorStartedAgainRightAfterStopKeepsScanningAndItsListenersHearTheStop() throws Exception {
        // The scan result is queued before the sensor starts, so the restarted sensor can find
        // beacon 7.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(advert(7, 45, -60));
        PointMeSensor.Listener sensorListener = new PointMeSensor.Listener() {
            @Override public void onNewState(PointMeSensor.State newState) { events.add(newState.name()); }
            @Override public void onNewBeaconTracked(int UUID) { events.add("tracked " + UUID); }
            @Override public void onBeaconLost(int UUID) {}
        };
        PointMeSensor sensor = new PointMeSensor();
        sensor.start(context, "key");
        // The listener is added again after each start, and the first listener also hears the stop
        // as INACTIVE.
        sensor.addListener(sensorListener);
        sensor.stop();
        sensor.start(context, "key");
        sensor.addListener(sensorListener);
        runUntil(5);
        sensor.stop();

        // After the immediate restart, the sensor still scans: it tracks beacon 7 and then reports
        // TRACKING.
        assertEquals(Arrays.asList("MONITORING", "INACTIVE", "MONITORING", "tracked 7", "TRACKING"), events);
    }
}
