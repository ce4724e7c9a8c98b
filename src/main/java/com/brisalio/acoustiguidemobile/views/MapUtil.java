/*
 * A single static lookup that reads a stop's site_map name; StopHeaderView uses it to decide
 * whether to show its map button.
 */
package com.brisalio.acoustiguidemobile.views;

import com.brisalio.autour.db.Stop;

/**
 * Finds the site map a stop is shown on.
 */
public class MapUtil {

    /**
     * The name of the stop's site map, or null when the stop is on none.
     */
    public static String mapNameFromStop(Stop stop) {
        return stop.site_map;
    }
}
