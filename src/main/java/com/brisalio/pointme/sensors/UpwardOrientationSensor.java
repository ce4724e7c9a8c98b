/*
 * Watches the accelerometer and reports only transitions between facing up and not, keeping the
 * last state in a nullable Boolean. That state survives stop and start, so after a restart a
 * reading that matches the old state is not reported.
 */
package com.brisalio.pointme.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells whether the screen faces up: gravity along the screen's z axis is more than 0.7 g (the
 * device tilted less than about 45 degrees from flat). Reported on the first reading and on
 * every change.
 */
public class UpwardOrientationSensor implements SensorEventListener {

    public interface Listener {
        void onDeviceOrientationChanged(boolean isFacingUp);
    }

    /**
     * About 6.87 m/s²; a device lying flat and face up reads about 9.81 on z, and cos 45° is about
     * 0.707.
     */
    private static final float FACING_UP_Z = 0.7f * SensorManager.GRAVITY_EARTH;

    private final SensorManager sensorManager;
    private Listener listener;
    private Boolean facingUp;

    public UpwardOrientationSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[2] includes movement as well as gravity, so strong shaking can also push it
        // across the threshold.
        boolean isFacingUp = event.values[2] > FACING_UP_Z;
        if (facingUp == null || facingUp != isFacingUp) {
            facingUp = isFacingUp;
            if (listener != null) {
                listener.onDeviceOrientationChanged(isFacingUp);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
