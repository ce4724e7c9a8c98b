// Stands in for the SmartGuide RTX radio service API (a device), which no registry serves. The stand-in
// keeps the radio's configuration and answers through the listeners.
package com.medercommtech.smartguide.rtxserviceapi;

// What the radio does: off, receive commands only, listen on an output, or speak from a microphone.
public enum RTXMode {
    NONE,
    COMMAND_RECEIVE,
    LISTEN_HEADPHONES,
    LISTEN_SPEAKER_FRONT,
    LISTEN_SPEAKER_BACK,
    SPEAK_INTERNAL_MIC,
    SPEAK_EXTERNAL_MIC
}
