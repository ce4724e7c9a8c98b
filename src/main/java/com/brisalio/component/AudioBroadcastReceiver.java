/*
 * Turns media button broadcasts into calls on the shared AudioController. Play starts, pause and
 * stop both pause, and play/pause toggles according to the current state.
 */
package com.brisalio.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Receives the media buttons of the lockscreen controls (API 14 to 20). Each press acts once, on key
 * down.
 */
public class AudioBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent key = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Each press arrives as a down event and an up event; acting on both would toggle twice.
        if (key == null || key.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        AudioController audio = AudioController.get();
        switch (key.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                audio.startPlayer();
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_STOP:
                audio.pause();
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (audio.isPlaying()) {
                    audio.pause();
                } else {
                    audio.startPlayer();
                }
                // Other key codes, such as next or previous, are ignored.
                break;
        }
    }
}
