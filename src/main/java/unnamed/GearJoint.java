/*
 * Holds coordA + ratio·coordB at the constant initialError. A revolute side's coordinate is a
 * relative angle; a suspension side's is the translation along its axis. The constructor measures
 * both coordinates once to fix that constant. draw must run first in each step: it caches body
 * indices, masses and the Jacobian, then warm-starts. process applies velocity impulses from that
 * cache, and handle corrects positions by recomputing both coordinates from the current frames.
 * Bodies A and B, the ones each joint moves, take impulses with a plus sign; their anchor bodies C
 * and D take them with a minus sign.
 */
package unnamed;

// Couples two revolute or suspension joints so that their coordinates keep a fixed ratio.
public class GearJoint
extends Element
{
	/**
	 * Solver slots of the four bodies, filled in draw. A and C are joint1's end and start bodies;
	 * B and D are joint2's.
	 */
	private int indexA;
	private int indexB;
	private int indexC;
	private int indexD;
	private float invMassA;
	private float invMassB;
	private float invMassC;
	private float invMassD;
	private float invInertiaA;
	private float invInertiaB;
	private float invInertiaC;
	private float invInertiaD;
	/**
	 * Angular Jacobian terms set in draw: 1 for a revolute side, cross(leverArm, axis) for a
	 * suspension side, and multiplied by ratio on the B/D side.
	 */
	private float jacAngularA;
	private float jacAngularB;
	private float jacAngularC;
	private float jacAngularD;
	/**
	 * Holds 1/K after draw, or 0 when K is not positive, in which case process applies no impulse.
	 */
	private float effectiveMass;
	/**
	 * A1 and B1 hold each joint's localAnchorB, which lies on body A or B; A2 and B2 hold its
	 * localAnchorA, which lies on C or D.
	 */
	private final Vec2 localAnchorA1 = new Vec2();
	private final Vec2 localAnchorB1 = new Vec2();
	private final Vec2 localAnchorA2 = new Vec2();
	private final Vec2 localAnchorB2 = new Vec2();
	/**
	 * Joint axis in body C's frame, or body D's frame for axisB; zero on a revolute side.
	 */
	private final Vec2 axisA = new Vec2();
	private final Vec2 axisB = new Vec2();
	private final Vec2 localCenterA = new Vec2();
	private final Vec2 localCenterB = new Vec2();
	private final Vec2 localCenterC = new Vec2();
	private final Vec2 localCenterD = new Vec2();
	/**
	 * World-space linear Jacobian for each pair, added to A (or B) and subtracted from C (or D);
	 * zero on a revolute side, and already scaled by ratio for B/D.
	 */
	private final Vec2 linearJacAC = new Vec2();
	private final Vec2 linearJacBD = new Vec2();
	private final Element joint1;
	private final Element joint2;
	/**
	 * 1 selects the revolute path and 2 the suspension path; the constructor casts the joint
	 * according to this value.
	 */
	private final byte typeA;
	private final byte typeB;
	private final Body bodyC;
	/**
	 * Reference angle of a revolute joint or angleOffset of a suspension joint; only the revolute
	 * coordinate subtracts it.
	 */
	private float offsetA;
	private final Body bodyD;
	private float offsetB;
	/**
	 * Gear ratio taken from the param's radius field; it weights every B/D term.
	 */
	private float ratio;
	/**
	 * Value of coordA + ratio·coordB at construction; handle drives the live sum back to it.
	 */
	private float initialError;
	/**
	 * Sum of the impulses applied by process, which draw reapplies at the start of the next step
	 * when warm starting is on.
	 */
	private float accumulatedImpulse;
	
	protected GearJoint(WorldContext paramWorld, PairedEffect paramParam)
	{
		super(paramWorld, paramParam);
		joint1 = paramParam.startPoint;
		joint2 = paramParam.endPoint;
		typeA = joint1.getType();
		typeB = joint2.getType();
		assert ((typeA == 1) || (typeA == 2));
		assert ((typeB == 1) || (typeB == 2));
		// The joint's first body is the anchor C and its second is the driven A; endPoint and
		// bodyD below are taken from joint2 the same way.
		bodyC = joint1.getStartPoint();
		startPoint = joint1.getEndPoint();
		Transform2D localTransform1 = startPoint.transform;
		float f1 = startPoint.sweep.angle;
		Transform2D localTransform2 = bodyC.transform;
		float f2 = bodyC.sweep.angle;
		float f3;
		float f4;
		if (this.typeA == 1)
		{
			RevoluteJoint localRevoluteJoint1 = (RevoluteJoint)paramParam.startPoint;
			localAnchorA2.set(localRevoluteJoint1.localAnchorA);
			localAnchorA1.set(localRevoluteJoint1.localAnchorB);
			offsetA = localRevoluteJoint1.referenceAngle;
			axisA.setZero();
			// Revolute coordinate: with angles 1.0 and 0.2 and an offset of 0.3, it is 0.5.
			f3 = f1 - f2 - offsetA;
		}
		else
		{
			Vec2 localVec21 = owner.newVec2();
			Vec2 localVec22 = owner.newVec2();
			SuspensionJoint localSuspensionJoint1 = (SuspensionJoint)paramParam.startPoint;
			localAnchorA2.set(localSuspensionJoint1.localAnchorA);
			localAnchorA1.set(localSuspensionJoint1.localAnchorB);
			offsetA = localSuspensionJoint1.angleOffset;
			axisA.set(localSuspensionJoint1.localAxis);
			// Suspension coordinate: A's anchor goes to world space, then into C's frame;
			// subtracting C's anchor and projecting on the axis gives the translation along it.
			Rotation2D.rotate(localTransform1.rotation, localAnchorA1, localVec22);
			localVec22.add(localTransform1.position).subtract(localTransform2.position);
			Rotation2D.rotateTranspose(localTransform2.rotation, localVec22, localVec21);
			f3 = Vec2.dot(localVec21.subtract(localAnchorA2), axisA);
			owner.setFloatMode(2);
		}
		bodyD = joint2.getStartPoint();
		endPoint = joint2.getEndPoint();
		Transform2D localTransform3 = endPoint.transform;
		float f5 = endPoint.sweep.angle;
		Transform2D localTransform4 = bodyD.transform;
		float f6 = bodyD.sweep.angle;
		if (typeB == 1)
		{
			RevoluteJoint localRevoluteJoint2 = (RevoluteJoint)paramParam.endPoint;
			localAnchorB2.set(localRevoluteJoint2.localAnchorA);
			localAnchorB1.set(localRevoluteJoint2.localAnchorB);
			offsetB = localRevoluteJoint2.referenceAngle;
			axisB.setZero();
			f4 = f5 - f6 - offsetB;
		}
		else
		{
			Vec2 localVec23 = owner.newVec2();
			Vec2 localVec24 = owner.newVec2();
			SuspensionJoint localSuspensionJoint2 = (SuspensionJoint)paramParam.endPoint;
			localAnchorB2.set(localSuspensionJoint2.localAnchorA);
			localAnchorB1.set(localSuspensionJoint2.localAnchorB);
			offsetB = localSuspensionJoint2.angleOffset;
			axisB.set(localSuspensionJoint2.localAxis);
			Rotation2D.rotate(localTransform3.rotation, localAnchorB1, localVec24);
			localVec24.add(localTransform3.position).subtract(localTransform4.position);
			Rotation2D.rotateTranspose(localTransform4.rotation, localVec24, localVec23);
			f4 = Vec2.dot(localVec23.subtract(localAnchorB2), axisB);
			owner.setFloatMode(2);
		}
		ratio = paramParam.radius;
		// With ratio 2 and coordinates 0.5 and 0.1, the stored constant is 0.7.
		initialError = (f3 + f4 * ratio);
		accumulatedImpulse = 0.0F;
	}
	
	/**
	 * Prepares the velocity step from the current angles; process and handle read the indices,
	 * centers and masses cached here, so draw must run before either of them.
	 */
	@Override
	public void draw(ResourceSet paramSet)
	{
		indexA = startPoint.index;
		indexB = endPoint.index;
		indexC = bodyC.index;
		indexD = bodyD.index;
		localCenterA.set(startPoint.sweep.localCenter);
		localCenterB.set(endPoint.sweep.localCenter);
		localCenterC.set(bodyC.sweep.localCenter);
		localCenterD.set(bodyD.sweep.localCenter);
		invMassA = startPoint.invMass;
		invMassB = endPoint.invMass;
		invMassC = bodyC.invMass;
		invMassD = bodyD.invMass;
		invInertiaA = startPoint.invInertia;
		invInertiaB = endPoint.invInertia;
		invInertiaC = bodyC.invInertia;
		invInertiaD = bodyD.invInertia;
		float f1 = paramSet.frames[indexA].angle;
		Vec2 localVec2A = paramSet.layers[indexA].velocity;
		float f2 = paramSet.layers[indexA].angularVelocity;
		float f3 = paramSet.frames[indexB].angle;
		Vec2 localVec2B = paramSet.layers[indexB].velocity;
		float f4 = paramSet.layers[indexB].angularVelocity;
		float f5 = paramSet.frames[indexC].angle;
		Vec2 localVec2C = paramSet.layers[indexC].velocity;
		float f6 = paramSet.layers[indexC].angularVelocity;
		float f7 = paramSet.frames[indexD].angle;
		Vec2 localVec2D = paramSet.layers[indexD].velocity;
		float f8 = paramSet.layers[indexD].angularVelocity;
		Rotation2D localRotation1 = owner.newRotation();
		Rotation2D localRotation2 = owner.newRotation();
		Rotation2D localRotation3 = owner.newRotation();
		Rotation2D localRotation4 = owner.newRotation();
		localRotation1.setAngle(f1);
		localRotation2.setAngle(f3);
		localRotation3.setAngle(f5);
		localRotation4.setAngle(f7);
		effectiveMass = 0.0F;
		Vec2 localVec29 = owner.newVec2();
		if (typeA == 1)
		{
			linearJacAC.setZero();
			jacAngularA = 1.0F;
			jacAngularC = 1.0F;
			// A revolute side is a pure angle, so only the two inverse inertias enter K.
			effectiveMass += invInertiaA + invInertiaC;
		}
		else
		{
			Vec2 localVec21 = owner.newVec2();
			Vec2 localVec22 = owner.newVec2();
			// Suspension side: the axis goes to world space by C's rotation, and the lever arms
			// run from each body's center to its anchor. The angular terms are cross(r, axis), and
			// both masses join K.
			Rotation2D.rotate(localRotation3, axisA, linearJacAC);
			Rotation2D.rotate(localRotation3, localVec29.set(localAnchorA2).subtract(localCenterC), localVec21);
			Rotation2D.rotate(localRotation1, localVec29.set(localAnchorA1).subtract(localCenterA), localVec22);
			jacAngularC = Vec2.cross(localVec21, linearJacAC);
			jacAngularA = Vec2.cross(localVec22, linearJacAC);
			effectiveMass += invMassC + invMassA + invInertiaC * jacAngularC * jacAngularC + invInertiaA * jacAngularA * jacAngularA;
			owner.setFloatMode(2);
		}
		if (typeB == 1)
		{
			linearJacBD.setZero();
			jacAngularB = ratio;
			jacAngularD = ratio;
			// The second coordinate is multiplied by ratio, so its terms enter K squared; ratio 2
			// with inverse inertias 1 and 1 adds 8.
			effectiveMass += ratio * ratio * (invInertiaB + invInertiaD);
		}
		else
		{
			Vec2 localVec22 = owner.newVec2();
			Vec2 localVec23 = owner.newVec2();
			Vec2 localVec24 = owner.newVec2();
			Rotation2D.rotate(localRotation4, axisB, localVec22);
			Rotation2D.rotate(localRotation4, localVec29.set(localAnchorB2).subtract(localCenterD), localVec23);
			Rotation2D.rotate(localRotation2, localVec29.set(localAnchorB1).subtract(localCenterB), localVec24);
			linearJacBD.set(localVec22).scale(ratio);
			jacAngularD = (ratio * Vec2.cross(localVec23, localVec22));
			jacAngularB = (ratio * Vec2.cross(localVec24, localVec22));
			effectiveMass += ratio * ratio * (invMassD + invMassB) + invInertiaD * jacAngularD * jacAngularD + invInertiaB * jacAngularB * jacAngularB;
			owner.setFloatMode(3);
		}
		// With two revolute sides, ratio 2 and all inverse inertias 1, K is 2 + 8 = 10, so
		// effectiveMass is 0.1. If all four bodies are static, K is 0 and effectiveMass stays 0.
		effectiveMass = ((effectiveMass > 0.0F ? 1.0F / effectiveMass : 0.0F));
		// Reapplies the previous step's impulse with the same signs that process uses: plus on A
		// and B, minus on C and D.
		if (paramSet.info.warmStarting)
		{
			localVec2A.x += invMassA * accumulatedImpulse * linearJacAC.x;
			localVec2A.y += invMassA * accumulatedImpulse * linearJacAC.y;
			f2 += invInertiaA * accumulatedImpulse * jacAngularA;
			localVec2B.x += invMassB * accumulatedImpulse * linearJacBD.x;
			localVec2B.y += invMassB * accumulatedImpulse * linearJacBD.y;
			f4 += invInertiaB * accumulatedImpulse * jacAngularB;
			localVec2C.x -= invMassC * accumulatedImpulse * linearJacAC.x;
			localVec2C.y -= invMassC * accumulatedImpulse * linearJacAC.y;
			f6 -= invInertiaC * accumulatedImpulse * jacAngularC;
			localVec2D.x -= invMassD * accumulatedImpulse * linearJacBD.x;
			localVec2D.y -= invMassD * accumulatedImpulse * linearJacBD.y;
			f8 -= invInertiaD * accumulatedImpulse * jacAngularD;
		}
		else
		{
			// Clears the sum so no old impulse carries into a later warm-started step.
			accumulatedImpulse = 0.0F;
		}
		owner.setFloatMode(1);
		owner.setObjectMode(4);
		// Linear velocities were changed in place through the Vec2 references, but angular
		// velocities were local copies, so they must be written back here or the warm-start spin
		// is lost.
		paramSet.layers[indexA].angularVelocity = f2;
		paramSet.layers[indexB].angularVelocity = f4;
		paramSet.layers[indexC].angularVelocity = f6;
		paramSet.layers[indexD].angularVelocity = f8;
	}
	
	/**
	 * One velocity iteration: measures Cdot = J·v, applies the impulse -effectiveMass·Cdot to all
	 * four bodies, and adds it to accumulatedImpulse for warm starting.
	 */
	@Override
	public void process(ResourceSet paramSet)
	{
		Vec2 localVec2A = paramSet.layers[indexA].velocity;
		float f1 = paramSet.layers[indexA].angularVelocity;
		Vec2 localVec2B = paramSet.layers[indexB].velocity;
		float f2 = paramSet.layers[indexB].angularVelocity;
		Vec2 localVec2C = paramSet.layers[indexC].velocity;
		float f3 = paramSet.layers[indexC].angularVelocity;
		Vec2 localVec2D = paramSet.layers[indexD].velocity;
		float f4 = paramSet.layers[indexD].angularVelocity;
		Vec2 localVec21 = owner.newVec2();
		Vec2 localVec22 = owner.newVec2();
		// Example with two revolute sides, ratio 2, all inverse inertias 1 and wA = 1 with the
		// rest at 0: Cdot = 1 and the impulse is -0.1. That gives wA 0.9, wC 0.1, wB -0.2 and wD
		// 0.2, and the new Cdot is 0.8 - 0.8 = 0.
		float f5 = Vec2.dot(linearJacAC, localVec21.set(localVec2A).subtract(localVec2C)) + Vec2.dot(linearJacBD, localVec22.set(localVec2B).subtract(localVec2D)) + ((jacAngularA * f1 - jacAngularC * f3) + (jacAngularB * f2 - jacAngularD * f4));
		owner.setFloatMode(2);
		float f6 = -effectiveMass * f5;
		accumulatedImpulse += f6;
		localVec2A.x += invMassA * f6 * linearJacAC.x;
		localVec2A.y += invMassA * f6 * linearJacAC.y;
		f1 += invInertiaA * f6 * jacAngularA;
		localVec2B.x += invMassB * f6 * linearJacBD.x;
		localVec2B.y += invMassB * f6 * linearJacBD.y;
		f2 += invInertiaB * f6 * jacAngularB;
		localVec2C.x -= invMassC * f6 * linearJacAC.x;
		localVec2C.y -= invMassC * f6 * linearJacAC.y;
		f3 -= invInertiaC * f6 * jacAngularC;
		localVec2D.x -= invMassD * f6 * linearJacBD.x;
		localVec2D.y -= invMassD * f6 * linearJacBD.y;
		f4 -= invInertiaD * f6 * jacAngularD;
		// Only the angular values are locals; the linear velocities were already updated in place.
		paramSet.layers[indexA].angularVelocity = f1;
		paramSet.layers[indexB].angularVelocity = f2;
		paramSet.layers[indexC].angularVelocity = f3;
		paramSet.layers[indexD].angularVelocity = f4;
	}
	
	/**
	 * Position correction. Unlike process, it rebuilds lever arms and coordinates from the current
	 * frames instead of the draw cache, forms error = coordA + ratio·coordB - initialError, and
	 * shifts positions and angles by the impulse -error/K. It still needs the indices and centers
	 * cached by draw.
	 */
	@Override
	public boolean handle(ResourceSet paramSet)
	{
		Vec2 localVec2A = paramSet.frames[indexA].position;
		float f1 = paramSet.frames[indexA].angle;
		Vec2 localVec2B = paramSet.frames[indexB].position;
		float f2 = paramSet.frames[indexB].angle;
		Vec2 localVec2C = paramSet.frames[indexC].position;
		float f3 = paramSet.frames[indexC].angle;
		Vec2 localVec2D = paramSet.frames[indexD].position;
		float f4 = paramSet.frames[indexD].angle;
		Rotation2D localRotation1 = owner.newRotation();
		Rotation2D localRotation2 = owner.newRotation();
		Rotation2D localRotation3 = owner.newRotation();
		Rotation2D localRotation4 = owner.newRotation();
		localRotation1.setAngle(f1);
		localRotation2.setAngle(f2);
		localRotation3.setAngle(f3);
		localRotation4.setAngle(f4);
		Vec2 localVec25 = owner.newVec2();
		Vec2 localVec26 = owner.newVec2();
		Vec2 localVec27 = owner.newVec2();
		float f8;
		float f9;
		float f11;
		float f7;
		if (typeA == 1)
		{
			localVec26.setZero();
			f8 = 1.0F;
			f9 = 1.0F;
			f11 = invInertiaA + invInertiaC + 0.0F;
			// Same revolute formula as the constructor, applied to the current angles.
			f7 = (f1 - f3 - offsetA);
		}
		else
		{
			Vec2 localVec21 = owner.newVec2();
			Vec2 localVec22 = owner.newVec2();
			Vec2 localVec23 = owner.newVec2();
			Vec2 localVec24 = owner.newVec2();
			Rotation2D.rotate(localRotation3, axisA, localVec26);
			Rotation2D.rotate(localRotation3, localVec25.set(localAnchorA2).subtract(localCenterC), localVec21);
			Rotation2D.rotate(localRotation1, localVec25.set(localAnchorA1).subtract(localCenterA), localVec22);
			f9 = Vec2.cross(localVec21, localVec26);
			f8 = Vec2.cross(localVec22, localVec26);
			f11 = invMassC + invMassA + invInertiaC * f9 * f9 + invInertiaA * f8 * f8 + 0.0F;
			localVec23.set(localAnchorA2).subtract(localCenterC);
			// A's world anchor relative to C's position is brought into C's frame; subtracting C's
			// anchor offset from its center and projecting on the axis gives the current
			// translation.
			Rotation2D.rotateTranspose(localRotation3, localVec25.set(localVec22).add(localVec2A).subtract(localVec2C), localVec24);
			f7 = Vec2.dot(localVec24.subtract(localVec23), axisA);
			owner.setFloatMode(4);
		}
		float f10;
		float f12;
		float f5;
		if (typeB == 1)
		{
			localVec27.setZero();
			f10 = ratio;
			f12 = ratio;
			f11 += ratio * ratio * (invInertiaB + invInertiaD);
			f5 = (f2 - f4 - offsetB);
		}
		else
		{
			Vec2 localVec22 = owner.newVec2();
			Vec2 localVec23 = owner.newVec2();
			Vec2 localVec24 = owner.newVec2();
			Vec2 localVec28 = owner.newVec2();
			Vec2 localVec29 = owner.newVec2();
			Rotation2D.rotate(localRotation4, axisB, localVec22);
			Rotation2D.rotate(localRotation4, localVec25.set(localAnchorB2).subtract(localCenterD), localVec23);
			Rotation2D.rotate(localRotation2, localVec25.set(localAnchorB1).subtract(localCenterB), localVec24);
			localVec27.set(localVec22).scale(ratio);
			f12 = Vec2.cross(localVec23, localVec22);
			f10 = Vec2.cross(localVec24, localVec22);
			f11 += ratio * ratio * (invMassD + invMassB) + invInertiaD * f12 * f12 + invInertiaB * f10 * f10;
			localVec28.set(localAnchorB2).subtract(localCenterD);
			Rotation2D.rotateTranspose(localRotation4, localVec25.set(localVec24).add(localVec2B).subtract(localVec2D), localVec29);
			f5 = Vec2.dot(localVec29.subtract(localVec28), axisB);
			owner.setFloatMode(5);
		}
		// With coordinates 0.6 and 0.1, ratio 2 and initialError 0.7, the error is 0.1; with K =
		// 10 the correction impulse is -0.01. A K of 0 leaves every body unmoved.
		float f13 = f7 + f5 * ratio - initialError;
		float f14 = f11 > 0.0F ? -f13 / f11 : 0.0F;
		owner.setFloatMode(3);
		owner.setObjectMode(4);
		// Positions change in place through the frame Vec2 references; angles are locals and are
		// stored back below.
		localVec2A.x += invMassA * f14 * localVec26.x;
		localVec2A.y += invMassA * f14 * localVec26.y;
		f1 += f8 * (invInertiaA * f14);
		localVec2B.x += invMassB * f14 * localVec27.x;
		localVec2B.y += invMassB * f14 * localVec27.y;
		f2 += invInertiaB * f14 * f10;
		localVec2C.x -= invMassC * f14 * localVec26.x;
		localVec2C.y -= invMassC * f14 * localVec26.y;
		f3 -= f9 * (invInertiaC * f14);
		localVec2D.x -= invMassD * f14 * localVec27.x;
		localVec2D.y -= invMassD * f14 * localVec27.y;
		f4 -= f14 * invInertiaD * f12;
		paramSet.frames[indexA].angle = f1;
		paramSet.frames[indexB].angle = f2;
		paramSet.frames[indexC].angle = f3;
		paramSet.frames[indexD].angle = f4;
		// The linear error is not tracked, so this always reports the constraint as solved.
		return 0.0F < 0.005F;
	}
}
