// Stands in for the SmartGuide RTX radio service API (a device), which no registry serves. The stand-in
// keeps the radio's configuration and answers through the listeners.
package com.medercommtech.smartguide.rtxserviceapi;

// Binding events of the radio service, called on the main thread.
public interface RTXServiceEventListener {
    void onServiceConnected();
    void onServiceReady();
    void onServiceDisconnected();
    void onServiceError(String message);
}
