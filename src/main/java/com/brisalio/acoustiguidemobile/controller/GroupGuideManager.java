/*
 * Drives a radio group-guide link through RTXServiceAPI from one shared instance, so the device
 * can act as a transmitter that speaks to a group or as a receiver that listens. The current mode
 * is never stored directly: getMode derives it from the RTX mode in the cached mRTXConfiguration
 * plus the mTransmitterMuted flag, and setMode pushes a new mode to the service before updating
 * that cache. A transmitter repeats a one-character command from a Handler heartbeat. A receiver
 * decodes those commands in messageReceivedListener, pausing local audio and showing a dialog
 * while the guide speaks, and drops to a muted receiver after five seconds without a transmitting
 * command. Stop launch and close commands carry a stop ID so receivers follow the guide's stops,
 * and service, headset, configuration and command events are relayed to registered Listener
 * objects; startService must run and onServiceReady must arrive before mode, microphone and
 * channel calls succeed.
 */
package com.brisalio.acoustiguidemobile.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.medercommtech.smartguide.rtxserviceapi.RTXConfiguration;
import com.medercommtech.smartguide.rtxserviceapi.RTXConfigurationException;
import com.medercommtech.smartguide.rtxserviceapi.RTXFrequencyRange;
import com.medercommtech.smartguide.rtxserviceapi.RTXMessageReceivedListener;
import com.medercommtech.smartguide.rtxserviceapi.RTXMode;
import com.medercommtech.smartguide.rtxserviceapi.RTXPath;
import com.medercommtech.smartguide.rtxserviceapi.RTXServiceAPI;
import com.medercommtech.smartguide.rtxserviceapi.RTXServiceConnectionException;
import com.medercommtech.smartguide.rtxserviceapi.RTXServiceEventListener;
import com.brisalio.acoustiguidemobile.S;
import com.brisalio.acoustiguidemobile.activity.AMExoPlayerActivity;
import com.brisalio.acoustiguidemobile.activity.HomeActivity;
import com.brisalio.acoustiguidemobile.activity.StopActivity;
import com.brisalio.acoustiguidemobile.data.AMConfig;
import com.brisalio.acoustiguidemobile.receivers.HeadsetIntentReceiver;
import com.brisalio.acoustiguidemobile.services.GroupGuideFloatingWidgetService;
import com.brisalio.autour.AutourApplication;
import com.brisalio.autour.db.Datastore;
import com.brisalio.component.AudioController;
import com.brisalio.util.TristanLogger;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupGuideManager {

    /**
     * Created lazily by get() and held statically, so the service binding, listeners and Handler
     * are shared by every activity that uses the manager.
     */
    private static GroupGuideManager mInstance;

    /**
     * Created anew on every startService call, which then binds through the new instance.
     */
    private RTXServiceAPI mRTXServiceAPI;

    private HeadsetIntentReceiver mHeadsetIntentReceiver;

    /**
     * Last headset state reported by the receiver; setMode reads it to pick speaker or headphones
     * for RECEIVER and the external or internal microphone for TRANSMITTER_START.
     */
    private HeadsetIntentReceiver.HeadsetState mHeadsetState = HeadsetIntentReceiver.HeadsetState.NO_HEADSET;

    private HeadsetIntentReceiver.Listener mExternalHeadsetMicrophoneListener;

    /**
     * Set only by restartService when the service is ready; the next onServiceDisconnected clears
     * it and calls startService, turning that disconnect into a restart.
     */
    private boolean restartingService = false;

    /**
     * Both transmitter modes use the same SPEAK_* RTX mode, so this flag is the only thing that
     * tells TRANSMITTER_MUTED from TRANSMITTER_TRANSMITTING in getMode.
     */
    private boolean mTransmitterMuted = false;

    /**
     * Interval between transmitter heartbeats, and also the initial delay before the first
     * heartbeat after TRANSMITTER_START.
     */
    private static int HEARTBEAT_DELAY_MS = 1000;

    /**
     * How long a receiver waits after the last transmitting command before assuming the guide went
     * quiet; five heartbeat intervals at the values set here.
     */
    private static int RECEIVER_DIALOG_TIMEOUT_MS = 5000;

    /**
     * Commands exchanged between transmitter and receivers: one identifier character followed by
     * an optional text payload.
     */
    public enum RTXCommand {
        TRANSMITTER_TRANSMITTING('T'),
        TRANSMITTER_MUTED('M'),
        LAUNCH_STOP('L'),
        CLOSE_STOP('C');

        private char identifier;
        /**
         * The payload lives on the enum constant itself, so it is shared by every user of that
         * constant and persists until set again; each sender sets it just before calling getBytes.
         */
        private String message;

        RTXCommand(char identifier) {
            this.identifier = identifier;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Encodes identifier plus payload as UTF-8; for example LAUNCH_STOP with message "42"
         * yields the bytes of "L42", and a null message yields just the identifier.
         */
        public byte[] getBytes() {
            return (Character.toString(identifier) + (message == null ? "" : message)).getBytes(StandardCharsets.UTF_8);
        }

        /**
         * Decodes the whole array and drops the first character, so "L42" gives "42", while an
         * array of length zero or one gives an empty string.
         */
        public static String getMessageFromBytes(byte[] bytes) {
            String justTheMessage = "";
            if(bytes.length > 1) {
                String completeMessage = new String(bytes, StandardCharsets.UTF_8);
                justTheMessage = completeMessage.substring(1);
            }

            return justTheMessage;
        }

        /**
         * Maps a mode to the heartbeat command it broadcasts; only the two transmitter modes that
         * getMode can return produce a command, so receiver modes and OFF send nothing.
         */
        private static RTXCommand fromGroupGuideMode(GroupGuideMode groupGuideMode) {
            switch (groupGuideMode) {
                case RECEIVER:
                case RECEIVER_MUTED:
                case OFF:
                case TRANSMITTER_START:
                    return null;

                case TRANSMITTER_TRANSMITTING:
                    return RTXCommand.TRANSMITTER_TRANSMITTING;
                case TRANSMITTER_MUTED:
                    return RTXCommand.TRANSMITTER_MUTED;
            }

            return null;
        }

        /**
         * Matches the first byte against each identifier character; returns null for an empty
         * array or an unknown first byte, and any trailing payload is ignored.
         */
        private static RTXCommand fromBytes(byte[] bytes) {
            RTXCommand result = null;

            if(bytes.length >= 1) {
                for(RTXCommand rtxCommand : RTXCommand.values()) {
                    if(rtxCommand.identifier == bytes[0]) {
                        result = rtxCommand;
                        break;
                    }
                }
            }

            return result;
        }
    }

    /**
     * Re-posts itself every HEARTBEAT_DELAY_MS while getMode reports a transmitter mode, so the
     * chain ends by itself once the mode leaves them, and a send failure is logged without
     * breaking the chain. After TRANSMITTER_START, mTransmitterMuted is true and getMode reports
     * TRANSMITTER_MUTED, so the heartbeat carries 'M' until the guide unmutes.
     */
    private Runnable transmitterHeartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            TristanLogger.log("GGM - Transmitter Heartbeat!");
            if(GroupGuideMode.isTransmitterMode(getMode())) {
                RTXCommand message = RTXCommand.fromGroupGuideMode(getMode());
                if(message != null) {
                    // Receivers act only on the first byte of a heartbeat, so this payload just
                    // follows the identifier, giving for example "T PAYLOAD".
                    message.setMessage(" PAYLOAD");
                    try {
                        TristanLogger.log("GGM - Heartbeat msg: " + message.name());
                        mRTXServiceAPI.sendCommand(message.getBytes());
                    } catch (Exception ex) {
                        TristanLogger.log("GGM - heartbeat error: " + ex.toString());
                    }
                    // Reposting only inside the non-null branch means a mode with no heartbeat
                    // command ends the chain.
                    handler.postDelayed(transmitterHeartbeatRunnable, HEARTBEAT_DELAY_MS);
                }
            }
        }
    };

    /**
     * Armed by receivedTransmitterTransmittingCommand and pushed back by each later transmitting
     * command, so it fires only when none has arrived for RECEIVER_DIALOG_TIMEOUT_MS.
     */
    private Runnable receiverTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if(getMode().equals(GroupGuideMode.RECEIVER) || getMode().equals(GroupGuideMode.RECEIVER_MUTED)) {
                TristanLogger.log("GGM - receiverTimeoutRunnable triggered - Assuming transmitter is muted.");
                receivedTransmitterMutedCommand();
            }
        }
    };

    /**
     * Set by onServiceReady and cleared by onServiceDisconnected; most public operations return
     * early while it is false.
     */
    private boolean mServiceReady = false;

    /**
     * A plain list iterated with for-each on every event, so a listener must not add or remove
     * listeners from inside a callback, or the iteration throws ConcurrentModificationException.
     */
    private List<Listener> mListeners = new ArrayList<>();

    // TODO - this function name needs changed
    public static boolean canRun() {
        // Nothing is cached: the config flag and the active device are read on each call, and a
        // warning is logged whenever the answer is false.
        boolean result;

        // Both the config flag and a rental device are required. Every public method that uses the
        // radio checks this.
        if (!AMConfig.mederRTXGroupGuideEnabled() || !Datastore.get_active_device().is_rental()) {
            result = false;
        } else {
            result = true;
        }

        if (!result) {
            TristanLogger.log("GGM - WARNING: canRun() called but is false");
        }

        return result;
    }

    /**
     * The instance is created on the first call and never cleared here, so the same manager and
     * its Handler last for the rest of the process.
     */
    public static GroupGuideManager get() {
        if (mInstance == null)
            mInstance = new GroupGuideManager();

        return mInstance;
    }

    /**
     * Relays service lifecycle events to listeners and keeps mServiceReady in step with them.
     */
    private RTXServiceEventListener serviceEventListener = new RTXServiceEventListener() {
        @Override
        public void onServiceConnected() {
            TristanLogger.log("GGM - onServiceConnected");

            for (Listener listener : mListeners) {
                listener.onServiceConnected();
            }
        }

        @Override
        public void onServiceReady() {
            TristanLogger.log("GGM - onServiceReady");
            mServiceReady = true;

            for (Listener listener : mListeners) {
                listener.onServiceReady();
            }
        }

        @Override
        public void onServiceDisconnected() {
            TristanLogger.log("GGM - onServiceDisconnected");
            mServiceReady = false;

            for (Listener listener : mListeners) {
                listener.onServiceDisconnected();
            }

            // Second half of restartService: the disconnect it triggered now binds a fresh service
            // instance.
            if (restartingService) {
                restartingService = false;

                startService();
            }
        }

        @Override
        public void onServiceError(String message) {
            TristanLogger.log("GGM - onServiceError - " + message);

            for (Listener listener : mListeners) {
                listener.onServiceError(message);
            }
        }
    };

    /**
     * Handles traffic from the radio: RSSI readings are forwarded untouched, commands are decoded
     * and acted on only in receiver modes, and the configuration callback republishes the cached
     * configuration.
     */
    public RTXMessageReceivedListener messageReceivedListener = new RTXMessageReceivedListener() {

        @Override
        public void onRSSIPackageReceived(int rssi) {
            for (Listener listener : mListeners) {
                listener.onRSSIPackageReceived(rssi);
            }
        }

        @Override
        public void onCommandReceived(byte[] bytes) {
            TristanLogger.log("GGM - onCommandReceived() " + Arrays.toString(bytes));

            // Commands are only acted upon while in a receiver mode
            if(getMode().equals(GroupGuideMode.RECEIVER) || getMode().equals(GroupGuideMode.RECEIVER_MUTED)) {
                RTXCommand rtxCommand = RTXCommand.fromBytes(bytes);
                if (rtxCommand != null) {
                    switch (rtxCommand) {
                        case TRANSMITTER_TRANSMITTING:
                            receivedTransmitterTransmittingCommand();

                            break;

                        case TRANSMITTER_MUTED:
                            receivedTransmitterMutedCommand();

                            break;

                        case LAUNCH_STOP:
                        case CLOSE_STOP:
                            handleStopLaunchOrClose(bytes, rtxCommand);
                            break;

                    }
                }
            }

            // Listeners see every raw command, in any mode and even when the first byte matches no
            // RTXCommand.
            for (Listener listener : mListeners) {
                listener.onCommandReceived(bytes);
            }
        }

        // Acts only when the transmitter-triggered stops flag is on and an activity is in front;
        // otherwise the command is dropped. A launch needs a numeric stop ID, so "L42" opens stop
        // 42, while a missing or non-numeric ID is logged and ignored.
        private void handleStopLaunchOrClose(byte[] bytes, RTXCommand rtxCommand) {
            if (!canRun() || !AMConfig.mederRTXGroupGuideTriggerStopsFromTransmitter()) {
                return;
            }

            String stopIDStr = RTXCommand.getMessageFromBytes(bytes);
            TristanLogger.log("GGM - handleStopLaunchOrClose() " + rtxCommand.name() + " " + stopIDStr);

            Activity currentActivity = AutourApplication.getInstance().getForegroundActivity();

            if (currentActivity != null) {
                switch (rtxCommand) {

                    case LAUNCH_STOP:
                        long stopID;
                        try {
                            // Long.decode also accepts a sign and hex or octal prefixes; trimming
                            // removes spaces around the number first.
                            stopID = Long.decode(stopIDStr.trim());
                        } catch (NumberFormatException e) {
                            TristanLogger.log("GGM - handleStopLaunchOrClose() invalid stop ID: " + stopIDStr);
                            break;
                        }

                        HomeActivity.goToStop(currentActivity, stopID,
                                null, true, null, true);
                        break;
                    case CLOSE_STOP:
                        // Any other foreground screen ignores CLOSE_STOP, so a receiver that
                        // already left the stop stays where it is.
                        if (currentActivity instanceof StopActivity || currentActivity instanceof AMExoPlayerActivity) {
                            // it doesn't matter which tool is our parent, we launch the
                            // guide mode (home) as it should always exist in the stack.
                            // CLEAR_TOP and SINGLE_TOP are essential for this to work.
                            Intent intent = new Intent(AutourApplication.getInstance().getForegroundActivity(), HomeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                            AutourApplication.getInstance().getForegroundActivity().startActivity(intent);
                        }

                        break;
                }
            }
        }

        @Override
        public void onReplyErrorReceived(String message, byte[] bytes) {
            TristanLogger.log("GGM onReplyErrorReceived() - s:" + message + ", bytes:" + Arrays.toString(bytes));
        }

        @Override
        public void onFirmwareReceived(String firmware) {
            // Firmware info is not used
        }

        @Override
        public void onRTXConfigurationReceived(RTXConfiguration configuration) {
            // The received configuration is only logged; the values passed to listeners come from
            // the cached mRTXConfiguration, which setMode and the setters update after each
            // successful service call.
            TristanLogger.log("GGM onConf   " + configuration.toString());

            RTXConfiguration rtxConfiguration = mRTXConfiguration;
            TristanLogger.log("GGM onConf fx" + rtxConfiguration.toString());

            // The derived mode depends on mTransmitterMuted, since the RTX mode alone cannot tell
            // a muted transmitter from a transmitting one.
            GroupGuideMode newMode = GroupGuideMode.fromRTXMode(rtxConfiguration.getRtxMode(), mTransmitterMuted);

            for (Listener listener : mListeners) {
                listener.onConfigurationChanged(
                        newMode,
                        rtxConfiguration.getMicNoiseGate(),
                        rtxConfiguration.getMicSensitivity(),
                        rtxConfiguration.getRtxChannel(),
                        rtxConfiguration.getRtxPath() == RTXPath.ANALOG
                );
            }
                
        }

        @Override
        public void onFrequencyRangeReceived(RTXFrequencyRange frequencyRange) {}
    };

    /**
     * Binds the RTX service and registers for headset plug broadcasts; readiness arrives later
     * through onServiceReady.
     */
    private void startService() {
        if ( !canRun() ) {
            return;
        }
        TristanLogger.log("GGM - startService()");

        // The binding uses whichever activity is in front at this moment as its context.
        mRTXServiceAPI = new RTXServiceAPI(AutourApplication.getInstance().getForegroundActivity(), serviceEventListener, messageReceivedListener);

        mRTXServiceAPI.bindRTXService();

        mHeadsetIntentReceiver = new HeadsetIntentReceiver();

        AutourApplication.getInstance().getApplicationContext().registerReceiver(mHeadsetIntentReceiver,
                new IntentFilter(Intent.ACTION_HEADSET_PLUG));

        mExternalHeadsetMicrophoneListener = new HeadsetIntentReceiver.Listener() {
            @Override
            public void onHeadsetStateChanged(HeadsetIntentReceiver.HeadsetState state) {
                TristanLogger.log("GGM - onHeadsetStateChanged()  = " + state.name());

                mHeadsetState = state;
                // Reapplying the current mode re-selects the audio route: in RECEIVER the speaker
                // or headphones choice follows the new state, while transmitter modes only reapply
                // the microphone mute and keep their microphone source.
                setMode(getMode());

                for (GroupGuideManager.Listener listener : mListeners) {
                    listener.onHeadsetStateChanged(state);
                }
            }
        };
        mHeadsetIntentReceiver.setListener(mExternalHeadsetMicrophoneListener);
    }

    /**
     * Skipped unless the service is ready. Both Handler timers are cancelled before unbinding so
     * no heartbeat or timeout runs after it; mServiceReady is not cleared here but when
     * onServiceDisconnected arrives. fullyTerminate is passed to unbindRTXService and also stops
     * the floating widget service.
     */
    public void stopService(boolean fullyTerminate) {
        if ( !canRun() || !mServiceReady ) {
            return;
        }
        TristanLogger.log("GGM - stopService() fullyTerminate " + fullyTerminate);

        handler.removeCallbacks(receiverTimeoutRunnable);
        handler.removeCallbacks(transmitterHeartbeatRunnable);

        mRTXServiceAPI.unbindRTXService(fullyTerminate);

        mHeadsetIntentReceiver.clearListener();

        // Unregistering a receiver that is not registered throws IllegalArgumentException; any
        // exception here is swallowed so shutdown continues.
        try {
            AutourApplication.getInstance().getApplicationContext().unregisterReceiver(mHeadsetIntentReceiver);
        } catch (Exception ignored) {}

        if(receiverDialogIsShowing) {
            receiverDialog.dismiss();
        }

        if(fullyTerminate) {
            AutourApplication.getInstance().getApplicationContext().stopService(new Intent(AutourApplication.getInstance().getApplicationContext(), GroupGuideFloatingWidgetService.class));
        }
    }

    /**
     * Lets callers release the link when no mode is active, keeping the service only while a mode
     * other than OFF is set.
     */
    public void stopServiceIfModeIsOff() {
        TristanLogger.log("GGM - stopServiceIfModeIsOff() called");
        if( canRun() && mServiceReady && getMode().equals(GroupGuideMode.OFF)) {
            stopService(false);
        }
    }

    /**
     * Starts the floating widget service only while a group-guide mode is active and the service
     * is ready.
     */
    public void launchFloatingWidgetIfModeIsNotOff() {
        TristanLogger.log("GGM - launchFloatingWidgetIfModeIsNotOff() called");
        if( canRun() && mServiceReady && !getMode().equals(GroupGuideMode.OFF)) {
            final Context context = AutourApplication.getInstance().getApplicationContext();
            Intent intent = new Intent(context, GroupGuideFloatingWidgetService.class);
            context.startService(intent);
        }
    }

    /**
     * The widget service is stopped first in both branches. If the link is up, the restart is
     * split in two: stopService now, then startService from onServiceDisconnected once the flag is
     * seen; otherwise the service is simply started.
     */
    public void restartService() {
        if ( !canRun() ) {
            return;
        }
        AutourApplication.getInstance().getApplicationContext().stopService(new Intent(AutourApplication.getInstance().getApplicationContext(), GroupGuideFloatingWidgetService.class));
        if (this.isServiceReady()) {
            TristanLogger.log("GGM - restartService() - Restarting");
            // We will start a new instance when the service is dismissed
            restartingService = true;
            stopService(false);
        } else {
            TristanLogger.log("GGM - restartService() - Only starting");
            startService();
        }
    }

    /**
     * Needs startService to have run, since mRTXServiceAPI is created there; the answer arrives
     * asynchronously.
     */
    public void requestConfiguration() {
        if ( !canRun() ) {
            return;
        }
        // Callback is onRTXConfigurationReceived()
        mRTXServiceAPI.requestRTXServiceConfiguration();
    }

    // Mute/Unmute for Transmitter Modes
    public void transmitterToggleMute() {
        // Flips between the two transmitter states through setMode; any other mode only logs and
        // changes nothing.
        TristanLogger.log("GGM - transmitterToggleMute()");

        if ( !canRun() ) {
            return;
        }

        switch (this.getMode()) {
            case OFF:
            case TRANSMITTER_START:
            case RECEIVER:
            case RECEIVER_MUTED:
                TristanLogger.log("GGM - toggleTransmitterMute() called but state is " + this.getMode().name());
                break;

            case TRANSMITTER_TRANSMITTING:
                setMode(GroupGuideMode.TRANSMITTER_MUTED);
                break;

            case TRANSMITTER_MUTED:
                setMode(GroupGuideMode.TRANSMITTER_TRANSMITTING);
                break;
        }
    }

    // region Enums
    public enum GroupGuideMode {
        OFF,
        TRANSMITTER_START,
        TRANSMITTER_MUTED,
        TRANSMITTER_TRANSMITTING,
        RECEIVER,
        RECEIVER_MUTED;

        /**
         * Reverse of setMode's mapping: all three listen modes collapse to RECEIVER and both speak
         * modes to a transmitter mode chosen by the mute flag. An unlisted RTXMode throws, which
         * makes getMode throw too.
         */
        public static GroupGuideMode fromRTXMode(RTXMode rtxMode, boolean transmitterIsMuted) {
            GroupGuideMode result = null;
            switch (rtxMode) {
                case COMMAND_RECEIVE:
                    result = GroupGuideMode.RECEIVER_MUTED;
                    break;

                case LISTEN_HEADPHONES:
                case LISTEN_SPEAKER_FRONT:
                case LISTEN_SPEAKER_BACK:
                    result = GroupGuideMode.RECEIVER;
                    break;

                case SPEAK_INTERNAL_MIC:
                case SPEAK_EXTERNAL_MIC:
                    result = transmitterIsMuted ? GroupGuideMode.TRANSMITTER_MUTED : GroupGuideMode.TRANSMITTER_TRANSMITTING;
                    break;

                case NONE:
                    result = GroupGuideMode.OFF;
                    break;

                default:
                    throw new RuntimeException("Invalid RTXMode");
            }

            return result;
        }

        /**
         * TRANSMITTER_START counts as a transmitter mode here even though fromRTXMode never
         * returns it.
         */
        public static boolean isTransmitterMode(GroupGuideMode groupGuideMode) {
            return groupGuideMode == TRANSMITTER_START || groupGuideMode == TRANSMITTER_MUTED || groupGuideMode == TRANSMITTER_TRANSMITTING;
        }
    }

    /**
     * Recomputed on each call from cached state rather than read from the device, so it reflects
     * the last successful setMode, not the radio's own configuration report.
     */
    public GroupGuideMode getMode() {
        return GroupGuideMode.fromRTXMode(mRTXConfiguration.getRtxMode(), mTransmitterMuted);
    }
    // endregion

    private RTXConfiguration mRTXConfiguration = new RTXConfiguration();

    /**
     * Sets the mode of the service
     * @param mode The group guide mode to switch to. See GroupGuideMode
     * @return If set successful
     */
    public boolean setMode(GroupGuideMode mode) {
        // The two transmitter toggle cases return directly, changing only the microphone mute and
        // leaving the RTX mode untouched; every other case reaches the shared setRTXMode block
        // below.
        if ( !canRun() || !mServiceReady) {
            return false;
        }

        RTXMode rtxModeToSet = null;
        switch(mode) {
            case OFF:
                handler.removeCallbacks(transmitterHeartbeatRunnable);
                rtxModeToSet = RTXMode.NONE;
                break;
            case TRANSMITTER_START:
                // A new transmitter starts muted, so getMode reports TRANSMITTER_MUTED and the
                // first heartbeat, one interval later, sends 'M'.
                mTransmitterMuted = true;
                // With the full delay, the first heartbeat runs after setRTXMode below has updated
                // the cached mode that it checks.
                rePostTransmitterHeartbeatRunnable(HEARTBEAT_DELAY_MS);

                if(mHeadsetState == HeadsetIntentReceiver.HeadsetState.HEADSET_WITH_MICROPHONE) {
                    rtxModeToSet = RTXMode.SPEAK_EXTERNAL_MIC;
                } else {
                    rtxModeToSet = RTXMode.SPEAK_INTERNAL_MIC;
                }

                break;

            case TRANSMITTER_TRANSMITTING:
                try {
                    // mTransmitterMuted changes only after the service call succeeds, so a failed
                    // unmute leaves getMode unchanged.
                    mRTXServiceAPI.setGuideMicrophoneMute(false);

                    mTransmitterMuted = false;
                    mRTXServiceAPI.requestRTXServiceConfiguration();
                    // A zero delay sends the new state to receivers at once instead of waiting for
                    // the next tick; here that is 'T', which moves receivers to RECEIVER.
                    rePostTransmitterHeartbeatRunnable(0);
                    TristanLogger.log("GGM - setMode() called with mode " + mode.name());

                    return true;
                }
                catch (Exception e) {
                    TristanLogger.error(e, "GroupGuideManager could not set mode to " + mode.name());
                    return false;
                }

            case TRANSMITTER_MUTED:
                try {
                    mRTXServiceAPI.setGuideMicrophoneMute(true);

                    mTransmitterMuted = true;
                    mRTXServiceAPI.requestRTXServiceConfiguration();
                    // Same immediate resend as above, now carrying 'M' so receivers drop to
                    // RECEIVER_MUTED.
                    rePostTransmitterHeartbeatRunnable(0);
                    TristanLogger.log("GGM - setMode() called with mode " + mode.name());

                    return true;
                }
                catch (Exception e) {
                    TristanLogger.error(e, "GroupGuideManager could not set mode to " + mode.name());
                    return false;
                }


            case RECEIVER:
                if(mHeadsetState == HeadsetIntentReceiver.HeadsetState.NO_HEADSET) {
                    // Without any headset the receiver plays through the front speaker; a headset
                    // with or without a microphone selects headphones.
                    rtxModeToSet = RTXMode.LISTEN_SPEAKER_FRONT;
                } else {
                    rtxModeToSet = RTXMode.LISTEN_HEADPHONES;
                }
                break;

            case RECEIVER_MUTED:
                rtxModeToSet = RTXMode.COMMAND_RECEIVE;
                break;
            default:
                return false;
        }

        // Set the device to the RTXMode corresponding to the RTXPath, TxSource and RxSource.
        // This only works when the device is correctly configured.
        try {
            // The device is changed first and the cache second, so if setRTXMode throws, the
            // cached mode and getMode stay as they were.
            mRTXServiceAPI.setRTXMode(rtxModeToSet);
            mRTXConfiguration.setRtxMode(rtxModeToSet);
            mRTXServiceAPI.requestRTXServiceConfiguration();
            TristanLogger.log("GGM - setMode() called with mode " + mode.name());
        }
        catch (Exception e) {
            TristanLogger.error(e, "GroupGuideManager could not set mode to " + rtxModeToSet.name());
            return false;
        }

        return true;
    }

    public boolean setNoiseGate(boolean noiseGate) {
        if ( !canRun() || !mServiceReady) {
            return false;
        }

        try {
            // The service takes noise gate and sensitivity together, so the cached sensitivity is
            // resent unchanged.
            mRTXServiceAPI.setTXMicrophoneSettings(noiseGate, mRTXConfiguration.getMicSensitivity());
            mRTXConfiguration.setMicNoiseGate(noiseGate);
            mRTXServiceAPI.requestRTXServiceConfiguration();
            TristanLogger.log("GGM - setNoiseGate() called with noiseGate " + noiseGate);
        }
        catch (RTXServiceConnectionException e) {
            TristanLogger.error(e, "GroupGuideManager could not update noise gate.");
            return false;
        }

        return true;
    }

    public boolean setMicrophoneSensitivity(int sensitivity) {
        if ( !canRun() || !mServiceReady) {
            return false;
        }

        try {
            // Mirror of setNoiseGate: the cached noise gate value is resent with the new
            // sensitivity.
            mRTXServiceAPI.setTXMicrophoneSettings(mRTXConfiguration.getMicNoiseGate(), sensitivity);
            mRTXConfiguration.setMicSensitivity(sensitivity);
            mRTXServiceAPI.requestRTXServiceConfiguration();
            TristanLogger.log("GGM - setMicrophoneSettings() called with micSensitivity " + sensitivity);
        }
        catch (Exception e) {
            TristanLogger.error(e, "GroupGuideManager could not update microphone sensitivity.");
            return false;
        }

        return true;
    }

    public boolean setChannel(int channel) throws IllegalArgumentException {
        if ( !canRun() || !mServiceReady) {
            return false;
        }

        try {
            // Returns false when not ready or on a connection failure, but a channel the service
            // rejects becomes an IllegalArgumentException, so callers must handle both outcomes;
            // the cache changes only after changeChannel succeeds.
            mRTXServiceAPI.changeChannel(channel);
            mRTXConfiguration.setRtxChannel(channel);
            mRTXServiceAPI.requestRTXServiceConfiguration();
        } catch (RTXConfigurationException e) {
            throw new IllegalArgumentException("Invalid channel. Channel must be in the range 1 - 30.");
        }
        catch (RTXServiceConnectionException e) {
            TristanLogger.error(e, "GGM - GroupGuideManager could not set channel.");
            return false;
        }

        return true;
    }

    public boolean isServiceReady() {
        return mServiceReady;
    }


    // ----------------------------------------------------------------------------
    // region Volume
    // ----------------------------------------------------------------------------
    public void changeRTXVolume(int volume) {
        // Translates a 0 to 15 volume step into the radio's receive volume; any error from the
        // service call is swallowed.
        TristanLogger.log("GGM - changeRTXVolume() with volume " + volume);

        if ( !canRun() ) {
            return;
        }

        try {
            mRTXServiceAPI.setRXVolume(calculateRXVolume(volume));
        } catch (Exception ignored) {}
    }

    /**
     * Maps sixteen input steps onto 0 to 10, compressing the low and high ends: 2 gives 1, 5 gives
     * 2, 9 gives 6, 13 gives 9 and 15 gives 10. Values outside 0 to 15 match no case and give 0.
     */
    private int calculateRXVolume(int volume) {
        int result = 0;
        switch (volume) {
            case 0:
                result = 0;
                break;
            case 1:
            case 2:
            case 3:
                result = 1;
                break;
            case 4:
            case 5:
                result = 2;
                break;
            case 6:
                result = 3;
                break;
            case 7:
                result = 4;
                break;
            case 8:
                result = 5;
                break;
            case 9:
                result = 6;
                break;
            case 10:
                result = 7;
                break;
            case 11:
                result = 8;
                break;
            case 12:
            case 13:
                result = 9;
                break;
            case 14:
            case 15:
                result = 10;
                break;
        }

        return result;
    }
    // endregion

    public void notifyStopLaunched(long stopId) {
        // Entry points for a transmitter to tell receivers which stop it opened or closed.
        notifyStopAction(stopId, RTXCommand.LAUNCH_STOP);
    }

    public void notifyStopClosed(long stopId) {
        notifyStopAction(stopId, RTXCommand.CLOSE_STOP);
    }

    private void notifyStopAction(final long stopId, final RTXCommand cmd) {
        // Does nothing outside transmitter modes or without the stops flag. When transmitting, the
        // mute comes first; the 50 ms retry then finds TRANSMITTER_MUTED, skips that branch and
        // sends once, so after a successful mute the command goes out twice, now and 50 ms later.
        if ( !canRun() || !AMConfig.mederRTXGroupGuideTriggerStopsFromTransmitter() ) {
            return;
        }
        GroupGuideMode groupGuideMode = getMode();
        if (!GroupGuideMode.isTransmitterMode(groupGuideMode)) {
            return;
        }

        TristanLogger.log("GGM - notifyStopAction called with RTXCommand."+cmd.name()+" and Stop ID "+stopId);

        // If currently transmitting, mute transmission while the launch and close calls are sent.
        if (groupGuideMode == GroupGuideMode.TRANSMITTER_TRANSMITTING) {
            // The transmitter stays muted afterwards, because nothing here restores
            // TRANSMITTER_TRANSMITTING. If muting fails, the command is sent only once, below.
            if (setMode(GroupGuideMode.TRANSMITTER_MUTED)) {
                // Send the command again shortly after muting.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyStopAction(stopId, cmd);
                    }
                }, 50);
            }
        }

        try {
            // The stop ID becomes the enum constant's shared payload, so stop 42 with LAUNCH_STOP
            // goes out as "L42" and receivers decode 42.
            cmd.setMessage(String.valueOf(stopId));
            mRTXServiceAPI.sendCommand(cmd.getBytes());
        } catch (Exception ex) {
            TristanLogger.log("GGM - notifyStopAction error: " + ex.toString());
        }
    }

    /**
     * Callbacks relayed from the service, the headset receiver and the radio; each is called from
     * the dispatch loops above in registration order.
     */
    public interface Listener {
        void onServiceConnected();
        void onServiceReady();
        void onServiceDisconnected();
        void onServiceError(String message);

        /**
         * rtxPathIsInternalTransmission is true when the cached RTX path equals RTXPath.ANALOG.
         */
        void onConfigurationChanged(GroupGuideManager.GroupGuideMode mode, boolean noiseGateEnabled, int micSensitivityValue, int rtxChannelValue, boolean rtxPathIsInternalTransmission);
        void onHeadsetStateChanged(HeadsetIntentReceiver.HeadsetState newState);
        void onCommandReceived(byte[] bytes);
        void onRSSIPackageReceived(int rssi);
    }

    public void addListener(Listener listener) {
        // No duplicate check: a listener added twice receives every event twice, and each
        // removeListener call drops one occurrence.
        mListeners.add(listener);
    }

    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    public void removeAllListeners() {
        mListeners.clear();
    }

    ////////////////////////////
    // REGION - LAUNCH FROM TRANSMITTER CODE
    ////////////////////////////
    private void rePostTransmitterHeartbeatRunnable(int time) {
        // Removing before posting leaves exactly one heartbeat pending, so repeated mode changes
        // never start parallel heartbeat chains.
        handler.removeCallbacks(transmitterHeartbeatRunnable);
        handler.postDelayed(transmitterHeartbeatRunnable, time);
    }

    private AlertDialog receiverDialog;
    /**
     * Set just before show and cleared only by the dismiss listener, so at most one receiver
     * dialog is created at a time, and a dialog dismissed by any means clears it.
     */
    private boolean receiverDialogIsShowing;

    /**
     * Built with the no-argument constructor when the singleton is created, so it uses the looper
     * of the thread that first calls get(); all timers and runnables here run on that thread.
     */
    private Handler handler = new Handler();

    private void receivedTransmitterTransmittingCommand() {
        // Triggered by each 'T' heartbeat while in a receiver mode. Local audio is paused, the
        // dialog shown once, the mode switched only if needed and the timeout re-armed, so steady
        // heartbeats keep the receiver listening and a five-second gap ends it.
        TristanLogger.log("GGM - receivedTransmitterTransmittingCommand()");

        // Pause local audio while the guide is transmitting
        if (AudioController.get().isPlaying()) {
            AudioController.get().pause();
        }

        final Activity foregroundActivity = AutourApplication.getInstance().getForegroundActivity();
        if (receiverDialogIsShowing == false) {
            if (foregroundActivity != null) {
                this.showReceiverDialog(foregroundActivity);
            }
        }

        // Comparing first avoids reissuing setMode, and the RTX mode change it sends, on every
        // heartbeat.
        if(!getMode().equals(GroupGuideMode.RECEIVER)) {
            this.setMode(GroupGuideMode.RECEIVER);
        }

        handler.removeCallbacks(receiverTimeoutRunnable);
        handler.postDelayed(receiverTimeoutRunnable, RECEIVER_DIALOG_TIMEOUT_MS);
    }

    private void receivedTransmitterMutedCommand() {
        // Reached from an 'M' command or the timeout; dismisses the dialog, drops to command-only
        // reception and cancels any pending timeout.
        TristanLogger.log("GGM - receivedTransmitterMutedCommand()");
        if (receiverDialogIsShowing) {
            try {
                // An IllegalArgumentException from dismiss is ignored so the mode change below
                // still happens.
                receiverDialog.dismiss();
            } catch (IllegalArgumentException e) {

            }
        }

        if (!getMode().equals(GroupGuideMode.RECEIVER_MUTED)) {
            this.setMode(GroupGuideMode.RECEIVER_MUTED);
        }

        handler.removeCallbacks(receiverTimeoutRunnable);

    }

    private void showReceiverDialog(Context context) {
        // Builds a message dialog on the given activity that a touch outside cannot close. The key
        // listener forwards volume changes to the radio, since the dialog receives key events
        // while it is shown.
        TextView messageText = new TextView(context);
        messageText.setText(S.GROUP_GUIDE_DIALOG_MESSAGE_FROM_GUIDE());
        messageText.setPadding(10,30,10,30);
        messageText.setGravity(Gravity.CENTER_HORIZONTAL);
        messageText.setTextSize(18);
        receiverDialog = new AlertDialog.Builder(context).setView(messageText).create();
        receiverDialog.setCanceledOnTouchOutside(false);
        receiverDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                receiverDialogIsShowing = false;
            }
        });
        receiverDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // On a volume key press the current music stream volume is read and sent to the
                // radio; returning false leaves the key unconsumed so normal handling continues.
                if (event.getAction() == KeyEvent.ACTION_DOWN && (KeyEvent.KEYCODE_VOLUME_UP == event.getKeyCode() || KeyEvent.KEYCODE_VOLUME_DOWN == event.getKeyCode())) {
                    AudioManager audioManager = (AudioManager) AutourApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
                    if (audioManager != null) {
                        changeRTXVolume(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                    }
                }
                return false;
            }
        });
        receiverDialogIsShowing = true;
        receiverDialog.show();
    }
}
