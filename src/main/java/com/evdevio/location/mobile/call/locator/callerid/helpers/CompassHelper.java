/*
 * Keeps the latest accelerometer and magnetometer readings and, once both have arrived, turns them
 * into a heading through SensorManager's rotation matrix and orientation. From then on every
 * sensor event sends a fresh heading to the listener field, if one is set.
 */
package com.evdevio.location.mobile.call.locator.callerid.helpers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Works out the compass heading from the gravity and magnetic field sensors; the screen registers it. */
public class CompassHelper implements SensorEventListener {
    public interface CompassListener {
        void onNewAzimuth(float azimuth);
    }

    public final SensorManager sensorManager;
    public final Sensor gravitySensor;
    public final Sensor magneticSensor;
    public CompassListener listener;
    private float[] gravity;
    private float[] geomagnetic;

    public CompassHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The values array is copied because the framework may reuse it for later events.
            gravity = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
        }
        float[] r = new float[9];
        // No heading is sent until both sensors have reported, nor when getRotationMatrix returns
        // false, as in free fall.
        if (gravity != null && geomagnetic != null && SensorManager.getRotationMatrix(r, null, gravity, geomagnetic)) {
            float[] orientation = new float[3];
            SensorManager.getOrientation(r, orientation);
            // getOrientation gives the azimuth in radians from -π to π; adding 360 and taking %
            // 360 maps it to 0–360, so -90° becomes 270°.
            float azimuth = ((float) Math.toDegrees(orientation[0]) + 360f) % 360f;
            if (listener != null) {
                listener.onNewAzimuth(azimuth);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
