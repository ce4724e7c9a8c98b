package com.brisalio.pointme.model;

import android.util.Pair;

import com.brisalio.pointme.wayfinding.WayfindingConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data received from a single wayfinding beacon, including RSSI and angle information.
 */
public class Beacon {

    /**
     * The UUID is fixed per instance; only beams, angle range and timing change over its life.
     */
    private final int uuid;
    private final List<BeamGroup> beamGroups = new ArrayList<>();
    /**
     * Null until setAngleRange is called; isDifferentAngleRange treats null as different.
     */
    private Pair<Integer, Integer> angleRange;
    // The last time this beacon sent us information.
    private long lastSeenMillis;
    /**
     * Null until setVideoSyncPlaybackData is first called.
     */
    private int[] videoSyncPlaybackData;

    public Beacon(int uuid) {
        this.uuid = uuid;
        // Starting the clock here keeps a beacon with no beams yet fresh for one lifetime, instead
        // of stale at once.
        this.lastSeenMillis = System.currentTimeMillis();
    }

    public int getUuid() {
        return uuid;
    }

    public Pair<Integer, Integer> getAngleRange() {
        return angleRange;
    }

    public void setAngleRange(Pair<Integer, Integer> angleRange) {
        this.angleRange = angleRange;
    }

    /**
     * Returns true if no range is set yet or if either bound differs from the given range.
     */
    public boolean isDifferentAngleRange(Pair<Integer, Integer> otherAngleRange) {
        if (angleRange == null) {
            return true;
        }
        else {
            // equals compares Integer values, where == would compare references. Once a range is
            // set, otherAngleRange and both its bounds must be non-null.
            return !(angleRange.first.equals(otherAngleRange.first)
                    && angleRange.second.equals(otherAngleRange.second));
        }
    }

    public List<BeamGroup> getBeamGroups() {
        return beamGroups;
    }

    /**
     * Sorts the shared beamGroups list in place by BeamGroup's natural order, so getBeamGroups
     * callers see the new order too.
     */
    public List<BeamGroup> getBeamGroupsSortedByAngleAsc() {
        Collections.sort(beamGroups);
        return beamGroups;
    }

    public Long getLastSeenMillis() {
        return lastSeenMillis;
    }

    public long getAgeMillis() {
        return System.currentTimeMillis() - getLastSeenMillis();
    }

    /**
     * Strictly greater, so a beacon exactly one lifetime old is not yet stale; Beam.isStale
     * already counts that age as stale.
     */
    public boolean isStale() {

        // Grab the beacon lifetime configuration value.
        long beaconLifetimeMillis = WayfindingConfig.getInstance().getBeaconLifetimeInMillis();

        // Check if this beacon is older than the beacon lifetime value.
        return (getAgeMillis() > beaconLifetimeMillis);
    }

    public void setVideoSyncPlaybackData(int hour, int minute, int second,
                                         int frame) {
        // A new array on each call, so an array returned earlier keeps its old values. Index
        // order: 0 hour, 1 minute, 2 second, 3 frame.
        videoSyncPlaybackData = new int[4];
        videoSyncPlaybackData[0] = hour;
        videoSyncPlaybackData[1] = minute;
        videoSyncPlaybackData[2] = second;
        videoSyncPlaybackData[3] = frame;
    }

    public int[] getVideoSyncPlaybackData() {
        return videoSyncPlaybackData;
    }

    /**
     * Adds a beam, adds to a new beam group if one is not present at that angle.
     */
    public void addBeam(int angle, int rssi) {

        Beam beam = new Beam(rssi);

        // Taken from the beam, so the beacon and its newest beam share one timestamp.
        this.lastSeenMillis = beam.getArrivalTimeMillis();

        // At most one group per angle: a new group is made only when none matches.
        for (BeamGroup beamGroup : beamGroups) {
            if (beamGroup.getAngle() == angle) {
                // Add the beam to the matching beam group.
                beamGroup.addBeam(beam);
                return;
            }
        }

        BeamGroup beamGroup = new BeamGroup(angle);
        beamGroup.addBeam(beam);
        beamGroups.add(beamGroup);
    }

    /**
     * Returns a Map of average RSSI values indexed by their corresponding beam group angle.
     */
    public Map<Integer, Integer> getAverageRSSIPerAngle() {

        Map<Integer, Integer> avgRSSIPerAngle = new HashMap<>();

        // The HashMap does not keep sorted order; the sort only reorders beamGroups as a side
        // effect.
        for (BeamGroup beamGroup : getBeamGroupsSortedByAngleAsc()) {
            avgRSSIPerAngle.put(beamGroup.getAngle(), beamGroup.getAverageRSSI());
        }

        return avgRSSIPerAngle;
    }

    /**
     * Unweighted mean of group averages; beam counts don't matter. Example: -60 and -71 sum to
     * -131, /2 = -65.5, truncated toward zero to -65.
     */
    public int getAverageRSSI() {

        if (beamGroups.size() == 0) {
            return Beam.WORST_RSSI;
        }

        int beamGroupsRSSISum = 0;

        for (BeamGroup beamGroup : beamGroups) {
            beamGroupsRSSISum += beamGroup.getAverageRSSI();
        }

        int averageRSSI = (int) (beamGroupsRSSISum / (float) beamGroups.size());

        return averageRSSI;
    }

    /**
     * Groups stay in the list even when emptied.
     */
    public void cleanStaleBeams() {

        for (BeamGroup beamGroup : beamGroups) {
            beamGroup.cleanStaleBeams();
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{")
                .append("UUID=").append(uuid)
                .append(", LastSeen=").append(lastSeenMillis)
                .append(", BeamGroups={");
        // Also sorts beamGroups in place; groups without beams are left out.
        for (BeamGroup beamGroup : getBeamGroupsSortedByAngleAsc()) {
            int beamCount = beamGroup.getBeamCount();
            if (beamCount > 0) {
                sb.append(beamGroup.getAngle())
                        .append("\u00b0").append(" ")
                        .append(beamCount).append("b")
                        .append(" ")
                        .append(beamGroup.getAverageRSSI()).append("dB")
                        .append(", ");
            }
        }
        sb.append("}");
        return sb.toString();
    }
}
