/*
 * Inflates the admin options layout and wires its three buttons. They open the Group Guide
 * transmitter screen or the Group Guide receiver screen, or leave single app mode through
 * AdminReceiver. Other screens reach this one through the static start.
 */
package com.brisalio.acoustiguidemobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brisalio.acoustiguidemobile.R;
import com.brisalio.acoustiguidemobile.receivers.AdminReceiver;

/**
 * The staff's admin options, opened by the admin NFC tag: the Group Guide transmitter and
 * receiver screens, and leaving single app mode.
 */
public class AdminOptionsActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_admin_options);

        findViewById(R.id.admin_options_transmitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupGuideTransmitterActivity.start(AdminOptionsActivity.this);
            }
        });
        findViewById(R.id.admin_options_receiver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the receiver starts on channel 1, set up by hand
                GroupGuideReceiverActivity.start(AdminOptionsActivity.this, 1, false);
            }
        });
        findViewById(R.id.admin_options_single_app_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this screen as the context; nothing here closes the screen afterwards.
                AdminReceiver.disableSingleAppMode(AdminOptionsActivity.this);
            }
        });
    }

    /**
     * Launches with no extras; the screen reads none.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AdminOptionsActivity.class));
    }
}
