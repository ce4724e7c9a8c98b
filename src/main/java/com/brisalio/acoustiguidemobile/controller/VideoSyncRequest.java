package com.brisalio.acoustiguidemobile.controller;

import com.brisalio.acoustiguidemobile.data.AMConfig;

import org.joda.time.Duration;
import org.joda.time.Instant;
import org.joda.time.Period;

/**
 * One sync message from a beacon: playback position, beam angle and RSSI. It is stamped with its
 * creation time so its age can be added to the position later.
 */
public class VideoSyncRequest {
    private Instant requestCreationInstant;
    private Period videoPlaybackPosition;
    private int beamAngle;
    private int rssi;

    public VideoSyncRequest(int hours, int minutes, int seconds, int beamAngle, int rssi, int frameNumber) {
        requestCreationInstant = new Instant();

        // Compute a Period from frame number.
        int millis = (int)((double) frameNumber / AMConfig.getVideoSyncFramerate() * 1000d);
        // The frame index becomes the millisecond part, truncated: frame 15 at 30 fps gives 500
        // ms. With 0h 1m 2s, a request 120 ms old and a zero offset, getPlaybackMillis then
        // returns 62,620 ms. The millis field exceeds 999 once frameNumber reaches the framerate,
        // and toStandardDuration still adds it in full.
        videoPlaybackPosition = new Period(hours, minutes, seconds, millis);

        this.beamAngle = beamAngle;
        this.rssi = rssi;
    }

    public int getBeamAngle() {
        return beamAngle;
    }
    public int getRssi() { return rssi; }

    /**
     * Get the video playback position in milliseconds.  This value combines the frame info from when the request was
     * sent out from the beacon *with* the lag of the request traveling across the network.  We get the delta from the
     * request creation till this method is called, and add that to the video ts info in the request.
     */
    public int getPlaybackMillis() {
        // We need the time between the creation of the request and 'now'.  This will give us the lag since the arrival of the request  to the creation of the VideoSyncRequest.  This delta
        // can be added to the playback time in the request.
        return (int)(videoPlaybackPosition.toStandardDuration().getMillis() + getMillisSinceCreation() + AMConfig.getVideoSyncOffsetMillis());
    }

    /**
     * Get the number of millies between this request's creation and now.  Can be used to get the age of a request.
     */
    public int getMillisSinceCreation(){
        // Age measured between wall-clock instants. It grows on every call, so getPlaybackMillis
        // advances with real time.
        return (int)new Duration(requestCreationInstant, new Instant()).getMillis();
    }

    @Override
    public String toString() {
        return "VideoSyncRequest: " + "h" + videoPlaybackPosition.getHours() + " " + "m" + videoPlaybackPosition.getMinutes() + " " + "s" + videoPlaybackPosition.getSeconds() + " " + "ms" + videoPlaybackPosition.getMillis() + "  Offset: " + AMConfig.getVideoSyncOffsetMillis() + "ms";
    }
}
