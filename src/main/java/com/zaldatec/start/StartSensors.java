package com.zaldatec.start;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/*
*    StartSensors
*    Keeps the device attitude from the rotation vector sensor in Java.s_attitude
*/
public class StartSensors implements SensorEventListener
{
    @Override
    public void onSensorChanged(SensorEvent event)
    {
        SensorManager.getQuaternionFromVector(Java.s_attitude, event.values);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }
}
