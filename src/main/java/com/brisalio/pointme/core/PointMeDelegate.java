/*
 * Callbacks that tell the app when beacon scanning starts or stops and which beam angle range each
 * beacon covers.
 */
package com.brisalio.pointme.core;

import com.brisalio.pointme.model.reports.PointMeReportAngle;

import java.util.List;

/**
 * Receives the scanner's state changes and the beacons' angle ranges from PointMeSDKInterface.
 * All calls arrive on the main looper.
 */
public interface PointMeDelegate {
    void onAngleUpdated(List<PointMeReportAngle> reports);
    void scannerDidStop();
    void scannerDidStart();
}
