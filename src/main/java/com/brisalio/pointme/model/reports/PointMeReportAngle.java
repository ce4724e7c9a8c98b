/*
 * Plain mutable holder, built through its constructor, that pairs a beacon uuid with the two ends
 * of its angle range.
 */
package com.brisalio.pointme.model.reports;

/**
 * The range of beam angles, in degrees, at which a beacon is currently heard strongest.
 */
public class PointMeReportAngle {
    public int uuid;
    public int fromAngle;
    public int toAngle;

    public PointMeReportAngle(int uuid, int fromAngle, int toAngle) {
        this.uuid = uuid;
        this.fromAngle = fromAngle;
        this.toAngle = toAngle;
    }
}
