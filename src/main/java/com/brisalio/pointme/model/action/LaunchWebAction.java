/*
 * Holds the URLs that Gson reads from urls, in JSON order.
 */
package com.brisalio.pointme.model.action;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens one web page per URL.
 */
public class LaunchWebAction extends Action {

    /**
     * Starts empty, so an action without urls gives an empty list, not null.
     */
    private List<String> urls = new ArrayList<>();

    public List<String> getUrls() {
        return urls;
    }

    @Override
    public String toString() {
        return "LaunchWebAction{urls=" + urls + "}";
    }
}
