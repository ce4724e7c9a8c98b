// Stands in for the SmartGuide RTX radio service API (a device), which no registry serves. The stand-in
// keeps the radio's configuration and answers through the listeners.
package com.medercommtech.smartguide.rtxserviceapi;

// What the radio reports, called on the main thread.
public interface RTXMessageReceivedListener {
    void onRSSIPackageReceived(int rssi);
    void onCommandReceived(byte[] bytes);
    void onReplyErrorReceived(String message, byte[] bytes);
    void onFirmwareReceived(String firmware);
    void onRTXConfigurationReceived(RTXConfiguration configuration);
    void onFrequencyRangeReceived(RTXFrequencyRange frequencyRange);
}
