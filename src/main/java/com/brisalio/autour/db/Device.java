/*
 * Data holder for the device record; rental is false when the content omits it.
 */
package com.brisalio.autour.db;

/**
 * The device record of the Datastore.
 */
public class Device {
    private boolean rental;

    /**
     * True on a device lent out by the venue.
     */
    public boolean is_rental() {
        return rental;
    }
}
