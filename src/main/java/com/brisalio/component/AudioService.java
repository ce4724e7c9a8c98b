/*
 * A started service that runs one action per start intent on the shared AudioController and then
 * stops itself; it cannot be bound.
 */
package com.brisalio.component;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Carries out the actions of BackgroundMediaHandler's notification: its play/pause button and its
 * dismissal.
 */
public class AudioService extends Service {
    private static final String ACTION_STOP = "com.brisalio.component.AudioService.ACTION_STOP";
    private static final String ACTION_PAUSE = "com.brisalio.component.AudioService.ACTION_PAUSE";
    private static final String ACTION_PLAY = "com.brisalio.component.AudioService.ACTION_PLAY";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        if (ACTION_PLAY.equals(action)) {
            AudioController.get().startPlayer();
        } else if (ACTION_PAUSE.equals(action) || ACTION_STOP.equals(action)) {
            // Stop pauses, as the media session's onStop does.
            AudioController.get().pause();
        }
        // stopSelf(startId) stops the service only if no newer start has arrived, so quick
        // successive presses are each handled.
        stopSelf(startId);
        // Not restarted after the process is killed, so an action is dropped rather than replayed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null, so the service cannot be bound.
        return null;
    }
}
