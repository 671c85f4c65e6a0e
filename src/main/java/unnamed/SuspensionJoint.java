/*
 * Constrains two bodies so that their relative angle stays at the reference angle and their
 * anchors separate only along one axis, with optional translation limits and an axial motor. Each
 * step, draw runs first: it caches body indices and mass data, computes the constraint arms and
 * the 3x3 mass matrix, sets limitState and warm-starts stored impulses. process then corrects
 * velocities from that cached data, and handle corrects positions and reports whether the error is
 * within tolerance. Linear velocities and positions are changed through the shared vectors in
 * data, while angles and angular velocities are copied into locals and written back at the end.
 */
package unnamed;

/**
 * Joint that lets two bodies slide along a common axis, with an optional
 * translation limit and motor.
 */
public class SuspensionJoint extends Element {
    protected final Vec2 localAnchorA;
    protected final Vec2 localAnchorB;
    protected final Vec2 localAxis;
    protected float angleOffset;
    protected final Vec2 worldAxis;
    private final Vec2 localDeltaA = new Vec2();
    private final Vec2 localDeltaB = new Vec2();
    /**
     * Accumulated constraint impulse: x along the worldAxis direction, y angular, z for the limit
     * along the axis.
     */
    private final Vec3 impulse;
    /**
     * Inverse of the mass seen along the axis, used by the motor. It stays 0 when that mass is 0.
     */
    private float effectiveMass;
    /**
     * Motor impulse accumulated along the axis, clamped in process.
     */
    private float accumulatedImpulse;
    private int bodyIndexA;
    private int bodyIndexB;
    private float lowerLimit;
    private float upperLimit;
    private float maxMotorForce;
    private float motorSpeed;
    private boolean enableLimit;
    private boolean enableMotor;
    // 0 inactive, 1 at lower limit, 2 at upper limit, 3 equal limits
    private byte limitState;
    private float invMassA;
    private float invMassB;
    private float invIA;
    private float invIB;
    /**
     * jointA and jointB are the two bodies' angular arms for the axis direction; rAAxis and rBAxis
     * are their arms for the worldAxis direction.
     */
    private float jointA;
    private float jointB;
    private float rAAxis;
    private float rBAxis;
    /**
     * Symmetric 3x3 matrix for the worldAxis, angular and limit rows, built in draw and solved in
     * process.
     */
    private final Matrix3 mass;
    /**
     * rA holds the axis and rB the worldAxis direction, both rotated by body A's angle. They are
     * directions, not anchor offsets.
     */
    private final Vec2 rA;
    private final Vec2 rB;

    protected SuspensionJoint(final WorldContext worldContext, final BodyProperties props) {
        super(worldContext, props);
        localAnchorA = new Vec2(props.center);
        localAnchorB = new Vec2(props.velocity);
        localAxis = new Vec2(props.scale);
        // Normalizing here makes an axis of (0, 2) act the same as (0, 1), so translations and
        // limits are measured in plain length along it.
        localAxis.normalize();
        worldAxis = new Vec2();
        // worldAxis is derived once from the local axis and later rotated by body A's angle. It
        // gives the off-axis direction whose separation handle drives to zero.
        Vec2.rotateCcwTo(1.0F, localAxis, worldAxis);
        angleOffset = props.referenceAngle;
        impulse = new Vec3();
        effectiveMass = 0.0F;
        accumulatedImpulse = 0.0F;
        lowerLimit = props.lowerLimit;
        upperLimit = props.upperLimit;
        maxMotorForce = props.maxMotorForce;
        motorSpeed = props.motorSpeed;
        enableLimit = props.enableLimit;
        enableMotor = props.enableMotor;
        limitState = 0;
        mass = new Matrix3();
        rA = new Vec2();
        rB = new Vec2();
    }

