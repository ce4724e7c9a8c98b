package com.brisalio.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.brisalio.acoustiguidemobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioControllerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void unload() {
        AudioController.get().unloadPlayer();
    }

    @Test
    public void beepPlaysToTheEndLikeTheReceiverScreen() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // Pausing with nothing loaded (the stop screen's zoom does) is harmless.
        AudioController.get().pause();
        List<AudioController.Event> events = new ArrayList<>();
        // As GroupGuideReceiverActivity: start on LOADED, remove itself on FINISHED.
        AudioController.get().addListener(new AudioController.AudioPlayerListener() {
            @Override
            public void onAudioEvent(AudioController.Event event) {
                events.add(event);
                if (event == AudioController.Event.LOADED) {
                    AudioController.get().startPlayer();
                } else if (event == AudioController.Event.FINISHED) {
                    AudioController.get().removeListener(this);
                }
            }
        });
        AudioController.get().loadPlayer(context, R.raw.beep);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Arrays.asList(AudioController.Event.LOADED, AudioController.Event.STARTED,
                AudioController.Event.FINISHED), events);
        assertFalse(AudioController.get().isPlaying());
    }

    @Test
    public void mediaButtonTogglesOncePerPress() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        AudioController.get().loadPlayer(context, R.raw.beep);
        AudioController.get().startPlayer();
        press(KeyEvent.ACTION_DOWN);
        assertFalse(AudioController.get().isPlaying());
        press(KeyEvent.ACTION_UP);
        assertFalse(AudioController.get().isPlaying());
        press(KeyEvent.ACTION_DOWN);
        assertTrue(AudioController.get().isPlaying());
    }

    private void press(int action) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        new AudioBroadcastReceiver().onReceive(context, intent);
    }
}
