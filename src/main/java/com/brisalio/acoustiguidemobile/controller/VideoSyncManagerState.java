package com.brisalio.acoustiguidemobile.controller;

import com.brisalio.acoustiguidemobile.data.AMConfig;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds and manages the state for VideoSyncManager.  All access to the state should be done through methods in here.
 */
class VideoSyncManagerState {
    /**
     * Lifecycle of video sync. The two PAUSING states are sub-states of TRACKING and SYNCED: they
     * report the same display code and are states in which incoming sync messages are not handled.
     */
    public enum State {
        IDLE,
        STARTING,
        MONITORING,
        TRACKING,
        TRACKING_PAUSING,
        SYNCED,
        SYNCED_PAUSING
    }

    private final boolean verbose = false;

    private State state;

    private Timer trackingPausingTimeoutTimer;
    private Timer trackingTimeoutTimer;
    private Timer syncedPausingTimeoutTimer;

    VideoSyncManagerState() {
        state = State.IDLE;
    }

    /**
     * Applies the transition only if the current state allows it, and returns whether the state
     * changed. IDLE, MONITORING and SYNCED are accepted from any state. STARTING is accepted only
     * from IDLE or STARTING, and TRACKING only from TRACKING_PAUSING. TRACKING_PAUSING is accepted
     * only from MONITORING or TRACKING, and SYNCED_PAUSING only from SYNCED. Synchronized because
     * the timer threads call this too.
     */
    protected synchronized boolean set(State newState) {
        verbose("set() called with new state: " + newState.name());

        switch(newState) {
            case IDLE:
                verbose("NEW STATE: " + state.name() + " -> " + newState.name());
                cancelAllTimers();
                state = State.IDLE;
                return true;

            case STARTING:
                if (state != State.IDLE && state != State.STARTING)
                    break;
                verbose("NEW STATE: " + state.name() + " -> " + newState.name());
                // Toast only on entry from IDLE, so repeated STARTING calls stay silent. The toast
                // runs before the assignment, so its prefix shows the previous state's code.
                if (state == State.IDLE)
                    tryShowToast("State -> " + newState.toString());
                cancelAllTimers();
                state = State.STARTING;
                return true;

            case MONITORING:
                verbose("NEW STATE: " + state.name() + " -> " + newState.name());
                tryShowToast("State -> " + newState.toString());
                cancelAllTimers();
                state = State.MONITORING;
                return true;

            case TRACKING_PAUSING:
                // Entering from MONITORING begins a tracking attempt, so both the pause timer and
                // the overall tracking timeout are started here.
                if (state == State.MONITORING) {
                    verbose("NEW STATE: " + state.name() + " -> " + newState.name());
                    state = State.TRACKING_PAUSING;
                    // Start a timer to check the length of how long we've been TRACKING_PAUSING.  If we wait
                    // too long, go back to TRACKING.
                    startTrackingPausingTimeoutTimer();
                    // This timer timeouts RELATIVELY soon: if it doesn't see any response from a beacon soon,
                    // it will go back to MONITORING.
                    startTrackingTimeoutTimer();
                    return true;
                }
                else if (state == State.TRACKING) {
                    verbose("NEW STATE: " + state.name() + " -> " + newState.name());
                    state = State.TRACKING_PAUSING;

                    // Start a timer to check the length of how long we've been TRACKING_PAUSING.  If we wait
                    // too long, go back to TRACKING.
                    startTrackingPausingTimeoutTimer();

                    return true;
                }
                break;

            case TRACKING:
                if (state == State.TRACKING_PAUSING) {
                    verbose("NEW STATE: " + state.name() + " -> " + newState.name());
                    // No timers are cancelled, so the tracking timeout still applies after
                    // returning to TRACKING.
                    state = State.TRACKING;
                    return true;
                }
                break;

            case SYNCED:
                verbose("NEW STATE: " + state.name() + " -> " + newState.name());
                if (state != State.SYNCED_PAUSING) {
                    tryShowToast("State -> " + newState.toString());    // Do not annoy user with tons of popups if we're frequently switching between SYNCED and SYNCED_PAUSING
                }
                // Reaching SYNCED ends the tracking attempt, so the tracking timers must not later
                // push the state back to MONITORING.
                cancelAllTimers();
                state = State.SYNCED;
                return true;

            case SYNCED_PAUSING:
                if (state == State.SYNCED) {
                    verbose("NEW STATE: " + state.name() + " -> " + newState.name());
                    state = State.SYNCED_PAUSING;
                    // Start a timer to check the length of how long we've been SYNCED_PAUSING.  If we wait
                    // too long, go back to SYNCED.
                    startSyncedPausingTimeoutTimer();
                    return true;
                }
                break;
        }

        verbose("set(): Did NOT change state");
        return false;
    }


