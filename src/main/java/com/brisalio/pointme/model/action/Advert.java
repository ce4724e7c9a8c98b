/*
 * One entry of a LaunchAdvertAction's list, which Gson fills from url and videoTimeSeconds.
 */
package com.brisalio.pointme.model.action;

/**
 * A web page shown from videoTimeSeconds into the video of a LaunchAdvertAction's beacon.
 */
public class Advert {

    private String url;
    private int videoTimeSeconds;

    public String getUrl() {
        return url;
    }

    int getVideoTimeSeconds() {
        return videoTimeSeconds;
    }
}
