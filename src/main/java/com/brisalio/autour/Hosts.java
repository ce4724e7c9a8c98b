/*
 * Builds network addresses by joining Datastore paths onto hosts read from AMConfig.
 */
package com.brisalio.autour;

import android.net.Uri;

import com.brisalio.acoustiguidemobile.data.AMConfig;
import com.brisalio.autour.db.FileVersion;

/**
 * Network addresses, built from the hosts in the settings.
 */
public class Hosts {

    /**
     * The stream address of a file: its Datastore path under the video stream host.
     */
    public static Uri address_for_video_stream(FileVersion file) {
        // appendEncodedPath adds the stored path as it is, so slashes split it into segments and
        // it is not escaped again.
        return Uri.parse(AMConfig.getVideoStreamHost()).buildUpon().appendEncodedPath(file.get_path()).build();
    }
}
