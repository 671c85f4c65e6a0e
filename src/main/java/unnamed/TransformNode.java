/*
 * Node holding a 2D placement (position, pivot, per-axis scale, rotation in degrees) that it reads
 * from the stream, copies to other nodes and turns into a Matrix. Screen x lives in the x
 * component and screen y in the z component of position and pivot, while position.y holds the
 * depth that getPositionZ and setZ use.
 */
package unnamed;

public class TransformNode extends NamedFlags {
	public Vector3f position = new Vector3f();// 位置
	protected Vector3f pivot = new Vector3f();// 中心点
	protected float scaleX = 1f; // 缩放
	protected float scaleZ = 1f;
	protected float scaleY = 1f;
	protected float zOffset = 0.0f;
	protected float rotation; // 旋转角度

	public TransformNode(String id) {
		super(id);
	}

	public float getPositionZ() {
		return position.y;
	}

	public float getPivotX() {
		return pivot.x;
	}

	public float getPivotY() {
		return pivot.z;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public float getRotation() {
		return rotation;
	}

	public void setX(float a) {
		position.x = a;
		// Setters that move or rotate the node raise flag 1024.
		setFlag(1024, true);
	}

	public void setPosition(float x, float y, float z) {
		position.x = x;
		position.y = y;
		position.z = z;
		setFlag(1024, true);
	}

	public void applyTransform(Matrix v) {
		v.reset();
		// The steps run in this order: translate to position, scale, rotate by rotation converted
		// from degrees, then translate by minus the pivot; changing the order changes the mapping.
		v.translate(position.x, position.z);
		v.scale(scaleX, scaleY);
		v.rotate(MathUtil2.toRadians(rotation));
		v.translate(-pivot.x, -pivot.z);
	}

	@Override
	public void readFrom(DataReader in) {
		super.readFrom(in);
		// Stream order: position x, depth and y as ints, then pivot x, pivot y, rotation, scaleX,
		// scaleZ and scaleY as floats.
		position.x = in.readInt();
		position.y = in.readInt();
		position.z = in.readInt();
		pivot.x = in.readFloat();
		pivot.z = in.readFloat();
		rotation = in.readFloat();
		scaleX = in.readFloat();
		scaleZ = in.readFloat();
		scaleY = in.readFloat();
	}

	public void copyTo(TransformNode a) {
		super.copyTo(a);
		a.position.set(position);
		a.pivot.set(pivot);
		a.scaleX = scaleX;
		a.scaleZ = scaleZ;
		a.scaleY = scaleY;
		a.rotation = rotation;
	}

	public void setY(float value) {
		position.z = value;
		setFlag(1024, true);
	}

	public void scaleBy(float sx, float sy) {
		scaleX *= sx;
		scaleY *= sy;
	}

	public void setZ(float value) {
		position.y = value;
		setFlag(1024, true);
	}

	public void setScale(float sx, float sy) {
		scaleX = sx;
		scaleY = sy;
	}

	public void setScaleX(float value) {
		scaleX = value;
	}

	public void setXY(float position_x, float position_z) {
		position.x = position_x;
		position.z = position_z;
		setFlag(1024, true);
	}

	public void setScaleY(float value) {
		scaleY = value;
	}

	public void translateBy(float position_x, float position_z) {
		position.x += position_x;
		position.z += position_z;
	}

	/**
	 * 设置旋转角度
	 * 
	 * @param r
	 *            角度
	 */
	public void setRotation(float r) {
		rotation = r;
		setFlag(1024, true);
	}

	/**
	 * 旋转
	 * 
	 * @param angle
	 *            角度增量
	 */
	public void rotate(float angle) {
		rotation += angle;
		setFlag(1024, true);
	}

	public Vector3f getPosition() {
		return position;
	}

	public float getX() {
		return position.x;
	}

	public float getY() {
		return position.z;
	}
}
