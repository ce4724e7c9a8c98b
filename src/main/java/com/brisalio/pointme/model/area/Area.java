/*
 * Decides whether an area comes into scope from current beacon data and device state.
 * satisfiesEveryConstraintIn gives a yes/no answer and returns at the first failing beacon
 * constraint. evaluateConstraintSatisfactionWith evaluates every constraint and returns a
 * SatisfactionResult with per-beacon results and the filter outcome. Both pass the filters the
 * UUIDs of this area's constraints, in list order.
 */
package com.brisalio.pointme.model.area;

import com.brisalio.pointme.model.BeaconConstraint;
import com.brisalio.pointme.model.CalculatedBeaconData;
import com.brisalio.pointme.model.ConstraintFilters;
import com.brisalio.pointme.model.satisfactionresult.BeaconConstraintSatisfactionResult;
import com.brisalio.pointme.model.satisfactionresult.ConstraintFiltersSatisfactionResult;
import com.brisalio.pointme.model.satisfactionresult.SatisfactionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of constraint parameters that can bring this area into scope.
 */
public class Area {

    protected int id;
    /**
     * Defaults to an empty list, so an area with no constraints passes the beacon stage and only
     * its filters decide.
     */
    protected List<BeaconConstraint> beaconConstraints = new ArrayList<>();
    protected ConstraintFilters filters = null;


    public Area() {
    }

    public Area(int id, List<BeaconConstraint> beaconConstraints, ConstraintFilters filters) {
        this.id = id;
        this.beaconConstraints = beaconConstraints;
        this.filters = filters;
    }

    public int getId() {
        return id;
    }

    public List<BeaconConstraint> getBeaconConstraints() {
        return beaconConstraints;
    }

    public ConstraintFilters getFilters() {
        return filters;
    }


    public boolean satisfiesEveryConstraintIn(List<CalculatedBeaconData> currentBeaconDatas,
                                              boolean deviceFacingUp, float compassDegrees, int compassAccuracy) {


        // Each constraint needs data for its beacon, so an empty data list fails any area that has
        // at least one constraint.
        for (BeaconConstraint bc : this.getBeaconConstraints()) {
            BeaconConstraintSatisfactionResult result = null;
            // There is no break, so if several entries share the UUID, the last one decides.
            for (CalculatedBeaconData beaconData : currentBeaconDatas) {
                if (beaconData.getBeaconUUID() == bc.getBeaconUUID()) {
                    result = bc.evaluateFor(beaconData);
                }
            }

            //constraint cannot be satisfied
            if (result == null || !result.allConstraintsSatisfied()) {
                return false;
            }
        }

        if (filters != null) {
            // The UUIDs are taken in constraint order; the RSSI-difference filter needs data for
            // every one of them.
            int beaconUUIDs[] = new int[beaconConstraints.size()];
            for (int i = 0; i < beaconConstraints.size(); i++) {
                beaconUUIDs[i] = beaconConstraints.get(i).getBeaconUUID();
            }
            return filters.evaluateFor(beaconUUIDs,
                    currentBeaconDatas,
                    deviceFacingUp,
                    compassDegrees,
                    compassAccuracy).allConstraintsSatisfied();
        } else
            return true;

    }


    public SatisfactionResult evaluateConstraintSatisfactionWith(
            List<CalculatedBeaconData> currentBeaconDatas,
            boolean deviceFacingUp,
            float compassDegrees,
            int compassAccuracy) {

        List<BeaconConstraintSatisfactionResult> beaconSatisfactionResults = new ArrayList<>();

        for (BeaconConstraint bc : this.getBeaconConstraints()) {
            BeaconConstraintSatisfactionResult result = null;

            // The constrained beacon may be missing from the calculated beacon data;
            // in that case a result with every constraint failed is used.
            for (CalculatedBeaconData beaconData : currentBeaconDatas) {
                if (beaconData.getBeaconUUID() == bc.getBeaconUUID()) {
                    result = bc.evaluateFor(beaconData);
                    // Here the first matching entry wins, unlike satisfiesEveryConstraintIn, which
                    // keeps the last; the two can differ only when the data holds duplicate UUIDs.
                    break; // no need to go through all
                }
            }

            if (result == null) {
                result = new BeaconConstraintSatisfactionResult(bc.getBeaconUUID(), false, false, false);
            }

            beaconSatisfactionResults.add(result);
        }

        ConstraintFiltersSatisfactionResult filtersResult = null;
        if (filters != null) {
            int beaconUUIDs[] = new int[beaconConstraints.size()];
            for (int i = 0; i < beaconConstraints.size(); i++) {
                beaconUUIDs[i] = beaconConstraints.get(i).getBeaconUUID();
            }
            filtersResult = filters.evaluateFor(beaconUUIDs,
                    currentBeaconDatas,
                    deviceFacingUp,
                    compassDegrees,
                    compassAccuracy);
        } else {
            filtersResult = new ConstraintFiltersSatisfactionResult(true, true, true); // if no constraint filters are applied - than nothing is failed!
        }

        // Beacon results are in the same order as this area's constraints.
        return new SatisfactionResult(beaconSatisfactionResults, filtersResult);
    }
}