    @Override
    public void draw(final ResourceSet data) {
        // Indices and mass data are cached for process, which does not look them up again, so
        // process is valid only after draw on the same step.
        bodyIndexA = startPoint.index;
        bodyIndexB = endPoint.index;
        localDeltaA.set(startPoint.sweep.localCenter);
        localDeltaB.set(endPoint.sweep.localCenter);
        invMassA = startPoint.invMass;
        invMassB = endPoint.invMass;
        invIA = startPoint.invInertia;
        invIB = endPoint.invInertia;
        Vec2 cA = data.frames[bodyIndexA].position;
        float aA = data.frames[bodyIndexA].angle;
        Vec2 vA = data.layers[bodyIndexA].velocity;
        float wA = data.layers[bodyIndexA].angularVelocity;
        Vec2 cB = data.frames[bodyIndexB].position;
        float aB = data.frames[bodyIndexB].angle;
        Vec2 vB = data.layers[bodyIndexB].velocity;
        float wB = data.layers[bodyIndexB].angularVelocity;
        Rotation2D qA = owner.newRotation();
        Rotation2D qB = owner.newRotation();
        Vec2 temp2 = owner.newVec2();
        Vec2 temp3 = owner.newVec2();
        Vec2 rotatedLocalA = owner.newVec2();
        Vec2 rotatedLocalB = owner.newVec2();
        qA.setAngle(aA);
        qB.setAngle(aB);
        Rotation2D.rotateVector(qA, temp2.set(localAnchorA).subtract(localDeltaA), rotatedLocalA);
        Rotation2D.rotateVector(qB, temp2.set(localAnchorB).subtract(localDeltaB), rotatedLocalB);
        // temp2 becomes the separation d between the anchor points: cB plus B's rotated anchor
        // offset, minus cA and A's rotated offset.
        temp2.set(cB).subtract(cA).add(rotatedLocalB).subtract(rotatedLocalA);
        float mA = invMassA;
        float mB = invMassB;
        float iA = invIA;
        float iB = invIB;
        // Compute the effective axial mass.
        Rotation2D.rotateVector(qA, localAxis, rA);
        temp3.set(temp2).add(rotatedLocalA);
        // A's arms use d plus A's offset, so its lever runs from A's center to B's anchor.
        jointA = Vec2.cross(temp3, rA);
        jointB = Vec2.cross(rotatedLocalB, rA);
        effectiveMass = mA + mB + jointA * iA * jointA + jointB * iB * jointB;
        // If both bodies have zero inverse mass and inertia, the sum is 0 and stays 0, and the
        // motor then applies no impulse.
        if (effectiveMass > 0.0F) {
            effectiveMass = 1.0F / effectiveMass;
        }
        // Compute perpendicular mass.
        Rotation2D.rotateVector(qA, worldAxis, rB);
        temp3.set(temp2).add(rotatedLocalA);
        rAAxis = Vec2.cross(temp3, rB);
        rBAxis = Vec2.cross(rotatedLocalB, rB);
        // These fill the matrix: kPerpLin is K11, kPerpAngAng K12, kPerpLinAngAng K13, j33 K22,
        // jAX K23 and jAA K33. kPerpA and kPerpAngA are partial sums.
        float kPerpA = mA + mB + rAAxis * iA * rAAxis;
        float kPerpLin = kPerpA + rBAxis * iB * rBAxis;
        float kPerpAngA = rAAxis * iA;
        float kPerpAngAng = kPerpAngA + rBAxis * iB;
        float kPerpLinAng = rAAxis * iA * jointA;
        float kPerpLinAngAng = kPerpLinAng + rBAxis * iB * jointB;
        // Handle the case where the joint angular inertia can be degenerate.
        float j33 = iA + iB;
        // With no rotational inertia on either body the angular row would be all zero, and 1 keeps
        // the matrix solvable.
        if (j33 == 0.0F) {
            j33 = 1.0F;
        }
        float jAX = iA * jointA + iB * jointB;
        float jAA = mA + mB + iA * jointA * jointA + iB * jointB * jointB;
        // Assemble the mass matrix.
        mass.col0.set(kPerpLin, kPerpAngAng, kPerpLinAngAng);
        mass.col1.set(kPerpAngAng, j33, jAX);
        mass.col2.set(kPerpLinAngAng, jAX, jAA);
        if (enableLimit) {
            // Translation is d projected on the axis. With limits 0 and 1, a translation of -0.1
            // gives state 1.
            float jointTranslation = Vec2.dot(rA, temp2);
            // Limits closer than 0.01 lock the joint in state 3, where the limit impulse is never
            // clamped.
            if (MathUtil3.abs(upperLimit - lowerLimit) < 0.01F) {
                limitState = 3;
            } else {
                if (jointTranslation <= lowerLimit) {
                    // The limit impulse is cleared only on entering state 1 or 2, so a limit that
                    // stays active keeps its impulse for warm starting. Between the limits it is
                    // cleared on every step.
                    if (limitState != 1) {
                        limitState = 1;
                        impulse.z = 0;
                    }
                } else {
                    if (jointTranslation >= upperLimit) {
                        if (limitState != 2) {
                            limitState = 2;
                            impulse.z = 0;
                        }
                    } else {
                        limitState = 0;
                        impulse.z = 0.0F;
                    }
                }
            }
        } else {
            limitState = 0;
            impulse.z = 0.0F;
        }
        if (!enableMotor) {
            accumulatedImpulse = 0.0F;
        }
        // Adjust for warm starting the impulses.
        if (data.info.warmStarting) {
            impulse.scale(data.info.dtRatio);
            accumulatedImpulse *= data.info.dtRatio;
            // Apply all the impulses into the velocity.
            Vec2 temp4 = owner.newVec2();
            temp3.set(rA).scale(accumulatedImpulse + impulse.z);
            temp4.set(rB).scale(impulse.x).add(temp3);
            float wAi = impulse.x * rAAxis + impulse.y + (accumulatedImpulse + impulse.z) * jointA;
            float wBi = impulse.x * rBAxis + impulse.y + (accumulatedImpulse + impulse.z) * jointB;
            vA.x -= mA * temp4.x;
            vA.y -= mA * temp4.y;
            wA -= iA * wAi;
            vB.x += mB * temp4.x;
            vB.y += mB * temp4.y;
            wB += iB * wBi;
            owner.setFloatMode(1);
        } else {
            // Without warm starting, every stored impulse is cleared.
            impulse.setZero();
            accumulatedImpulse = 0.0F;
        }
        // Angular velocities were copied into locals, so they must be written back. Linear
        // velocities were already changed through the shared vectors.
        data.layers[bodyIndexA].angularVelocity = wA;
        data.layers[bodyIndexB].angularVelocity = wB;
        owner.setObjectMode(2);
        owner.setFloatMode(4);
    }

