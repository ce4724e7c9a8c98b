/*
 * Holds the app's device-admin receiver and one static helper that ends lock task mode for a given
 * activity; the shown code only leaves pinning and never enters it.
 */
package com.brisalio.acoustiguidemobile.receivers;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;

/**
 * The app's device administrator. As device owner the app may pin itself (single app mode,
 * Android's lock task mode), so visitors cannot leave the guide.
 */
public class AdminReceiver extends DeviceAdminReceiver {

    /**
     * Leaves single app mode: the activity's task is no longer pinned.
     */
    public static void disableSingleAppMode(Activity activity) {
        // This unpins the task of the activity passed in, so callers must pass the activity whose
        // task is pinned.
        activity.stopLockTask();
    }
}
