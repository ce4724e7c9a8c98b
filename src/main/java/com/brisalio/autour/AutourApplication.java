/*
 * Starts the app. On creation it publishes itself through getInstance and Autour, clears any
 * cached Datastore records and sets up BackgroundMediaHandler. It then tracks activities and
 * creates LoaderMediator. The lifecycle callbacks keep foregroundActivity, which
 * AGDialogController reads to show dialogs. They also count started activities, so
 * BackgroundMediaHandler hears onResume and onPause only when the app's first activity starts and
 * its last one stops. Autour's field is set first because Datastore.getFile and LoaderMediator
 * both need the Application.
 */
package com.brisalio.autour;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.brisalio.autour.db.App;
import com.brisalio.autour.db.Datastore;
import com.brisalio.component.BackgroundMediaHandler;

/**
 * The app's Application. It follows which activity is in front, gives the app record of the
 * Datastore and registers the power connection receiver at start.
 */
public class AutourApplication extends Application {
    /**
     * Null until onCreate runs.
     */
    private static AutourApplication instance;

    private Activity foregroundActivity;

    public static AutourApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Autour.androidApplication = this;
        // The content file is read when first used, never from records of an earlier start.
        Datastore.reload();
        BackgroundMediaHandler.init(this, BackgroundMediaHandler.HANDLER_NOTIFICATION_CONTROLS,
                getApplicationInfo().loadLabel(getPackageManager()).toString());

        // The activity started or resumed last is the foreground one until it stops. The app comes
        // back when its first activity starts, and goes to the background when its last one stops.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // The number of activities between onActivityStarted and onActivityStopped. On a
            // switch from A to B, B starts (count 2) before A stops (count 1), so onPause is not
            // reached in between.
            int started;
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity activity) {
                foregroundActivity = activity;
                if (started++ == 0) {
                    BackgroundMediaHandler.onResume();
                }
            }
            @Override public void onActivityResumed(Activity activity) {
                foregroundActivity = activity;
            }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) {
                // The field is cleared only if the stopping activity is still the one recorded,
                // since a newer activity may already have replaced it.
                if (foregroundActivity == activity) {
                    foregroundActivity = null;
                }
                // A configuration change stops and recreates the activity, and onPause is skipped
                // for that stop.
                if (--started == 0 && !activity.isChangingConfigurations()) {
                    BackgroundMediaHandler.onPause();
                }
            }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });

        // Created last, after Autour's field is set; its constructor registers receivers with this
        // Application.
        LoaderMediator.instance = new LoaderMediator(this);
    }

    /**
     * The activity started or resumed last, or null once it has stopped.
     */
    public Activity getForegroundActivity() {
        return foregroundActivity;
    }

    /**
     * The app record of the Datastore.
     */
    public App getApp() {
        return Datastore.get_app();
    }
}
