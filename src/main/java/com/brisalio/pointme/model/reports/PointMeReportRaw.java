/*
 * Has public mutable fields and no constructor; the code that decodes an advertisement sets each
 * field directly.
 */
package com.brisalio.pointme.model.reports;

/**
 * One decoded PointMe advertisement: the beacon, the beam it was sent on, its signal strength,
 * and the video timecode the beacon is playing.
 */
public class PointMeReportRaw {
    public int uuid;
    public int beamAngle;
    public int rssi;
    public int hour;
    public int minute;
    public int second;
    public int frame;
}
