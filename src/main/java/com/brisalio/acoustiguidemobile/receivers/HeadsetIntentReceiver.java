/*
 * Turns headset plug broadcasts into one of three HeadsetState values and hands them to a single
 * listener. Broadcasts that arrive while no listener is set, or that carry another action, are
 * dropped rather than queued.
 */
package com.brisalio.acoustiguidemobile.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for Intent.ACTION_HEADSET_PLUG. Tells its listener whether a headset is plugged in,
 * and whether it has a microphone, from the intent's "state" and "microphone" extras (1 = yes).
 */
public class HeadsetIntentReceiver extends BroadcastReceiver {

    public enum HeadsetState {
        NO_HEADSET,
        HEADSET_WITHOUT_MICROPHONE,
        HEADSET_WITH_MICROPHONE
    }

    public interface Listener {
        void onHeadsetStateChanged(HeadsetState state);
    }

    /**
     * Holds one listener at a time, because setListener replaces the previous one.
     */
    private Listener mListener;

    public HeadsetIntentReceiver() {
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void clearListener() {
        mListener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener == null || !Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            return;
        }

        HeadsetState state;
        // A missing extra reads as 0, so an intent without "state" counts as unplugged, and
        // "microphone" is read only when state is 1. Example: state=1 and microphone=0 gives
        // HEADSET_WITHOUT_MICROPHONE.
        if (intent.getIntExtra("state", 0) != 1) {
            state = HeadsetState.NO_HEADSET;
        } else if (intent.getIntExtra("microphone", 0) == 1) {
            state = HeadsetState.HEADSET_WITH_MICROPHONE;
        } else {
            state = HeadsetState.HEADSET_WITHOUT_MICROPHONE;
        }

        mListener.onHeadsetStateChanged(state);
    }
}
