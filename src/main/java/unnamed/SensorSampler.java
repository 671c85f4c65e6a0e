/*
 * Copies the first three orientation-sensor values into the shared input's array, ignoring other
 * sensors and accuracy changes.
 */
package unnamed;

import android.app.Activity;
import android.hardware.SensorListener;
import android.hardware.SensorManager;

class SensorSampler extends Activity implements SensorListener {
	final SensorInput target;
	
	@Override
	public void onAccuracyChanged(int sensor, int accuracy) {}

	@Override
	public void onSensorChanged(int sensor, float[] values) {
		// Writes happen under this sampler's lock.
		synchronized (this) {
			if (sensor == SensorManager.SENSOR_ORIENTATION) {
				for (int i = 0; i < 3; i++) {
					target.values[i] = values[i];
				}
			}
		}
	}
	
	SensorSampler(SensorInput input) {
		super();
		this.target = input;
	}
}
