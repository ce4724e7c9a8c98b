/*
 * Screen that readies the device as a group guide receiver through the shared GroupGuideManager
 * service. Starting the screen restarts the service, and once it reports ready and sends its first
 * configuration, the requested channel is set and the loading screen is hidden. Receiving then
 * starts either on a button tap or automatically. It plays a beep at a temporary volume, switches
 * the manager to RECEIVER mode and restarts the service again. The configuration that follows sets
 * RECEIVER_MUTED and closes the screen. Two boolean flags tell the single configuration callback
 * which of these stages it is in.
 */
package com.brisalio.acoustiguidemobile.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brisalio.acoustiguidemobile.R;
import com.brisalio.acoustiguidemobile.controller.GroupGuideManager;
import com.brisalio.acoustiguidemobile.receivers.HeadsetIntentReceiver;
import com.brisalio.acoustiguidemobile.theme.ThemedImageView;
import com.brisalio.component.AudioController;
import com.brisalio.util.TristanLogger;
import com.brisalio.util.Util;
import com.brisalio.widget.TristanTextView;

import java.util.Locale;

public class GroupGuideReceiverActivity extends ActivityBase {

    /**
     * Intent extra keys, written by start and read back in onCreate.
     */
    private static final String CHANNEL         = "EXTRA_CHANNEL";
    private static final String AUTOMATIC       = "EXTRA_AUTOMATIC";

    RelativeLayout loadingScreen;
    LinearLayout container;
    TristanTextView heading;
    ThemedImageView headingBack;
    TextView channelLabel;
    TextView channelNumber;
    TextView receiverStartLabel;
    Button receiverStartButton;
    ProgressBar receiverStartProgress;

    Resources englishResources;

    /**
     * Set when the service reports ready, and cleared by the first configuration callback after
     * that, which then applies the channel.
     */
    private boolean onServiceReadyConfigurationRequested = false;
    /**
     * Set 500 ms after RECEIVER mode is requested. Once set, the next configuration callback ends
     * this screen.
     */
    private boolean onStartReceivingConfigurationRequested = false;

    private int channel = 1;
    private boolean automatic = false;

    /**
     * -1 means no volume has been saved, so tryToRestoreOldVolume does nothing.
     */
    private int oldVolume = -1;

    /**
     * Receives service callbacks only while the screen is resumed, because it is added in onResume
     * and removed in onPause. Only readiness and configuration changes drive the flow here.
     */
    GroupGuideManager.Listener listener = new GroupGuideManager.Listener() {

        @Override
        public void onServiceReady() {
            TristanLogger.log("GGRA - onServiceReady()");

            // Puts the service in OFF mode and raises the ready flag, so the next configuration
            // callback completes the setup.
            GroupGuideManager.get().setMode(GroupGuideManager.GroupGuideMode.OFF);

            // Match the RTX volume to the device's current media volume
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            GroupGuideManager.get().changeRTXVolume(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

            onServiceReadyConfigurationRequested = true;
        }

        @Override
        public void onServiceConnected() {
            TristanLogger.log("GGRA - onServiceConnected()");
        }

        @Override
        public void onServiceDisconnected() {
            TristanLogger.log("GGRA - onServiceDisconnected()");
        }

        @Override
        public void onServiceError(String error) {
            TristanLogger.log("GGRA - onServiceError()");
        }

        @Override
        public void onCommandReceived(byte[] command) { }

        @Override
        public void onHeadsetStateChanged(HeadsetIntentReceiver.HeadsetState headsetState) { }

        @Override
        public void onRSSIPackageReceived(int rssi) { }

        @Override
        public void onConfigurationChanged(GroupGuideManager.GroupGuideMode mode, boolean noiseGate, int sensitivity, int channelNumber, boolean rtxPathIsInternalTransmission) {

            TristanLogger.log("GGRA - onConfigurationChanged(). channel " + channelNumber + ", mode " + mode.name() + ", sensi " + sensitivity + ", noise"+ noiseGate + ", anal " + rtxPathIsInternalTransmission);
            // Shows the channel the service reports, not the one that was requested, so a picker
            // choice appears only once it is confirmed here.
            GroupGuideReceiverActivity.this.channelNumber.setText(String.valueOf(channelNumber));

            // The receiving flag is checked first, so once receiving has been requested, the next
            // configuration ends the screen even if the ready flag is still set.
            if (onStartReceivingConfigurationRequested){
                GroupGuideManager.get().setMode(GroupGuideManager.GroupGuideMode.RECEIVER_MUTED);
                finish();

            } else if (onServiceReadyConfigurationRequested){
                // Cleared before setChannel so that a configuration callback caused by that call
                // does not run this branch again.
                onServiceReadyConfigurationRequested = false;

                // The channel comes from the intent, or is 1 when the extra is missing.
                GroupGuideManager.get().setChannel(channel);

                loadingScreen.setVisibility(View.GONE);

                // In automatic mode the start controls are hidden, so this is the only place
                // receiving begins.
                if (automatic)
                    startReceiving();
            }

        }
    };

    // ------------------------------------------------------------------------------------ Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TristanLogger.log("GGRA - onCreate()");

        if (!GroupGuideManager.canRun()){
            Toast.makeText(this, "Not enough permissions to run Group Guide", Toast.LENGTH_SHORT).show();
            finish();
        }

        setContentView(R.layout.layout_group_guide_receiver);
        // All visible text comes from US English resources, whatever the device locale is.
        englishResources = Util.getLocalizedResources(this, Locale.US);

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras keep the defaults of channel 1 and not automatic.
            channel = intent.getIntExtra(CHANNEL, 1);
            automatic = intent.getBooleanExtra(AUTOMATIC, false);
        }

