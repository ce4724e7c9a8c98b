/*
 * Keeps audio from AudioController controllable while the app is in the background, through a
 * media notification or a lockscreen remote control. A single static instance is built by init(),
 * which first tears down any earlier one. The static onPause shows the controls if audio is
 * playing, and onResume removes them without stopping playback. Session callbacks call
 * AudioController directly, while notification and lockscreen buttons send intents to AudioService
 * or AudioBroadcastReceiver. Player events come back through onAudioEvent, which mirrors the
 * playback state onto the live controls and tears them down when playback stops.
 */
package com.brisalio.component;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.media.session.PlaybackState;
import android.os.Build;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

/**
 * This class is the core of this component. It manages the lockscreen UI and background music via an instance.
 * The instance can be (re)created via the init() method and activated and dismissed via lifecycle methods.
 */
@SuppressWarnings("FieldCanBeLocal")
public class BackgroundMediaHandler implements AudioController.AudioPlayerListener, AudioManager.OnAudioFocusChangeListener {
    /**
     * The Handler type for this app (or video) will not be run in the background.
     */
    public static final int HANDLER_NONE = 0;
    /**
     * The Handler type for this app (or video) will be listed as an option for the notification bar.
     */
    public static final int HANDLER_NOTIFICATION_CONTROLS = 1;
    /**
     * The Handler type for this app (or video) will be listed as an option for the lockscreen.
     */
    public static final int HANDLER_LOCKSCREEN_CONTROLS = 2;
    /**
     * The one live handler; the static lifecycle methods do nothing until init() has set it.
     */
    private static BackgroundMediaHandler instance;
    Context context;
    /**
     * Bit mask of HANDLER_ values after the constructor's API adjustments, so it can differ from
     * what init() was given.
     */
    int handlers;
    /**
     * Used as the channel name, the session tag, the notification title and the album in metadata.
     */
    String appName;

    @SuppressWarnings("SameParameterValue")
    public static void init(Context context, int handlerTypes, String appName) {
        // Tears down any earlier instance first, which pauses its player and detaches it as
        // listener, so listeners do not pile up across repeated init() calls.
        cleanup();
        // The application context is kept because the static instance outlives the caller.
        instance = new BackgroundMediaHandler(context.getApplicationContext(), handlerTypes, appName);
        instance.init();
    }

    public static void cleanup() {
        if (instance != null) {
            instance.cleanup(true);
        }
    }

    /**
     * Call when the app leaves the foreground; controls appear only if audio is playing at that
     * moment.
     */
    public static void onPause() {
        if (instance != null) {
            instance.startBackgroundHandlers();
        }
    }

    /**
     * Call when the app returns; cleanup(false) removes notification and lockscreen controls but
     * keeps playback running and the listener attached.
     */
    public static void onResume() {
        if (instance != null) {
            instance.cleanup(false);
        }
    }

