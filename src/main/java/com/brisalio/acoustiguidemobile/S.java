/*
 * Static accessors that look up UI strings through the Autour Android application's getString.
 * Each call resolves the resource again rather than holding a copy.
 */
package com.brisalio.acoustiguidemobile;

import com.brisalio.autour.Autour;

/**
 * Localized UI text, from the string resources.
 */
public class S {

    public static String PERMISSION_RATIONALE_NEARME() {
        return Autour.getAndroidApplication().getString(R.string.PERMISSION_RATIONALE_NEARME);
    }

    public static String PROCEED() {
        return Autour.getAndroidApplication().getString(R.string.PROCEED);
    }

    public static String GROUP_GUIDE_DIALOG_MESSAGE_FROM_GUIDE() {
        return Autour.getAndroidApplication().getString(R.string.GROUP_GUIDE_DIALOG_MESSAGE_FROM_GUIDE);
    }
}
