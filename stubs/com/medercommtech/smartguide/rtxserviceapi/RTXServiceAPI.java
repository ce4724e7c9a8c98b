// Stands in for the SmartGuide RTX radio service API (a device), which no registry serves. The stand-in
// keeps the radio's configuration and answers through the listeners.
package com.medercommtech.smartguide.rtxserviceapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The app's handle on the radio service. The radio itself is one device shared by every handle:
 * its configuration, the last command it sent and the handle bound to it. Callbacks are posted
 * to the main thread, as from a bound service.
 */
public class RTXServiceAPI {

    // The radio device
    private static RTXConfiguration mRadioConfiguration = new RTXConfiguration();
    private static byte[] mLastSentCommand;
    private static RTXServiceAPI mBoundInstance;

    private final Context mContext;
    private final RTXServiceEventListener mEventListener;
    private final RTXMessageReceivedListener mMessageListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public RTXServiceAPI(Context context, RTXServiceEventListener eventListener, RTXMessageReceivedListener messageListener) {
        mContext = context;
        mEventListener = eventListener;
        mMessageListener = messageListener;
    }

    // Binds to the radio; the listener hears onServiceConnected, then onServiceReady.
    public void bindRTXService() {
        mBoundInstance = this;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mEventListener.onServiceConnected();
                mEventListener.onServiceReady();
            }
        });
    }

    // Unbinds from the radio; the listener hears onServiceDisconnected. The stand-in has no service
    // process to end, so fullyTerminate changes nothing more.
    public void unbindRTXService(boolean fullyTerminate) {
        if (mBoundInstance == this) {
            mBoundInstance = null;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mEventListener.onServiceDisconnected();
            }
        });
    }

    // Answers with a copy of the radio's configuration through onRTXConfigurationReceived. Unbound,
    // there is no answer.
    public void requestRTXServiceConfiguration() {
        if (mBoundInstance != this) {
            return;
        }
        final RTXConfiguration configuration = new RTXConfiguration(mRadioConfiguration);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mMessageListener.onRTXConfigurationReceived(configuration);
            }
        });
    }

    public void setRTXMode(RTXMode mode) throws RTXServiceConnectionException {
        checkBound();
        mRadioConfiguration.setRtxMode(mode);
    }

    public void changeChannel(int channel) throws RTXConfigurationException, RTXServiceConnectionException {
        checkBound();
        if (channel < 1 || channel > 30) {
            throw new RTXConfigurationException("Channel " + channel + " is outside 1 - 30");
        }
        mRadioConfiguration.setRtxChannel(channel);
    }

    public void setTXMicrophoneSettings(boolean noiseGate, int sensitivity) throws RTXServiceConnectionException {
        checkBound();
        mRadioConfiguration.setMicNoiseGate(noiseGate);
        mRadioConfiguration.setMicSensitivity(sensitivity);
    }

    public void setGuideMicrophoneMute(boolean mute) throws RTXServiceConnectionException {
        checkBound();
        mRadioConfiguration.setGuideMicrophoneMute(mute);
    }

    // RX volume on the 0 - 10 scale.
    public void setRXVolume(int volume) throws RTXServiceConnectionException {
        checkBound();
        mRadioConfiguration.setRxVolume(volume);
    }

    // Hands the bytes to the radio, which sends them on its channel.
    public void sendCommand(byte[] bytes) throws RTXServiceConnectionException {
        checkBound();
        mLastSentCommand = bytes.clone();
    }

    private void checkBound() throws RTXServiceConnectionException {
        if (mBoundInstance != this) {
            throw new RTXServiceConnectionException("RTX service is not bound");
        }
    }

    // region Stand-in test hooks

    // The bytes the radio last sent, or null.
    public static byte[] getLastSentCommand() {
        return mLastSentCommand;
    }

    // The Context the bound handle was created with, or null while none is bound.
    public static Context getBoundContext() {
        return mBoundInstance == null ? null : mBoundInstance.mContext;
    }

    // A copy of the radio's configuration.
    public static RTXConfiguration getRadioConfiguration() {
        return new RTXConfiguration(mRadioConfiguration);
    }

    // The radio receives a command from the guide: the bound handle's listener hears onCommandReceived.
    public static void receiveCommand(final byte[] bytes) {
        final RTXServiceAPI instance = mBoundInstance;
        if (instance == null) {
            return;
        }
        instance.mHandler.post(new Runnable() {
            @Override
            public void run() {
                instance.mMessageListener.onCommandReceived(bytes);
            }
        });
    }

    // Puts the radio back at rest, unbound, with nothing sent.
    public static void resetRadio() {
        mRadioConfiguration = new RTXConfiguration();
        mLastSentCommand = null;
        mBoundInstance = null;
    }

    // endregion
}
