/*
 * Feeds media-button intents straight to AudioBroadcastReceiver and checks AudioController's
 * playing state. With no player loaded, keys are ignored. With a player loaded, play/pause toggles
 * once per press, on key down only. The unload after each test keeps the shared controller from
 * carrying a player into the next test.
 */
package com.brisalio.component;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.brisalio.acoustiguidemobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AudioControllerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void unload() {
        // AudioController.get() returns one shared instance, so a loaded player would otherwise
        // outlive the test.
        AudioController.get().unloadPlayer();
    }

    @Test
    public void mediaButtonTogglesOncePerPress() {
        // With nothing loaded (a stop left backwards), a key does nothing.
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(AudioController.get().isPlaying());
        // ShadowMediaPlayer needs media info to prepare a data source. Here every source is 60000
        // ms long with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        AudioController.get().loadPlayer(context, R.raw.beep);
        AudioController.get().startPlayer();
        // Started playing, so the first key down pauses it.
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(AudioController.get().isPlaying());
        // Key up does not toggle, otherwise playback would have resumed here.
        press(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(AudioController.get().isPlaying());
        press(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(AudioController.get().isPlaying());
    }

    private void press(int action, int keyCode) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode));
        new AudioBroadcastReceiver().onReceive(context, intent);
    }
}
