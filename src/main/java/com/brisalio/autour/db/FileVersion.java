/*
 * Data holder read from the content's files list; Hosts and Datastore.get_file use its path.
 */
package com.brisalio.autour.db;

/**
 * A file record: the file's path inside the Datastore folder.
 */
public class FileVersion {
    private String path;

    public String get_path() {
        return path;
    }
}
