/*
 * Holds one app-wide PowerConnectionReceiver. It registers the receiver with the given context for
 * power connect and disconnect broadcasts and seeds it with the current plug state. get() returns
 * the instance that AutourApplication stores.
 */
package com.brisalio.autour;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Holds the app-wide receivers. AutourApplication creates it at start, registering the power
 * connection receiver with the application.
 */
public class LoaderMediator {
    static LoaderMediator instance;

    public final PowerConnectionReceiver powerConnectionReceiver = new PowerConnectionReceiver();

    public static LoaderMediator get() {
        return instance;
    }

    LoaderMediator(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        context.registerReceiver(powerConnectionReceiver, filter);

        // The sticky battery broadcast gives the state before the first change.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // EXTRA_PLUGGED is 0 on battery and nonzero for any charger type. When no sticky intent
        // comes back, the state starts as unplugged.
        powerConnectionReceiver.pluggedIn = battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }
}
