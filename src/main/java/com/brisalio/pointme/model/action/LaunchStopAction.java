/*
 * Carries the stop to open and whether its audio starts at once, read from stopId and autoplay.
 */
package com.brisalio.pointme.model.action;

/**
 * Opens a stop, optionally starting its audio.
 */
public class LaunchStopAction extends Action {

    private long stopId;
    /**
     * Stays false when the JSON has no autoplay member.
     */
    private boolean autoplay = false;

    public long getStopId() {
        return stopId;
    }

    public boolean isAutoplay() {
        return autoplay;
    }

    @Override
    public String toString() {
        return "LaunchStopAction{stopId=" + stopId + ", autoplay=" + autoplay + "}";
    }
}
