/*
 * Camera node placed at points given in another camera's local frame. Two slots exist: MODE_STEP
 * uses target with offsetX/Y/Z, and MODE_TARGET uses baseTarget with the base offsets. In mode 0,
 * reset snaps the position and the offset point to these world points, while update eases toward
 * them at rate 0.3; mode 1 does nothing.
 */
package unnamed;

// 跟随目标节点局部偏移点的节点
public class LimbNode extends Camera
{
	public Camera target; // 自身跟随的目标
	public float offsetX;
	public float offsetY;
	public float offsetZ; // target的自身局部坐标系下的偏移向量
	public Camera baseTarget;
	public float baseOffsetX;
	public float baseOffsetY;
	public float baseOffsetZ;
	public int mode;

	/**
	 * Scratch world points refilled on each reset and update.
	 */
	Vector3f offsetPoint;
	Vector3f targetPoint;
	float spareA;
	float spareB;
	public float maxSpeed;
	public float stepSize;
	public float damping;
	float maxTilt;
	float maxTurn;
	private float spareC;
	private float spareD;
	private Vector3f spareVec;
	protected Matrix4 localMatrix;
	protected Matrix4 outputMatrix;

	/**
	 * In resolveOffset and setTargetMode these choose the slot; the mode field reuses 0 as the
	 * only active behaviour.
	 */
	public static final int MODE_TARGET = 0;
	public static final int MODE_STEP = 1;

	public LimbNode()
	{
		mode = 0;
		offsetPoint = new Vector3f();
		targetPoint = new Vector3f();
		spareA = 0.0F;
		spareB = 0.0F;
		maxSpeed = 4.3F;
		stepSize = 0.1F;
		damping = 0.5F;
		spareC = 0.0F;
		spareD = 0.7853982F;
		spareVec = new Vector3f();
		localMatrix = new Matrix4();
		outputMatrix = new Matrix4();
		maxTilt = 0.20943952F;   //初始化为12度
		maxTurn = 0.7853982F;     //初始化为45度
	}

	/**
	 * Both points come from the MODE_STEP slot; without a target nothing moves.
	 */
	private void applyStep(float deltaTime) {
		if (target == null) return;
		resolveOffset(offsetPoint,1);
		setOffsetFrom(targetPoint,target, 0.f, stepSize, maxSpeed);
		moveToward(targetPoint.x,targetPoint.y,targetPoint.z,0.3f);
		moveTowardVec(offsetPoint,0.3f);
	}

	/**
	 * Uses the same two points as applyStep but assigns them directly instead of easing toward
	 * them.
	 */
	private void applyTarget() {
		if (target != null) {
			resolveOffset(offsetPoint, LimbNode.MODE_STEP);
			setOffsetFrom(targetPoint, target, 0.0F, stepSize, maxSpeed);
			position.set(targetPoint);
			setPositionVec(offsetPoint);
		}
	}

	public void reset() {
		switch (mode) {
		    case 0:
			    applyTarget();
			    break;
		}
	}

	public void update(float deltaTime) {
		switch (mode) {
		    case 0:
			    applyStep(deltaTime);
			    break;
			case 1:
			    break;
		}
	}

	/**
	 * refer must end up non-null, so mode must be 0 or 1 and that slot's camera must be set.
	 */
	public void resolveOffset(Vector3f offset, int mode) {
		float x = 0.f;
		float y = 0.f;
		float z = 0.f;
		Camera refer = null;
		if (mode == LimbNode.MODE_STEP) {
			x = offsetX;
			y = offsetY;
			z = offsetZ;
			refer = target;
		}
		if (mode == LimbNode.MODE_TARGET) {
			x = baseOffsetX;
			y = baseOffsetY;
			z = baseOffsetZ;
			refer = baseTarget;
		}
		offset.set(x, y, z);
		// The local offset is rotated by toWorld and then shifted by the reference position; if
		// toWorld leaves (1,0,0) unchanged and the reference sits at (10,0,0), the result is
		// (11,0,0).
		offset.set(refer.toWorld(offset));
		offset.add(refer.position);
	}

	/**
	 * damp, step and maxVel are used as the local x, y and z of the point.
	 */
	public void setOffsetFrom(Vector3f offset, Camera source, float damp, float step, float maxVel) {
		offset.set(damp, step, maxVel);
		offset.set(source.toWorld(offset));
		offset.add(source.position);
	}

	// 跟随target: 镜头在其后方distance、上方height处
	public void follow(Camera target, float distance, float height, float lag) {
		this.target = target;
		maxSpeed = distance;
		stepSize = height;
		damping = lag;
	}

	// 设定一个node的跟随目标
	public void setTarget(Camera target, float x, float y, float z) {
		setTargetMode(target, x, y, z, LimbNode.MODE_STEP);
	}

	// 设定一个node的跟随目标，新参数mode，表示要改哪个模式的跟随属性
	public void setTargetMode(Camera target, float x, float y, float z, int mode) {
		if (mode == LimbNode.MODE_STEP) {
			offsetX = x;
			offsetY = y;
			offsetZ = z;
			this.target = target;
		}
		if (mode == LimbNode.MODE_TARGET) {
			baseOffsetX = x;
			baseOffsetY = y;
			baseOffsetZ = z;
			baseTarget = target;
		}
	}

	public Matrix4 getOutput() {
		return outputMatrix;
	}

	/**
	 * Builds a look-at from position, forward and up, then multiplies into outputMatrix and
	 * returns it.
	 */
	public Matrix4 computeWorldMatrix() {
		localMatrix.lookAt(position, forward, up);
		return outputMatrix.multiply(localMatrix, localMatrix);
	}
}
