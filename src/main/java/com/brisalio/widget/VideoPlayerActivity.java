/*
 * Plays one video from the launching intent in a VideoView built in code, with no layout file.
 */
package com.brisalio.widget;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Full-screen video player: plays the Uri given as the intent's data, with the standard media
 * controls, and closes when the video ends.
 */
public class VideoPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final VideoView videoView = new VideoView(this);
        setContentView(videoView);

        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Closing on completion returns the user to the screen that started the player.
                finish();
            }
        });
        videoView.setVideoURI(getIntent().getData());
        // start may run before the video is prepared; VideoView then begins playback once it is
        // ready.
        videoView.start();
    }
}
