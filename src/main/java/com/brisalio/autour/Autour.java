/*
 * Holds the running Application in a static field that library code reads; it is null until
 * AutourApplication.onCreate sets it.
 */
package com.brisalio.autour;

import android.app.Application;

/**
 * Gives library code the running Application. AutourApplication sets it in onCreate, before any
 * screen or controller runs.
 */
public class Autour {
    static Application androidApplication;

    public static Application getAndroidApplication() {
        return androidApplication;
    }
}