    private BackgroundMediaHandler(Context context, int handlerTypes, String appName) {
        this.context = context;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Below ICS the lockscreen bit is dropped, so a request of 2 becomes 0, which is
            // HANDLER_NONE.
            handlerTypes &= ~HANDLER_LOCKSCREEN_CONTROLS;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //override lockscreen handler for newer devices
            if ((handlerTypes & HANDLER_LOCKSCREEN_CONTROLS) != 0) {
                // From Lollipop a lockscreen request becomes a notification: 2 gives (2|1)&~2 = 1,
                // and 3 also gives 1. Together with the ICS check, updateLockscreen therefore only
                // runs on APIs 14 to 20.
                handlerTypes = (handlerTypes | HANDLER_NOTIFICATION_CONTROLS) & ~HANDLER_LOCKSCREEN_CONTROLS;
            }
        }
        this.handlers = handlerTypes;
        this.appName = appName;
    }

    public void init() {
        // Registers for AudioController events; cleanup(true) is what removes this listener.
        AudioController.get().addListener(this);
        // From API 26 the notification needs its channel; "1028310" is posted to only below API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notifMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notifMgr.createNotificationChannel(new NotificationChannel("1028309", appName, NotificationManager.IMPORTANCE_LOW));
        }
    }

    protected void startBackgroundHandlers() {
        // Nothing is shown if audio is paused or stopped when the app leaves the foreground.
        if (AudioController.get().isPlaying()) {
            if ((handlers & HANDLER_NOTIFICATION_CONTROLS) != 0) {
                updateNotification();
            }
            if ((handlers & HANDLER_LOCKSCREEN_CONTROLS) != 0) {
                updateLockscreen();
            }
        }
    }

    //region -- Notification --
    protected void updateNotification() {
        // Sends ACTION_STOP to AudioService; below it serves as the delete intent, and on older
        // APIs also as tap and button intent.
        Intent intent = new Intent("com.brisalio.component.AudioService.ACTION_STOP", null, context, AudioService.class);
        PendingIntent pending;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists from API 23; earlier versions get flags 0.
            pending = PendingIntent.getService(context, 1, intent, PendingIntent.FLAG_IMMUTABLE);
        }else{
            pending = PendingIntent.getService(context, 1, intent, 0);
        }
        Notification notif;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // release the previous session before replacing it
            if (session != null) {
                // Every refresh builds a new session, so the previous one is released before its
                // reference is overwritten.
                session.release();
            }
            session = new MediaSessionCompat(context, appName);
            session.setCallback(new MediaSessionCompat.Callback() {
                @Override
                public void onPlay() {
                    super.onPlay();
                    // Session callbacks drive AudioController directly instead of going through
                    // AudioService intents.
                    AudioController.get().startPlayer();
                }

                @Override
                public void onPause() {
                    super.onPause();
                    AudioController.get().pause();
                }

                @Override
                public void onStop() {
                    super.onStop();
                    // Stop is handled exactly like pause.
                    AudioController.get().pause();
                }

                @Override
                public void onSeekTo(long pos) {
                    super.onSeekTo(pos);
                    // The position is narrowed from long to int for seekTo.
                    AudioController.get().seekTo((int) pos);
                }
            });

            boolean isPlaying = AudioController.get().isPlaying();
            // Needs the session created just above, since setMediaSessionState writes to it.
            setMediaSessionState(isPlaying ? AudioState.PLAYING : AudioState.PAUSED);

            session.setMetadata(new MediaMetadataCompat.Builder()
                    .putString(MediaMetadata.METADATA_KEY_TITLE, AudioController.get().getTrackName())
                    .putString(MediaMetadata.METADATA_KEY_ALBUM, appName)
                    .putLong(MediaMetadata.METADATA_KEY_DURATION, AudioController.get().getDuration())
                    .putBitmap(MediaMetadata.METADATA_KEY_ART, AudioController.get().getTrackArt())
                    .build());
            session.setActive(true);

            MediaStyle style = new MediaStyle();
            style.setMediaSession(session.getSessionToken());
            // Index 0 is the single action added below, so the compact view shows only the
            // play/pause button.
            style.setShowActionsInCompactView(0);

            // The button does the opposite of the current state: while playing it sends
            // ACTION_PAUSE with a pause icon, otherwise ACTION_PLAY with a play icon.
            String pauseOrPlay = isPlaying ? "com.brisalio.component.AudioService.ACTION_PAUSE" : "com.brisalio.component.AudioService.ACTION_PLAY";
            intent = new Intent(pauseOrPlay, null, context, AudioService.class);
            PendingIntent pausePending;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Same request code 1 as the stop intent, but the different action makes it a
                // separate PendingIntent rather than one that replaces it.
                pausePending = PendingIntent.getService(context, 1, intent, PendingIntent.FLAG_IMMUTABLE);
            }else{
                pausePending = PendingIntent.getService(context, 1, intent, 0);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "1028309");
            builder.setContentTitle(appName);
            builder.setContentText(AudioController.get().getTrackName());
            builder.setSmallIcon(android.R.drawable.ic_lock_silent_mode_off);
            builder.setLargeIcon(AudioController.get().getTrackArt());
            builder.setAutoCancel(true);
            builder.setDeleteIntent(pending);
            builder.setStyle(style);

            if (isPlaying) {
                builder.addAction(android.R.drawable.ic_media_pause, "", pausePending);
            } else {
                builder.addAction(android.R.drawable.ic_media_play, "", pausePending);
            }

            notif = builder.build();
        } else {
            // Without a media session the older notification uses the stop intent for tap,
            // dismissal and its single pause-icon button alike.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "1028310");
            builder.setContentTitle(appName);
            builder.setContentText(AudioController.get().getTrackName());
            builder.setSmallIcon(android.R.drawable.ic_lock_silent_mode_off);
            builder.setAutoCancel(true);
            builder.setContentIntent(pending);
            builder.setDeleteIntent(pending);
            builder.addAction(android.R.drawable.ic_media_pause, "", pending);
            notif = builder.build();
        }

        NotificationManager notifMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notifMgr != null) {
            // Tag and id match the cancel in cleanup(), and reposting with them replaces the
            // current notification rather than adding another.
            notifMgr.notify(BackgroundMediaHandler.class.getName(), 0, notif);
        }
    }
    //endregion

    //region -- Lockscreen --
    private void updateLockscreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // The remote control client needs this receiver registered; cleanup() unregisters the
            // same ComponentName.
            audioManager.registerMediaButtonEventReceiver(new ComponentName(context, AudioBroadcastReceiver.class));

            PendingIntent pending;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pending = PendingIntent.getBroadcast(context, 0, new Intent(Intent.ACTION_MEDIA_BUTTON, null, context, AudioBroadcastReceiver.class), PendingIntent.FLAG_IMMUTABLE);
            }else{
                pending = PendingIntent.getBroadcast(context, 0, new Intent(Intent.ACTION_MEDIA_BUTTON, null, context, AudioBroadcastReceiver.class), 0);
            }
            // Lockscreen media buttons reach AudioBroadcastReceiver through this broadcast intent.
            rcc = new RemoteControlClient(pending);

            int dataMask = RemoteControlClient.FLAG_KEY_MEDIA_PLAY | RemoteControlClient.FLAG_KEY_MEDIA_PAUSE | RemoteControlClient.FLAG_KEY_MEDIA_STOP;
            // Starts as playing because startBackgroundHandlers calls this only while audio plays;
            // later changes arrive through onAudioEvent.
            rcc.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
            rcc.setTransportControlFlags(dataMask);
            rcc.editMetadata(true)
                    .putString(MediaMetadataRetriever.METADATA_KEY_TITLE, AudioController.get().getTrackName())
                    .putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, appName)
                    .putLong(MediaMetadataRetriever.METADATA_KEY_DURATION, AudioController.get().getDuration())
                    .putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, AudioController.get().getTrackArt())
                    .apply();

            //noinspection deprecation
            audioManager.registerRemoteControlClient(rcc);
        }
    }

    /**
     * Set only by updateLockscreen, so non-null only on APIs 14 to 20; onAudioEvent mirrors
     * playback state onto it.
     */
    RemoteControlClient rcc;
    /**
     * Set only by updateNotification on Lollipop and later; cleanup() releases it and sets it to
     * null.
     */
    MediaSessionCompat session;
    //endregion

    //region -- Cleanup --
    private enum AudioState {STOPPED, PLAYING, PAUSED}

    /**
     * Can run repeatedly: each field is checked before use and nulled after release.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void cleanup(boolean stopPlayer) {
        NotificationManager notifMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifMgr.cancel(BackgroundMediaHandler.class.getName(), 0);

        if (rcc != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.unregisterMediaButtonEventReceiver(new ComponentName(context, AudioBroadcastReceiver.class));
            //noinspection deprecation
            audioManager.unregisterRemoteControlClient(rcc);
            rcc = null;
        }

        if (session != null) {
            session.release();
            session = null;
        }

        if (stopPlayer) {
            // Only a full teardown pauses playback and detaches the listener; a return to the
            // foreground passes false.
            AudioController.get().pause();
            AudioController.get().removeListener(this);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onAudioEvent(AudioController.Event event) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        AudioState state = null;
        // Any event not listed leaves state null, which skips every update below.
        switch (event) {
            case STARTED:
                // Focus is requested on each start and abandoned once playback stops.
                audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                state = AudioState.PLAYING;
                break;
            case PAUSED:
                state = AudioState.PAUSED;
                break;
            case STOPPED:
            case UNLOADED:
            case FINISHED:
                state = AudioState.STOPPED;
                break;
        }

        if (rcc != null && state != null) {
            switch (state) {
                case PLAYING:
                    rcc.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
                    break;
                case PAUSED:
                    rcc.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
                    break;
                case STOPPED:
                    rcc.setPlaybackState(RemoteControlClient.PLAYSTATE_STOPPED);
                    break;
            }
        }
        if (state == AudioState.STOPPED) {
            // Stopping removes notification, session and lockscreen client, so session is null
            // afterwards and the notification rebuild below is skipped.
            cleanup(false);
            audioManager.abandonAudioFocus(this);
        }

        if (session != null && state != null) {
            setMediaSessionState(state);
            // The rebuild releases this session and makes a new one, applying the current player
            // state to it again, so the button and metadata follow the event.
            updateNotification();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setMediaSessionState(AudioState audioState) {
        // PLAYING maps to STATE_PLAYING, PAUSED to STATE_PAUSED, and STOPPED to STATE_STOPPED.
        int playbackState = audioState == AudioState.PLAYING ? PlaybackState.STATE_PLAYING : (audioState == AudioState.PAUSED ? PlaybackState.STATE_PAUSED : PlaybackState.STATE_STOPPED);

        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
        // Advertises seek, play and pause, matching the callbacks set on the session.
        builder.setActions(PlaybackState.ACTION_SEEK_TO | PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE);
        // A speed of 1 marks normal-rate playback from AudioController's current position.
        builder.setState(playbackState, AudioController.get().getCurrentPosition(), 1);
        PlaybackStateCompat state = builder.build();
        // The session must be non-null here; both callers ensure it.
        session.setPlaybackState(state);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }
    //endregion
}
