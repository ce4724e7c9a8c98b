/*
 * Runs the screen that turns the phone into a group-guide transmitter. It shows the channel, noise
 * gate, microphone sensitivity and microphone source, and passes user changes to the shared
 * GroupGuideManager singleton. The service is restarted in onStart, and the activity's listener is
 * attached only between onResume and onPause. A loading screen stays up and the start/stop button
 * stays disabled until onServiceReady forces mode OFF and the next configuration callback arrives;
 * displayed values come from that callback, not from the controls themselves. Receivers are set up
 * by pushing a URI that carries the channel over NFC, and onStop either stops the service or
 * launches the floating widget, depending on the mode.
 */
package com.brisalio.acoustiguidemobile.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.brisalio.acoustiguidemobile.R;
import com.brisalio.acoustiguidemobile.controller.GroupGuideManager;
import com.brisalio.acoustiguidemobile.data.PermissionUtil;
import com.brisalio.acoustiguidemobile.receivers.HeadsetIntentReceiver;
import com.brisalio.acoustiguidemobile.theme.ThemedImageView;
import com.brisalio.util.TristanLogger;
import com.brisalio.util.Util;
import com.brisalio.widget.TristanTextView;

import java.util.Locale;

public class GroupGuideTransmitterActivity extends ActivityBase {

    /**
     * Request code passed along with the overlay-permission settings screen.
     */
    private static final int SYSTEM_ALERT_WINDOW_PERMISSION = 2085;

    /**
     * Resources fixed to Locale.US; every label on this screen is read from it, so the UI stays
     * English whatever the device locale.
     */
    Resources englishResources;

    RelativeLayout loadingScreen;
    LinearLayout container;

    TristanTextView heading;
    ThemedImageView headingBack;

    TextView channelLabel;
    TextView channelNumber;

    TextView noiseGateLabel;
    Switch noiseGateSwitch;

    TextView sensitivityLabel;
    Spinner sensitivitySpinner;

    TextView microphoneSourceLabel;
    TextView microphoneSourceStatus;

    TextView receiversLabel;
    Button receiversButton;
    ProgressBar receiversProgress;

    TextView startStopServiceLabel;
    Button startStopServiceButton;
    ProgressBar startStopServiceProgress;

    /**
     * Flipped by the receivers button; it decides which texts updateReceivers shows and whether
     * the NFC callback pushes a URI or nothing.
     */
    boolean settingUpReceivers = false;

    /**
     * Set in onServiceReady and consumed by the first onConfigurationChanged after it, which hides
     * the loading screen and enables the start/stop button; later configuration callbacks skip
     * that step.
     */
    boolean onServiceReadyConfigurationRequested = false;

    @Override
    protected void onNewIntent(Intent intent) {
        TristanLogger.log("GGSA - onNewIntent()");
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TristanLogger.log("GGSA - onCreate()");

        // Checks the manager's own precondition before any layout is built.
        if (!GroupGuideManager.canRun()) {
            Toast.makeText(this, "Not enough permissions to run Group Guide", Toast.LENGTH_SHORT).show();
            finish();
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_group_guide_transmitter);

        // Must be resolved before initUI, which reads every string from it.
        englishResources = Util.getLocalizedResources(this, Locale.US);

        loadingScreen = (RelativeLayout) findViewById(R.id.group_guide_transmitter_loading_screen);
        container = (LinearLayout) findViewById(R.id.group_guide_transmitter_container);

        heading = (TristanTextView) findViewById(R.id.group_guide_transmitter_heading);
        headingBack = (ThemedImageView) findViewById(R.id.group_guide_transmitter_heading_back);

        channelLabel = (TextView) findViewById(R.id.group_guide_transmitter_channel_label);
        channelNumber = (TextView) findViewById(R.id.group_guide_transmitter_channel_number);

        noiseGateLabel = (TextView) findViewById(R.id.group_guide_transmitter_noise_gate_label);
        noiseGateSwitch = (Switch) findViewById(R.id.group_guide_transmitter_noise_gate_switch);

        sensitivityLabel = (TextView) findViewById(R.id.group_guide_transmitter_sensitivity_label);
        sensitivitySpinner = (Spinner) findViewById(R.id.group_guide_transmitter_sensitivity_spinner);

        microphoneSourceLabel = (TextView) findViewById(R.id.group_guide_transmitter_microphone_source_label);
        microphoneSourceStatus = (TextView) findViewById(R.id.group_guide_transmitter_microphone_source_status);

        receiversLabel = (TextView) findViewById(R.id.group_guide_transmitter_receivers_label);
        receiversButton = (Button) findViewById(R.id.group_guide_transmitter_receivers_button);
        receiversProgress = (ProgressBar) findViewById(R.id.group_guide_transmitter_receivers_progress);

        startStopServiceLabel = (TextView) findViewById(R.id.group_guide_transmitter_start_stop_service_label);
        startStopServiceButton = (Button) findViewById(R.id.group_guide_transmitter_start_stop_service_button);
        startStopServiceProgress = (ProgressBar) findViewById(R.id.group_guide_transmitter_start_stop_service_progress);

        // initUI relies on every view field above already being assigned.
        initUI();
    }

