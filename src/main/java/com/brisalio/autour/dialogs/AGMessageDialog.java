/*
 * Builds a plain AlertDialog from a fixed title, message and button text.
 */
package com.brisalio.autour.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * A message with an optional title and one button, which dismisses it.
 */
public class AGMessageDialog extends AGDialog {
    private final String title;
    private final String message;
    private final String buttonText;

    public AGMessageDialog(String title, String message, String buttonText) {
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
    }

    @Override
    protected Dialog createDialog(Activity activity) {
        // A null click listener makes the button only dismiss the dialog, and that dismissal
        // reaches AGDialog's dismiss listeners.
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, null)
                .create();
    }
}
