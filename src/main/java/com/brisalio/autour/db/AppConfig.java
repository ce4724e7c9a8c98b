/*
 * Data holder filled by Gson through App; the key is null when the content has no
 * videosync_pointme_api_key field.
 */
package com.brisalio.autour.db;

/**
 * The configuration held by the app record.
 */
public class AppConfig {
    private String videosync_pointme_api_key;

    /**
     * The key the PointMe beacon SDK is started with.
     */
    public String getVideoSyncPointMeAPIKey() {
        return videosync_pointme_api_key;
    }
}
