/*
 * Turns Bluetooth LE scan results into two streams: raw reports for subscribers, one per
 * advertisement, and per-beacon angle ranges for the delegate once a second. Scan callbacks decode
 * on the scanner's thread and post to the main looper. heardBeams, the scanning flag and every
 * delegate call live on that looper. The calls go in the order start, subscribe, stop. stop
 * cancels every pending post, including the angle reporter, before posting its own teardown.
 */
package com.brisalio.pointme.core;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.brisalio.pointme.model.reports.PointMeReportAngle;
import com.brisalio.pointme.model.reports.PointMeReportRaw;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Scans for PointMe beacons with Android's BluetoothLeScanner and decodes their advertisements.
 *
 * A PointMe advertisement carries manufacturer specific data (AD type 0xFF) under company id
 * 0xFFFF, with 8 bytes after the company id:
 *   0-1 beacon id (unsigned, big-endian), 2-3 beam angle in degrees (unsigned, big-endian),
 *   4 hour, 5 minute, 6 second, 7 frame of the video the beacon plays.
 * Example, beacon 7 on beam 45 at 00:01:02 frame 15, as raw advertising bytes:
 *   0B FF FF FF 00 07 00 2D 00 01 02 0F
 *
 * Scanning begins with the first subscribe() after start(), so isRunning() is false until a
 * subscriber is there. Every callback (raw reports, angle reports, scannerDidStart,
 * scannerDidStop) is delivered on the main looper.
 */
public class PointMeSDKInterface {

    /**
     * Receives every decoded advertisement.
     */
    public interface RawReportHandler {
        void onReport(PointMeReportRaw report);
    }

    private static final String TAG = "PMSDK";
    private static final int COMPANY_ID = 0xFFFF;
    /**
     * Shorter manufacturer data is rejected; longer data is accepted and the extra bytes are
     * ignored.
     */
    private static final int PAYLOAD_LENGTH = 8;
    // Angle ranges are reported at this rate, from the beams heard within the window.
    private static final long ANGLE_REPORT_MILLIS = 1000;
    private static final long ANGLE_WINDOW_MILLIS = 2000;
    // Beams within this many dB of a beacon's strongest beam count as strongest too.
    private static final int STRONGEST_BEAMS_DB = 6;

    /**
     * A main-looper handler that puts scan results, the angle reporter and stop's teardown in one
     * order.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<RawReportHandler> subscribers = new CopyOnWriteArrayList<>();
    // Per beacon id: beam angle -> {rssi, elapsedRealtime when heard}. Used on the main looper only.
    private final Map<Integer, Map<Integer, long[]>> heardBeams = new HashMap<>();
    /**
     * Set by start and used by every callback without a null check, so start must come before
     * subscribe.
     */
    private PointMeDelegate delegate;
    /**
     * Replaced on each startScan and kept so stop can stop the same scan.
     */
    private BluetoothLeScanner scanner;
    /**
     * Written by subscribe and stop and read inside main-looper posts, so it is volatile for
     * visibility across threads.
     */
    private volatile boolean running = false;
    /**
     * Main-looper only; true from a successful startScan until stop's teardown.
     */
    private boolean scanning = false;

    public PointMeSDKInterface() {
    }

    /**
     * Keeps the delegate. The beacons send no key, so the key only goes into the log.
     */
    public void start(Context context, PointMeDelegate delegate, String key) {
        Log.d(TAG, "start, key " + key);
        this.delegate = delegate;
    }

