/*
 * Synchronizes video playback with Bluetooth beacons through the PointMe SDK. On start it loads
 * every stop marked "videosync" from the Datastore on a background thread and makes one entry per
 * stop and tour; then, on the UI thread, it makes sure Bluetooth is on and NearMe permissions are
 * granted before subscribing to raw PointMe reports. Each report is matched to a stop by beacon id
 * and fed through a state machine (MONITORING, TRACKING, SYNCED and their pausing states) gated by
 * RSSI thresholds. Once enough requests are captured, a matching registered delegate is told to
 * play, or an automatic stop is opened. A one-second timer drops back to MONITORING when the
 * synced stop's newest request gets too old.
 */
package com.brisalio.acoustiguidemobile.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brisalio.acoustiguidemobile.activity.HomeActivity;
import com.brisalio.acoustiguidemobile.data.AMConfig;
import com.brisalio.acoustiguidemobile.data.PermissionUtil;
import com.brisalio.autour.AutourApplication;
import com.brisalio.autour.db.Datastore;
import com.brisalio.autour.db.Stop;
import com.brisalio.autour.db.Tour;
import com.brisalio.pointme.core.PointMeDelegate;
import com.brisalio.pointme.core.PointMeSDKInterface;
import com.brisalio.pointme.model.reports.PointMeReportAngle;
import com.brisalio.pointme.model.reports.PointMeReportRaw;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A single shared instance from get(); as a PointMeDelegate it receives scannerDidStart and
 * scannerDidStop, which drive the IDLE and MONITORING transitions and the watchdog timer.
 */
public class VideoSyncManager implements PointMeDelegate {

    /**
     * Implemented by a screen showing a stop: stopUID() is compared with the synced stop's uid
     * before playVideoSync() is called on it, so only the screen for the locked stop gets a
     * request.
     */
    public interface VideoSyncDelegate {
        long stopUID();
        void playVideoSync(VideoSyncRequest syncRequest);
    }


    /**
     * A compile-time false flag, so every verbose() call below logs nothing.
     */
    private final boolean verbose = false;

    /**
     * Created lazily by get() on its first call and then reused.
     */
    static VideoSyncManager instance;

    /**
     * Compared only in onActivityResult to recognise the return from the Bluetooth enable dialog.
     */
    private static final int REQUEST_ENABLE_BT = 5680;
    /**
     * Serves twice: as the wait between stop() and the restart in start(), and as both the first
     * delay and the period of the watchdog timer.
     */
    private static final int TIMER_DELAY_MILLIS = 1000;

    private PointMeSDKInterface pointMeSDK;
    Timer timer;
    private BroadcastReceiver bluetoothStateReceiver;

    private VideoSyncDelegate videoSyncDelegate;
    /**
     * -1 means no tour was viewed recently; findStopForBeaconId compares each candidate's tour uid
     * with this value when a beacon maps to several entries.
     */
    private long recentTourId = -1L;
    private VideoSyncManagerState state = new VideoSyncManagerState();

    /**
     * Holds one entry per stop and tour pair, and one entry for a stop in no tour. It is rebuilt
     * by the background thread in start().
     */
    private final List<VideoSyncStopData> videoSyncStops = new ArrayList<>();
    /**
     * Set when MONITORING captures a stop. It stays set after the timer returns to MONITORING, so
     * readers also check the state before using it.
     */
    private VideoSyncStopData syncedStop = null;



    public static VideoSyncManager get() {
        if (instance == null) {
            instance = new VideoSyncManager();
        }
        return instance;
    }

