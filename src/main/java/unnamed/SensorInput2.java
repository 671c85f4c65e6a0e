/*
 * Registers itself for the first accelerometer at game delay when the service is created, then
 * copies each accelerometer reading into the adapter it returned.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorInput2 extends ServiceLocator implements SensorEventListener {
	Vector3Adapter sensorData;
	FloatArrayHolder gyroData;
    private SensorManager sensorManager;

    public SensorInput2(Activity activity) {
		sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
	}

	@Override
	public Vector3 createService() {
		Sensor accelerometer;
		boolean success = false;
		if (sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() != 0) {
			accelerometer = sensorManager.getSensorList(
					Sensor.TYPE_ACCELEROMETER).get(0);
			success = sensorManager.registerListener(this, accelerometer,
					SensorManager.SENSOR_DELAY_GAME);
		}
		// The adapter is created even when no accelerometer exists or registration fails, and
		// success records which case happened.
		sensorData = new Vector3Adapter(success);
		return sensorData;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Events that arrive before createService, or when the adapter has no values array, are
		// ignored.
		if (sensorData == null || sensorData.values == null) {
			return;

		}
		
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// Copies only as many floats as the adapter's array holds.
			System.arraycopy(event.values, 0, sensorData.values,0, sensorData.values.length);
		}
		if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			System.arraycopy(event.values, 0, gyroData.values,0, gyroData.values.length);
		}

	}
}
