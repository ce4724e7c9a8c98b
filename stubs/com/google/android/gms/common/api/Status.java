// Stand-in for the Google Play services client API, working over Android's LocationManager.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;

import java.lang.reflect.Method;

/**
 * Status code of a call, with the screen that resolves it when there is one.
 */
public class Status {
    private final int statusCode;
    /**
     * A plain Intent started through startActivityForResult, unlike Play services, whose Status
     * holds a PendingIntent as its resolution.
     */
    private final Intent resolution;

    public Status(int statusCode, Intent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return statusCode;
    }

    // Asks in a dialog over the activity, which keeps running. Accepting opens the resolution screen,
    // whose answer comes to the activity's onActivityResult; declining answers RESULT_CANCELED there.
    public void startResolutionForResult(final Activity activity, final int requestCode) throws IntentSender.SendIntentException {
        if (resolution == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("Switch location on?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivityForResult(resolution, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Play services answers through a pending result; the stand-in hands the
                        // same answer to the activity's protected onActivityResult directly.
                        try {
                            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                            onActivityResult.setAccessible(true);
                            onActivityResult.invoke(activity, requestCode, Activity.RESULT_CANCELED, null);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                })
                .show();
    }
}