    /**
     * Returns early when there is no Bluetooth adapter or the config flag is off. If the scanner
     * is already started, it stops it and calls itself again one second later.
     */
    public void start(Activity activity) {
        if (!deviceHasBluetooth()) {
            verbose("No Bluetooth available, won't run.");
            return;
        }

        if (!AMConfig.videoSyncEnabled()) {
            verbose("start() called but AMConfig.videoSyncEnabled() == false. Not starting.");
            return;
        }

        if (state.isStarted()) {
            verbose("start() called with scanner already running. Restarting now.");
            stop();
            // new Handler() binds to the calling thread's Looper, so start() must be called from a
            // thread that has one, normally the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Wait a bit between stopping and restarting PointMe.
                    VideoSyncManager.this.start(activity);
                }
            }, TIMER_DELAY_MILLIS);

            return;
        }

        // A fresh SDK instance is made on every start. The SDK is given this object as its
        // delegate, but no reports arrive until ensurePermissionsAndStart subscribes.
        pointMeSDK = new PointMeSDKInterface();
        pointMeSDK.start(activity.getApplicationContext(),
                this,
                AutourApplication.getInstance().getApp().getConfig().getVideoSyncPointMeAPIKey());

        // STARTING lasts until the SDK calls scannerDidStart, which sets MONITORING.
        state.set(VideoSyncManagerState.State.STARTING);

        // The Datastore lookups run off the UI thread; the permission and Bluetooth steps go back
        // to it when they finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                verbose("Looking for VideoSync Stops");

                // Cleared first so a restart doesn't add duplicate entries.
                videoSyncStops.clear();

                List<VideoSyncStopData> unfilteredVideoSyncStops = new ArrayList<>();

                // Consider all stop IDs, get each Stop for that ID,
                // and add it to array if it's VideoSync.
                for (Long stopID : Datastore.getStopIds()) {
                    Stop s = Datastore.getStopById(stopID);

                    verbose(String.format(Locale.getDefault(),
                            "Found stop %d. NAME=%s, TYPE=%s, BEACON_ID=%s, MODE=%s, SECTIONS_#=%d, ANGLE=%s, RSSI=%s",
                            s.uid,
                            s.name,
                            s.stop_type,
                            s.videosync_beacon_id,
                            s.videosync_mode,
                            s.byLanguage().sections.size(),
                            s.videosync_beacon_beam_angle,
                            s.videosync_beacon_rssi));

                    // A stop is kept only if its type is exactly "videosync", its mode is set, its
                    // beacon id is non-empty and it has at least one section in the current
                    // language.
                    if (s.stop_type == null ||
                            !s.stop_type.equals("videosync") ||
                            s.videosync_mode == null ||
                            s.videosync_beacon_id == null ||
                            s.videosync_beacon_id.length() <= 0            ||
                            s.byLanguage().sections.size() <= 0) {
                        continue;
                    }

                    unfilteredVideoSyncStops.add(new VideoSyncStopData(s));
                    verbose("Added stop");
                }
                verbose("Finished. Looking if the VideoSync Stops we have, belong to tours");

                // Example: stop 7 in tours 2 and 3 becomes two copies, with tour uids 2 and 3. A
                // stop in no tour is added once, as it is.
                for (VideoSyncStopData vs : unfilteredVideoSyncStops) {
                    List<Tour> associatedTours = Datastore.toursFromStopId(vs.getStopUID());

                    if (associatedTours.size() == 0) {
                        // Tourless stop.
                        verbose("Stop " + vs.getStopUID() + " belongs to no tour, leaving it by itself.");
                        videoSyncStops.add(vs);
                    } else {
                        // One or more tours.
                        verbose("Stop " + vs.getStopUID() + " belongs to one or more tours.");
                        for (Tour t : associatedTours) {
                            verbose("Stop " + vs.getStopUID() + " belongs to tour " + t.uid + ", NAME=" + t.name);

                            // A copy is made for each tour, so setting the tour uid doesn't change
                            // the other entries for the same stop.
                            VideoSyncStopData vsNew = new VideoSyncStopData(vs);
                            vsNew.setTourUID(t.uid);

                            videoSyncStops.add(vsNew);
                        }
                    }
                }

                verbose("Finished. videoSyncStops size() = " + videoSyncStops.size());


                // Runs on the UI thread because it may register receivers or request permissions
                // from the activity. Passing true twice lets this first pass ask for both
                // Bluetooth and permissions.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ensurePermissionsAndStart(activity, true, true);
                    }
                });
            }
        }).start();
    }

    // Check that we're running the VideoSync scanner if possible.
    @SuppressLint("MissingPermission")
    private void ensurePermissionsAndStart(final Activity activity, final boolean askToSwitchBluetoothIfNotOn, final boolean askForPermissionsIfNotYetGranted) {
        // With no matching stops the manager goes IDLE and never subscribes.
        if (videoSyncStops.size() == 0) {
            state.set(VideoSyncManagerState.State.IDLE);
            verbose("start() called, but there are no VideoSync stops, so we're not running.");
            return;
        }

        // When Bluetooth is off it returns right away; the work resumes from the receiver once the
        // adapter reports STATE_ON.
        if (!bluetoothIsOn()) {
            if (askToSwitchBluetoothIfNotOn) {
                verbose("BT off, turning on.");

                // Listen in to Bluetooth state change. A receiver left waiting by an earlier call
                // is replaced.
                if (bluetoothStateReceiver != null) {
                    AutourApplication.getInstance().getApplicationContext().unregisterReceiver(bluetoothStateReceiver);
                }
                // Ignores every state except STATE_ON, so it stays registered through turning-on
                // broadcasts. On STATE_ON it clears the field, runs the checks again with the same
                // flags and unregisters itself.
                bluetoothStateReceiver = new BroadcastReceiver() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                        if (bluetoothState == BluetoothAdapter.STATE_ON) {
                            // Bluetooth is now on.
                            verbose("Bluetooth turned on. Starting VideoSync.");
                            bluetoothStateReceiver = null;
                            ensurePermissionsAndStart(activity, askToSwitchBluetoothIfNotOn, askForPermissionsIfNotYetGranted);
                            AutourApplication.getInstance().getApplicationContext().unregisterReceiver(this);
                        }
                    }
                };
                AutourApplication.getInstance().getApplicationContext().registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // Turns the adapter on directly, without a dialog; the receiver above picks up the
                // result.
                mBluetoothAdapter.enable();
            } else {
                verbose("BT off, won't ask again.");
            }

            return;
        }

        // Have permissions, but not listening yet.
        // Start listening to PointMe.
        if (PermissionUtil.checkSelfPermissions(activity, PermissionUtil.PermissionType.NearMe) && !pointMeSDK.isRunning()) {
            verbose("Have permissions. Starting VideoSync Manager.");

            pointMeSDK.subscribe(p -> {
                handleVideoSyncMessage(p);
            });
        } else if (askForPermissionsIfNotYetGranted) {
            // Need to ask for permissions.
            verbose("Need permissions, asking for them.");
            // The answer comes back through onRequestPermissionsResult, which passes false twice,
            // so the user is prompted only once.
            PermissionUtil.requestPermissions(activity, PermissionUtil.PermissionType.NearMe, false);
        } else {
            verbose("Permissions not granted, won't ask again.");
        }
    }

    // State machine -> returns packet if one would be accepted, doesn't modify state.
    public VideoSyncRequest videoSyncPlayRequest(long stopUID) {
        // Reads without changing anything: it returns the newest captured request only while video
        // sync is enabled, the state is SYNCED or SYNCED_PAUSING, and the synced stop has this
        // uid. Otherwise it returns null.
        if (AMConfig.videoSyncEnabled() &&
            (state.is(VideoSyncManagerState.State.SYNCED) ||
            state.is(VideoSyncManagerState.State.SYNCED_PAUSING)) && syncedStop != null) {
            if (syncedStop.getStopUID() == stopUID) {
                return syncedStop.getMostRecentCapturedRequest();
            }
        }
        return null;
    }

    private void handleVideoSyncMessage(PointMeReportRaw beaconData) {
        // State machine:

        // If we're in a state that we don't handle beacon packets, silently abort.
        if (state.shouldNotHandleVideoSyncMessages()) {
            return;
        }

        verbose("handleVideoSyncMessage() - New packet! " +
                "BeaconID=" + beaconData.uuid + " " +
                "RSSI=" + beaconData.rssi);

        // Packs the packet's clock time, beam angle, RSSI and frame into one request, which the
        // stop data stores and delegates play from.
        VideoSyncRequest videoSyncRequest = new VideoSyncRequest(
                beaconData.hour,
                beaconData.minute,
                beaconData.second,
                beaconData.beamAngle,
                beaconData.rssi,
                beaconData.frame
        );

        // Only handle packets coming from stops with appropriate beaconID.
        final VideoSyncStopData vs = findStopForBeaconId(String.valueOf(beaconData.uuid));

        // The debug toast shows for every handled packet, even one whose beacon matches no stop.
        tryShowToast("RSSI=" + beaconData.rssi + " Angle=" + beaconData.beamAngle);

        if (vs != null) {
            verbose("handleVideoSyncMessage() - Beacon linked to stopID=" + vs.getStopUID());

            switch (state.get()) {
                case MONITORING:
                    // If the packet meets our criteria to start capturing requests,
                    // then obviously, a clear and close beacon.
                    if (videoSyncRequest.getRssi() > vs.getTriggerBeaconRSSI() &&
                            videoSyncRequest.getRssi() > AMConfig.getVideoSyncMonitoringTriggerRSSI()) {
                        verbose("handleVideoSyncMessage() - Captured new stop (ID=" + vs.getStopUID() + ")! Clearing old packets.");

                        // Set synced stop right away -> new packet rcvd.
                        syncedStop = vs;

                        // Old requests are dropped so only packets from this capture count toward
                        // haveEnoughRequests().
                        vs.clearRequests();
                        // Set ourselves to "capture" the stop.
                        // Once enough packets are captured, handleSyncedState()
                        // will be called and state will then go to SYNCED.
                        handleRequest(vs, videoSyncRequest);
                    }
                    break;
                case TRACKING:
                    // Check if the beacon we're following belongs to the stop we captured.
                    // Discard signals that are too weak. Don't want to lose our lock
                    // by getting confused between beams.

                    if (videoSyncRequest.getRssi() > vs.getTriggerBeaconRSSI() &&
                            syncedStop != null &&
                            vs.getBeaconID().equals(syncedStop.getBeaconID())) {
                        // A second floor from the config. A packet above the stop trigger but
                        // below this value is logged and dropped.
                        if (videoSyncRequest.getRssi() > AMConfig.getVideoSyncTrackingMaxRSSI()) {
                            verbose("handleVideoSyncMessage() - Adding new packet from captured stop (ID=" + vs.getStopUID() + ")!");

                            // Save packet, possibly reaching SYNCED.
                            handleRequest(vs, videoSyncRequest);
                        } else {
                            verbose("handleVideoSyncMessage() - Packet RSSI (" + videoSyncRequest.getRssi() + ") too weak, beacon too far to track. Ignoring this packet.");
                        }
                    }
                    break;
                case SYNCED:
                    // Check if the beacon we're following belongs to the stop we captured.
                    // Silently discard signals that are too weak. Don't want to lose our lock
                    // by getting confused between beams.
                    if (videoSyncRequest.getRssi() > vs.getTriggerBeaconRSSI() &&
                            syncedStop != null &&
                            vs.getBeaconID().equals(syncedStop.getBeaconID())) {

                        // This packet is for the captured stop.
                        state.set(VideoSyncManagerState.State.SYNCED_PAUSING);
                        if (videoSyncRequest.getRssi() > AMConfig.getVideoSyncSyncedMaxRSSI()) {
                            verbose("handleVideoSyncMessage() - SYNCED, so we're adding this new packet from captured stop (ID=" + vs.getStopUID() + ")!");

                            // Save the packet.
                            vs.captureRequest(videoSyncRequest);
                        } else {
                            verbose("handleVideoSyncMessage() - Packet RSSI (" + videoSyncRequest.getRssi() + ") too weak, beacon too far to keep SYNC with. Ignoring this packet.");
                        }
                    }
                    break;
                // Any other state, such as STARTING or IDLE, that gets past
                // shouldNotHandleVideoSyncMessages ends up here and the packet is dropped.
                default:
                    verbose("handleVideoSyncMessage() - WARNING - Don't know what to do with this packet!");
                    break;
            }
        }
    }

    // Shows a debug toast with the current state if enabled.
    public void tryShowToast(final String text) {
        // Shown only when the debug popup option is on, with the current state name before the
        // text.
        if (AMConfig.videoSyncShowDebugRSSIBeamAnglePopups()) {
            LongerToast.get().show(state.getStringState() + ": " + text);
        }
    }

    // Shared logic for MONITORING and TRACKING.
    private void handleRequest(final VideoSyncStopData vsStop, final VideoSyncRequest vsRequest) {
        // Each accepted packet is stored first. Reaching the threshold leads to SYNCED; otherwise
        // the state becomes TRACKING_PAUSING.
        vsStop.captureRequest(vsRequest);
        if (vsStop.haveEnoughRequests()) {
            verbose("handleRequest() - Have enough packets. checking if we're SYNCED!");
            handleSyncedState(vsStop);
        } else {
            state.set(VideoSyncManagerState.State.TRACKING_PAUSING);
        }
    }

    // What to do once enough packets have been captured.
    private void handleSyncedState(VideoSyncStopData vsStop) {
        // SYNCED is set before any callback, so a delegate that calls videoSyncPlayRequest or
        // registerDelegate in response already sees the synced state.
        state.set(VideoSyncManagerState.State.SYNCED);

        if (videoSyncDelegate != null &&
                videoSyncDelegate.stopUID() == vsStop.getStopUID()) {
            verbose("We're SYNCED AND we have a delegate with the same stopUID. Calling playVideoSync() on the delegate now.");

            videoSyncDelegate.playVideoSync(vsStop.getMostRecentCapturedRequest());
        } else {
            // With no matching delegate, an automatic stop is opened on the foreground activity if
            // there is one. An on-demand stop waits until a screen calls registerDelegate or
            // videoSyncPlayRequest.
            if (vsStop.isAutomatic()) {
                verbose("We're SYNCED AND stop is Automatic. Launching activity.");

                Activity act = AutourApplication.getInstance().getForegroundActivity();
                if (act != null) {
                    HomeActivity.goToStopWithoutHistory(act, vsStop.getStopUID(), null, true);
                }
            } else {
                verbose("We're SYNCED but stop is on-demand. Doing nothing.");
            }
        }

    }

    /**
     * Forwarded by the activity. After the Bluetooth dialog it checks again without asking about
     * Bluetooth, but may still ask for permissions.
     */
    public void onActivityResult(Activity activity, int requestCode) {
        if (requestCode == REQUEST_ENABLE_BT) {
            verbose("onActivityResult called.");
            // User returned from the enable Bluetooth dialog.
            ensurePermissionsAndStart(activity, false, true);
        }
    }

    /**
     * Forwarded by the activity. After the permissions dialog it checks again without asking for
     * anything, so a refusal doesn't bring up a new prompt.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode) {
        if (requestCode == PermissionUtil.PermissionType.NearMe.getCode()) {
            verbose("onRequestPermissionsResult called.");
            // User returned from the permissions dialog.
            ensurePermissionsAndStart(activity, false, false);
        }
    }

    /**
     * Only halts the SDK. The move to IDLE and the timer cancel happen in scannerDidStop when the
     * SDK calls back.
     */
    public void stop() {
        if (pointMeSDK != null && pointMeSDK.isRunning()) {
            pointMeSDK.stop();
        }
    }

    private boolean deviceHasBluetooth() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter != null;
    }


    @SuppressLint("MissingPermission")
    private boolean bluetoothIsOn() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter.isEnabled();
    }

    // Find stop based on linked beacon.
    // If two tours use same stop, need to remove ambiguity.
    // Use information about which tour was most recently viewed by user.
    private VideoSyncStopData findStopForBeaconId(String beaconID) {
        // A single match is returned whatever its tour. With zero or several matches it returns
        // the one whose tour uid equals recentTourId. Example: beacon B on stop 7 in tours 2 and 3
        // gives the tour 3 copy if recentTourId is 3, and null if it is -1.
        List<VideoSyncStopData> matchedStops = new ArrayList<>();

        for (VideoSyncStopData vs : videoSyncStops) {
            if (vs.getBeaconID().equals(beaconID)) {
                matchedStops.add(vs);
            }
        }

        if (matchedStops.size() == 1) {
            verbose("findStopForBeaconId() - Found and returning one matching stop " + matchedStops.get(0).getStopUID() + " linked to beaconID=" + beaconID);
            return matchedStops.get(0);
        }

        verbose("findStopForBeaconId() - Found " + matchedStops.size() + " stops Linked to beaconID " + beaconID + ". Filtering based on recentTourId=" + recentTourId);

        for (VideoSyncStopData vs : matchedStops) {
            if (vs.getTourUID() == recentTourId) {
                verbose("findStopForBeaconId() - Returning stop " + vs.getStopUID() + " linked to beaconID=" + beaconID + " and recentTourId=" + recentTourId);
                return vs;
            }
        }

        verbose("findStopForBeaconId() - Could not find or filter stops, returning null");

        return null;
    }

    @Override
    public void scannerDidStart() {
        // The scanner is running, so packets can now start a capture.
        state.set(VideoSyncManagerState.State.MONITORING);
        verbose("scannerDidStart() called");

        // Cancel previous.
        if (timer != null) {
            timer.cancel();
        }

        // Setup timer that checks whether we lost track of the synced stop.
        timer = new Timer();
        // Runs on the Timer's own thread every second after a one-second delay. Example: with a
        // 3000 ms timeout, a newest request made 3500 ms ago sends the state back to MONITORING,
        // while one made 2000 ms ago keeps the lock.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (state.is(VideoSyncManagerState.State.SYNCED) ||
                        state.is(VideoSyncManagerState.State.SYNCED_PAUSING)) {
                    if (syncedStop != null && syncedStop.getMostRecentCapturedRequest() != null) {
                        VideoSyncRequest mostRecent = syncedStop.getMostRecentCapturedRequest();
                        verbose("VSM timer - SYNCED, checking if we lost track. MillisSinceLastRequestCreation=" + mostRecent.getMillisSinceCreation());
                        if (mostRecent.getMillisSinceCreation() > AMConfig.getVideoSyncSyncedTimeoutMillis()) {
                            verbose("VSM timer - SYNCED, but lost track of captured stop (ID=" + syncedStop.getStopUID() + "), going back to MONITORING.");
                            state.set(VideoSyncManagerState.State.MONITORING);
                        }
                    }
                }
            }
        }, TIMER_DELAY_MILLIS, TIMER_DELAY_MILLIS);
    }

    @Override
    public void scannerDidStop() {
        verbose("scannerDidStop() called");
        // IDLE makes later packets ignored until the scanner starts again and sets MONITORING.
        state.set(VideoSyncManagerState.State.IDLE);
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onAngleUpdated(List<PointMeReportAngle> angleData) {
    }

    public void clearRecentTour() {
        verbose("Recent tour cleared");
        // Back to -1, so a beacon shared by several tour entries resolves to no stop until a tour
        // is set.
        recentTourId = -1L;
    }

    public void setRecentTourId(long recentTourId) {
        verbose("Recent tour set to " + recentTourId);
        this.recentTourId = recentTourId;

        // A locked on-demand stop is dropped back to MONITORING so the next strong packet is
        // resolved again with the new tour. Automatic stops keep their lock.
        if (state.is(VideoSyncManagerState.State.TRACKING) ||
                state.is(VideoSyncManagerState.State.TRACKING_PAUSING) ||
                state.is(VideoSyncManagerState.State.SYNCED) ||
                state.is(VideoSyncManagerState.State.SYNCED_PAUSING)) {
            // If we're tracking or sync-ed and the stop is
            // on-demand, go back to MONITORING.
            if (syncedStop != null && !syncedStop.isAutomatic()) {
                state.set(VideoSyncManagerState.State.MONITORING);
            }
        }
    }

    public void clearDelegate() {
        verbose("clearDelegate() called.");

        // Logs the stop uid before dropping the reference; playback callbacks after this go
        // nowhere until another delegate registers.
        if (videoSyncDelegate != null) {
            verbose("Unregistered delegate for StopUID=" + videoSyncDelegate.stopUID());
        }

        videoSyncDelegate = null;
    }

    public void registerDelegate(VideoSyncDelegate delegate) {
        // A null argument is ignored and leaves the current delegate in place; clearDelegate is
        // the way to remove it.
        if (delegate != null) {
            videoSyncDelegate = delegate;
            verbose("Registered delegate for StopUID=" + videoSyncDelegate.stopUID());

            // Check if anything was captured - start playing from time index.
            if ((state.is(VideoSyncManagerState.State.SYNCED) ||
                    state.is(VideoSyncManagerState.State.SYNCED_PAUSING)) &&
                    syncedStop != null &&
                    videoSyncDelegate.stopUID() == syncedStop.getStopUID()) {
                verbose("We're SYNCED to this captured stop, calling playVideoSync() on the delegate now.");
                videoSyncDelegate.playVideoSync(syncedStop.getMostRecentCapturedRequest());
            }
        }
    }

    public void tryToLoopStopUsingDelegate() {
        verbose("Audio looping has been requested on the delegate. Looking for a suitable PointMe request.");
        // A background thread checks every 250 ms, for up to five seconds, for a newest request
        // whose playback time is under 10000 ms while synced to the delegate's stop. It stops at
        // once if the state isn't synced or the delegate doesn't match. Example: playback at 42000
        // ms means it sleeps; a later request at 800 ms is posted to the main thread.
        final long startTimeMillis = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean keepTrying = true;

                // Keep looking for up to five seconds.
                while (keepTrying &&
                        System.currentTimeMillis() < startTimeMillis + 5000L) {
                    if (state.is(VideoSyncManagerState.State.SYNCED) ||
                            state.is(VideoSyncManagerState.State.SYNCED_PAUSING)) {
                        if (videoSyncDelegate != null &&
                                syncedStop != null &&
                                videoSyncDelegate.stopUID() == syncedStop.getStopUID()) {
                            final VideoSyncRequest request = syncedStop.getMostRecentCapturedRequest();
                            verbose("Looping - request millis is " + (request != null ? request.getPlaybackMillis() : null));
                            if (request != null && request.getPlaybackMillis() < 10000) {
                                keepTrying = false;

                                verbose("Looping captured suitable request, calling playVideoSync() on the delegate now.");
                                // playVideoSync is called on the main looper, not on this polling
                                // thread.
                                final Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The screen may have cleared its delegate meanwhile.
                                        if (videoSyncDelegate != null) {
                                            videoSyncDelegate.playVideoSync(request);
                                        }
                                    }
                                });
                            }
                        } else {
                            keepTrying = false;
                        }
                    } else {
                        keepTrying = false;
                    }

                    // Avoid constant checking most of the time.
                    if (keepTrying) {
                        try {
                            Thread.sleep(250L);
                        } catch (InterruptedException e) {}
                    }
                }
            }
        }).start();
    }

    /**
     * Every log line goes through here under the "VideoSync" tag and is printed only when the
     * verbose flag is true.
     */
    private void verbose(String whatToPrint) {
        if (verbose) {
            Log.d("VideoSync", whatToPrint);
        }
    }
}
