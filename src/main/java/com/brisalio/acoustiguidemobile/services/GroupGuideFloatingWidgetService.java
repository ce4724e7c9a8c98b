/*
 * Runs an overlay TextView that shows whether the Group Guide transmitter is sending or muted, and
 * that toggles mute when tapped. onCreate adds the view to the WindowManager, subscribes to
 * GroupGuideManager and shows the current mode. After that, each configuration change renders
 * again through showMode. An OFF mode calls stopSelf, which leads to onDestroy unsubscribing and
 * removing the view. onBind returns null, so the service runs between being started and stopSelf.
 */
package com.brisalio.acoustiguidemobile.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brisalio.acoustiguidemobile.R;
import com.brisalio.acoustiguidemobile.controller.GroupGuideManager;
import com.brisalio.acoustiguidemobile.receivers.HeadsetIntentReceiver;

/**
 * Keeps a small overlay over every screen while Group Guide is on, so the guide can mute and
 * unmute the transmitter after leaving the transmitter screen. It stops itself when the mode turns OFF.
 */
public class GroupGuideFloatingWidgetService extends Service {

    private WindowManager windowManager;

    private TextView widget;

    /**
     * Only the mode from configuration changes is used; all other callbacks do nothing.
     */
    private final GroupGuideManager.Listener listener = new GroupGuideManager.Listener() {
        @Override
        public void onConfigurationChanged(GroupGuideManager.GroupGuideMode mode, boolean noiseGateEnabled, int micSensitivityValue, int rtxChannelValue, boolean rtxPathIsInternalTransmission) {
            showMode(mode);
        }

        @Override
        public void onServiceConnected() {}

        @Override
        public void onServiceReady() {}

        @Override
        public void onServiceDisconnected() {}

        @Override
        public void onServiceError(String message) {}

        @Override
        public void onHeadsetStateChanged(HeadsetIntentReceiver.HeadsetState newState) {}

        @Override
        public void onCommandReceived(byte[] bytes) {}

        @Override
        public void onRSSIPackageReceived(int rssi) {}
    };

    @Override
    public void onCreate() {
        super.onCreate();

        // The widget must exist before the first showMode call, because showMode writes its text.
        widget = new TextView(this);
        widget.setPadding(24, 24, 24, 24);
        // Semi-transparent black (alpha 0xCC) behind white text keeps the label readable over any
        // screen.
        widget.setBackgroundColor(0xCC000000);
        widget.setTextColor(0xFFFFFFFF);
        widget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new mode comes back through onConfigurationChanged
                GroupGuideManager.get().transmitterToggleMute();
            }
        });

        // Overlay windows need the "draw over other apps" permission
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // WRAP_CONTENT sizes the window to its text. FLAG_NOT_FOCUSABLE keeps key input, back
        // included, going to the window underneath, while taps on the widget still arrive.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // END rather than RIGHT places the widget in the top corner that matches the layout
        // direction.
        params.gravity = Gravity.TOP | Gravity.END;

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Without the overlay permission the system refuses this window; onDestroy removes it
        // again.
        windowManager.addView(widget, params);

        GroupGuideManager.get().addListener(listener);
        // The listener only hears later changes, so the current mode is read once here; if it is
        // already OFF, the service stops at once.
        showMode(GroupGuideManager.get().getMode());
    }

    private void showMode(GroupGuideManager.GroupGuideMode mode) {
        if (mode == GroupGuideManager.GroupGuideMode.OFF) {
            // stopSelf does not end the service right away; onDestroy follows and removes the
            // listener and the view.
            stopSelf();
        }
        else if (mode == GroupGuideManager.GroupGuideMode.TRANSMITTER_TRANSMITTING) {
            widget.setText(R.string.group_guide_widget_transmitting);
        }
        else {
            widget.setText(R.string.group_guide_widget_muted);
        }
    }

    @Override
    public void onDestroy() {
        // The listener is removed before the view, so no callback can reach showMode once the
        // widget is gone.
        GroupGuideManager.get().removeListener(listener);
        windowManager.removeView(widget);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
