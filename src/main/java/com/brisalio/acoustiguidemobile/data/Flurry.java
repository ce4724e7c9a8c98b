/*
 * Constants for the stop-view event name and its id, name and language parameter keys, so callers
 * spell these strings one way.
 */
package com.brisalio.acoustiguidemobile.data;

/**
 * Names of the analytics events and their parameters.
 */
public class Flurry {
    public static final String FLURRY_EVENT_STOP_VIEWED = "Stop Viewed";
    public static final String FLURRY_EVENT_STOP_VIEWED_PARAM_ID = "Stop ID";
    public static final String FLURRY_EVENT_STOP_VIEWED_PARAM_NAME = "Stop Name";
    public static final String FLURRY_EVENT_STOP_VIEWED_PARAM_LANGUAGE = "Language";
}
