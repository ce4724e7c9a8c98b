/*
 * Holds only the tour id that Gson reads from tourId.
 */
package com.brisalio.pointme.model.action;

/**
 * Opens a tour.
 */
public class LaunchTourAction extends Action {

    private long tourId;

    public long getTourId() {
        return tourId;
    }

    @Override
    public String toString() {
        return "LaunchTourAction{tourId=" + tourId + "}";
    }
}
