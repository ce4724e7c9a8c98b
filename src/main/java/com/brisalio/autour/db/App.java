/*
 * Data holder for the app record; its config is an empty AppConfig when the content omits it.
 */
package com.brisalio.autour.db;

/**
 * The app record of the Datastore.
 */
public class App {
    private AppConfig config = new AppConfig();

    public AppConfig getConfig() {
        return config;
    }
}
