/*
 * Pins two bodies together at an anchor point and can limit or drive their relative rotation,
 * using three solver stages. draw prepares a step: it caches both bodies' indices, masses and
 * centers, computes the anchor offsets rA and rB and the 3x3 effective mass, picks the limit state
 * and warm-starts the stored impulses. process applies velocity impulses for the motor, the limit
 * and the point constraint. handle corrects positions and angles and reports whether the errors
 * are within tolerance. process and handle use the values and limitState that draw sets, so draw
 * must run first in each step.
 */
package unnamed;

public class RevoluteJoint extends Element {

    /**
     * Inverse masses and inertias are copied from the two bodies in draw; when both inverse
     * inertias are zero, rotation is fixed and the motor and limit parts are skipped.
     */
    private float invMassA;

    private float invMassB;

    private float invIA;

    private float invIB;

    /**
     * Inverse of the summed inverse inertias, or 0 when that sum is 0; it turns a relative angular
     * error into a motor or limit impulse.
     */
    private float axialMass;

    private int indexA;

    private int indexB;

    /**
     * Anchor in each body's local frame; rA and rB are these minus the local centers, rotated by
     * the body angle.
     */
    protected final Vec2 localAnchorA = new Vec2();

    protected final Vec2 localAnchorB = new Vec2();

    /**
     * Accumulated impulse kept across steps for warm starting: x and y for the point constraint, z
     * for the angle limit.
     */
    private final Vec3 impulse = new Vec3();

    private final Vec2 rA = new Vec2();

    private final Vec2 rB = new Vec2();

    private final Vec2 localCenterA = new Vec2();

    private final Vec2 localCenterB = new Vec2();

    /**
     * Effective mass for the point rows (x, y) and the angle row (z), rebuilt in draw; it is
     * symmetric, so the lower entries copy the upper ones.
     */
    private final Matrix3 mass = new Matrix3();

    /**
     * Angle of B minus angle of A at which the joint angle counts as zero.
     */
    protected float referenceAngle;

    private float motorImpulse;

    private float lowerLimit;

    private float upperLimit;

    private float maxMotorTorque;

    private float motorSpeed;

    private boolean enableLimit;

    private boolean enableMotor;

    // 0 = inactive, 1 = at lower limit, 2 = at upper limit, 3 = equal limits
    private byte limitState;

    /**
     * Setup reuses MoveState fields. position and velocity give the anchors, rotation gives the
     * reference angle, and speed and acceleration give the limits. health gives the maximum motor
     * torque and radius the motor speed. active2 switches the limit and grounded switches the
     * motor.
     */
    protected RevoluteJoint(WorldContext layer, MoveState frame) {
        super(layer, frame);

        localAnchorA.set(frame.position);
        localAnchorB.set(frame.velocity);
        referenceAngle = frame.rotation;

        motorImpulse = 0;

        lowerLimit = frame.speed;
        upperLimit = frame.acceleration;
        maxMotorTorque = frame.health;
        motorSpeed = frame.radius;
        enableLimit = frame.active2;
        enableMotor = frame.grounded;
        limitState = 0;
    }

