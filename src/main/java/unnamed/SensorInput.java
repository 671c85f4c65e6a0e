/*
 * Key input that registers a sensor listener when built and maps Android key codes to the game's
 * key byte values.
 */
package unnamed;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.KeyEvent;

import cn.zenvivik.GameAppBase;

public class SensorInput extends KeyInput {

	public float[] values = new float[3];

	public SensorManager sensorManager;

	public SensorInput() {
		// The listener gets this instance; GameAppBase.instance must already exist, because it
		// supplies the sensor service.
		SensorSampler mySensorEventListener = new SensorSampler(this);

		sensorManager = (SensorManager) GameAppBase.instance
				.getSystemService(Context.SENSOR_SERVICE);
		// legacy sensor mask: orientation, accelerometer and magnetic field
		sensorManager.registerListener(mySensorEventListener, 11,
				SensorManager.SENSOR_DELAY_GAME);
	}

	/**
	 * Any code not listed gives 0. Codes 21 and 20 both give 2, and 22 and 19 both give 1, so each
	 * pair gives the same result. Digit keys map to negative bytes.
	 */
	public byte mapKey(int code) {
		byte key = 0;
		switch (code) {
		case 21:
			key = 2;
			break;
		case 22:
			key = 1;
			break;

		case 23:
			key = 16;
			break;

		case 19:
			key = 1;
			break;

		case 20:
			key = 2;
			break;

		case 3:
			key = 32;
			break;

		case 4:
			key = 80;
			break;

		case KeyEvent.KEYCODE_0:
			key = -63;
			break;
		case KeyEvent.KEYCODE_1:
			key = -127;
			break;
		case KeyEvent.KEYCODE_2:
			key = -62;
			break;
		case KeyEvent.KEYCODE_3:
			key = -126;
			break;
		case KeyEvent.KEYCODE_4:
			key = -60;
			break;
		case KeyEvent.KEYCODE_5:
			key = -56;
			break;
		case KeyEvent.KEYCODE_6:
			key = -48;
			break;
		case KeyEvent.KEYCODE_7:
			key = -124;
			break;
		case KeyEvent.KEYCODE_8:
			key = -32;
			break;
		case KeyEvent.KEYCODE_9:
			key = -120;
			break;

		// These two negative codes are not Android key codes; they map to their own key values.
		case -99998:
			key = -96;
			break;

		case -99999:
			key = -112;
			break;
		}

		return key;
	}

}
