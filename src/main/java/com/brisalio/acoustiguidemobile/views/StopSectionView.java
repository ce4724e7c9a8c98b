/*
 * Shows a stop's localised sections and drives the shared AudioController for the stop's audio.
 * setTourAndStop builds a view per section, picks the first section with audio and the first with
 * video, and wires play/pause and the seek bar. play and seekTo load the audio only when needed,
 * through loadAudio. Controller events, received while the view is attached, switch the play label
 * and start or stop playerUpdater, which refreshes the times and seek bar. Because the controller
 * is shared, isOwnAudioLoaded makes pause, seeking and the display act only on this stop's audio.
 */
package com.brisalio.acoustiguidemobile.views;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brisalio.acoustiguidemobile.R;
import com.brisalio.acoustiguidemobile.activity.StopActivity;
import com.brisalio.acoustiguidemobile.controller.VideoSyncManager;
import com.brisalio.acoustiguidemobile.controller.VideoSyncRequest;
import com.brisalio.acoustiguidemobile.data.AMConfig;
import com.brisalio.acoustiguidemobile.data.Flurry;
import com.brisalio.autour.db.Datastore;
import com.brisalio.autour.db.Stop;
import com.brisalio.autour.db.Tour;
import com.brisalio.component.AudioController;
import com.brisalio.util.Platform;
import com.brisalio.util.TristanLogger;
import com.brisalio.widget.AutourFileImageView;
import com.google.common.collect.ImmutableMap;

import java.util.Locale;

/**
 * The stop's sections, one below the other: title, text, photos (a tap zooms) and a button for
 * the video. The player above them plays the stop's audio, the audio of its first section that
 * has one. Audio is known by the uid of its stop: getLoadedAudioID() is that uid once this view
 * has loaded it into the AudioController, else 0.
 */
public class StopSectionView extends LinearLayout implements StopFooterView.SectionListener, AudioController.AudioPlayerListener {

    /**
     * The event name and parameter keys for the logged audio start; the stop id key is the same
     * one the stop-viewed event uses.
     */
    private static final String AUDIO_STARTED_EVENT = "Stop Audio Started";
    private static final String AUDIO_STARTED_PARAM_AUTO_PLAYED = "Auto Played";
    private static final String AUDIO_STARTED_PARAM_AUTOMATIC = "Automatic";

    // How often the player's times and seek bar follow the audio while it plays, on the audio's
    // whole half seconds
    private static final int PLAYER_UPDATE_MILLIS = 500;

    private Stop stop;

    /**
     * The first section with audio; when it is null the player is hidden, and play and seekTo do
     * nothing.
     */
    private Stop.StopSectionByLanguage audioSection;

    /**
     * The first section with a video, used by tryLaunchFullscreenVideo; the videos of later
     * sections are reached only through their own buttons.
     */
    private Stop.StopSectionByLanguage videoSection;

    /**
     * The uid of the stop whose audio this view loaded, or 0 for none; it goes back to 0 when the
     * controller reports UNLOADED.
     */
    private long loadedAudioID = 0;

    /**
     * Used only in the audio-start log; the owner sets it through setAudioAutoPlayed.
     */
    private boolean audioAutoPlayed = false;

    // True once the audio's start has been logged, so it is logged once per screen
    private boolean flurryStarted = false;

    /**
     * Posts itself again until removeCallbacks runs on a PAUSED, STOPPED or FINISHED event or on
     * detach.
     */
    private final Runnable playerUpdater = new Runnable() {
        @Override
        public void run() {
            showPlayerTimes();
            // Waits until the next 500 ms mark of playback. Example: at position 1230, 1230 % 500
            // = 230, so the next run comes 270 ms later, at 1500.
            postDelayed(this, PLAYER_UPDATE_MILLIS - AudioController.get().getCurrentPosition() % PLAYER_UPDATE_MILLIS);
        }
    };

