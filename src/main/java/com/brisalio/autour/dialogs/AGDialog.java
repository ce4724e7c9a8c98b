/*
 * Base for dialogs. Subclasses build the Android Dialog, and show() attaches a dismiss listener,
 * shows the dialog, then tells listeners it changed. show is package-private, so code outside the
 * package reaches it through AGDialogController.
 */
package com.brisalio.autour.dialogs;

import android.app.Activity;
import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog presented by AGDialogController. Listeners are told when it changes (it is shown) and
 * when it is dismissed.
 */
public abstract class AGDialog {

    public interface Listener {
        void onDialogChanged(AGDialog dialog);
        void onDialogDismissed(AGDialog dialog);
    }

    private final List<Listener> listeners = new ArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Builds the Android dialog shown over the activity.
     */
    protected abstract Dialog createDialog(Activity activity);

    void show(Activity activity) {
        Dialog dialog = createDialog(activity);
        // Set before the dialog is shown; inside the lambda, this is the AGDialog, not the Dialog.
        dialog.setOnDismissListener(d -> {
            // Iterates over a copy, so a listener can add listeners while it is being told.
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onDialogDismissed(this);
            }
        });
        dialog.show();
        // Listeners hear onDialogChanged after dialog.show() returns, once for every call to show.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onDialogChanged(this);
        }
    }
}