    @Override
    protected void onStart() {
        super.onStart();
        TristanLogger.log("GGSA - onStart()");

        // The service is restarted each time the screen becomes visible; its onServiceReady
        // reaches this screen only through the listener registered in onResume.
        GroupGuideManager.get().restartService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TristanLogger.log("GGSA - onResume()");

        // Registered only while resumed, so manager callbacks touch the views only while the
        // screen is in the foreground.
        GroupGuideManager.get().addListener(listener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TristanLogger.log("GGSA - onPause()");

        // Removed here to pair with onResume, so the singleton keeps no reference to this
        // activity's listener after pause.
        GroupGuideManager.get().removeListener(listener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TristanLogger.log("GGSA - onStop()");

        // When leaving the screen, a stopped transmitter shuts the service down; any other mode
        // hands over to the floating widget instead.
        GroupGuideManager.get().stopServiceIfModeIsOff();
        GroupGuideManager.get().launchFloatingWidgetIfModeIsNotOff();
    }

    /**
     * All UI updates driven by the service arrive through these callbacks, which the manager calls
     * between addListener and removeListener.
     */
    GroupGuideManager.Listener listener = new GroupGuideManager.Listener() {

        @Override
        public void onServiceReady() {
            TristanLogger.log("GGSA - onServiceReady()");
            // Each time the service reports ready, the mode is reset to OFF, so a restart never
            // leaves the transmitter running; the flag then waits for the configuration the
            // manager reports back.
            GroupGuideManager.get().setMode(GroupGuideManager.GroupGuideMode.OFF);

            onServiceReadyConfigurationRequested = true;
        }

        @Override
        public void onServiceConnected() {
            TristanLogger.log("GGSA - onServiceConnected()");
        }

        @Override
        public void onServiceDisconnected() {
            TristanLogger.log("GGSA - onServiceDisconnected()");
            // Grays out start/stop; it is enabled again only through the flag path in
            // onConfigurationChanged after a new onServiceReady.
            disableView(startStopServiceButton);
        }

        @Override
        public void onServiceError(String error) {
            TristanLogger.log("GGSA - onServiceError()");
            disableView(startStopServiceButton);
        }

        @Override
        public void onRSSIPackageReceived(int rssi) {

        }

        @Override
        public void onConfigurationChanged(GroupGuideManager.GroupGuideMode mode, boolean noiseGate, int sensitivity, int channelNumber, boolean rtxPathIsInternalTransmission) {
            if (onServiceReadyConfigurationRequested) {
                onServiceReadyConfigurationRequested = false;

                GroupGuideTransmitterActivity.this.loadingScreen.setVisibility(View.GONE);
                enableView(startStopServiceButton);
            }

            // This text is also what the NFC push callback reads when it builds its URI.
            GroupGuideTransmitterActivity.this.channelNumber.setText(String.valueOf(channelNumber));
            // setChecked fires the switch's change listener when the state differs, which sends
            // the same value back through setNoiseGate.
            GroupGuideTransmitterActivity.this.noiseGateSwitch.setChecked(noiseGate);
            // Sensitivity is 1-based and the spinner is 0-based: sensitivity 3 selects position 2,
            // mirroring the +1 in the spinner listener.
            GroupGuideTransmitterActivity.this.sensitivitySpinner.setSelection(sensitivity - 1);

            updateStartStopViews();
        }

        @Override
        public void onHeadsetStateChanged(HeadsetIntentReceiver.HeadsetState state) {
            // A headset with microphone shows the external source; every other state shows
            // internal.
            updateMicrophoneType(state);
        }

        @Override
        public void onCommandReceived(byte[] command) {

        }

    };

    /**
     * Sets the English labels and wires each control to the manager; the loading screen stays
     * visible until the first configuration after onServiceReady.
     */
    private void initUI() {
        loadingScreen.setVisibility(View.VISIBLE);

        heading.setText(englishResources.getString(R.string.GROUP_GUIDE_TRANSMITTER));
        headingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        channelLabel.setText(englishResources.getString(R.string.GROUP_GUIDE_CHANNEL));
        channelNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(GroupGuideTransmitterActivity.this);
                builder.setTitle(englishResources.getString(R.string.GROUP_GUIDE_CHANNEL_DIALOG_TITLE));
                builder.setItems(R.array.group_guide_rtx_channels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is a 0-based index into the channel array, so the third entry
                        // gives channel 3. The displayed number is not changed here; it updates
                        // only when onConfigurationChanged reports it.
                        int channel = which + 1;

                        TristanLogger.log("GGSA - Channel number changed to " + channel);
                        TristanLogger.log("GGSA - Channel number returned " + GroupGuideManager.get().setChannel(channel));
                    }
                });

                builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                builder.create().show();
            }
        });

        noiseGateLabel.setText(englishResources.getString(R.string.GROUP_GUIDE_MICROPHONE_NOISE_GATE));
        noiseGateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TristanLogger.log("GGSA - noiseGateSwitch() changed to " + noiseGateSwitch.isChecked());
                // Reads the switch itself rather than isChecked; both hold the same value inside
                // this callback.
                GroupGuideManager.get().setNoiseGate(noiseGateSwitch.isChecked());
            }
        });

        sensitivityLabel.setText(englishResources.getString(R.string.GROUP_GUIDE_MICROPHONE_SENSITIVITY));
        // Preselects position 0 (sensitivity 1) without animation before the listener is attached.
        sensitivitySpinner.setSelection(0, false);
        sensitivitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 maps to sensitivity 1, position 4 to sensitivity 5.
                int sensitivity = position + 1;
                TristanLogger.log("GGSA - sensitivitySpinner() changed " + sensitivity);
                GroupGuideManager.get().setMicrophoneSensitivity(sensitivity);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        microphoneSourceLabel.setText(englishResources.getString(R.string.GROUP_GUIDE_MICROPHONE_SOURCE));

        // Shows the initial not-setting-up texts, or the NFC-unavailable state, before the button
        // gets its listener.
        updateReceivers();
        receiversButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips between setting up and idle, then rebuilds the texts and the
                // NFC push callback to match.
                settingUpReceivers = !settingUpReceivers;
                TristanLogger.log("GGSA - receiversButton onClick settingUpReceivers" + settingUpReceivers);

                updateReceivers();
            }
        });

        startStopServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only OFF counts as stopped; in any other mode the click sets OFF.
                if (GroupGuideManager.GroupGuideMode.OFF.equals(GroupGuideManager.get().getMode())) {

                    // On Android 6.0 and later, drawing over other apps needs a grant made in
                    // system settings. Without that grant, the click opens the settings screen and
                    // leaves the mode at OFF.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(GroupGuideTransmitterActivity.this)) {
                        askDrawOverlaysPermission();
                    } else {
                        GroupGuideManager.get().setMode(GroupGuideManager.GroupGuideMode.TRANSMITTER_START);
                    }

                } else {
                    GroupGuideManager.get().setMode(GroupGuideManager.GroupGuideMode.OFF);
                }

            }
        });
        // After the listener, which would make the button clickable again.
        disableView(startStopServiceButton);
    }

    private void askDrawOverlaysPermission() {

        // The "package:" URI opens the overlay setting for this app only.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, SYSTEM_ALERT_WINDOW_PERMISSION);
    }

    private void updateMicrophoneType(HeadsetIntentReceiver.HeadsetState state) {

        if (state == HeadsetIntentReceiver.HeadsetState.HEADSET_WITH_MICROPHONE) {
            microphoneSourceStatus.setText(englishResources.getString(R.string.GROUP_GUIDE_MICROPHONE_SOURCE_EXTERNAL));
        } else {
            microphoneSourceStatus.setText(englishResources.getString(R.string.GROUP_GUIDE_MICROPHONE_SOURCE_INTERNAL));
        }
    }

    private void updateStartStopViews() {

        // OFF restores the start texts and hides the progress, and TRANSMITTER_MUTED closes the
        // screen; any other mode leaves the views as they are.
        switch (GroupGuideManager.get().getMode()) {
            case OFF:
                startStopServiceLabel.setText(englishResources.getString(R.string.GROUP_GUIDE_START_RTX_TEXT));
                startStopServiceButton.setText(englishResources.getString(R.string.GROUP_GUIDE_START_RTX_BUTTON));
                startStopServiceProgress.setVisibility(View.GONE);
                break;

            case TRANSMITTER_MUTED:
                finish();
                break;
        }

    }

    /**
     * Needs both the NFC permission and an adapter that exists and is enabled; otherwise the label
     * shows NFC unavailable and the button is disabled.
     */
    private void updateReceivers() {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        if (PermissionUtil.checkSelfPermissions(this, PermissionUtil.PermissionType.NFC) && nfcAdapter != null && nfcAdapter.isEnabled()) {

            if (!nfcAdapter.isEnabled()) {

                AlertDialog.Builder builder = new AlertDialog.Builder(GroupGuideTransmitterActivity.this);
                builder.setTitle("NFC");
                builder.setMessage("NFC is turned off, please turn NFC on and enable 'Android Beam'.");
                builder.setPositiveButton("Turn On", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                builder.show();

                return;
            }

            // The push callback is replaced before the texts change, so the button label always
            // matches what a tap would push.
            updateNdefMessage(settingUpReceivers, nfcAdapter);

            if (settingUpReceivers) {
                receiversLabel.setText(englishResources.getString(R.string.GROUP_GUIDE_SETUP_RECEIVERS_STOP_TEXT));
                receiversButton.setText(englishResources.getString(R.string.GROUP_GUIDE_SETUP_RECEIVERS_STOP_BUTTON));
                receiversProgress.setVisibility(View.VISIBLE);
            } else {
                receiversLabel.setText(englishResources.getString(R.string.GROUP_GUIDE_SETUP_RECEIVERS_START_TEXT));
                receiversButton.setText(englishResources.getString(R.string.GROUP_GUIDE_SETUP_RECEIVERS_START_BUTTON));
                receiversProgress.setVisibility(View.GONE);
            }

        } else {
            receiversLabel.setText(englishResources.getString(R.string.NFC_UNAVAILABLE));
            disableView(receiversButton);
        }
    }

    /**
     * Installs a push callback for this activity: one that builds the receiver URI while setting
     * up, or one that pushes nothing.
     */
    private void updateNdefMessage(boolean settingUpReceivers, NfcAdapter nfcAdapter) {

        if (settingUpReceivers) {
            nfcAdapter.setNdefPushMessageCallback(new NfcAdapter.CreateNdefMessageCallback() {
                public NdefMessage createNdefMessage(NfcEvent event) {
                    String message = "am://group.guide/receiver?automatic=true&channel=" + channelNumber.getText();
                    NdefRecord record = NdefRecord.createUri(message);

                    NdefMessage ndefMessage = new NdefMessage(record);
                    return ndefMessage;
                }

            }, GroupGuideTransmitterActivity.this);
        } else {
            nfcAdapter.setNdefPushMessageCallback(new NfcAdapter.CreateNdefMessageCallback() {
                public NdefMessage createNdefMessage(NfcEvent event) {
                    // Returning null tells the adapter there is no message, so nothing is beamed
                    // while receivers are not being set up.
                    return null;
                }
            }, GroupGuideTransmitterActivity.this);
        }
    }

    /**
     * Launches this screen from the given activity with a plain explicit intent.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GroupGuideTransmitterActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Dims the view to 30% opacity and makes it ignore taps while keeping its listener; setting a
     * click listener afterwards makes it clickable again.
     */
    private void disableView(View view) {
        TristanLogger.log("GGSA - Disabling view ID " + view.getId());

        view.setAlpha(0.3f);
        view.setClickable(false);
    }

    /**
     * Undoes disableView, restoring full opacity and accepting taps again.
     */
    private void enableView(View view) {
        TristanLogger.log("GGSA - Enabling view ID " + view.getId());

        view.setAlpha(1.0f);
        view.setClickable(true);
    }
}
