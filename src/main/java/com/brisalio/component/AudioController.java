/*
 * Wraps one MediaPlayer at a time behind a singleton created on first use, and sends each state
 * change to the listeners. Loading always unloads the previous track first, so listeners see
 * STOPPED and UNLOADED before LOADED. Start and pause go through this class so that STARTED and
 * PAUSED are reported, and the player's completion is reported as FINISHED.
 */
package com.brisalio.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's single audio player. One MediaPlayer is loaded at a time, and every listener is told each
 * change of its state.
 */
public class AudioController implements MediaPlayer.OnCompletionListener {

    public enum Event {LOADED, STARTED, PAUSED, STOPPED, UNLOADED, FINISHED}

    public interface AudioPlayerListener {
        void onAudioEvent(Event event);
    }

    private static AudioController instance;

    public static AudioController get() {
        // Created on first use, without locking.
        if (instance == null) {
            instance = new AudioController();
        }
        return instance;
    }

    /**
     * A plain list; tell() copies it before notifying.
     */
    private final List<AudioPlayerListener> listeners = new ArrayList<>();
    private MediaPlayer player;
    private String trackName;
    private Bitmap trackArt;

    public void addListener(AudioPlayerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AudioPlayerListener listener) {
        listeners.remove(listener);
    }

    /**
     * Loads a raw resource, named after its resource entry and without art. Any loaded track is
     * unloaded first.
     */
    public void loadPlayer(Context context, int rawResId) {
        // MediaPlayer.create returns a prepared player, so the track can be started as soon as
        // this returns.
        load(MediaPlayer.create(context, rawResId), context.getResources().getResourceEntryName(rawResId), null);
    }

    /**
     * Loads an audio file (or stream), named after the Uri's last segment and without art. Any
     * loaded track is unloaded first.
     */
    public void loadPlayer(Context context, Uri uri) {
        load(MediaPlayer.create(context, uri), uri.getLastPathSegment(), null);
    }

    private void load(MediaPlayer mediaPlayer, String name, Bitmap art) {
        // Unloading first releases the old player and sends STOPPED and UNLOADED before the new
        // LOADED.
        unloadPlayer();
        player = mediaPlayer;
        // The controller itself is the completion listener, which turns the end of the track into
        // FINISHED.
        player.setOnCompletionListener(this);
        trackName = name;
        trackArt = art;
        tell(Event.LOADED);
    }

    /**
     * Stops and releases the loaded track. Does nothing when none is loaded.
     */
    public void unloadPlayer() {
        if (player == null) {
            return;
        }
        // STOPPED is sent before release, while the player still exists. UNLOADED is sent after
        // player is null, so listeners then see isPlaying as false.
        player.stop();
        tell(Event.STOPPED);
        player.release();
        player = null;
        tell(Event.UNLOADED);
    }

    /**
     * Starts the loaded track. Does nothing when none is loaded.
     */
    public void startPlayer() {
        if (player == null) {
            return;
        }
        // STARTED is sent on every call, even when the track is already playing.
        player.start();
        tell(Event.STARTED);
    }

    /**
     * Pauses only while playing, so it is safe with nothing loaded.
     */
    public void pause() {
        // isPlaying checks for a loaded player first, so with nothing loaded, or when already
        // paused, this does nothing and sends no event.
        if (isPlaying()) {
            player.pause();
            tell(Event.PAUSED);
        }
    }

    /**
     * Requires a loaded track, as player is used without a null check.
     */
    public void seekTo(int millis) {
        player.seekTo(millis);
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * unloadPlayer does not clear the name or the art, so they outlast the track.
     */
    public String getTrackName() {
        return trackName;
    }

    public Bitmap getTrackArt() {
        return trackArt;
    }

    /**
     * Requires a loaded track; MediaPlayer gives the value in milliseconds.
     */
    public long getDuration() {
        return player.getDuration();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player stays loaded after FINISHED, and startPlayer then plays it again from the
        // start.
        tell(Event.FINISHED);
    }

    private void tell(Event event) {
        // A copy, because listeners add or remove themselves while being told.
        for (AudioPlayerListener listener : new ArrayList<>(listeners)) {
            listener.onAudioEvent(event);
        }
    }
}
