package com.brisalio.acoustiguidemobile.activity;

import com.brisalio.widget.VideoPlayerActivity;

/**
 * The app's media player screen: plays the intent's Uri like VideoPlayerActivity. Group Guide
 * closes it, as it does stop screens, when the guide closes a stop.
 */
public class AMExoPlayerActivity extends VideoPlayerActivity {
}
