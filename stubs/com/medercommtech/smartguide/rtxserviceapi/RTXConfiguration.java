// Stands in for the SmartGuide RTX radio service API (a device), which no registry serves. The stand-in
// keeps the radio's configuration and answers through the listeners.
package com.medercommtech.smartguide.rtxserviceapi;

// The radio's settings. A new one is the radio at rest: off, channel 1, analog path.
public class RTXConfiguration {

    private RTXMode rtxMode = RTXMode.NONE;
    private int rtxChannel = 1;
    private boolean micNoiseGate;
    private int micSensitivity;
    private RTXPath rtxPath = RTXPath.ANALOG;
    private boolean guideMicrophoneMute;
    private int rxVolume;

    public RTXConfiguration() {
    }

    // A copy, as the service hands out.
    RTXConfiguration(RTXConfiguration other) {
        rtxMode = other.rtxMode;
        rtxChannel = other.rtxChannel;
        micNoiseGate = other.micNoiseGate;
        micSensitivity = other.micSensitivity;
        rtxPath = other.rtxPath;
        guideMicrophoneMute = other.guideMicrophoneMute;
        rxVolume = other.rxVolume;
    }

    public RTXMode getRtxMode() {
        return rtxMode;
    }

    public void setRtxMode(RTXMode rtxMode) {
        this.rtxMode = rtxMode;
    }

    public int getRtxChannel() {
        return rtxChannel;
    }

    public void setRtxChannel(int rtxChannel) {
        this.rtxChannel = rtxChannel;
    }

    public boolean getMicNoiseGate() {
        return micNoiseGate;
    }

    public void setMicNoiseGate(boolean micNoiseGate) {
        this.micNoiseGate = micNoiseGate;
    }

    public int getMicSensitivity() {
        return micSensitivity;
    }

    public void setMicSensitivity(int micSensitivity) {
        this.micSensitivity = micSensitivity;
    }

    public RTXPath getRtxPath() {
        return rtxPath;
    }

    void setGuideMicrophoneMute(boolean guideMicrophoneMute) {
        this.guideMicrophoneMute = guideMicrophoneMute;
    }

    // RX volume on the 0 - 10 scale.
    void setRxVolume(int rxVolume) {
        this.rxVolume = rxVolume;
    }

    @Override
    public String toString() {
        return "RTXConfiguration{mode=" + rtxMode + ", channel=" + rtxChannel + ", noiseGate=" + micNoiseGate
                + ", sensitivity=" + micSensitivity + ", path=" + rtxPath + ", micMute=" + guideMicrophoneMute
                + ", rxVolume=" + rxVolume + "}";
    }
}
