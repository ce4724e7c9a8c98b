/*
 * Holds three optional filters for an area and checks each one on its own against current beacon
 * data and device state: an RSSI-difference condition across the area's beacons, a compass azimuth
 * condition and a facing-up flag. The three outcomes are bundled into one result. A filter that is
 * null, or whose condition reports isSatisfiedByAnything, passes. The RSSI-difference check needs
 * calculated data for every given beacon UUID, then tests the spread between the strongest and
 * weakest average RSSI.
 */
package com.brisalio.pointme.model;

import android.util.Log;

import com.brisalio.pointme.model.satisfactionresult.ConstraintFiltersSatisfactionResult;

import java.util.List;

/**
 * A set of additional parameters (RSSI difference, compass azimuth, facing up)
 * defining when this Area can come into scope.
 */
public class ConstraintFilters {

    /**
     * A null field means that filter is not applied and it counts as passed.
     */
    private Condition RSSIDiffCondition = null;
    private Condition azimuthCondition = null;
    private Boolean facingUp = null;

    public ConstraintFilters() {
    }

    public ConstraintFilters(Condition RSSIDiffCondition, Condition AzimuthCondition, Boolean facingUp) {
        this.RSSIDiffCondition = RSSIDiffCondition;
        this.azimuthCondition = AzimuthCondition;
        this.facingUp = facingUp;
    }


    ////////////////////////
    // GETTERS & SETTERS //
    //////////////////////

    public Condition getRSSIDiffCondition() {
        return RSSIDiffCondition;
    }

    /**
     * Marks the condition as an azimuth condition each time it is read, so the mark is always set
     * before evaluation, and also when toString reads it.
     */
    public Condition getAzimuthCondition() {
        if (azimuthCondition != null) {
            azimuthCondition.setConditionIsAzimuth();
        }
        return azimuthCondition;
    }

    public Boolean getFacingUp() {
        return facingUp;
    }


    /////////////
    // LOGIC //
    ///////////

    public ConstraintFiltersSatisfactionResult evaluateFor(int[] beaconUUIDs, List<CalculatedBeaconData> datas,
                                                           boolean deviceFacingUp, float compassDegrees, int compassAccuracy) {
        // Used only for the debug log; the UUIDs are appended with no separator between them.
        StringBuilder sb = new StringBuilder();
        sb.append("evaluating for beaconUUIDS ");
        for (int i = 0; i < beaconUUIDs.length; i++) {
            sb.append(beaconUUIDs[i]);

        }
        sb.append(" 'datas' length = " + datas.size());
        Log.d("CONFIL", sb.toString());


        boolean RSSIDiffSatisfied = evaluateRssiDiff(beaconUUIDs, datas);

        boolean compassSatisfied = evaluateCompassAzimuth(compassDegrees, compassAccuracy);

        boolean facingUpSatisfied = evaluateFacingUp(deviceFacingUp);

        return new ConstraintFiltersSatisfactionResult(RSSIDiffSatisfied, compassSatisfied, facingUpSatisfied);
    }

    private boolean evaluateRssiDiff(int[] beaconUUIDs, List<CalculatedBeaconData> datas) {
        // Check RSSI diff condition: every beacon UUID in the area must have calculated data.
        if (getRSSIDiffCondition() != null && !getRSSIDiffCondition().isSatisfiedByAnything()) {

            // With zero or one beacon there is no pair to compare, so this filter passes.
            if (beaconUUIDs.length <= 1) {
                return true;
            }

            // everyGroupSatisfied[i] becomes true only if data exists for beaconUUIDs[i];
            // otherwise rssiOf[i] stays 0, but the check below then fails before rssiOf is read.
            boolean everyGroupSatisfied[] = new boolean[beaconUUIDs.length];
            int rssiOf[] = new int[beaconUUIDs.length];
            for (int i = 0; i < beaconUUIDs.length; i++) {
                CalculatedBeaconData beaconData = getDataForBeacon(beaconUUIDs[i], datas);
                if (beaconData != null) {
                    everyGroupSatisfied[i] = true;
                    rssiOf[i] = beaconData.getBeaconAverageRSSI();
                }
            }

            if (allBeaconGroupsSatisfied(everyGroupSatisfied)) {
                Log.d("CONFIL", "allBeaconUUIDsAreSatisfied, evaluating rssidiff");
                int maxRssi = rssiOf[0];
                int minRssi = rssiOf[0];
                for (int i = 1; i < beaconUUIDs.length; i++) {

                    if (rssiOf[i] > maxRssi) {
                        maxRssi = rssiOf[i];
                    }
                    if (rssiOf[i] < minRssi) {
                        minRssi = rssiOf[i];
                    }
                }

                Log.d("CONFIL", "rssi max" + maxRssi + " min " + minRssi);
                // Example: averages -60, -75 and -68 give a max of -60 and a min of -75, so a
                // difference of 15 is tested against the condition.
                return getRSSIDiffCondition().isSatisfiedBy(Math.abs(minRssi - maxRssi));

            } else {
                Log.d("CONFIL", "!allBeaconUUIDsAreSatisfied, fail");
                return false;
            }
        }

        return true;
    }

    private boolean evaluateCompassAzimuth(float compassDegrees, int compassAccuracy) {
        // Check compass condition; while the compass accuracy is unreliable it is treated as satisfied.
        if (getAzimuthCondition() != null && !getAzimuthCondition().isSatisfiedByAnything()) {
            // An unreliable or unreported accuracy gives no usable reading, so the filter passes.
            if (compassAccuracy <= 0) {
                return true;
            } else {
                return getAzimuthCondition().isSatisfiedBy((int) compassDegrees);
            }
        }

        return true;
    }

    private boolean evaluateFacingUp(boolean deviceFacingUp) {
        if (getFacingUp() == null) {
            return true;
        }

        // getFacingUp() is known to be non-null here, so it unboxes safely for the comparison.
        if (getFacingUp() != deviceFacingUp) {
            return false;
        }
        return true;
    }

    private boolean allBeaconGroupsSatisfied(boolean[] everyGroupSatisfied) {
        int nSatisfiedGroups = 0;

        for (boolean groupSatisfied : everyGroupSatisfied) {
            if (groupSatisfied) {
                nSatisfiedGroups++;
            }
        }

        // True only when every entry is true; an empty array would give true, but evaluateRssiDiff
        // never passes one because it returns for one or fewer UUIDs.
        return !(nSatisfiedGroups < everyGroupSatisfied.length);
    }

    /**
     * Returns the first entry with a matching UUID, so later duplicates are ignored; null means
     * the beacon has no data.
     */
    private CalculatedBeaconData getDataForBeacon(int beaconUUID, List<CalculatedBeaconData> datas) {
        for (CalculatedBeaconData data : datas) {
            if (data.getBeaconUUID() == beaconUUID) {
                return data;
            }
        }
        return null;
    }

    /////////////////////
    // TO STRING PLOX //
    /////////////////////

    public String toString() {
        return "{ RSSIDiff=" + getRSSIDiffCondition() + " compass=" + getAzimuthCondition() + " facingUp=" + getFacingUp() + "}";
    }

}
