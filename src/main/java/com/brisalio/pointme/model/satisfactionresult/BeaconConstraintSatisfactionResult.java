/*
 * Records the three separate checks of one beacon constraint. Each flag is kept for toString, and
 * allConstraintsSatisfied combines them with a plain AND.
 */
package com.brisalio.pointme.model.satisfactionresult;

/**
 * How one beacon constraint fared against one beacon's data.
 */
public class BeaconConstraintSatisfactionResult {

    /**
     * The UUID of the beacon whose data was checked, as printed by toString.
     */
    private final int beaconUUID;
    private final boolean uuidMatches;
    private final boolean rssiSatisfied;
    private final boolean angleSatisfied;

    public BeaconConstraintSatisfactionResult(int beaconUUID, boolean uuidMatches, boolean rssiSatisfied, boolean angleSatisfied) {
        this.beaconUUID = beaconUUID;
        this.uuidMatches = uuidMatches;
        this.rssiSatisfied = rssiSatisfied;
        this.angleSatisfied = angleSatisfied;
    }

    /**
     * Data from another beacon never satisfies the constraint.
     */
    public boolean allConstraintsSatisfied() {
        return uuidMatches && rssiSatisfied && angleSatisfied;
    }

    @Override
    public String toString() {
        return "{UUID=" + beaconUUID + " uuid=" + uuidMatches + " rssi=" + rssiSatisfied + " angle=" + angleSatisfied + "}";
    }
}
