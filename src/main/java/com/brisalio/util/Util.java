/*
 * Holds a static helper for reading resources in a chosen locale.
 */
package com.brisalio.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class Util {

    /**
     * The app's resources as seen in the given locale, whatever the device locale is.
     */
    public static Resources getLocalizedResources(Context context, Locale locale) {
        // Copying the configuration leaves the context's own configuration unchanged; only the new
        // context sees the locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration).getResources();
    }
}