        initViews();
        initUI();
    }

    @Override
    protected void onStart() {
        super.onStart();
        TristanLogger.log("GGRA - onStart()");

        // Each start restarts the service, which leads back to onServiceReady and the setup in the
        // configuration callback.
        GroupGuideManager.get().restartService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TristanLogger.log("GGRA - onResume()");

        GroupGuideManager.get().addListener(listener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TristanLogger.log("GGRA - onPause()");

        GroupGuideManager.get().removeListener(listener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TristanLogger.log("GGSA - onStop()");

        // The service is left running when the mode is not OFF, for example after RECEIVER or
        // RECEIVER_MUTED has been set.
        GroupGuideManager.get().stopServiceIfModeIsOff();
    }

    // ---------------------------------------------------------------------------------------- UI
    private void initViews() {
        loadingScreen = (RelativeLayout) findViewById(R.id.group_guide_receiver_loading_screen);
        container = (LinearLayout) findViewById(R.id.group_guide_receiver_container);
        heading = (TristanTextView) findViewById(R.id.group_guide_receiver_heading);
        headingBack = (ThemedImageView) findViewById(R.id.group_guide_receiver_heading_back);
        channelLabel = (TextView) findViewById(R.id.group_guide_receiver_channel_label);
        channelNumber = (TextView) findViewById(R.id.group_guide_receiver_channel_number);
        receiverStartLabel = (TextView) findViewById(R.id.group_guide_receiver_start_label);
        receiverStartButton = (Button) findViewById(R.id.group_guide_receiver_start_button);
        receiverStartProgress = (ProgressBar) findViewById(R.id.group_guide_receiver_start_progress);
    }

    private void initUI() {
        // The loading screen stays up until the first configuration after the service is ready.
        loadingScreen.setVisibility(View.VISIBLE);

        heading.setText(englishResources.getString(R.string.GROUP_GUIDE_RECEIVER));
        headingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        channelLabel.setText(englishResources.getString(R.string.GROUP_GUIDE_CHANNEL));

        // Tapping the channel number opens a list of channels. A choice goes straight to the
        // manager, and the label updates only when the service reports the change.
        channelNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(GroupGuideReceiverActivity.this);
                builder.setTitle(englishResources.getString(R.string.GROUP_GUIDE_CHANNEL_DIALOG_TITLE));

                builder.setItems(R.array.group_guide_rtx_channels, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // List positions start at 0, so tapping the third item (which = 2) selects
                        // channel 3.
                        int channel = which + 1;

                        TristanLogger.log("GGRA - Channel number changed to " + channel);
                        boolean result = GroupGuideManager.get().setChannel(channel);
                        TristanLogger.log("GGRA - Channel number returned " + result);

                    }
                });

                builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        // The start label and button are made invisible rather than gone, so they still take up
        // their space in the layout.
        if (automatic){

            receiverStartLabel.setVisibility(View.INVISIBLE);
            receiverStartButton.setVisibility(View.INVISIBLE);

        } else {
            receiverStartLabel.setText(englishResources.getString(R.string.GROUP_GUIDE_RECEIVER_START_RECEIVING_TEXT));
            receiverStartButton.setText(englishResources.getString(R.string.GROUP_GUIDE_RECEIVER_START_RECEIVING_BUTTON));

            receiverStartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One tap starts receiving: a second one would save the beep's volume as the
                    // old one.
                    v.setEnabled(false);
                    startReceiving();
                }
            });
        }

        // The progress bar stays hidden throughout this flow.
        receiverStartProgress.setVisibility(View.GONE);
    }

    /**
     * The listener is added before the player is loaded, so the LOADED event cannot be missed.
     * After that the order is: LOADED starts playback, and FINISHED restores the volume and
     * continues the receiver start.
     */
    private void startReceiving(){

        // Play a beep, then restore the volume and continue starting the receiver
        AudioController.get().addListener(new AudioController.AudioPlayerListener() {
            @Override
            public void onAudioEvent(AudioController.Event event) {
                switch (event){
                    case LOADED:
                        AudioController.get().startPlayer();
                        break;

                    case FINISHED:
                        tryToRestoreOldVolume();

                        // The listener removes itself so that later playback through the shared
                        // AudioController does not start the receiver again.
                        AudioController.get().removeListener(this);
                        continueStartingReceiver();
                        break;
                }

            }
        });

        // Set temporary player volume
        saveOldVolumeAndSetTemporaryAlertVolume();
        // The temporary volume is set before loading, so the beep plays at it.
        AudioController.get().loadPlayer(GroupGuideReceiverActivity.this, R.raw.beep);

    }

    private void continueStartingReceiver() {

        // The mode is set to RECEIVER and the loading screen is shown again. After 500 ms the
        // receiving flag is raised and the service is restarted, and its next configuration
        // callback switches to RECEIVER_MUTED and finishes.
        GroupGuideManager.get().setMode(GroupGuideManager.GroupGuideMode.RECEIVER);

        loadingScreen.setVisibility(View.VISIBLE);

        // The button's view is used only to post this delayed step on the UI thread.
        receiverStartButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                onStartReceivingConfigurationRequested = true;
                GroupGuideManager.get().restartService();
            }
        }, 500);

    }

    private void saveOldVolumeAndSetTemporaryAlertVolume() {
        try {
            AudioManager audioManager = (AudioManager) GroupGuideReceiverActivity.this.getSystemService(Context.AUDIO_SERVICE);

            oldVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Sets the music stream to 30% of its maximum, truncated, with no sound or vibration.
            // For example, a maximum of 15 gives 4.5, which becomes 4. Any exception here is
            // ignored, so playback goes on at whatever volume is current.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.3f), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

        } catch (Exception e) { }
    }

    private void tryToRestoreOldVolume() {
        // Nothing is restored when no volume was saved.
        if (oldVolume != -1) {
            try {
                AudioManager audioManager = (AudioManager) GroupGuideReceiverActivity.this.getSystemService(Context.AUDIO_SERVICE);
                // Exceptions are ignored, so a failed restore does not stop the receiver from
                // starting.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, oldVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

            } catch (Exception e) { }
        }
    }

    /**
     * Entry point for other screens. The channel and the automatic flag travel as intent extras,
     * which onCreate reads back.
     */
    public static void start(Activity activity, int channel, boolean automatic){
        Intent intent = new Intent(activity, GroupGuideReceiverActivity.class);
        intent.putExtra(CHANNEL, channel);
        intent.putExtra(AUTOMATIC, automatic);
        activity.startActivity(intent);
    }

}
