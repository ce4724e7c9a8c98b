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
}
