/*
 * Gives widget code a static way to turn a Datastore path into a File.
 */
package com.brisalio.util;

import com.brisalio.autour.db.Datastore;

import java.io.File;

public class Platform {

    /**
     * The local file of a Datastore path. It may not exist.
     */
    public static File getFile(String path) {
        return Datastore.getFile(path);
    }
}
