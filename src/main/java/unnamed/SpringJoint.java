/*
 * Solves a distance constraint between two bodies' anchor points. A positive frequencyHz softens
 * it into a damped spring; otherwise it is rigid. draw must run first in each step: it caches
 * indexes, local centres and mass terms, builds the arms and unit axis, derives effectiveMass,
 * softMass and bias, and applies or clears the warm-start impulse. process is the velocity
 * iteration and accumulates into accumImpulse. handle is the position iteration, which only rigid
 * joints use. Both read the fields that draw left behind.
 */
package unnamed;

public class SpringJoint
		extends
		Element
{
	private int						indexA;
	private int						indexB;
	private final Vec2				accumA;
	private final Vec2				accumB;
	private final Vec2				axis;
	private final Vec2				rA;
	private final Vec2				rB;
	private float					invMassA;
	private float					invMassB;
	private float					invInertiaB;
	private float					springK;
	private float					softMass;
	private float					dampingRatio;
	private float					frequencyHz;
	private float					effectiveMass;
	private final Vec2				localAnchorA;
	private final Vec2				localAnchorB;
	private float					restLength;
	private float					accumImpulse;
	private float					bias;

	protected SpringJoint(
			WorldContext worldContext,
			RopeLink link )
	{
		super(worldContext, link);
		accumA = new Vec2();
		accumB = new Vec2();
		axis = new Vec2();
		rA = new Vec2();
		rB = new Vec2();
		localAnchorA = link.startPoint.clone();
		localAnchorB = link.endPoint.clone();
		restLength = link.length;
		accumImpulse = 0.0F;
		// speed becomes frequencyHz and elapsed becomes dampingRatio; a frequency of 0 keeps the
		// joint rigid.
		frequencyHz = link.speed;
		dampingRatio = link.elapsed;
		softMass = 0.0F;
		bias = 0.0F;
	}

	@Override
	public void draw( ResourceSet resources )
	{
		indexA = startPoint.index;
		indexB = endPoint.index;
		accumA
				.set(startPoint.sweep.localCenter);
		accumB.set(endPoint.sweep.localCenter);
		// springK and invMassA take the start and end inverse masses, and invMassB and invInertiaB
		// take the start and end inverse inertias. Every solver step below uses them in that
		// sense.
		springK = startPoint.invMass;
		invMassA = endPoint.invMass;
		invMassB = startPoint.invInertia;
		invInertiaB = endPoint.invInertia;

		Vec2 posA = resources.frames[indexA].position;
		float angleA = resources.frames[indexA].angle;
		Vec2 velA = resources.layers[indexA].velocity;
		float omegaA = resources.layers[indexA].angularVelocity;

		Vec2 posB = resources.frames[indexB].position;
		float angleB = resources.frames[indexB].angle;
		Vec2 velB = resources.layers[indexB].velocity;
		float omegaB = resources.layers[indexB].angularVelocity;

		Rotation2D rotA = owner
				.newRotation();
		Rotation2D rotB = owner
				.newRotation();

		rotA.setAngle(angleA);
		rotB.setAngle(angleB);

		// rA is the arm from A's local centre to its anchor, rotated into world space; axis is
		// only used as scratch here.
		Rotation2D.rotate(rotA,
				axis.set(localAnchorA)
						.subtract(accumA),
				rA);
		Rotation2D.rotate(rotB,
				axis.set(localAnchorB)
						.subtract(accumB),
				rB);

		axis.set(posB).add(rB).subtract(
				posA).subtract(rA);

		owner.setObjectMode(2);

		float deltaLen = axis.length();

		// Below a length of 0.005 a zero axis is used, so every later impulse along it vanishes.
		if (deltaLen > 0.005F)
		{
			axis.x = axis.x * (1.0F / deltaLen);
			axis.y = axis.y * (1.0F / deltaLen);
		}
		else
		{
			axis.set(0.0F, 0.0F);
		}

		float crossA = Vec2.cross(rA, axis);
		float crossB = Vec2.cross(rB, axis);

		// sum is the inverse effective mass along the axis: both inverse masses plus each inverse
		// inertia times its arm's squared cross term. A sum of 0 leaves effectiveMass at 0 instead
		// of dividing by zero.
		float sum = crossA * (invMassB * crossA)
				+ springK + invMassA
				+ crossB
				* (invInertiaB * crossB);

		effectiveMass = (sum != 0.0F ? 1.0F / sum
				: 0.0F);

		if (frequencyHz > 0.0F)
		{
			// With zero damping, bias reduces to C / timeStep; for example, a stretch of 0.1 at
			// timeStep 1/60 gives bias 6.
			float C = deltaLen - restLength;

			// angular frequency (2 * pi * f)
			float omega = 6.2831855F
					* frequencyHz;
			float massPerSec = 2.0F
					* effectiveMass
					* dampingRatio
					* omega;
			float stiffness = effectiveMass
					* omega
					* omega;

			float timeStep = resources.info.posX;

			softMass = (massPerSec + timeStep * stiffness)
					* timeStep;
			softMass = (softMass != 0.0F ? 1.0F / softMass
					: 0.0F);

			bias = C * timeStep * stiffness
					* softMass;

			// Adding softMass before inverting softens the response; for example, sum 1 with
			// softMass 91 gives effectiveMass of about 0.011.
			sum += softMass;
			effectiveMass = (sum != 0.0F ? 1.0F / sum
					: 0.0F);
		}
		else
		{
			softMass = 0.0F;
			bias = 0.0F;
		}
		if (resources.info.warmStarting)
		{
			// The previous step's impulse is rescaled by dtRatio and reapplied, so the iterations
			// start from the last solution.
			accumImpulse *= resources.info.dtRatio;

			Vec2 P = owner.newVec2();
			P.set(axis).scale(accumImpulse);

			velA.x -= springK * P.x;
			velA.y -= springK * P.y;
			omegaA -= invMassB
					* Vec2.cross(rA, P);

			velB.x += invMassA * P.x;
			velB.y += invMassA * P.y;
			omegaB += invInertiaB
					* Vec2.cross(rB, P);

			owner.setFloatMode(1);
		}
		else
		{
			accumImpulse = 0.0F;
		}

		// Angular velocities are float copies and must be stored back; linear velocities were
		// changed in place through the shared Vec2 references.
		resources.layers[indexA].angularVelocity = omegaA;
		resources.layers[indexB].angularVelocity = omegaB;
	}

	@Override
	public void process(ResourceSet resources)
	{
		// These locals shadow the accumA and accumB fields and hold the bodies' velocity vectors,
		// which are updated in place.
		Vec2 accumA = resources.layers[indexA].velocity;
		float omegaA = resources.layers[indexA].angularVelocity;
		Vec2 accumB = resources.layers[indexB].velocity;
		float omegaB = resources.layers[indexB].angularVelocity;

		Vec2 cA = owner.newVec2();
		Vec2.rotateCcwTo(omegaA, rA, cA);
		cA.add(accumA);
		Vec2 cB = owner.newVec2();
		Vec2.rotateCcwTo(omegaB, rB, cB);
		cB.add(accumB);

		float Cdot = Vec2.dot(axis,
				cB.subtract(cA));
		// The softMass term feeds the accumulated impulse back to damp the spring. For rigid
		// joints, bias and softMass are 0, so the impulse cancels Cdot.
		float impulse = -effectiveMass
				* (Cdot + bias + softMass
						* accumImpulse);
		accumImpulse += impulse;

		float Px = impulse * axis.x;
		float Py = impulse * axis.y;

		accumA.x -= springK * Px;
		accumA.y -= springK * Py;
		omegaA -= invMassB
				* (rA.x * Py - rA.y * Px);

		accumB.x += invMassA * Px;
		accumB.y += invMassA * Py;
		omegaB += invInertiaB
				* (rB.x * Py - rB.y * Px);

		resources.layers[indexA].angularVelocity = omegaA;
		resources.layers[indexB].angularVelocity = omegaB;

		owner.setFloatMode(2);
	}

	@Override
	public boolean handle( ResourceSet resources )
	{
		// only solve for non-spring
		if (frequencyHz > 0.0F)
		{
			return true;
		}

		// The arms and axis are rebuilt from the current positions and angles; accumA and accumB
		// here are the cached local centres.
		Rotation2D rotA = owner
				.newRotation();
		Rotation2D rotB = owner
				.newRotation();
		Vec2 rA = owner.newVec2();
		Vec2 rB = owner.newVec2();

		Vec2 axis = owner.newVec2();

		Vec2 posA = resources.frames[indexA].position;
		float angleA = resources.frames[indexA].angle;
		Vec2 posB = resources.frames[indexB].position;
		float angleB = resources.frames[indexB].angle;

		rotA.setAngle(angleA);
		rotB.setAngle(angleB);

		Rotation2D.rotate(rotA,
				axis.set(localAnchorA)
						.subtract(accumA),
				rA);
		Rotation2D.rotate(rotB,
				axis.set(localAnchorB)
						.subtract(accumB),
				rB);

		axis.set(posB).add(rB).subtract(
				posA).subtract(rA);

		float dist = axis.normalize();
		// Each pass corrects at most 0.2 of length error; for example, a stretch of 0.5 is handled
		// as 0.2.
		float C = MathUtil3.clamp(dist
				- restLength, -0.2F, 0.2F);

		float impulse = -effectiveMass * C;

		float Px = axis.x * impulse;
		float Py = axis.y * impulse;

		posA.x -= springK * Px;
		posA.y -= springK * Py;
		angleA -= invMassB
				* (rA.x * Py - rA.y * Px);

		posB.x += invMassA * Px;
		posB.y += invMassA * Py;
		angleB += invInertiaB
				* (rB.x * Py - rB.y * Px);

		// Positions moved in place through the Vec2 references; angles are copies and are written
		// back.
		resources.frames[indexA].angle = angleA;
		resources.frames[indexB].angle = angleB;

		owner.setFloatMode(3);
		owner.setObjectMode(2);

		// Converged once the error is under 0.005; the clamp cannot hide this, because 0.005 lies
		// inside its range.
		return MathUtil3.abs(C) < 0.005F;
	}
}
