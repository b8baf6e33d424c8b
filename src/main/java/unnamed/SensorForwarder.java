/*
 * Registers itself with a SensorManager for the default sensor of a given type and passes accuracy
 * and reading events to a replaceable delegate. startListening stores the delegate only when such
 * a sensor exists and returns the registration result. stopListening clears the delegate before
 * unregistering, so late events are dropped. Each callback reads the field into a local once, so a
 * concurrent clear cannot land between the null check and the call.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorForwarder implements SensorEventListener {

    public final SensorManager sensorManager;
    public SensorEventListener delegateListener = null;

    public SensorForwarder(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    public boolean startListening(SensorEventListener delegate, int sensorType, int delay) {
        Sensor sensor = sensorManager.getDefaultSensor(sensorType);
        // No sensor of that type: nothing is registered and the delegate is left as it was.
        if (sensor == null) {
            return false;
        }

        delegateListener = delegate;

        return sensorManager.registerListener(this, sensor, delay);
    }

    public void stopListening() {
        delegateListener = null;
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        SensorEventListener listener = delegateListener;
        if (listener != null) {
            listener.onAccuracyChanged(sensor, accuracy);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorEventListener listener = delegateListener;
        if (listener != null) {
            listener.onSensorChanged(event);
        }
    }
}
