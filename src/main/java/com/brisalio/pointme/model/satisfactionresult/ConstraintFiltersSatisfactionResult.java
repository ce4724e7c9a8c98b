/*
 * Stores the outcome of three area-wide filters (signal difference, compass and facing up) as
 * separate flags, fixed at construction.
 */
package com.brisalio.pointme.model.satisfactionresult;

/**
 * How an area's constraint filters fared.
 */
public class ConstraintFiltersSatisfactionResult {

    private final boolean rssiDiffSatisfied;
    private final boolean compassSatisfied;
    private final boolean facingUpSatisfied;

    public ConstraintFiltersSatisfactionResult(boolean rssiDiffSatisfied, boolean compassSatisfied, boolean facingUpSatisfied) {
        this.rssiDiffSatisfied = rssiDiffSatisfied;
        this.compassSatisfied = compassSatisfied;
        this.facingUpSatisfied = facingUpSatisfied;
    }

    /**
     * A single false flag fails the whole set of filters.
     */
    public boolean allConstraintsSatisfied() {
        return rssiDiffSatisfied && compassSatisfied && facingUpSatisfied;
    }

    @Override
    public String toString() {
        return "{rssiDiff=" + rssiDiffSatisfied + " compass=" + compassSatisfied + " facingUp=" + facingUpSatisfied + "}";
    }
}
