/*
 * Pairs the per-constraint results with the filter result for one check. It only stores and prints
 * them and holds no verdict of its own.
 */
package com.brisalio.pointme.model.satisfactionresult;

import java.util.List;

/**
 * The full report of an area check: one result per beacon constraint, in order, and the filters'.
 */
public class SatisfactionResult {

    /**
     * Stored as given, not copied; toString prints it through List.toString.
     */
    private final List<BeaconConstraintSatisfactionResult> beaconConstraintResults;
    private final ConstraintFiltersSatisfactionResult filtersResult;

    public SatisfactionResult(List<BeaconConstraintSatisfactionResult> beaconConstraintResults,
                              ConstraintFiltersSatisfactionResult filtersResult) {
        this.beaconConstraintResults = beaconConstraintResults;
        this.filtersResult = filtersResult;
    }

    @Override
    public String toString() {
        return "{constraints=" + beaconConstraintResults + " filters=" + filtersResult + "}";
    }
}
