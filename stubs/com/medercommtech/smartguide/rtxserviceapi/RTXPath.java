// Stands in for the SmartGuide RTX radio service API (a device), which no registry serves. The stand-in
// keeps the radio's configuration and answers through the listeners.
package com.medercommtech.smartguide.rtxserviceapi;

// The radio's transmission path.
public enum RTXPath {
    ANALOG
}