    @Override
    public void draw(ResourceSet data) {
        // Indices and body data are cached here for process and handle in the same step.
        indexA = this.startPoint.index;
        indexB = this.endPoint.index;

        localCenterA.set(this.startPoint.sweep.localCenter);
        localCenterB.set(this.endPoint.sweep.localCenter);

        invMassA = this.startPoint.invMass;
        invMassB = this.endPoint.invMass;
        invIA = this.startPoint.invInertia;
        invIB = this.endPoint.invInertia;

        float aA = data.frames[indexA].angle;
        // vA and vB are the shared velocity vectors and change in place; the angular speeds are
        // copies and must be written back at the end.
        Vec2 vA = data.layers[indexA].velocity;
        float wA = data.layers[indexA].angularVelocity;

        float aB = data.frames[indexB].angle;
        Vec2 vB = data.layers[indexB].velocity;
        float wB = data.layers[indexB].angularVelocity;

        Rotation2D qA = owner.newRotation();
        Rotation2D qB = owner.newRotation();

        Vec2 temp = owner.newVec2();
        qA.setAngle(aA);
        qB.setAngle(aB);

        // Offsets from each center of mass to its anchor, rotated into world orientation.
        Rotation2D.rotate(qA, temp.set(localAnchorA).subtract(localCenterA),rA);
        Rotation2D.rotate(qB, temp.set(localAnchorB).subtract(localCenterB), rB);

        {
            float mA = invMassA;
            float mB = invMassB;
            float iA = invIA;
            float iB = invIB;

            final boolean fixedRotation = (iA + iB == 0.0f);

            mass.col0.x = mA + mB + rA.y * rA.y * iA + rB.y * rB.y * iB;
            mass.col1.x = -rA.y * rA.x * iA - rB.y * rB.x * iB;
            mass.col2.x = -rA.y * iA - rB.y * iB;
            mass.col0.y = mass.col1.x;
            mass.col1.y = mA + mB + rA.x * rA.x * iA + rB.x * rB.x * iB;
            mass.col2.y = rA.x * iA + rB.x * iB;
            mass.col0.z = mass.col2.x;
            mass.col1.z = mass.col2.y;
            mass.col2.z = iA + iB;

            axialMass = iA + iB;
            // When both inverse inertias are 0, axialMass stays 0, so motor and limit impulses
            // come out as 0.
            boolean fixedA = axialMass > 0.0f;
            if (fixedA) {
                axialMass = 1.0f / axialMass;
            }

            // A motor that is off or cannot turn keeps no accumulated impulse.
            if (false == enableMotor || fixedRotation) {
                motorImpulse = 0.0f;
            }

            if (enableLimit && false == fixedRotation) {
                float jointAngle = aB - aA - referenceAngle;
                // Limits closer than 0.06981318 count as one fixed angle (state 3). Entering a
                // limit state from another one clears the stored limit impulse, so impulse from
                // the other side is not reused. Staying in the same state keeps it for warm
                // starting.
                if (MathUtil3.abs(upperLimit - lowerLimit) < 0.06981318F) {
                    limitState = 3;
                } else if (jointAngle <= lowerLimit) {
                    if (limitState != 1) {
                        impulse.z = 0.0f;
                    }
                    limitState = 1;
                } else if (jointAngle >= upperLimit) {
                    if (limitState != 2) {
                        impulse.z = 0.0f;
                    }
                    limitState = 2;
                } else {
                    limitState = 0;
                    impulse.z = 0.0f;
                }
            } else {
                limitState = 0;
            }

            if (data.info.warmStarting) {
                // Scale impulses to support a variable time step.

                final Vec2 P = owner.newVec2();
                // Last step's impulses are scaled by dtRatio and applied again. The angular part
                // adds the motor and limit impulses to the torque of the point impulse.
                impulse.x *= data.info.dtRatio;
                impulse.y *= data.info.dtRatio;
                motorImpulse *= data.info.dtRatio;

                P.x = impulse.x;
                P.y = impulse.y;

                vA.x -= mA * P.x;
                vA.y -= mA * P.y;
                wA -= iA * (Vec2.cross(rA, P) + motorImpulse + impulse.z);

                vB.x += mB * P.x;
                vB.y += mB * P.y;
                wB += iB * (Vec2.cross(rB, P) + motorImpulse + impulse.z);

                owner.setFloatMode(1);
            } else {
                // Without warm starting, every accumulated impulse starts from zero.
                impulse.setZero();
                motorImpulse = 0.0f;
            }
        }

        {
            // Only the angular speeds need writing back, since the linear velocities changed in
            // place.
            data.layers[indexA].angularVelocity = wA;
            data.layers[indexB].angularVelocity = wB;
        }

        owner.setFloatMode(1);
        owner.setObjectMode(2);
    }