    /**
     * Adds a subscriber. The first one starts the scan (posted to the main looper), and the
     * delegate hears scannerDidStart once the scan is started.
     */
    public void subscribe(RawReportHandler subscriber) {
        subscribers.add(subscriber);
        // Only the first subscriber, while nothing is running, posts a start; later ones only join
        // the list.
        if (!running) {
            running = true;
            // Posted rather than called, so the scanner and the delegate are touched only on the
            // main looper.
            handler.post(this::startScan);
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Stops the scan and drops the subscribers. The delegate hears scannerDidStop afterwards.
     */
    @SuppressLint("MissingPermission")
    public void stop() {
        // Cleared first, so scan results already posted and a pending startScan see it and do
        // nothing.
        running = false;
        subscribers.clear();
        // Drops any queued startScan, scan results and the angle reporter, which would otherwise
        // keep reposting itself.
        handler.removeCallbacksAndMessages(null);
        // The teardown runs on the main looper, after whatever is running there now.
        handler.post(() -> {
            if (scanning) {
                scanner.stopScan(scanCallback);
                scanning = false;
            }
            // Beams from this run cannot feed the first angle report of the next one.
            heardBeams.clear();
            // Called even if scanning never began, for example when no scanner was found.
            delegate.scannerDidStop();
        });
    }

    @SuppressLint("MissingPermission")
    private void startScan() {
        // A stop called before this post runs leaves running false, so the scan does not begin.
        if (!running) {
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter is null without Bluetooth hardware, and getBluetoothLeScanner is null
        // while Bluetooth is off.
        scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            // Bluetooth is missing or off: nothing to scan with.
            Log.d(TAG, "No Bluetooth LE scanner");
            return;
        }
        // The filter asks the system only for advertisements with manufacturer data under
        // COMPANY_ID; decode still checks the length.
        List<ScanFilter> filters = Collections.singletonList(
                new ScanFilter.Builder().setManufacturerData(COMPANY_ID, new byte[0]).build());
        // Low latency mode scans without pause, which gives the most results for tracking beams at
        // a higher battery cost.
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        scanner.startScan(filters, settings, scanCallback);
        scanning = true;
        // The delegate hears this before any report, since reports are posted after this runnable.
        delegate.scannerDidStart();
        // The first angle report comes one period after the scan starts, and the reporter reposts
        // itself until stop removes it.
        handler.postDelayed(angleReporter, ANGLE_REPORT_MILLIS);
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Decoded on the scanner's callback thread; only the map update and the delivery move
            // to the main looper.
            PointMeReportRaw report = decode(result);
            if (report == null) {
                return;
            }
            // Posted, so subscribers always hear reports on the main looper, after scannerDidStart.
            handler.post(() -> {
                // Drops results queued before stop, so no report follows scannerDidStop.
                if (!running) {
                    return;
                }
                // report.uuid holds the beacon id decoded from the payload.
                Map<Integer, long[]> beams = heardBeams.get(report.uuid);
                if (beams == null) {
                    beams = new HashMap<>();
                    heardBeams.put(report.uuid, beams);
                }
                // Replaces any earlier entry for the same beam, so each beam keeps only its latest
                // RSSI and time.
                beams.put(report.beamAngle, new long[]{report.rssi, SystemClock.elapsedRealtime()});
                for (RawReportHandler subscriber : subscribers) {
                    subscriber.onReport(report);
                }
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            // The failure is only logged; the delegate is not told.
            Log.d(TAG, "Scan failed " + errorCode);
        }
    };

    /**
     * Returns null for an advertisement that is not PointMe's.
     */
    private static PointMeReportRaw decode(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        // getManufacturerSpecificData returns the bytes after the two-byte company id, so index 0
        // is the start of the payload.
        byte[] data = record == null ? null : record.getManufacturerSpecificData(COMPANY_ID);
        if (data == null || data.length < PAYLOAD_LENGTH) {
            return null;
        }
        PointMeReportRaw report = new PointMeReportRaw();
        // Two bytes joined big-endian. & 0xFF keeps Java's signed bytes from sign-extending, so
        // bytes 0x01 0x2C give 256 + 44 = 300 rather than a negative value.
        report.uuid = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
        report.beamAngle = ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
        report.hour = data[4] & 0xFF;
        report.minute = data[5] & 0xFF;
        report.second = data[6] & 0xFF;
        report.frame = data[7] & 0xFF;
        // RSSI comes from the scan result, not the payload; a larger value, nearer zero, means a
        // stronger signal.
        report.rssi = result.getRssi();
        return report;
    }

    /**
     * Once a second, for every beacon heard within the window: the range runs from the lowest to
     * the highest beam angle whose latest RSSI is within STRONGEST_BEAMS_DB of the beacon's
     * strongest beam. Example: beams 30 at -60, 45 at -58 and 60 at -70 give 30 to 45.
     */
    private final Runnable angleReporter = new Runnable() {
        @Override
        public void run() {
            // Beams last heard before this time are dropped, so at 10000 ms anything last heard
            // before 8000 ms goes.
            long oldest = SystemClock.elapsedRealtime() - ANGLE_WINDOW_MILLIS;
            List<PointMeReportAngle> reports = new ArrayList<>();
            Iterator<Map.Entry<Integer, Map<Integer, long[]>>> beacons = heardBeams.entrySet().iterator();
            while (beacons.hasNext()) {
                Map.Entry<Integer, Map<Integer, long[]>> beacon = beacons.next();
                // Removing through values() removes the map entries too, so stale beams leave
                // heardBeams.
                beacon.getValue().values().removeIf(beam -> beam[1] < oldest);
                if (beacon.getValue().isEmpty()) {
                    // A beacon with no beam left is dropped and stops appearing in reports.
                    beacons.remove();
                    continue;
                }
                // The map is non-empty here, so max cannot throw; index 0 of each beam is its
                // RSSI.
                long strongest = Collections.max(beacon.getValue().values(), (a, b) -> Long.compare(a[0], b[0]))[0];
                int from = Integer.MAX_VALUE;
                int to = Integer.MIN_VALUE;
                for (Map.Entry<Integer, long[]> beam : beacon.getValue().entrySet()) {
                    // Only the lowest and highest passing angles count, not the beams between
                    // them: with 30 and 90 strong and 60 weak, the range is still 30 to 90.
                    if (beam.getValue()[0] >= strongest - STRONGEST_BEAMS_DB) {
                        from = Math.min(from, beam.getKey());
                        to = Math.max(to, beam.getKey());
                    }
                }
                // from and to are always set, because the strongest beam itself passes the test.
                reports.add(new PointMeReportAngle(beacon.getKey(), from, to));
            }
            // When no beacon was heard in the window, the delegate is not called that second.
            if (!reports.isEmpty()) {
                delegate.onAngleUpdated(reports);
            }
            // Rescheduled at the end of each run, so the interval stretches slightly past one
            // second each time.
            handler.postDelayed(this, ANGLE_REPORT_MILLIS);
        }
    };
}
