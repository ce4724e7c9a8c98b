package com.brisalio.pointme.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.brisalio.pointme.model.Beacon;
import com.brisalio.pointme.model.CalculatedBeaconData;
import com.brisalio.pointme.model.reports.PointMeReportAngle;
import com.brisalio.pointme.model.reports.PointMeReportRaw;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

/**
 * This class manages the scanning of PointMe signals and calculates the data of those signals over time.
 * The scanning itself is done through PointMeSDKInterface.
 * The PointMeSensor is the central hub and provides data to its listeners.
 */
@SuppressWarnings("Convert2Diamond")
public class PointMeSensor implements PointMeDelegate
{
    public enum State
    {
        /**
         * This state exists when the sensor is not running.
         */
        INACTIVE,
        /**
         * This state exists when the sensor is running and scanning, but not detecting any PointMe signals.
         */
        MONITORING,
        /**
         * This state exists when the sensor is actively detecting one or more PointMe signals.
         */
        TRACKING
    }
    /**
     * The rate at which PointMeSensor processes data and informs its listeners.
     */
    private static final int EXECUTOR_SERVICE_RATE_MILLIS = 1000;
    /**
     * Messages below INFO, such as the FINE ones, are not logged.
     */
    private static final Level logLevel = Level.INFO;

    private ScheduledFuture<?> trackingFuture;
    private ScheduledExecutorService executorService;
    private PointMeSDKInterface pointMeSDKInterface;
    private boolean mockTwoBeacons = false;
    private State state;
    /**
     * All of the currently tracked Beacons.
     */
    List<Beacon> beacons;
    private List<Listener> listeners;

    @SuppressWarnings("unused")
    public void setMockTwoBeacons(boolean mockTwoBeacons) {
        if (mockTwoBeacons) {
            //report detection of a 2nd beacon as soon as they mock this on
            for (Listener listener : listeners) {
                listener.onNewBeaconTracked(2);
            }
        } else {
            //report loss of the 2nd beacon as soon as they mock this off
            for (Listener listener : listeners) {
                listener.onBeaconLost(2);
            }
        }
        this.mockTwoBeacons = mockTwoBeacons;
    }

    public PointMeSensor() {
        state = State.INACTIVE;
        beacons = new ArrayList<Beacon>();
        listeners = new ArrayList<Listener>();
    }

