package com.brisalio.acoustiguidemobile.activity;

import android.app.Activity;

/**
 * Base of the app's screens. Subclasses override the lifecycle methods as protected, so any
 * lifecycle method added here must stay protected and non-final.
 */
public abstract class ActivityBase extends Activity {
}
