/*
 * Keeps the plug state as a flag, seeded by LoaderMediator and overwritten on each power
 * broadcast, and calls every listener with the new value.
 */
package com.brisalio.autour;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows whether the device is plugged in, from ACTION_POWER_CONNECTED and
 * ACTION_POWER_DISCONNECTED, and tells its listeners of each change.
 */
public class PowerConnectionReceiver extends BroadcastReceiver {

    public interface Listener {
        void onPowerConnectionChanged(boolean isPluggedIn);
    }

    /**
     * Copy-on-write, so a listener can be added while onReceive is iterating without disturbing
     * the loop.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    boolean pluggedIn;

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public boolean isPluggedIn() {
        return pluggedIn;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than POWER_CONNECTED, including POWER_DISCONNECTED, means unplugged.
        // Listeners are called even when the value did not change.
        pluggedIn = Intent.ACTION_POWER_CONNECTED.equals(intent.getAction());
        for (Listener listener : listeners) {
            listener.onPowerConnectionChanged(pluggedIn);
        }
    }
}