    /**
     * Start the sensor. The sensor will immediately go into MONITORING state.
     */
    public void start(final Context context, final String campaignKey) {
        // Prevent calling this method unless we are in the INACTIVE state. Proper usage is to stop() first
        if (isRunning()) {
            return;
        }
        log("Starting PointMeSensor", Level.INFO);
        executorService = Executors.newSingleThreadScheduledExecutor();
        pointMeSDKInterface = new PointMeSDKInterface();
        pointMeSDKInterface.start(context, this, campaignKey);
        // The state becomes MONITORING before subscribing, so the isRunning check in the callback
        // lets reports through.
        changeState(State.MONITORING);
        //receive raw data from the SDK and handle it
        pointMeSDKInterface.subscribe((PointMeReportRaw report) -> {
            // Reports that arrive after stop() are dropped.
            if (!isRunning()) {
                return;
            }
            log("NEW BEAM!", Level.FINE);
            // All report handling runs on the single executor thread, the same one as the tracking
            // runnable, so reports are processed one at a time.
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (PointMeSensor.this) {
                        //look for this UUID in the current list of beacons that are being tracked
                        for (Beacon beacon : beacons) {
                            if (beacon.getUuid() == report.uuid) {
                                beacon.addBeam(report.beamAngle, report.rssi);
                                beacon.setVideoSyncPlaybackData(report.hour,report.minute, report.second, report.frame);
                                return;
                            }
                        }
                    }
                    //if that UUID was not found, then create a new Beacon for tracking with that UUID
                    Beacon newBeacon = new Beacon(report.uuid);
                    log("New Beacon tracked - UUID = " + newBeacon.getUuid(), Level.INFO);
                    // Listeners hear of the new beacon before it joins the tracked list.
                    notifyOnNewBeaconTracked(newBeacon.getUuid());
                    newBeacon.addBeam(report.beamAngle, report.rssi);
                    newBeacon.setVideoSyncPlaybackData(report.hour,report.minute, report.second, report.frame);
                    synchronized (PointMeSensor.this) {
                        beacons.add(newBeacon);
                    }
                    // This is called for every new beacon. Only the MONITORING to TRACKING
                    // transition schedules the timer, so repeat calls notify listeners again
                    // without starting a second timer.
                    changeState(State.TRACKING);
                }
            });
        });
    }

    /**
     * Stop the sensor and release some resources. The sensor will go into INACTIVE state.
     */
    public void stop() {
        if (!isRunning()) {
            return;
        }
        log("Stopping PointMeSensor", Level.INFO);
        changeState(State.INACTIVE);
        synchronized (PointMeSensor.this) {
            beacons.clear();
        }
        listeners.clear();
        // The task stops this run's interface and executor, even if start() has made new ones by
        // the time it runs.
        final PointMeSDKInterface stoppedSDKInterface = pointMeSDKInterface;
        final ScheduledExecutorService stoppedExecutorService = executorService;
        stoppedExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                if (stoppedSDKInterface != null && stoppedSDKInterface.isRunning()) {
                    stoppedSDKInterface.stop();
                }
                stoppedExecutorService.shutdown();
            }
        });
    }

    public boolean isRunning() {
        return state == State.MONITORING || state == State.TRACKING;
    }

    /**
     * Add a new listener to receive events from the sensor. Should remember to remove the listener when finished to release resources.
     */
    public void addListener(Listener listener) {
        // The current state is posted to every listener, so existing listeners also receive a
        // repeat of it.
        listeners.add(listener);
        notifyOnNewState(state);
    }

    /**
     * Remove an active listener.
     */
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Messages that pass the level check are always written with Log.d.
     */
    final void log(String message, Level level) {
        if (level.intValue() >= logLevel.intValue()) {
            Log.d("PMSEN", message);
        }
    }

    // Transitions to a new state
    final void changeState(State newState) {
        log("Changed STATE to " + newState.name(), Level.INFO);
        final State oldState = state;
        state = newState;
        switch (newState) {
            case INACTIVE:
                break;
            case MONITORING:
                break;
            case TRACKING:
                //start the tracking runnable thread when TRACKING begins
                if (oldState == State.MONITORING) {
                    trackingFuture = executorService.scheduleAtFixedRate(getTrackingRunnable(), 0, EXECUTOR_SERVICE_RATE_MILLIS, TimeUnit.MILLISECONDS);
                }
                break;
        }
        notifyOnNewState(newState);
    }

    // The TrackingRunnable lays out the process for how the sensor tracks Beacons and calculates its data
    private Runnable getTrackingRunnable() {
        return new Runnable()
        {
            @Override
            public void run()
            {
                if (!isRunning()) {
                    // The runnable cancels its own periodic future once the sensor has stopped.
                    trackingFuture.cancel(true);
                    return;
                }
                log("TrackingRunnable run", Level.FINE);
                synchronized (PointMeSensor.this) {
                    // Loop through each Beacon currently being tracked
                    Iterator<Beacon> beaconIterator = beacons.iterator();
                    while (beaconIterator.hasNext()) {
                        Beacon beacon = beaconIterator.next();
                        // Strip any old, stale beam data from the beacon
                        beacon.cleanStaleBeams();
                        // Check for any lost Beacons. Report and remove them from the tracking list.
                        if (beacon.isStale()) {
                            log("Beacon lost - UUID = " + beacon.getUuid(), Level.INFO);
                            notifyOnBeaconLost(beacon.getUuid());
                            beaconIterator.remove();
                        }
                    }
                    // If all of the Beacons were lost, then go back to MONITORING
                    if (beacons.size() == 0) {
                        log("Back to MONITORING. No Beacons left.", Level.INFO);
                        changeState(State.MONITORING);
                        trackingFuture.cancel(true);
                        return;
                    }
                    // Report on averaged RSSI data of current Beacons to the listeners
                    log("RSSI averages calculated:", Level.INFO);
                    for (Beacon beacon : beacons) {
                        log(beacon.toString(), Level.INFO);
                    }
                    // One entry per beacon, or two when mocking (the copy uses UUID 2 and RSSI
                    // -35). For example, one real beacon with mocking on gives two entries.
                    List<CalculatedBeaconData> dataList = new ArrayList<CalculatedBeaconData>();
                    for (Beacon beacon : beacons) {
                        Map<Integer, Integer> average = beacon.getAverageRSSIPerAngle();
                        int averageRssi = beacon.getAverageRSSI();
                        CalculatedBeaconData calculatedBeaconData = new CalculatedBeaconData(beacon.getUuid(), average, averageRssi, beacon.getAngleRange(), beacon.getVideoSyncPlaybackData());
                        dataList.add(calculatedBeaconData);

                        if (mockTwoBeacons) {
                            //if mockTwoBeacons, copy data into another mock beacon
                            dataList.add(new CalculatedBeaconData(2, average, -35, beacon.getAngleRange(), beacon.getVideoSyncPlaybackData()));
                        }
                    }
                    if (dataList.size() > 0) {
                        notifyOnRSSIAveragesCalculated(dataList);
                        notifyDataCalculated(dataList);
                    }
                }
            }
        };
    }

    /**
     * Calculates and sets the current trajectory angle range of a Beacon when new PointMeReports are created/updated.
     */
    @Override
    public void onAngleUpdated(List<PointMeReportAngle> reports) {
        // Angle updates are ignored unless the sensor is TRACKING.
        if (state != State.TRACKING) {
            return;
        }

        for (PointMeReportAngle report : reports) {
            synchronized (PointMeSensor.this) {
                for (Beacon beacon : beacons) {
                    if (report.uuid == beacon.getUuid()) {
                        Pair<Integer, Integer> angleRange = new Pair<Integer, Integer>(report.fromAngle, report.toAngle);
                        if (beacon.isDifferentAngleRange(angleRange)) {
                            beacon.setAngleRange(angleRange);
                            log("Beacon angle calculated = " + beacon.getAngleRange().toString(), Level.INFO);
                            // Listeners are notified only when the range actually changes.
                            notifyOnBeaconAngleCalculated(beacon);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void scannerDidStop() {}

    @Override
    public void scannerDidStart() {}

    //<editor-fold desc="INTERFACE & OBSERVER METHODS">

    /**
     * Navigate methods in consuming class:
     * (Interface) Sensor.Listener - callbacks received from the PointMeSensor
     * (Observer) Sensor.addListener(listener) - pass in a Listener instance via this method
     * to subscribe to Sensor events
     */
    public interface Listener {
        void onNewState(PointMeSensor.State newState);
        void onNewBeaconTracked(int UUID);
        void onBeaconLost(int UUID);

        /**
         * Default no-op bodies let listeners implement only the callbacks they need.
         */
        default void onRSSIAveragesCalculated(int UUID, Map<Integer, Integer> averages, int averageRSSI) {}

        /**
         * Called at a general rate for a screen update.
         */
        default void onBeaconDataCalculated(List<CalculatedBeaconData> dataList) {}
        default void onBeaconAngleCalculated(int UUID, Pair<Integer, Integer> angleRange) {}
    }

    /**
     * Callbacks are delivered later on the main looper. The listener list is read at delivery
     * time, so a listener removed before then is not called.
     */
    final void notifyOnNewBeaconTracked(final int UUID) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            // Sensor.Listener callback
            for (Listener l : listeners) {
                l.onNewBeaconTracked(UUID);
            }
        });
    }
    /**
     * The listeners are taken when the state changes, so those that stop() clears still hear of
     * INACTIVE.
     */
    private void notifyOnNewState(final PointMeSensor.State newState) {
        final List<Listener> stateListeners = new ArrayList<Listener>(listeners);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            // Sensor.Listener callback
            for (Listener l : stateListeners) {
                l.onNewState(newState);
            }
        });
    }
    private void notifyOnBeaconLost(final int UUID) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            // Sensor.Listener callback
            for (Listener l : listeners) {
                l.onBeaconLost(UUID);
            }
        });
    }
    /**
     * Each listener gets one callback per beacon entry.
     */
    private void notifyOnRSSIAveragesCalculated(List<CalculatedBeaconData> dataList) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            for (Listener l : listeners) {
                for (CalculatedBeaconData data : dataList) {
                    l.onRSSIAveragesCalculated(data.getBeaconUUID(), data.getAverageRSSIPerAngle(), data.getBeaconAverageRSSI());
                }
            }
        });
    }
    /**
     * The beacon's UUID and range are read when the post runs, so they may reflect updates made
     * after this call.
     */
    private void notifyOnBeaconAngleCalculated(final Beacon beacon) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            // Sensor.Listener callback
            for (Listener l : listeners) {
                l.onBeaconAngleCalculated(beacon.getUuid(), beacon.getAngleRange());
            }
        });
    }
    /**
     * Every listener receives the same list instance.
     */
    private void notifyDataCalculated(List<CalculatedBeaconData> dataList) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            // Sensor.Listener callback
            for (Listener l : listeners) {
                l.onBeaconDataCalculated(dataList);
            }
        });
    }
    //</editor-fold>
}
