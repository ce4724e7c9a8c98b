/*
 * Bundles one beacon's derived readings so they travel together: the per-angle averages, the
 * overall average, the angle range and the video timecode. The fields are final, but the map and
 * the array are stored as given. A caller that changes them afterwards therefore changes this
 * object too.
 */
package com.brisalio.pointme.model;

import android.util.Pair;

import java.util.Map;

/**
 * A snapshot of one beacon's calculated data, made by PointMeSensor once a second.
 */
public class CalculatedBeaconData {

    private final int beaconUUID;
    /**
     * Keyed by beam angle in degrees, with each value an average RSSI.
     */
    private final Map<Integer, Integer> averageRSSIPerAngle;
    private final int beaconAverageRSSI;
    /**
     * first and second are the low and high ends, which is how Condition.isSatisfiedByRange reads
     * them.
     */
    private final Pair<Integer, Integer> angleRange;
    private final int[] videoSyncPlaybackData;

    public CalculatedBeaconData(int beaconUUID, Map<Integer, Integer> averageRSSIPerAngle, int beaconAverageRSSI,
                                Pair<Integer, Integer> angleRange, int[] videoSyncPlaybackData) {
        this.beaconUUID = beaconUUID;
        this.averageRSSIPerAngle = averageRSSIPerAngle;
        this.beaconAverageRSSI = beaconAverageRSSI;
        this.angleRange = angleRange;
        this.videoSyncPlaybackData = videoSyncPlaybackData;
    }

    public int getBeaconUUID() {
        return beaconUUID;
    }

    public Map<Integer, Integer> getAverageRSSIPerAngle() {
        return averageRSSIPerAngle;
    }

    public int getBeaconAverageRSSI() {
        return beaconAverageRSSI;
    }

    /**
     * Null until the SDK has reported an angle range for the beacon.
     */
    public Pair<Integer, Integer> getAngleRange() {
        return angleRange;
    }

    /**
     * {hour, minute, second, frame} of the beacon's video, or null.
     */
    public int[] getVideoSyncPlaybackData() {
        return videoSyncPlaybackData;
    }
}
