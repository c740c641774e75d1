/*
 * Sensor listener whose two callbacks have empty bodies, so sensor readings and accuracy changes
 * delivered to it are ignored.
 */
package spay.checkout;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public final class NoOpSensorListener implements SensorEventListener {

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