    @Override
    public void process(ResourceSet data) {

        Vec2 vA = data.layers[indexA].velocity;
        float wA = data.layers[indexA].angularVelocity;
        Vec2 vB = data.layers[indexB].velocity;
        float wB = data.layers[indexB].angularVelocity;

        float mA = invMassA;
        float mB = invMassB;
        float iA = invIA;
        float iB = invIB;

        final boolean fixedRotation = (iA + iB == 0.0f);

        // Solve motor constraint.
        if (enableMotor && limitState != 3 && fixedRotation == false) {
            // The accumulated impulse, not this step's, is clamped to plus or minus data.info.posX
            // times maxMotorTorque, and only the change is applied. Example: axialMass 0.5, wB -
            // wA = 3 and motorSpeed 1 give cDot 2 and impulse -1. With a bound of 0.5 and nothing
            // accumulated, motorImpulse becomes -0.5, so -0.5 is applied.
            float cDot = wB - wA - motorSpeed;
            float impulse = -axialMass * cDot;
            float oldImpulse = motorImpulse;
            float maxImpulse = data.info.posX * maxMotorTorque;
            motorImpulse = MathUtil3.clamp(motorImpulse + impulse, -maxImpulse, maxImpulse);
            impulse = motorImpulse - oldImpulse;

            wA -= iA * impulse;
            wB += iB * impulse;
        }

        Vec2 temp = owner.newVec2();

        // Solve limit constraint.
        if (enableLimit && limitState != 0 && fixedRotation == false) {
            Vec2 linearCdot = owner.newVec2();
            Vec3 Cdot1 = owner.newVec3();

            // Velocity error is the relative speed of the two anchor points (the rotateCcwTo terms
            // add each body's spin at its offset) plus the relative angular speed; it is solved
            // against the full 3x3 mass.
            Vec2.rotateCcwTo(wA, rA, temp);
            Vec2.rotateCcwTo(wB, rB, linearCdot);
            linearCdot.add(vB).subtract(vA).subtract(temp);
            Cdot1.set(linearCdot.x, linearCdot.y, wB - wA);

            Vec3 Cdot = owner.newVec3();
            mass.solve(Cdot1, Cdot);
            Cdot.negate();

            // At equal limits the whole 3D impulse is kept. At the lower limit the accumulated z
            // must stay at or above 0, and at the upper limit at or below 0. If the new z would
            // cross, z goes back to 0 and only the two point components are solved, with the
            // stored z moved to the right-hand side through column 2 of the mass.
            if (limitState == 3) {
                impulse.add(Cdot);
            } else if (limitState == 1) {
                float newImpulse = impulse.z + Cdot.z;
                if (newImpulse < 0.0f) {
                    Vec2 rhs = owner.newVec2();
                    rhs.set(mass.col2.x, mass.col2.y).scale(impulse.z).subtract(linearCdot);
                    mass.solveVec(rhs, temp);
                    Cdot.x = temp.x;
                    Cdot.y = temp.y;
                    Cdot.z = -impulse.z;
                    impulse.x += temp.x;
                    impulse.y += temp.y;
                    impulse.z = 0.0f;
                    owner.setFloatMode(1);
                } else {
                    impulse.add(Cdot);
                }
            } else if (limitState == 2) {
                float newImpulse = impulse.z + Cdot.z;
                if (newImpulse > 0.0f) {
                    Vec2 rhs = owner.newVec2();
                    rhs.set(mass.col2.x, mass.col2.y).scale(impulse.z).subtract(linearCdot);
                    mass.solveVec(rhs, temp);
                    Cdot.x = temp.x;
                    Cdot.y = temp.y;
                    Cdot.z = -impulse.z;
                    impulse.x += temp.x;
                    impulse.y += temp.y;
                    impulse.z = 0.0f;
                    owner.setFloatMode(1);
                } else {
                    impulse.add(Cdot);
                }
            }

            // The impulse applied is this step's Cdot, not the accumulated total.
            Vec2 P = owner.newVec2();
            P.set(Cdot.x, Cdot.y);

            vA.x -= mA * P.x;
            vA.y -= mA * P.y;
            wA -= iA * (Vec2.cross(rA, P) + Cdot.z);

            vB.x += mB * P.x;
            vB.y += mB * P.y;
            wB += iB * (Vec2.cross(rB, P) + Cdot.z);

            owner.setFloatMode(2);
            owner.setIntMode(2);

        } else {
            // Solve point-to-point constraint
            Vec2 Cdot = owner.newVec2();
            // With no active limit, only the two point components are solved and accumulated;
            // impulse.z is left as it is.
            Vec2.rotateCcwTo(wA, rA, temp);
            Vec2.rotateCcwTo(wB, rB, Cdot);
            Cdot.add(vB).subtract(vA).subtract(temp);
            Vec2 impulse_ = owner.newVec2();
            mass.solveVec(Cdot.negate(), impulse_);

            this.impulse.x += impulse_.x;
            this.impulse.y += impulse_.y;

            vA.x -= mA * impulse_.x;
            vA.y -= mA * impulse_.y;
            wA -= iA * Vec2.cross(rA, impulse_);

            vB.x += mB * impulse_.x;
            vB.y += mB * impulse_.y;
            wB += iB * Vec2.cross(rB, impulse_);

            owner.setFloatMode(2);
        }

        {
            // Angular speeds were copies and are written back; linear velocities already changed
            // in place.
            data.layers[indexA].angularVelocity = wA;
            data.layers[indexB].angularVelocity = wB;
        }

        owner.setFloatMode(1);
    }

