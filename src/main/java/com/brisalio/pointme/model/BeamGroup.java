/*
 * Holds the beams heard from one beacon at one angle. Beams are appended as they arrive, pruned in
 * place by cleanStaleBeams, and reduced to one average RSSI.
 */
package com.brisalio.pointme.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The beams of one beacon received at one angle. Groups sort by angle, ascending.
 */
public class BeamGroup implements Comparable<BeamGroup> {

    private final int angle;
    /**
     * Kept in arrival order; duplicate beams stay, and each one counts in the average.
     */
    private final List<Beam> beams = new ArrayList<>();

    public BeamGroup(int angle) {
        this.angle = angle;
    }

    public int getAngle() {
        return angle;
    }

    public void addBeam(Beam beam) {
        beams.add(beam);
    }

    public int getBeamCount() {
        return beams.size();
    }

    /**
     * Mean RSSI of the beams, truncated toward zero; Beam.WORST_RSSI when the group is empty.
     */
    public int getAverageRSSI() {
        if (beams.isEmpty()) {
            return Beam.WORST_RSSI;
        }
        int sum = 0;
        for (Beam beam : beams) {
            sum += beam.getRssi();
        }
        // Integer division truncates toward zero: -70 and -73 sum to -143, giving -71.
        return sum / beams.size();
    }

    public void cleanStaleBeams() {
        beams.removeIf(Beam::isStale);
    }

    @Override
    public int compareTo(BeamGroup other) {
        // Two groups with the same angle compare equal, whatever beams they hold.
        return Integer.compare(angle, other.angle);
    }
}
