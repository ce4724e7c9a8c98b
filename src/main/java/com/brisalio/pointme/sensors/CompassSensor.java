/*
 * Turns raw accelerometer and magnetometer readings into a heading for one listener. Each event
 * replaces the latest copy of its own sensor's values. Once both copies exist, every further event
 * recomputes the rotation and reports a fresh azimuth. start registers for both sensors and stop
 * drops them, but the last readings survive stop.
 */
package com.brisalio.pointme.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * The compass: the device's azimuth in degrees from magnetic north (0 to 360, clockwise), from the
 * accelerometer and the magnetic field sensor, plus the magnetic sensor's accuracy
 * (SensorManager.SENSOR_STATUS_*).
 */
public class CompassSensor implements SensorEventListener {

    public interface Listener {
        void onNewAzimuth(float azimuth);
        void onAccuracyChanged(int accuracy);
    }

    private final SensorManager sensorManager;
    private Listener listener;
    private float[] gravity;
    private float[] geomagnetic;

    public CompassSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        // Both registrations use this object, so the single unregisterListener call in stop
        // removes both.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    /**
     * An azimuth is reported once both sensors have given a reading.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The values are copied because the framework may reuse the event's array after this
            // callback returns.
            gravity = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
        }
        if (gravity == null || geomagnetic == null || listener == null) {
            return;
        }
        float[] rotation = new float[9];
        // getRotationMatrix returns false when it cannot form a matrix, for example in free fall,
        // and then no azimuth is sent.
        if (SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotation, orientation);
            // orientation[0] is in radians from -π to π, so -90 degrees becomes (-90 + 360) % 360
            // = 270.
            listener.onNewAzimuth(((float) Math.toDegrees(orientation[0]) + 360f) % 360f);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Only the magnetic sensor's accuracy is passed on; accelerometer accuracy changes are
        // dropped.
        if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD && listener != null) {
            listener.onAccuracyChanged(accuracy);
        }
    }
}