    public StopSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the stop's sections. playingAudioId is the audio already playing when the screen
     * opened: when it is this stop's audio it is kept as loaded instead of loaded again.
     */
    public void setTourAndStop(Tour tour, final Stop stop, long playingAudioId) {
        this.stop = stop;
        LinearLayout list = (LinearLayout) findViewById(R.id.section_list);
        // The list and the audio and video picks are cleared, so no section of the previous stop
        // is left.
        list.removeAllViews();
        audioSection = null;
        videoSection = null;

        Stop.StopByLanguage localeStop = stop.byLanguage();
        if (localeStop != null) {
            for (int i = 0; i < localeStop.sections.size(); i++) {
                Stop.StopSectionByLanguage section = localeStop.sections.get(i);
                list.addView(sectionView(section, i));
                // Only the first section with audio counts; audio in later sections is not played
                // by this player.
                if (audioSection == null && section.audio != null) {
                    audioSection = section;
                }
                if (videoSection == null && section.media != null) {
                    videoSection = section;
                }
            }
        }

        findViewById(R.id.player).setVisibility(audioSection == null ? GONE : VISIBLE);
        // Takes over audio already playing for this stop, so play continues it instead of loading
        // it again.
        if (audioSection != null && playingAudioId == stop.uid) {
            loadedAudioID = playingAudioId;
        }

        findViewById(R.id.player_play).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses only when this stop's audio is playing; otherwise play() loads this
                // stop's audio in place of any other that is loaded.
                if (isOwnAudioLoaded() && AudioController.get().isPlaying()) {
                    AudioController.get().pause();
                }
                else {
                    // A synced video-sync stop starts where its video is
                    VideoSyncRequest request = VideoSyncManager.get().videoSyncPlayRequest(stop.uid);
                    if (request != null) {
                        seekTo(request.getPlaybackMillis());
                    }
                    play(false);
                }
            }
        });
        ((SeekBar) findViewById(R.id.player_seekbar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser leaves out the progress that showPlayerTimes sets on each tick; without
                // it every tick would seek the audio.
                if (fromUser && isOwnAudioLoaded()) {
                    AudioController.get().seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    private View sectionView(final Stop.StopSectionByLanguage section, final int sectionIndex) {
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(VERTICAL);
        if (section.title != null) {
            TextView title = new TextView(getContext());
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setText(AMConfig.htmlLight(section.title));
            view.addView(title);
        }
        if (section.text != null) {
            TextView text = new TextView(getContext());
            text.setText(AMConfig.htmlLight(section.text));
            view.addView(text);
        }
        // Every image opens the zoom screen at its own section and image index.
        for (int i = 0; i < section.images.size(); i++) {
            final int imageIndex = i;
            AutourFileImageView image = new AutourFileImageView(getContext());
            image.setAdjustViewBounds(true);
            image.setFile(Datastore.get_file(section.images.get(i)));
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StopActivity.startZooming(getContext(), stop, sectionIndex, imageIndex);
                }
            });
            view.addView(image);
        }
        if (section.media != null) {
            Button video = new Button(getContext());
            video.setText(R.string.stop_play_video);
            video.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StopActivity.startVideo(getContext(), section);
                }
            });
            view.addView(video);
        }
        return view;
    }

    /**
     * Starts the stop's audio, loading it first when it isn't loaded. automatic is true for starts
     * the user did not ask for (auto play, video sync). A stop without audio does nothing.
     */
    public void play(boolean automatic) {
        if (audioSection == null) {
            return;
        }
        // loadAudio runs first, so startPlayer acts on this stop's audio even when another audio
        // was loaded.
        loadAudio();
        AudioController.get().startPlayer();

        // The start is logged once; setFlurryStarted lets the owner set or clear this flag from
        // outside.
        if (!flurryStarted) {
            TristanLogger.logEvent(AUDIO_STARTED_EVENT, ImmutableMap.of(
                    Flurry.FLURRY_EVENT_STOP_VIEWED_PARAM_ID, String.valueOf(stop.uid),
                    AUDIO_STARTED_PARAM_AUTO_PLAYED, String.valueOf(audioAutoPlayed),
                    AUDIO_STARTED_PARAM_AUTOMATIC, String.valueOf(automatic)), false);
            flurryStarted = true;
        }
    }

    /**
     * Moves the stop's audio to the position, loading it first when it isn't loaded.
     */
    public void seekTo(int millis) {
        if (audioSection == null) {
            return;
        }
        loadAudio();
        AudioController.get().seekTo(millis);
        // The times and seek bar are updated straight away, so they move even while paused, when
        // playerUpdater is not running.
        showPlayerTimes();
    }

    private void loadAudio() {
        if (!isOwnAudioLoaded()) {
            // Loads the audio section's file, replacing whatever the shared controller held.
            AudioController.get().loadPlayer(getContext(), Uri.fromFile(Platform.getFile(audioSection.audio)));
            loadedAudioID = stop.uid;
        }
    }

    private boolean isOwnAudioLoaded() {
        // A stop with uid 0 never counts as loaded, because 0 stands for no audio.
        return loadedAudioID != 0 && loadedAudioID == stop.uid;
    }

    public long getLoadedAudioID() {
        return loadedAudioID;
    }

    public void setAudioAutoPlayed(boolean audioAutoPlayed) {
        this.audioAutoPlayed = audioAutoPlayed;
    }

    public void setFlurryStarted(boolean flurryStarted) {
        this.flurryStarted = flurryStarted;
    }

    /**
     * True when the stop has a video.
     */
    public boolean isVideoStopSection() {
        return videoSection != null;
    }

    /**
     * Plays the stop's video full screen, when it has one.
     */
    public void tryLaunchFullscreenVideo() {
        if (videoSection != null) {
            StopActivity.startVideo(getContext(), videoSection);
        }
    }

    /**
     * An open section is shown alone; with none open every section shows.
     */
    @Override
    public void onSectionOpened(int section) {
        LinearLayout list = (LinearLayout) findViewById(R.id.section_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Section views were added in index order, so child i is section i.
            list.getChildAt(i).setVisibility(section == NO_SECTION || section == i ? VISIBLE : GONE);
        }
    }

    @Override
    public void onAudioEvent(AudioController.Event event) {
        switch (event) {
            case STARTED:
                // A STARTED event for other audio is ignored, so the label and updater stay idle.
                if (isOwnAudioLoaded()) {
                    ((Button) findViewById(R.id.player_play)).setText(R.string.stop_pause);
                    // Removing before posting keeps a single updater chain, even when STARTED
                    // comes twice, once from onAttachedToWindow and once from the controller.
                    removeCallbacks(playerUpdater);
                    post(playerUpdater);
                }
                break;
            case PAUSED:
            case STOPPED:
            case FINISHED:
                ((Button) findViewById(R.id.player_play)).setText(R.string.stop_play);
                removeCallbacks(playerUpdater);
                break;
            case UNLOADED:
                // Another audio replaces ours, or ours was unloaded
                loadedAudioID = 0;
                break;
        }
    }

    private void showPlayerTimes() {
        if (!isOwnAudioLoaded()) {
            return;
        }
        int position = (int) AudioController.get().getCurrentPosition();
        int duration = (int) AudioController.get().getDuration();
        SeekBar seekBar = (SeekBar) findViewById(R.id.player_seekbar);
        // The maximum is the duration, so seek bar progress maps one to one onto milliseconds.
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        ((TextView) findViewById(R.id.player_time_elapsed)).setText(time(position));
        ((TextView) findViewById(R.id.player_time_remaining)).setText("-" + time(duration - position));
    }

    private static String time(int millis) {
        // Integer division drops partial seconds. Example: 125900 ms gives 125 s, shown as "2:05".
        int seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view listens only while attached; onDetachedFromWindow removes the listener.
        AudioController.get().addListener(this);
        // The stop screen auto-plays before this view is attached: follow the player as it is now
        if (AudioController.get().isPlaying()) {
            onAudioEvent(AudioController.Event.STARTED);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        AudioController.get().removeListener(this);
        // Stopping the updater here keeps it from running on a detached view.
        removeCallbacks(playerUpdater);
        super.onDetachedFromWindow();
    }
}
