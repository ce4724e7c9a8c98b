/*
 * Data holder for one tour; stop_ids refer to Stop.uid and are what Datastore.toursFromStopId
 * searches.
 */
package com.brisalio.autour.db;

import java.util.ArrayList;
import java.util.List;

/**
 * A tour record: its stops by id, in tour order.
 */
public class Tour {
    public long uid;
    public String name;
    public List<Long> stop_ids = new ArrayList<>();
    // A GPS tour's stops are shown on the online map
    public boolean gps_tour;
    // Stops on a site map are shown on it even while online maps are on
    public boolean offline_map_enabled;
}
