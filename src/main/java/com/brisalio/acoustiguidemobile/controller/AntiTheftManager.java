/*
 * One lazily made instance owns the alarm MediaPlayer and the screen that raised it. raiseAlarm
 * creates and starts the player only when none exists. deactivateAlarm stops and releases the
 * player, finishes the screen, and clears both fields so a later raise starts afresh.
 */
package com.brisalio.acoustiguidemobile.controller;

import android.app.Activity;
import android.media.MediaPlayer;

import com.brisalio.acoustiguidemobile.R;
import com.brisalio.util.TristanLogger;

/**
 * The anti-theft alarm: a looping beep raised by the alarm screen (AntiTheftAlarmActivity),
 * sounding until the staff's NFC tag deactivates it.
 */
public class AntiTheftManager {
    private static AntiTheftManager mInstance = null;

    // the looping alarm sound, or null while no alarm is raised
    MediaPlayer alarm;
    // the alarm screen that raised it
    private Activity alarmActivity;

    public static AntiTheftManager get() {
        if (mInstance == null) {
            mInstance = new AntiTheftManager();
        }
        return mInstance;
    }

    /**
     * Sounds the alarm, looping, for the given alarm screen. An alarm already sounding goes on
     * (the screen may be created again) and is held by the new screen.
     */
    public void raiseAlarm(Activity activity) {
        TristanLogger.log("AntiTheftManager - Alarm raised");
        alarmActivity = activity;
        // A second raise while the alarm sounds makes no new player, so only one loop plays.
        if (alarm == null) {
            alarm = MediaPlayer.create(activity.getApplicationContext(), R.raw.beep);
            alarm.setLooping(true);
            alarm.start();
        }
    }

    /**
     * Stops the alarm sound and closes the alarm screen.
     */
    public void deactivateAlarm() {
        TristanLogger.log("AntiTheftManager - Alarm deactivated");
        if (alarm != null) {
            alarm.stop();
            // Released and set to null so the next raise creates a new player rather than
            // restarting this one.
            alarm.release();
            alarm = null;
        }
        // Null when no alarm was raised or it was already deactivated, so a second call only logs.
        if (alarmActivity != null) {
            alarmActivity.finish();
            alarmActivity = null;
        }
    }
}
