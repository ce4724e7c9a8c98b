// Stands in for the SmartGuide RTX radio service API (a device), which no registry serves. The stand-in
// keeps the radio's configuration and answers through the listeners.
package com.medercommtech.smartguide.rtxserviceapi;

// Thrown when a call needs the radio service and it is not bound.
public class RTXServiceConnectionException extends Exception {

    public RTXServiceConnectionException(String message) {
        super(message);
    }
}
