/*
 * A lazily made singleton holds a Handler on the main looper. show posts one Runnable twice, now
 * and after LONG_TOAST_MILLIS. Each run makes and shows a fresh long toast on the application
 * instance.
 */
package com.brisalio.acoustiguidemobile.controller;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brisalio.autour.AutourApplication;

/**
 * A toast that stays up about twice as long as a long Toast: the message is shown as a long toast,
 * then once more right after it. Callable from any thread; the toasts are shown on the main thread.
 */
public class LongerToast {

    // How long a Toast.LENGTH_LONG stays up
    private static final int LONG_TOAST_MILLIS = 3500;

    private static LongerToast instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static LongerToast get() {
        if (instance == null) {
            instance = new LongerToast();
        }
        return instance;
    }

    public void show(final String message) {
        Runnable showToast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AutourApplication.getInstance(), message, Toast.LENGTH_LONG).show();
            }
        };
        handler.post(showToast);
        // Each run of the shared Runnable builds a new toast, so the second starts as the first
        // ends.
        handler.postDelayed(showToast, LONG_TOAST_MILLIS);
    }
}
