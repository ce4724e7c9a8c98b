/*
 * Stores one RSSI sample, clamped to a fixed range, with the time it was created. A sample is
 * stale once its age reaches the configured beacon lifetime, and samples sort by RSSI.
 */
package com.brisalio.pointme.model;

import com.brisalio.pointme.wayfinding.WayfindingConfig;

/**
 * A single measure of RSSI (signal strength), including arrival time.
 */
public class Beam implements Comparable<Beam> {

    public final static int BEST_RSSI = -30;
    public final static int WORST_RSSI = -100;

    private int rssi;
    private final long arrivalTimeMillis;

    public Beam(int rssi) {
        setRssi(rssi);
        this.arrivalTimeMillis = System.currentTimeMillis();
    }

    public int getRssi() {
        return rssi;
    }

    public long getArrivalTimeMillis() {
        return arrivalTimeMillis;
    }

    public long getAgeMillis() {
        return System.currentTimeMillis() - arrivalTimeMillis;
    }

    public boolean isStale() {
        // Grab the beacon lifetime configuration value.
        long beaconLifetimeMillis = WayfindingConfig.getInstance().getBeaconLifetimeInMillis();
        // Uses >=, while Beacon.isStale uses >, so a beam exactly at the lifetime is stale but a
        // beacon of the same age is not.
        return (getAgeMillis() >= beaconLifetimeMillis);
    }

    public void setRssi(int rssi) {
        // Clamp.
        this.rssi = Math.max(WORST_RSSI, Math.min(rssi, BEST_RSSI));
    }

    @Override
    public int compareTo(Beam otherBeam) {
        // Both values are clamped, so the difference stays within -70..70 and cannot overflow;
        // weaker, more negative RSSI sorts first.
        return (this.rssi - otherBeam.rssi);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{").append(rssi).append("dB").append("}");
        return sb.toString();
    }
}