    @Override
    public void process(final ResourceSet data) {
        Vec2 vA = data.layers[bodyIndexA].velocity;
        float wA = data.layers[bodyIndexA].angularVelocity;
        Vec2 vB = data.layers[bodyIndexB].velocity;
        float wB = data.layers[bodyIndexB].angularVelocity;
        float mA = invMassA;
        float mB = invMassB;
        float iA = invIA;
        float iB = invIB;
        Vec2 temp2 = owner.newVec2();
        // The motor runs only when it is enabled and the joint is not locked, and pushes the
        // relative speed along the axis toward motorSpeed.
        if (enableMotor && limitState != 3) {
            temp2.set(vB).subtract(vA);
            float motorImpulse = Vec2.dot(rA, temp2) + jointB * wB - jointA * wA;
            float axialMass = effectiveMass;
            float temp = (motorSpeed - motorImpulse) * axialMass;
            float oldImpulse = accumulatedImpulse;
            // The accumulated motor impulse is clamped to plus or minus data.info.posX times
            // maxMotorForce, and only the change is applied. Accumulated 3 plus a new 4 against a
            // limit of 5 gives 5 and a delta of 2.
            float maxImpulse = data.info.posX * maxMotorForce;
            accumulatedImpulse = MathUtil3.clamp(temp + accumulatedImpulse, -maxImpulse, maxImpulse);
            float deltaImpulse = accumulatedImpulse - oldImpulse;
            Vec2 temp3 = owner.newVec2();
            temp3.set(rA).scale(deltaImpulse);
            float wA2 = jointA * deltaImpulse;
            float wB2 = deltaImpulse * jointB;
            vA.x -= mA * temp3.x;
            vA.y -= mA * temp3.y;
            wA -= wA2 * iA;
            vB.x += mB * temp3.x;
            vB.y += mB * temp3.y;
            wB += wB2 * iB;
            owner.setFloatMode(1);
        }
        Vec2 temp22 = owner.newVec2();
        // Relative velocity along worldAxis including the angular arms, followed by the relative
        // angular velocity.
        temp2.set(vB).subtract(vA);
        temp22.x = Vec2.dot(rB, temp2) + rBAxis * wB - rAAxis * wA;
        temp22.y = wB - wA;
        // State 3 also takes this branch, and its limit impulse is left unclamped, so it holds the
        // joint in both directions.
        if (enableLimit && limitState != 0) {
            // Solve prismatic and limit constraint in block form.
            temp2.set(vB).subtract(vA);
            float selfImpulse = Vec2.dot(rA, temp2) + jointB * wB - jointA * wA;
            Vec3 f1 = owner.newVec3();
            f1.set(temp22.x, temp22.y, selfImpulse);
            Vec3 impulse2 = owner.newVec3();
            Vec3 impulseBlock = owner.newVec3();
            impulse2.set(impulse);
            mass.solve(f1.negate(), impulseBlock);
            impulse.add(impulseBlock);
            // At the lower limit the accumulated limit impulse may not go negative, and at the
            // upper limit it may not go positive.
            if (limitState == 1) {
                impulse.z = MathUtil3.max(impulse.z, 0.0F);
            } else {
                if (limitState == 2) {
                    impulse.z = MathUtil3.min(impulse.z, 0.0F);
                }
            }
            Vec2 rhs = owner.newVec2();
            Vec2 f22 = owner.newVec2();
            // After z is clamped, the first two rows are solved again with z's change moved to the
            // right side and added to the previous x and y, so they stay consistent with the
            // clamped limit impulse.
            temp2.set(mass.col2.x, mass.col2.y).scale(impulse.z - impulse2.z);
            rhs.set(temp22).negate().subtract(temp2);
            mass.solveVec(rhs, f22);
            f22.translate(impulse2.x, impulse2.y);
            impulse.x = f22.x;
            impulse.y = f22.y;
            // Only the difference from the impulse before this iteration is applied to the
            // velocities.
            impulseBlock.set(impulse).subtract(impulse2);
            Vec2 temp222 = owner.newVec2();
            temp2.set(rA).scale(impulseBlock.z);
            temp222.set(rB).scale(impulseBlock.x).add(temp2);
            float wA2 = impulseBlock.x * rAAxis + impulseBlock.y + impulseBlock.z * jointA;
            float wB2 = impulseBlock.x * rBAxis + impulseBlock.y + impulseBlock.z * jointB;
            vA.x -= mA * temp222.x;
            vA.y -= mA * temp222.y;
            wA -= wA2 * iA;
            vB.x += mB * temp222.x;
            vB.y += mB * temp222.y;
            wB += wB2 * iB;
            owner.setFloatMode(3);
            owner.setIntMode(3);
        } else {
            // Limit is inactive. Solve the 2-DOF point-to-point constraint.
            Vec2 impulse2 = owner.newVec2();
            // Without an active limit, only the worldAxis and angular rows are solved, and no
            // impulse along the axis is applied here.
            mass.solveVec(temp22.negate(), impulse2);
            temp22.negate();
            impulse.x += impulse2.x;
            impulse.y += impulse2.y;
            Vec2 temp222 = owner.newVec2();
            temp222.set(rB).scale(impulse2.x);
            float wA2 = impulse2.x * rAAxis + impulse2.y;
            float wB2 = impulse2.x * rBAxis + impulse2.y;
            vA.x -= mA * temp222.x;
            vA.y -= mA * temp222.y;
            wA -= wA2 * iA;
            vB.x += mB * temp222.x;
            vB.y += mB * temp222.y;
            wB += wB2 * iB;
            owner.setFloatMode(2);
        }
        data.layers[bodyIndexA].angularVelocity = wA;
        data.layers[bodyIndexB].angularVelocity = wB;
        owner.setFloatMode(2);
    }