    /**
     * Each Timer runs its own thread. The previous one is cancelled before a replacement is made,
     * so at most one of each kind is pending.
     */
    private void startTrackingPausingTimeoutTimer() {
        // If there is a timer going now, cancel it.
        if (trackingPausingTimeoutTimer != null)
            trackingPausingTimeoutTimer.cancel();

        trackingPausingTimeoutTimer = new Timer();
        trackingPausingTimeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The state may have changed while waiting, so only a state that is still pausing
                // is moved on.
                if (VideoSyncManagerState.this.is(State.TRACKING_PAUSING)) {
                    verbose("trackingPausingTimeoutTimer - Enough waiting TRACKING_PAUSING, going back to TRACKING");
                    VideoSyncManagerState.this.set(State.TRACKING);
                }

            }
        }, AMConfig.getVideoSyncTrackingPauseMillis());
    }
    private void startSyncedPausingTimeoutTimer() {
        // If there is a timer going now, cancel it.
        if (syncedPausingTimeoutTimer != null)
            syncedPausingTimeoutTimer.cancel();

        syncedPausingTimeoutTimer = new Timer();
        syncedPausingTimeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Checked and set under the state's lock, so no other change slips in between.
                synchronized (VideoSyncManagerState.this) {
                    if (VideoSyncManagerState.this.is(State.SYNCED_PAUSING)) {
                        verbose("syncedPausingTimeoutTimer - Enough waiting SYNCED_PAUSING, going back to SYNCED");
                        VideoSyncManagerState.this.set(State.SYNCED);
                    }
                }

            }
        }, AMConfig.getVideoSyncSyncedPauseMillis());
    }
    private void startTrackingTimeoutTimer() {
        // If there is a timer going now, cancel it.
        if (trackingTimeoutTimer != null)
            trackingTimeoutTimer.cancel();

        trackingTimeoutTimer = new Timer();
        trackingTimeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Check to be sure that we haven't left the TRACKING or TRACKING_PAUSING state by the time
                // this timer expires.  Only then do we give up. Checked and set under the state's
                // lock, so no other change slips in between.
                synchronized (VideoSyncManagerState.this) {
                    if (VideoSyncManagerState.this.is(State.TRACKING) || VideoSyncManagerState.this.is(State.TRACKING_PAUSING)) {
                        verbose("trackingTimeoutTimer - We timed out trying to TRACK a beacon, going back to MONITORING");
                        VideoSyncManagerState.this.set(State.MONITORING);
                    }
                }

            }
        }, AMConfig.getVideoSyncTrackingTimeoutMillis());
    }

    private void cancelAllTimers() {
        if (trackingPausingTimeoutTimer != null)
            trackingPausingTimeoutTimer.cancel();

        if (trackingTimeoutTimer != null)
            trackingTimeoutTimer.cancel();

        if (syncedPausingTimeoutTimer != null)
            syncedPausingTimeoutTimer.cancel();
    }

    public boolean is(State otherState) {
        return state == otherState;
    }
    public boolean isStarted() {
        return !is(State.IDLE) && !is(State.STARTING);
    }

    public State get() {
        return state;
    }
    /**
     * Short code for debug popups. Each pausing state reports as its parent, e.g. TRACKING_PAUSING
     * gives "TRK".
     */
    public String getStringState() {
        switch(state) {
            case IDLE:          return "IDL";
            case STARTING:      return "STA";
            case MONITORING:    return "MON";
            case TRACKING:
            case TRACKING_PAUSING: return "TRK";
            case SYNCED:
            case SYNCED_PAUSING: return "SYN";
        }
        // Java requires a return after the switch. It is not reached while state holds one of the
        // seven values.
        return "!!!";
    }
    public void tryShowToast(String message) {
        if (AMConfig.videoSyncShowDebugStatePopups()) {
            LongerToast.get().show(getStringState() + ": " + message);
        }
    }

    /**
     * True before start-up finishes and during either pause; sync messages arriving then should be
     * skipped.
     */
    public boolean shouldNotHandleVideoSyncMessages() {
        return state == State.IDLE || state == State.STARTING || state == State.TRACKING_PAUSING || state == State.SYNCED_PAUSING;
    }

    private void verbose(String message) {
    }
}
