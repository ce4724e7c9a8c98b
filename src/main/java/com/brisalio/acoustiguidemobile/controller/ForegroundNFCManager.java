/*
 * Routes NFC tags whose URI uses the am scheme to per-tag actions, but only while the matching
 * activity is in front and the device is not charging. A lazily created singleton reads which tag
 * kinds are enabled, registers a power listener and looks up the NFC adapter; a null adapter turns
 * every later call into a no-op. Activities call resume and pause from their own lifecycle to
 * switch foreground dispatch on or off. They pass incoming intents to processNFCIntent, which
 * matches the URI host and the current activity class to an NFCTag and runs that tag's
 * handleRequest action.
 */
package com.brisalio.acoustiguidemobile.controller;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;

import com.brisalio.acoustiguidemobile.activity.AdminOptionsActivity;
import com.brisalio.acoustiguidemobile.activity.AntiTheftAlarmActivity;
import com.brisalio.acoustiguidemobile.activity.GroupGuideReceiverActivity;
import com.brisalio.acoustiguidemobile.activity.GroupGuideTransmitterActivity;
import com.brisalio.acoustiguidemobile.activity.HomeActivity;
import com.brisalio.acoustiguidemobile.data.AMConfig;
import com.brisalio.acoustiguidemobile.data.PermissionUtil;
import com.brisalio.acoustiguidemobile.receivers.AdminReceiver;
import com.brisalio.autour.AutourApplication;
import com.brisalio.autour.LoaderMediator;
import com.brisalio.autour.PowerConnectionReceiver;
import com.brisalio.util.TristanLogger;

/**
 * @class ForegroundNFCManager
 * @abstract
 * @discussion
 *      The ForegroundNFCManager enables foreground dispatch of NFC tags
 *      and defines the behavior for each of the
 *      following NFC tag types, if enabled in AMConfig:
 *          - group guide
 *          - launch "Admin Options" menu
 *          - deactivate anti-theft
 *          - deactivate single app mode.
 *
 */

public class ForegroundNFCManager {
    private static ForegroundNFCManager mInstance = null;
    /**
     * Only tags whose URI scheme equals this are registered by the intent filter and acted on in
     * processNFCIntent.
     */
    private static final String SCHEME = "am";
    // instance variables
    private NfcAdapter nfcAdapter;

    /**
     * The first call runs the constructor's adapter and listener setup once; later calls return
     * that same object.
     */
    public static ForegroundNFCManager get() {
        if(mInstance == null) {
            mInstance = new ForegroundNFCManager();
        }
        return mInstance;
    }

    /**
     * Each constant pairs a URI host with the activity that must be in front to receive it; the
     * enabled flag is read from AMConfig once, when the enum is first initialised, so later config
     * changes are not seen here.
     */
    public enum NFCTag {
        GROUP_GUIDE("group.guide", HomeActivity.class, AMConfig.getNFCGroupGuideLaunchEnabled()),
        ADMIN_OPTIONS("admin.options", HomeActivity.class, AMConfig.getNFCAdminOptionsLaunchEnabled()),
        ANTI_THEFT("anti.theft", AntiTheftAlarmActivity.class, AMConfig.getNFCAntiTheftDeactivateEnabled()),
        SINGLE_APP_MODE("single.app.mode", HomeActivity.class, AMConfig.getNFCSingleAppModeDeactivateEnabled()),
        ;

        private String host;
        private Class<? extends Activity> targetActivity;
        private boolean enabled;

        NFCTag(String tagHost, Class<? extends Activity> target, boolean enabled) {
            host = tagHost;
            targetActivity = target;
            this.enabled = enabled;
        }

        /**
         * Returns true only when every constant's flag is false, in which case the constructor
         * skips all setup.
         */
        public static boolean noTagsAreEnabled() {
            for(NFCTag tag : values()) {
                if(tag.enabled)
                    return false;
            }
            return true;
        }

        /**
         * Scans in declaration order, so for HomeActivity GROUP_GUIDE wins if enabled, then
         * ADMIN_OPTIONS, then SINGLE_APP_MODE; since the pending intent depends only on the target
         * activity, the choice only decides whether dispatch is enabled at all.
         */
        public static NFCTag getFirstTagEnabledForActivity(Class<? extends Activity> activity) {
            for(NFCTag tag : values()) {
                if(tag.targetActivity == activity && tag.enabled)
                    return tag;
            }
            // either no tags are enabled, or no tags exist for given activity
            return null;
        }

        public PendingIntent getPendingIntent() {
            Context context = AutourApplication.getInstance().getApplicationContext();
            // SINGLE_TOP lets a tag read while the target activity is on top go to that same
            // instance instead of starting a new one.
            Intent nfcIntent = new Intent(context, targetActivity).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 and the same component give one shared PendingIntent for every tag
            // aimed at the same activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return PendingIntent.getActivity(context, 0, nfcIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                return PendingIntent.getActivity(context, 0, nfcIntent, 0);
            }
        }