    @Override
    public boolean handle(ResourceSet data) {
        final Rotation2D qA = owner.newRotation();
        final Rotation2D qB = owner.newRotation();

        Vec2 cA = data.frames[indexA].position;
        float aA = data.frames[indexA].angle;
        Vec2 cB = data.frames[indexB].position;
        float aB = data.frames[indexB].angle;

        qA.setAngle(aA);
        qB.setAngle(aB);

        // Both errors are measured before this pass's corrections and decide the return value.
        float angularError = 0.0f;
        float positionError = 0.0f;

        final boolean fixedRotation = (invIA + invIB == 0.0f);

        // Solve angular limit constraint.
        if (enableLimit && limitState != 0 && fixedRotation == false) {
            float angle = aB - aA - referenceAngle;
            float limitImpulse = 0.0f;

            if (limitState == 3) {
                // Prevent large angular corrections
                float C = MathUtil3.clamp(angle - lowerLimit, -0.13962635F, 0.13962635F);
                limitImpulse = -axialMass * C;
                angularError = MathUtil3.abs(C);
            } else if (limitState == 1) {
                // Example: angle - lowerLimit = -0.1 gives angularError 0.1, and adding the slop
                // 0.03490659 gives C = -0.0651, inside the clamp. The angles then move apart by
                // axialMass * 0.0651, weighted by each inverse inertia. A C above 0 after the slop
                // clamps to 0, so no correction is made.
                float C = angle - lowerLimit;
                angularError = -C;

                // Prevent large angular corrections and allow some slop.
                C = MathUtil3.clamp(C + 0.03490659F, -0.13962635F, 0.0f);
                limitImpulse = -axialMass * C;
            } else if (limitState == 2) {
                // Mirror of the lower case: only an overshoot beyond the slop gives a correction,
                // and C is kept at or above 0.
                float C = angle - upperLimit;
                angularError = C;

                // Prevent large angular corrections and allow some slop.
                C = MathUtil3.clamp(C - 0.03490659F, 0.0f, 0.13962635F);
                limitImpulse = -axialMass * C;
            }

            aA -= invIA * limitImpulse;
            aB += invIB * limitImpulse;
        }

        {
            // Rotations are rebuilt from the limit-corrected angles before the anchor offsets are
            // computed again.
            qA.setAngle(aA);
            qB.setAngle(aB);

            Vec2 rA = owner.newVec2();
            Vec2 rB = owner.newVec2();
            Vec2 temp = owner.newVec2();

            Rotation2D.rotate(qA, temp.set(localAnchorA).subtract(localCenterA), rA);
            Rotation2D.rotate(qB, temp.set(localAnchorB).subtract(localCenterB), rB);
            Vec2 C = temp;

            // C is the gap between the two world anchors; the point constraint holds when it is
            // zero.
            C.set(cB).add(rB).subtract(cA).subtract(rA);
            positionError = C.length();

            float mA = invMassA;
            float mB = invMassB;
            float iA = invIA;
            float iB = invIB;

            // Only the 2x2 point part of the mass is used here; a singular K makes Mat22.solve
            // return a zero impulse.
            Mat22 K = owner.newMat22();
            K.col1.x = mA + mB + rA.y * rA.y * iA + rB.y * rB.y * iB;
            K.col1.y = -rA.y * rA.x * iA - rB.y * rB.x * iB;
            K.col2.x = K.col1.y;
            K.col2.y = mA + mB + rA.x * rA.x * iA + rB.x * rB.x * iB;

            Vec2 impulse = owner.newVec2();
            K.solve(C, impulse);
            impulse.negate();

            // cA and cB are the shared position vectors and change in place; the angles are copies
            // written back below.
            cA.x -= mA * impulse.x;
            cA.y -= mA * impulse.y;
            aA -= iA * Vec2.cross(rA, impulse);

            cB.x += mB * impulse.x;
            cB.y += mB * impulse.y;
            aB += iB * Vec2.cross(rB, impulse);

            owner.setFloatMode(4);
            owner.setBoolMode(1);
        }

        {
            data.frames[indexA].angle = aA;
            data.frames[indexB].angle = aB;
        }

        owner.setObjectMode(2);

        // True when the anchor gap was within 0.005 and the limit error within 0.03490659, both
        // measured before this pass.
        return positionError <= 0.005F && angularError <= 0.03490659F;
    }
}
