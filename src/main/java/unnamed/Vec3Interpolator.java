/*
 * Keyframe curve of 3D vectors that starts with a zero key at time 0, reads each key as three
 * floats and blends linearly by weight1 / weight2, returning a new vector each call; weights 1 and
 * 4 give a point a quarter of the way from v1 to v2.
 */
package unnamed;

public class Vec3Interpolator extends KeyframeCurve {
	public Vec3Interpolator() {
		addKey(new Vector3f(), 0f);
	}

	@Override
	public Object interpolate(Object v1, Object v2, float weight1, float weight2) {
		Vector3f p1 = (Vector3f)v1;
		Vector3f p2 = (Vector3f)v2;
		Vector3f result = new Vector3f();
		result.setX(p1.getX() + (p2.getX() - p1.getX()) * weight1 / weight2);
		result.setY(p1.getY() + (p2.getY() - p1.getY()) * weight1 / weight2);
		result.setZ(p1.getZ() + (p2.getZ() - p1.getZ()) * weight1 / weight2);
		return result;
	}

	@Override
	public Object readValue(DataReader in, Keyframe source) {	
		float x = in.readFloat();
		float y = in.readFloat();
		float z = in.readFloat();
		return new Vector3f(x, y, z);
	}
}