        public void handleRequest(Uri requestUri, Activity activeActivity) {
            TristanLogger.log("ForegroundNFCManager - Handling NFC Intent");
            // Every action also needs a specific last path segment; a known host with any other
            // path is silently ignored.
            switch (this) {
                case GROUP_GUIDE:
                    if(!GroupGuideManager.canRun()) {
                        return;
                    }

                    // Example: a receiver URI with query channel=3 opens the receiver on channel
                    // 3; a missing or non-numeric value such as abc keeps the default 1.
                    int channel = 1;
                    String channelValue = requestUri.getQueryParameter("channel");
                    if(channelValue != null) {
                        try {
                            channel = Integer.parseInt(channelValue);
                        } catch(NumberFormatException ex) {
                            // just go with 1
                        }
                    }
                    // Boolean.parseBoolean gives true only for the text true in any letter case;
                    // yes, 1 or anything else gives false.
                    boolean isAutomatic = false;
                    String isAutomaticValue = requestUri.getQueryParameter("automatic");
                    if(isAutomaticValue != null) {
                        try {
                            isAutomatic = Boolean.parseBoolean(isAutomaticValue);
                        } catch(Exception ex) {}
                    }
                    // The last path segment chooses the screen; any other value, or no path at
                    // all, starts nothing.
                    String groupGuideScreen = requestUri.getLastPathSegment();
                    if(groupGuideScreen != null) {
                        switch (groupGuideScreen) {
                            case "receiver":
                                GroupGuideReceiverActivity.start(activeActivity, channel, isAutomatic);
                                break;
                            case "transmitter":
                                GroupGuideTransmitterActivity.start(activeActivity);
                                break;
                        }//end switch
                    }
                    break;
                case ADMIN_OPTIONS:
                    String uriLastPath = requestUri.getLastPathSegment();
                    // launch admin menu
                    if("launch".equals(uriLastPath)) {
                        // bring up admin options
                        AdminOptionsActivity.start(activeActivity);
                    }
                    break;
                case ANTI_THEFT:
                    String antiTheftAction = requestUri.getLastPathSegment();
                    // deactivate anti theft
                    if("deactivate".equals(antiTheftAction)) {
                        // disable anti-theft alarm
                        AntiTheftManager.get().deactivateAlarm();
                    }
                    break;
                case SINGLE_APP_MODE:
                    String singleAppModeAction = requestUri.getLastPathSegment();
                    // deactivate single app mode
                    if ("deactivate".equals(singleAppModeAction)) {
                        AdminReceiver.disableSingleAppMode(activeActivity);
                    }
                    break;
            }//end switch
        }
    }

    /**
     * The power listener is added before the adapter check, so it stays registered even when the
     * adapter ends up null, but every enable or disable call it makes then does nothing.
     */
    private ForegroundNFCManager() {
        TristanLogger.log("ForegroundNFCManager - Initializing.");
        // no tags are enabled in AMConfig
        if(NFCTag.noTagsAreEnabled()) {
            this.nfcAdapter = null;
            TristanLogger.log("ForegroundNFCManager - No NFC tags are enabled (Enable them in AMConfig). ForegroundNFCManager will not run.");
            return;
        }

        LoaderMediator.get().powerConnectionReceiver.addListener(new PowerConnectionReceiver.Listener() {
            @Override
            public void onPowerConnectionChanged(boolean isPluggedIn) {
                TristanLogger.log("ForegroundNFCManager - onPowerConnectionChanged() isPluggedIn = " + isPluggedIn);
                Activity currentActivity = AutourApplication.getInstance().getForegroundActivity();
                if(currentActivity == null) {
                    return;
                }

                // Acts at once on whatever activity is in front, like updateForegroundDispatch,
                // but skips enabling when tags are read only on the home menu.
                if(isPluggedIn) {
                    // no tags are read while charging, as on resume
                    disableForegroundDispatch(currentActivity);
                } else if(AMConfig.getNFCReadTagsOnlyWhenHomeMenuIsOpen()) {
                    // tags are only read while the home menu is open
                } else {
                    enableForegroundDispatch(currentActivity);
                }
            }
        });

        Context context = AutourApplication.getInstance().getApplicationContext();
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        // A device without NFC or without the NFC permission is treated the same as having no
        // enabled tags.
        if(nfcAdapter == null || !PermissionUtil.checkSelfPermissions(context, PermissionUtil.PermissionType.NFC)) {
            this.nfcAdapter = null;
            TristanLogger.log("ForegroundNFCManager - Device has no NFC or app is missing permissions");
        }
    }

    public void pause(Activity activity) {
        disableForegroundDispatch(activity);
    }

    /**
     * Charging state is checked again on every resume, so an activity resumed while plugged in
     * gets dispatch disabled rather than enabled.
     */
    public void resume(Activity activity) {
        updateForegroundDispatch(activity);
    }

    private void updateForegroundDispatch(Activity activity) {
        if (LoaderMediator.get().powerConnectionReceiver.isPluggedIn()) {
            disableForegroundDispatch(activity);
        } else {
            enableForegroundDispatch(activity);
        }
    }

    /**
     * If the radio is off, a broadcast asks for it to be switched on and the method carries on at
     * once without waiting, so dispatch is registered whether or not the radio is on yet.
     */
    private void enableForegroundDispatch(Activity targetActivity) {
        if(nfcAdapter != null && targetActivity != null) {
            if (!nfcAdapter.isEnabled()) {
                TristanLogger.log("ForegroundNFCManager - NFC OFF, telling SGManager to enable it.");
                startStopNFC(true);
            }

            NFCTag enabledTag = NFCTag.getFirstTagEnabledForActivity(targetActivity.getClass());
            if(enabledTag != null) {
                // Target activity has at least one enabled tag, enable foreground dispatch for it
                try {
                    nfcAdapter.enableForegroundDispatch(targetActivity, enabledTag.getPendingIntent(), getIntentFilterArray(), null);
                    TristanLogger.log("ForegroundNFCManager - Foreground dispatch enabled.");
                } catch(Exception ex) {
                    // activity is not in the foreground
                }
            }
        }
    }

    /**
     * Matches only NDEF_DISCOVERED intents whose data scheme is am; a new array is built on each
     * enable.
     */
    private IntentFilter[] getIntentFilterArray() {
        IntentFilter amTypeDetected = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        amTypeDetected.addDataScheme(SCHEME);
        return new IntentFilter[]{amTypeDetected};
    }

    /**
     * With the home-menu-only setting, this turns the NFC radio off by broadcast instead of
     * unregistering dispatch, and the next enable turns it back on; otherwise only this activity's
     * dispatch is removed.
     */
    private void disableForegroundDispatch(Activity activity) {
        if(AMConfig.getNFCReadTagsOnlyWhenHomeMenuIsOpen()) {
            if(nfcAdapter != null && nfcAdapter.isEnabled()) {
                TristanLogger.log("ForegroundNFCManager - disableForegroundDispatch() called with getNFCReadTagsOnlyWhenHomeMenuIsOpen()=true, telling SGManager to disable NFC altogether.");
                startStopNFC(false);
            }
        } else {
            if (nfcAdapter != null && activity != null) {
                try {
                    nfcAdapter.disableForegroundDispatch(activity);
                    TristanLogger.log("ForegroundNFCManager - Foreground dispatch disabled.");
                } catch(Exception ex) {
                    // activity is not in the foreground
                }
            }
        }
    }

    /**
     * Returns true for any intent with an NFC action, even when no tag matched or the URI was
     * missing, so callers can treat it as consumed; returns false when the adapter or intent is
     * null or the action is not NFC.
     */
    public boolean processNFCIntent(Intent intent, Activity targetActivity) {
        if(this.nfcAdapter != null) {
            if(intent != null) {
                if(intentIsNFC(intent)) {
                    TristanLogger.log("ForegroundNFCManager - Processing NFC Intent");
                    // extract data
                    Uri uri = intent.getData();
                    if(uri != null && SCHEME.equals(uri.getScheme())) {
                        // check enabled in AMConfig
                        for(NFCTag tag : NFCTag.values()) {
                            if(tag.enabled) {
                                // tag is enabled
                                String host = tag.host;
                                String uriHost = uri.getHost();
                                // tag host matches host in intent and tag target matches active activity
                                if(host.equals(uriHost) && tag.targetActivity.equals(targetActivity.getClass())) {
                                    tag.handleRequest(uri, targetActivity);
                                }
                            }
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Switching the radio is handed to another component through a broadcast whose extra nfc is
     * enable or disable; nothing here confirms the change.
     */
    private void startStopNFC(boolean turnOn) {
        Intent i = new Intent("com.medercommtech.smartguide.sgmanager.SYSTEM_SETTINGS");
        String onOff = turnOn ? "enable" : "disable";
        i.putExtra("nfc", onOff);
        AutourApplication.getInstance().getApplicationContext().sendBroadcast(i);
    }

    /**
     * TAG and TECH actions count as NFC too, although the registered filter asks only for NDEF; if
     * such an intent has no am-scheme URI, processNFCIntent accepts it without running any action.
     */
    private boolean intentIsNFC(Intent intent) {
        if(NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
            // tags with NDEF messages
            return true;
        } else if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {
            // tags without messages
            return true;
        } else if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            return true;
        }
        return false;
    }
}
