/*
 * Two-body constraint that keeps the first body's anchor distance from a fixed point, plus radius
 * times the second body's anchor distance from another fixed point, equal to targetLength. draw
 * prepares a solver step: it caches body indices, masses and lever arms, builds unit directions
 * and the inverse effective mass, and reapplies the warm-start impulse. process then applies
 * velocity impulses along those directions and sums them in accumulatedImpulse. handle corrects
 * positions directly and reports whether the error was small. draw must run before process, since
 * process reads the indices, lever arms, normals and effectiveMass that draw stores.
 */
package unnamed;

public class ContactConstraint2 extends Element {
	private float invMassA;
	private float invMassB;
	private float invInertiaA;
	private float invInertiaB;
	private int indexA, indexB;
	/**
	 * Fixed points each side is measured from, copied from the step's top corners and compared
	 * directly with world positions.
	 */
	private final Vec2 localAnchorA = new Vec2(), localAnchorB = new Vec2();
	/**
	 * Anchor points in each body's local frame; they are shifted by the body's local center and
	 * rotated to give rA and rB.
	 */
	private final Vec2 axisA = new Vec2(), axisB = new Vec2();
	private final Vec2 normalA = new Vec2(), normalB = new Vec2();
	/**
	 * Lever arms and unit directions cached by draw for process; a direction is zero when its
	 * segment is too short.
	 */
	private final Vec2 rA = new Vec2(), rB = new Vec2();
	private final Vec2 offsetA = new Vec2(), offsetB = new Vec2();
	/**
	 * Ratio that weights the second side, scaling both its length and its share of each impulse.
	 */
	private float radius;
	private float restLength;
	private float stiffness;
	private float targetLength;
	private float effectiveMass;
	private float accumulatedImpulse;

	protected ContactConstraint2(WorldContext world, QuadShape step) {
		super(world, step);
		localAnchorA.set(step.topLeft);
		localAnchorB.set(step.topRight);
		axisA.set(step.bottomLeft);
		axisB.set(step.bottomRight);
		// The ratio must be nonzero; with assertions disabled a zero is stored as is.
		assert (step.scale != 0);
		radius = step.scale;
		restLength = step.rotation;
		stiffness = step.offsetY;
		// Constant total length, e.g. rotation 3, ratio 2 and offsetY 1 give 3 + 2·1 = 5.
		targetLength = step.rotation + radius * step.offsetY;
		accumulatedImpulse = 0;
	}

	@Override
	public void draw(ResourceSet data) {
		// Indices and mass data are cached here so process and handle can reach the bodies' solver
		// entries.
		indexA = startPoint.index;
		indexB = endPoint.index;
		offsetA.set(startPoint.sweep.localCenter);
		offsetB.set(endPoint.sweep.localCenter);
		invMassA = startPoint.invMass;
		invMassB = endPoint.invMass;
		invInertiaA = startPoint.invInertia;
		invInertiaB = endPoint.invInertia;

		Vec2 positionA = data.frames[indexA].position;
		float angleA = data.frames[indexA].angle;
		Vec2 velocityA = data.layers[indexA].velocity;
		float angularVelocityA = data.layers[indexA].angularVelocity;

		Vec2 positionB = data.frames[indexB].position;
		float angleB = data.frames[indexB].angle;
		Vec2 velocityB = data.layers[indexB].velocity;
		float angularVelocityB = data.layers[indexB].angularVelocity;

		Rotation2D rotA = owner.newRotation();
		Rotation2D rotB = owner.newRotation();
		Vec2 temp = owner.newVec2();

		rotA.setAngle(angleA);
		rotB.setAngle(angleB);

		// Lever arm from the body's center to its anchor in world orientation: (anchor - local
		// center) rotated by the body angle.
		Rotation2D.rotate(rotA, temp.set(axisA).subtract(offsetA), rA);
		Rotation2D.rotate(rotB, temp.set(axisB).subtract(offsetB), rB);
		// Runs from the fixed point to the body's world anchor (position plus rA); its length is
		// that side's current segment length.
		normalA.set(positionA).add(rA).subtract(localAnchorA);
		normalB.set(positionB).add(rB).subtract(localAnchorB);

		float lengthA = normalA.length();
		float lengthB = normalB.length();

		// only normalize when the segment is long enough
		if (lengthA > 0.049999997f) {
			normalA.scale(1.0f / lengthA);
		} else {
			normalA.setZero();
		}

		if (lengthB > 0.049999997f) {
			normalB.scale(1.0f / lengthB);
		} else {
			normalB.setZero();
		}

		float crossRaN = Vec2.cross(rA, normalA);
		float crossRbN = Vec2.cross(rB, normalB);
		// Inverse effective mass mA + iA·(rA×uA)² + ratio²·(mB + iB·(rB×uB)²); e.g. both inverse
		// masses 1, zero crosses and ratio 2 give 1 + 4 = 5, so effectiveMass becomes 0.2.
		effectiveMass = invMassA + invInertiaA * crossRaN * crossRaN + radius * radius * (invMassB + invInertiaB * crossRbN * crossRbN);
		// If every term is zero, for example both directions zeroed or both bodies immovable, it
		// stays 0 and process applies no impulse.
		if (effectiveMass > 0) {
			effectiveMass = 1 / effectiveMass;
		}

		if (data.info.warmStarting) {
			// Last step's impulse, scaled by the step-size ratio, is reapplied as a starting
			// guess; without warm starting the sum restarts at zero.
			accumulatedImpulse *= data.info.dtRatio;
			Vec2 vA = owner.newVec2();
			Vec2 vB = owner.newVec2();
			// The same impulse acts along -uA on the first body and ratio times it along -uB on
			// the second.
			vA.set(normalA).scale(-accumulatedImpulse);
			vB.set(normalB).scale(-radius * accumulatedImpulse);
			velocityA.x += invMassA * vA.x;
			velocityA.y += invMassA * vA.y;
			angularVelocityA += invInertiaA * Vec2.cross(rA, vA);
			velocityB.x += invMassB * vB.x;
			velocityB.y += invMassB * vB.y;
			angularVelocityB += invInertiaB * Vec2.cross(rB, vB);
			owner.setFloatMode(2);
		} else {
			accumulatedImpulse = 0;
		}

		// Angular velocities are floats copied into locals, so they are written back; the linear
		// velocity vectors were changed in place.
		data.layers[indexA].angularVelocity = angularVelocityA;
		data.layers[indexB].angularVelocity = angularVelocityB;
		owner.setFloatMode(1);
		owner.setObjectMode(2);
	}

