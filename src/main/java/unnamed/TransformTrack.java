/*
 * Keyframe curve of Transforms that interpolates position, rotation and scale linearly. It keeps
 * only one key, because addKey clears all existing keys first; the constructor's key at time 0 is
 * replaced by any later addKey.
 */
package unnamed;

public class TransformTrack extends KeyframeCurve {
	Transform current;
	public TransformTrack() {
		current = new Transform();
		addKey(new Transform(), 0);
	}

	@Override
	public Object interpolate(Object value1, Object value2, float t, float T) {

		Transform transform1 = (Transform) value1;
		Transform transform2 = (Transform) value2;

		// Each component is a + (b - a) * t / T; e.g. posX from 0 to 10 with t 2 and T 4 gives 5.
		// Rotation is blended the same way, with no wrapping.
		current.setPosX(transform1.getPosX() + (transform2.getPosX() - transform1.getPosX()) * t / T);
		current.setPosY(transform1.getPosY() + (transform2.getPosY() - transform1.getPosY()) * t / T);
		current.setRotation(transform1.getRotation()
				+ (transform2.getRotation() - transform1.getRotation()) * t
				/ T);
		current.setScaleX(transform1.getScaleX() + (transform2.getScaleX() - transform1.getScaleX()) * t / T);
		current.setScaleY(transform1.getScaleY() + (transform2.getScaleY() - transform1.getScaleY()) * t / T);

		// Returns new Transform(current), because current is overwritten on every call.
		return new Transform(current);
	}

	@Override
	public Object readValue(DataReader reader, Keyframe key) {
		// Reads five floats in the order posX, posY, rotation, scaleX, scaleY.
		Transform transform = new Transform();
		transform.posX = reader.readFloat();
		transform.posY = reader.readFloat();
		transform.rotation = reader.readFloat();
		transform.scaleX = reader.readFloat();
		transform.scaleY = reader.readFloat();
		return transform;
	}

	@Override
	public void addKey(Object value, float time) {
		keys.removeAllElements();
		Keyframe keyFrame = new Keyframe();
		keyFrame.time = time;
		keyFrame.value = value;

		keys.addElement(keyFrame);
	}
}
