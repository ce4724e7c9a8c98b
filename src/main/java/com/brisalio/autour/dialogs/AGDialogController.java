/*
 * Routes dialogs to the activity AutourApplication last recorded as in front, and drops them with
 * a log line when there is none.
 */
package com.brisalio.autour.dialogs;

import android.app.Activity;

import com.brisalio.autour.AutourApplication;
import com.brisalio.util.TristanLogger;

/**
 * Shows dialogs over the foreground activity.
 */
public class AGDialogController {

    /**
     * With no activity in front the dialog is not shown, and its listeners are told nothing.
     */
    public static void presentDialog(AGDialog dialog) {
        Activity activity = AutourApplication.getInstance().getForegroundActivity();
        if (activity == null) {
            TristanLogger.log("AGDialogController - No foreground activity, dialog not shown.");
            return;
        }
        // createDialog runs on every show, so presenting the same AGDialog twice builds two
        // windows.
        dialog.show(activity);
    }
}