    @Override
    public boolean handle(final ResourceSet data) {
        Rotation2D qA = owner.newRotation();
        Rotation2D qB = owner.newRotation();
        Vec2 rfera = owner.newVec2();
        Vec2 rferb = owner.newVec2();
        Vec2 pA = owner.newVec2();
        Vec2 axis = owner.newVec2();
        Vec2 ay = owner.newVec2();
        Vec2 temp = owner.newVec2();
        Vec2 C = owner.newVec2();
        Vec3 P = owner.newVec3();
        Vec2 cA = data.frames[bodyIndexA].position;
        float aA = data.frames[bodyIndexA].angle;
        Vec2 cB = data.frames[bodyIndexB].position;
        float aB = data.frames[bodyIndexB].angle;
        qA.setAngle(aA);
        qB.setAngle(aB);
        float mA = invMassA;
        float mB = invMassB;
        float iA = invIA;
        float iB = invIB;
        // Compute fresh Jacobians
        Rotation2D.rotateVector(qA, temp.set(localAnchorA).subtract(localDeltaA), rfera);
        Rotation2D.rotateVector(qB, temp.set(localAnchorB).subtract(localDeltaB), rferb);
        // Everything is recomputed from the current positions instead of reusing draw's values,
        // since this method itself moves the bodies.
        pA.set(cB).add(rferb).subtract(cA).subtract(rfera);
        Rotation2D.rotateVector(qA, localAxis, axis);
        float jAxis = Vec2.cross(temp.set(pA).add(rfera), axis);
        float lBAxis = Vec2.cross(rferb, axis);
        Rotation2D.rotateVector(qA, worldAxis, ay);
        float rAAxis = Vec2.cross(temp.set(pA).add(rfera), ay);
        float rBAxis = Vec2.cross(rferb, ay);
        // C.x is the off-axis separation and C.y the angle error against angleOffset; both are
        // driven to zero.
        C.x = Vec2.dot(ay, pA);
        C.y = aB - aA - angleOffset;
        float linearError = MathUtil3.abs(C.x);
        float angularError = MathUtil3.abs(C.y);
        boolean limitActive;
        float limitError;
        if (enableLimit) {
            float translation = Vec2.dot(axis, pA);
            if (MathUtil3.abs(upperLimit - lowerLimit) < 0.01F) {
                // Locked limits correct the translation directly, by at most 0.2 per call in
                // either direction.
                limitError = MathUtil3.clamp(translation, -0.2F, 0.2F);
                linearError = MathUtil3.max(linearError, MathUtil3.abs(translation));
                limitActive = true;
            } else {
                if (translation <= lowerLimit) {
                    // 0.005 of slack is kept, so lower 0 and translation -0.05 give an error of
                    // -0.045. The clamp caps one correction at 0.2.
                    limitError = MathUtil3.clamp(translation - lowerLimit + 0.005F, -0.2F, 0.0F);
                    linearError = MathUtil3.max(linearError, lowerLimit - translation);
                    limitActive = true;
                } else {
                    if (translation >= upperLimit) {
                        limitError = MathUtil3.clamp(translation - upperLimit - 0.005F, 0.0F, 0.2F);
                        linearError = MathUtil3.max(linearError, translation - upperLimit);
                        limitActive = true;
                    } else {
                        limitActive = false;
                        limitError = 0.0F;
                    }
                }
            }
        } else {
            limitActive = false;
            limitError = 0.0F;
        }
        if (limitActive) {
            float k11 = mA + mB + iA * rAAxis * rAAxis + iB * rBAxis * rBAxis;
            float k12 = iA * rAAxis + iB * rBAxis;
            float k13 = iA * rAAxis * jAxis + iB * rBAxis * lBAxis;
            float k22 = iA + iB;
            // Same guard as in draw for bodies without rotational inertia.
            if (k22 == 0.0F) {
                k22 = 1.0F;
            }
            float k23 = iA * jAxis + iB * lBAxis;
            float k33 = mA + mB + iA * jAxis * jAxis + iB * lBAxis * lBAxis;
            Matrix3 K = owner.newMat3();
            K.col0.set(k11, k12, k13);
            K.col1.set(k12, k22, k23);
            K.col2.set(k13, k23, k33);
            Vec3 C2 = owner.newVec3();
            C2.x = C.x;
            C2.y = C.y;
            C2.z = limitError;
            K.solve(C2.negate(), P);
            owner.setIntMode(1);
            owner.setShortMode(1);
        } else {
            // Prismatic constraint only.
            float k11 = mA + mB + iA * rAAxis * rAAxis + iB * rBAxis * rBAxis;
            float k12 = iA * rAAxis + iB * rBAxis;
            float k22 = iA + iB;
            if (k22 == 0.0F) {
                k22 = 1.0F;
            }
            Mat22 K = owner.newMat22();
            K.col1.set(k11, k12);
            K.col2.set(k12, k22);
            K.solve(C.negate(), temp);
            C.negate();
            P.x = temp.x;
            P.y = temp.y;
            P.z = 0.0F;
            owner.setBoolMode(1);
        }
        // The position impulse is applied the same way as a velocity impulse. Positions change
        // through the shared vectors, and angles are written back into the frames.
        float impulseX = P.x * ay.x + P.z * axis.x;
        float impulseY = P.x * ay.y + P.z * axis.y;
        float lA = P.x * rAAxis + P.y + P.z * jAxis;
        float lB = rBAxis * P.x + P.y + P.z * lBAxis;
        cA.x -= mA * impulseX;
        cA.y -= mA * impulseY;
        cB.x += mB * impulseX;
        cB.y += mB * impulseY;
        data.frames[bodyIndexA].angle = aA - lA * iA;
        data.frames[bodyIndexB].angle = aB + iB * lB;
        owner.setFloatMode(7);
        owner.setIntMode(1);
        owner.setObjectMode(2);
        // Errors are measured before this correction, so true means the joint already met the
        // 0.005 linear and 0.03490659 angular tolerances when the call began.
        return linearError <= 0.005F && angularError <= 0.03490659F;
    }
}