	@Override
	public void process(ResourceSet data) {
		Vec2 velocityA = data.layers[indexA].velocity;
		float angularVelocityA = data.layers[indexA].angularVelocity;

		Vec2 velocityB = data.layers[indexB].velocity;
		float angularVelocityB = data.layers[indexB].angularVelocity;

		Vec2 velA = owner.newVec2();
		Vec2 velB = owner.newVec2();
		Vec2 vA = owner.newVec2();
		Vec2 vB = owner.newVec2();

		Vec2.rotateCcwTo(angularVelocityA, rA, velA);
		velA.add(velocityA);
		Vec2.rotateCcwTo(angularVelocityB, rB, velB);
		velB.add(velocityB);
		// Cdot = -uA·vA - ratio·uB·vB, where each v is the anchor's velocity: linear velocity plus
		// the angular term from rotateCcwTo.
		float vn = -Vec2.dot(normalA, velA) - radius * Vec2.dot(normalB, velB);

		// Impulse that cancels Cdot; it is summed without clamping.
		float impulse = -effectiveMass * vn;
		accumulatedImpulse += impulse;
		vA.set(normalA).scale(-impulse);
		vB.set(normalB).scale(-radius * impulse);
		velocityA.x += invMassA * vA.x;
		velocityA.y += invMassA * vA.y;
		angularVelocityA += invInertiaA * Vec2.cross(rA, vA);
		velocityB.x += invMassB * vB.x;
		velocityB.y += invMassB * vB.y;
		angularVelocityB += invInertiaB * Vec2.cross(rB, vB);

		data.layers[indexA].angularVelocity = angularVelocityA;
		data.layers[indexB].angularVelocity = angularVelocityB;
		owner.setFloatMode(4);
	}

	@Override
	public boolean handle(ResourceSet data) {
		Rotation2D rotA = owner.newRotation();
		Rotation2D rotB = owner.newRotation();
		// Local lever arms and normals shadow the cached fields, so position correction leaves the
		// values process uses unchanged.
		Vec2 rA = owner.newVec2();
		Vec2 rB = owner.newVec2();
		Vec2 normalA = owner.newVec2();
		Vec2 normalB = owner.newVec2();
		Vec2 temp = owner.newVec2();
		Vec2 vA = owner.newVec2();
		Vec2 vB = owner.newVec2();

		Vec2 positionA = data.frames[indexA].position;
		float angleA = data.frames[indexA].angle;
		Vec2 positionB = data.frames[indexB].position;
		float angleB = data.frames[indexB].angle;

		rotA.setAngle(angleA);
		rotB.setAngle(angleB);
		Rotation2D.rotate(rotA, temp.set(axisA).subtract(offsetA), rA);
		Rotation2D.rotate(rotB, temp.set(axisB).subtract(offsetB), rB);
		normalA.set(positionA).add(rA).subtract(localAnchorA);
		normalB.set(positionB).add(rB).subtract(localAnchorB);

		float lengthA = normalA.length();
		float lengthB = normalB.length();

		if (lengthA > 0.049999997f) {
			normalA.scale(1.0f / lengthA);
		} else {
			normalA.setZero();
		}

		if (lengthB > 0.049999997f) {
			normalB.scale(1.0f / lengthB);
		} else {
			normalB.setZero();
		}
		float crossA = Vec2.cross(rA, normalA);
		float crossB = Vec2.cross(rB, normalB);
		float mass = invMassA + invInertiaA * crossA * crossA + radius * radius * (invMassB + invInertiaB * crossB * crossB);
		if (mass > 0)
			mass = 1 / mass;

		// Uses the raw lengths taken before normalizing; e.g. targetLength 5, lengthA 3.2, ratio
		// 2, lengthB 1.0 give error -0.2, and the resulting positive impulse moves both anchors
		// toward their fixed points.
		float error = (targetLength) - lengthA - radius * lengthB;
		float absError = MathUtil3.abs(error);

		float impulse = -mass * error;
		vA.set(normalA).scale(-impulse);
		vB.set(normalB).scale(-radius * impulse);

		// Positions change in place through the shared vectors; angles are locals written back
		// below.
		positionA.x += invMassA * vA.x;
		positionA.y += invMassA * vA.y;
		angleA += invInertiaA * Vec2.cross(rA, vA);
		positionB.x += invMassB * vB.x;
		positionB.y += invMassB * vB.y;
		angleB += invInertiaB * Vec2.cross(rB, vB);

		data.frames[indexA].angle = angleA;
		data.frames[indexB].angle = angleB;
		owner.setObjectMode(2);
		owner.setFloatMode(7);
		// True when the error measured before this correction was already under 0.005.
		return absError < 0.005f;
	}
}
