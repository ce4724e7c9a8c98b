/*
 * Tracks whether the screen is being left backwards. On stop it pauses, and optionally unloads,
 * the shared AudioController player according to two hooks that subclasses override. Both hooks
 * default to false, so by default audio pauses but stays loaded.
 */
package com.brisalio.acoustiguidemobile.activity;

import com.brisalio.component.AudioController;

/**
 * Base of the screens that play audio. When the screen stops, the audio is paused unless
 * shouldContinuePlayingOnStop() keeps it playing, and unloaded when shouldUnloadAudioOnStop() says so.
 */
public abstract class AudioActivityBase extends ActivityBase {

    /**
     * True once the screen is being left backwards (back pressed or finished). Cleared by
     * resetActivityTranistionFlags() when the screen comes back.
     */
    protected boolean goingBack = false;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, so a goingBack set by an
        // earlier finish does not linger.
        resetActivityTranistionFlags();
    }

    @Override
    public void onBackPressed() {
        goingBack = true;
        super.onBackPressed();
    }

    @Override
    public void finish() {
        goingBack = true;
        super.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pause is decided before unload, so a screen that unloads still pauses first unless it
        // asked to keep playing.
        if (!shouldContinuePlayingOnStop()) {
            AudioController.get().pause();
        }
        if (shouldUnloadAudioOnStop()) {
            AudioController.get().unloadPlayer();
        }
    }

    protected boolean shouldUnloadAudioOnStop() {
        return false;
    }

    protected boolean shouldContinuePlayingOnStop() {
        return false;
    }

    /**
     * Clears the flags that describe how the screen was last left. Runs each time the screen starts.
     */
    protected void resetActivityTranistionFlags() {
        goingBack = false;
    }
}
