/*
 * A Vector3 whose getX, getY and getZ read elements 0, 1 and 2 of values; enabled is set by the
 * constructor.
 */
package unnamed;

public class Vector3Adapter extends Vector3 {
	public boolean enabled = false;

	public float[] values = new float[3];

	public Vector3Adapter(boolean enable) {
		this.enabled = enable;
	};

	@Override
	public float getX() {
		return values[0];
	}

	@Override
	public float getY() {
		return values[1];
	}

	@Override
	public float getZ() {
		return values[2];
	}

}
