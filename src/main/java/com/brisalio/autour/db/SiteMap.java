/*
 * Data holder that Datastore.getVersionByName matches by exact name.
 */
package com.brisalio.autour.db;

/**
 * A site map record, found by name: the Datastore path of its image.
 */
public class SiteMap {
    public String name;
    public String image;
}
