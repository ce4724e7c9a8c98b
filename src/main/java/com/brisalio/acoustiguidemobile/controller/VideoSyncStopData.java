/*
 * Keeps one stop's video sync settings, read from a Stop, together with a bounded, newest-first
 * queue of captured VideoSyncRequests. The Stop constructor parses the settings once and falls
 * back to fixed values when the beam angle or RSSI text does not parse. The copy constructor
 * duplicates the settings but starts with an empty queue. Callers capture requests, ask
 * haveEnoughRequests, then read the most recent one; the queue cap and the "enough" threshold both
 * use AMConfig's max captured count.
 */
package com.brisalio.acoustiguidemobile.controller;

import com.brisalio.acoustiguidemobile.data.AMConfig;
import com.brisalio.autour.db.Stop;

import java.util.Deque;
import java.util.LinkedList;
import java.util.Locale;

/**
 * Holds VideoSyncManager data associated with a particular Stop.
 */
class VideoSyncStopData {
    /**
     * Stays -1 unless copied from another instance or set through setTourUID; the Stop constructor
     * does not assign it.
     */
    private long tourUID = -1;
    private long stopUID;

    private String beaconID;
    private int triggerBeaconRSSI;
    private int triggerBeaconBeamAngle;

    private boolean isAutomatic;

    private Deque<VideoSyncRequest> capturedRequests;

    public VideoSyncStopData(VideoSyncStopData other) {
        tourUID = other.tourUID;
        stopUID = other.stopUID;
        // Gives the copy its own String object; the source's beaconID must be non-null here.
        beaconID = new String(other.beaconID);
        triggerBeaconRSSI = other.triggerBeaconRSSI;
        triggerBeaconBeamAngle = other.triggerBeaconBeamAngle;
        isAutomatic = other.isAutomatic;

        // Captured requests are not carried over, so the copy begins with an empty queue.
        capturedRequests = new LinkedList<>();
    }


    public VideoSyncStopData(Stop stop) {
        stopUID = stop.uid;

        beaconID = stop.videosync_beacon_id;
        // Only the exact text "automatic" turns this on; any other value, null included, leaves it
        // false.
        isAutomatic = "automatic".equals(stop.videosync_mode);
        capturedRequests = new LinkedList<>();
        // Set some defaults in case we don't parse this data or parse it correctly.
        triggerBeaconBeamAngle = 360;
        triggerBeaconRSSI = -100;

        try {
            triggerBeaconBeamAngle = Integer.parseInt(stop.videosync_beacon_beam_angle);
        }
        catch(NumberFormatException ignored) {}

        try {
            triggerBeaconRSSI = Integer.parseInt(stop.videosync_beacon_rssi);
        }
        catch(NumberFormatException ignored) {}
    }

    public long getTourUID() { return tourUID; }
    public void setTourUID(long newUID) { tourUID = newUID; }

    public long getStopUID() { return stopUID; }
    public String getBeaconID() { return beaconID; }
    public int getTriggerBeaconRSSI() { return triggerBeaconRSSI; }
    public int getTriggerBeaconBeamAngle() { return triggerBeaconBeamAngle; }

    public boolean isAutomatic() { return isAutomatic; }

    // Functions to help handle capturing a series of VideoSyncRequests.
    public void clearRequests() {
        capturedRequests.clear();
    }
    public void captureRequest(VideoSyncRequest request) {
        // The newest request goes to the head, so the tail always holds the oldest.
        capturedRequests.offerFirst(request);

        // If we're at capacity, discard the oldest request.
        while (capturedRequests.size() > AMConfig.getVideoSyncMaxCapturedRequestsCount()) {
            // With a cap of 3 and three queued, a fourth capture makes the size 4 and this removes
            // the oldest, leaving 3.
            capturedRequests.pollLast();
        }
    }
    public boolean haveEnoughRequests() {
        // Because captureRequest trims to the cap, this holds only when the queue is exactly full.
        return capturedRequests.size() >= AMConfig.getVideoSyncMaxCapturedRequestsCount();
    }
    public VideoSyncRequest getMostRecentCapturedRequest() {
        // Returns null when nothing has been captured.
        return capturedRequests.peekFirst();
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(),
                "Tour.UID=%s, Stop.UID=%d. beaconID=%s, triggerBeaconRSSI=%d, triggerBeaconBeamAngle=%d, isAutomatic=%s, capturedRequests=%d",
                tourUID, stopUID, beaconID, triggerBeaconRSSI, triggerBeaconBeamAngle, isAutomatic, capturedRequests.size());
    }

}
