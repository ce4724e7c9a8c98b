/*
 * Checks the background media notification. The application creates its channel at start. When the
 * last activity stops while audio plays, a notification is posted whose first action starts
 * AudioService. Sending that action pauses playback and turns the button into play, and starting
 * the activity again removes the notification. The cleanup resets BackgroundMediaHandler and
 * unloads the shared player, so nothing carries into other tests.
 */
package com.brisalio.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brisalio.acoustiguidemobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class BackgroundMediaHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of this manager records every notification posted or cancelled.
     */
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(manager);

    @After
    public void cleanup() {
        BackgroundMediaHandler.cleanup();
        AudioController.get().unloadPlayer();
    }

    @Test
    public void backgroundNotificationPausesAndGoesInForeground() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The application inits the handler at start and follows its activities in and out of the background.
        assertNotNull(manager.getNotificationChannel("1028309"));
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        AudioController.get().loadPlayer(app, R.raw.beep);
        AudioController.get().startPlayer();
        // Stopping the only activity while audio plays puts the app in the background, which posts
        // the notification.
        screen.pause().stop();

        Intent pause = buttonIntent();
        assertEquals("com.brisalio.component.AudioService.ACTION_PAUSE", pause.getAction());
        // Starts the service with the intent saved in the notification action, as a tap would.
        // startCommand gets no flags and start id 1.
        Robolectric.buildService(AudioService.class, pause).create().startCommand(0, 1);
        assertFalse(AudioController.get().isPlaying());
        // Still exactly one notification, now updated to offer play.
        assertEquals("com.brisalio.component.AudioService.ACTION_PLAY", buttonIntent().getAction());

        screen.start();
        // Back in the foreground, the notification is cancelled.
        assertEquals(0, notifications.size());
    }

    private Intent buttonIntent() {
        // Requires exactly one notification, then reads the intent saved in the PendingIntent of
        // its first action.
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        return shadowOf(notification.actions[0].actionIntent).getSavedIntent();
    }
}
