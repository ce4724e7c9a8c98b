// Stands in for the SmartGuide RTX radio service API (a device), which no registry serves. The stand-in
// keeps the radio's configuration and answers through the listeners.
package com.medercommtech.smartguide.rtxserviceapi;

// Thrown when a setting is out of range, e.g. a channel outside 1 - 30.
public class RTXConfigurationException extends Exception {

    public RTXConfigurationException(String message) {
        super(message);
    }
}
