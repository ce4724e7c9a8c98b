/*
 * Shows a Datastore image file given as a FileVersion, decoding the file at its local path on the
 * calling thread.
 */
package com.brisalio.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brisalio.autour.db.FileVersion;
import com.brisalio.util.Platform;

/**
 * An ImageView that shows an image file of the Datastore.
 */
public class AutourFileImageView extends ImageView {

    public AutourFileImageView(Context context) {
        super(context);
    }

    /**
     * The two-argument constructor lets the view be inflated from XML layouts.
     */
    public AutourFileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the file's image. A null file, or one not downloaded, shows nothing.
     */
    public void setFile(FileVersion file) {
        if (file == null) {
            // Clearing the drawable removes any image set by an earlier call.
            setImageDrawable(null);
            return;
        }
        // decodeFile gives null for a missing file
        setImageBitmap(BitmapFactory.decodeFile(Platform.getFile(file.get_path()).getPath()));
    }
}
