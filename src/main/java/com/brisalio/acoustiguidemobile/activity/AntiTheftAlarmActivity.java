/*
 * On creation it starts the alarm through AntiTheftManager and passes its launch intent to the NFC
 * manager. Tags that arrive later as new intents go the same way, so a deactivation tag is handled
 * whether it opened the screen or came afterwards.
 */
package com.brisalio.acoustiguidemobile.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brisalio.acoustiguidemobile.R;
import com.brisalio.acoustiguidemobile.controller.AntiTheftManager;
import com.brisalio.acoustiguidemobile.controller.ForegroundNFCManager;

/**
 * The anti-theft alarm screen: it raises the alarm, and the staff's NFC tag
 * (am://anti.theft/deactivate) read here stops it and closes the screen.
 */
public class AntiTheftAlarmActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_anti_theft_alarm);
        // Runs before the intent is read, so the manager already holds this screen when any tag in
        // that intent is handled.
        AntiTheftManager.get().raiseAlarm(this);
        ForegroundNFCManager.get().processNFCIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ForegroundNFCManager.get().processNFCIntent(intent, this);
    }

    @Override
    public void onBackPressed() {
        // the alarm is left only by deactivating it with the tag
    }
}
