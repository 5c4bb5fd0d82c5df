/*
 * Turns three-axis sensor events into a shake callback. An event is ignored unless at least 90 ms
 * have passed since the last accepted one. Otherwise it is compared with the stored reading, and a
 * large enough rate of change calls the listener's execute.
 */
package com.belsavex.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeUtils implements SensorEventListener {
    private SensorManager sensorManager = null;

    private float lastX;
    private float lastY;
    private float lastZ;

    private long lastShakeTime;

    private ActionCallback shakeListener = null;

    public ShakeUtils(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setShakeListener(ActionCallback listener) {
        shakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // lastShakeTime holds the time of the last accepted sample, not the last shake.
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastShakeTime;

        if (timeInterval < 90)
            return;

        lastShakeTime = currentTime;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // The change magnitude per millisecond is scaled by 10000. A change of 25 over 100 ms
        // gives 2500 and fires; a change of 20 gives 2000 and does not.
        double velocity = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;

        if (velocity >= 2100) {
            if (shakeListener != null)
                shakeListener.execute();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
