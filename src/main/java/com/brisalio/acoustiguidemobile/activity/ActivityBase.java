/*
 * Ties every screen to the ForegroundNFCManager singleton. Resuming hands the screen that comes to
 * the front to the manager, and pausing hands it back, so NFC reads reach whichever screen is
 * showing.
 */
package com.brisalio.acoustiguidemobile.activity;

import android.app.Activity;

import com.brisalio.acoustiguidemobile.controller.ForegroundNFCManager;

/**
 * Base of the app's screens. Subclasses override the lifecycle methods as protected, so any
 * lifecycle method added here must stay protected and non-final.
 */
public abstract class ActivityBase extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        // NFC tags are dispatched to the screen in front
        ForegroundNFCManager.get().resume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Gets the same activity that onResume passed to resume.
        ForegroundNFCManager.get().pause(this);
    }
}
