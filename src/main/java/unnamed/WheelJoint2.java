/*
 * Joint solver that keeps body B's anchor on a line through A's anchor along A's axis, with an
 * optional spring along that axis and an optional motor on relative rotation. draw prepares each
 * step by caching body data, anchor arms, effective masses and spring terms, and when warm
 * starting it reapplies the scaled impulses. process then solves spring, motor and line in
 * velocity terms, and handle corrects positions off the line and reports whether they converged.
 * draw must run before process and handle in each step, since both read the indices, masses and
 * arms it caches.
 */
package unnamed;

public class WheelJoint2 extends Element
{

    /**
     * Anchors and axis are copied from def, perpAxisA is derived once from localAxisA, and the
     * motor limit, speed and switch, spring frequency and damping ratio come from def's other
     * fields.
     */
    protected WheelJoint2(WorldContext context, ParticleState def)
    {
        super(context, def);
        localAnchorA = new Vec2();
        localAnchorB = new Vec2();
        localAxisA = new Vec2();
        perpAxisA = new Vec2();
        localAnchorA.set(def.position);
        localAnchorB.set(def.velocity);
        localAxisA.set(def.direction);
        Vec2.rotateCcwTo(1.0F, localAxisA, perpAxisA);
        motorMass = 0.0F;
        motorImpulse = 0.0F;
        maxMotorImpulse = def.life;
        motorSpeed = def.age;
        enableMotor = def.initialized;
        frequencyHz = def.spin;
        dampingRatio = def.angle;
    }

    @Override
    public void draw(ResourceSet step)
    {
        // Caches each body's index, local center, inverse mass and inverse inertia for process and
        // handle.
        bodyIndexA = startPoint.index;
        bodyIndexB = endPoint.index;
        localCenterA.set(startPoint.sweep.localCenter);
        localCenterB.set(endPoint.sweep.localCenter);
        massA = startPoint.invMass;
        massB = endPoint.invMass;
        invInertiaA = startPoint.invInertia;
        invInertiaB = endPoint.invInertia;
        float mA = massA;
        float mB = massB;
        float iA = invInertiaA;
        float iB = invInertiaB;
        Vec2 cA = step.frames[bodyIndexA].position;
        float aA = step.frames[bodyIndexA].angle;
        // Linear velocities are references changed in place, while angular velocities are copied
        // into locals and written back at the end.
        Vec2 vA = step.layers[bodyIndexA].velocity;
        float wA = step.layers[bodyIndexA].angularVelocity;
        Vec2 cB = step.frames[bodyIndexB].position;
        float aB = step.frames[bodyIndexB].angle;
        Vec2 vB = step.layers[bodyIndexB].velocity;
        float wB = step.layers[bodyIndexB].angularVelocity;
        Rotation2D rotA = owner.newRotation();
        Rotation2D rotB = owner.newRotation();
        Vec2 temp = owner.newVec2();
        rotA.setAngle(aA);
        rotB.setAngle(aB);
        // rA and rB are the anchors' offsets from each body's center, rotated to world
        // orientation.
        Rotation2D.rotate(rotA, temp.set(localAnchorA).subtract(localCenterA), rA);
        Rotation2D.rotate(rotB, temp.set(localAnchorB).subtract(localCenterB), rB);
        // d runs from A's anchor point to B's: cB + rB - cA - rA.
        d.set(cB).add(rB).subtract(cA).subtract(rA);
        Rotation2D.rotateVector(rotA, perpAxisA, perpAxis);
        // sA and sB are each body's angular leverage on the perpendicular axis, used in the
        // effective mass and in the impulses.
        sA = Vec2.cross(temp.set(d).add(rA), perpAxis);
        sB = Vec2.cross(rB, perpAxis);
        // The sum is inverted only when positive, so with two immovable bodies mass stays 0 and
        // the line impulse in process is zero.
        mass = mA + mB + sA * iA * sA + sB * iB * sB;
        if(mass > 0.0F)
            mass = 1.0F / mass;
        springMass = 0.0F;
        bias = 0.0F;
        gamma = 0.0F;
        if(frequencyHz > 0.0F)
        {
            // soft spring along the joint axis
            Rotation2D.rotateVector(rotA, localAxisA, axisA);
            // The spring is solved as a soft constraint along the rotated axis.
            springSA = Vec2.cross(temp.set(d).add(rA), axisA);
            springSB = Vec2.cross(rB, axisA);
            float invSpringMass = mA + mB + springSA * iA * springSA + springSB * iB * springSB;
            if(invSpringMass > 0.0F)
            {
                springMass = 1.0F / invSpringMass;
                float offset = Vec2.dot(d, axisA);
                // For example, with zero damping, f 1, springMass 1 and dt 1/60, omega is about
                // 6.283 and stiffness about 39.48.
                float omega = 6.2831855F * frequencyHz;
                float damping = 2.0F * springMass * dampingRatio * omega;
                float stiffness = omega * (springMass * omega);
                float dt = step.info.posX;
                // Continuing the example, gamma inverts to about 91.2, bias becomes about 60 times
                // the offset, and springMass becomes 1/(1+91.2), about 0.011.
                gamma = (damping + dt * stiffness) * dt;
                if(gamma > 0.0F)
                    gamma = 1.0F / gamma;
                bias = offset * dt * stiffness * gamma;
                springMass = invSpringMass + gamma;
                if(springMass > 0.0F)
                    springMass = 1.0F / springMass;
            }
        } else
        {
            // With no spring, springMass stays 0, so process adds no spring impulse.
            springImpulse = 0.0F;
        }
        if(enableMotor)
        {
            // The motor acts on relative rotation only, so its mass uses the inverse inertias
            // alone.
            motorMass = iA + iB;
            if(motorMass > 0.0F)
                motorMass = 1.0F / motorMass;
        } else
        {
            // A zero motorMass makes every motor step zero, and the accumulated impulse stays at
            // 0.
            motorMass = 0.0F;
            motorImpulse = 0.0F;
        }
        if(step.info.warmStarting)
        {
            Vec2 linearImpulse = owner.newVec2();
            // Last step's accumulated impulses are scaled by the step ratio and applied before
            // solving.
            impulse *= step.info.dtRatio;
            springImpulse *= step.info.dtRatio;
            motorImpulse *= step.info.dtRatio;
            linearImpulse.x = impulse * perpAxis.x + springImpulse * axisA.x;
            linearImpulse.y = impulse * perpAxis.y + springImpulse * axisA.y;
            float angularA = impulse * sA + springImpulse * springSA + motorImpulse;
            float angularB = impulse * sB + springImpulse * springSB + motorImpulse;
            vA.x -= massA * linearImpulse.x;
            vA.y -= massA * linearImpulse.y;
            wA -= angularA * invInertiaA;
            vB.x += massB * linearImpulse.x;
            vB.y += massB * linearImpulse.y;
            wB += invInertiaB * angularB;
            owner.setFloatMode(1);
        } else
        {
            // Without warm starting, every accumulated impulse restarts at zero.
            impulse = 0.0F;
            springImpulse = 0.0F;
            motorImpulse = 0.0F;
        }
        owner.setObjectMode(2);
        owner.setFloatMode(1);
        // Writes back the angular velocities that were worked on as local copies.
        step.layers[bodyIndexA].angularVelocity = wA;
        step.layers[bodyIndexB].angularVelocity = wB;
    }

    @Override
    public void process(ResourceSet step)
    {
        float mA = massA;
        float mB = massB;
        float iA = invInertiaA;
        float iB = invInertiaB;
        Vec2 vA = step.layers[bodyIndexA].velocity;
        float wA = step.layers[bodyIndexA].angularVelocity;
        Vec2 vB = step.layers[bodyIndexB].velocity;
        float wB = step.layers[bodyIndexB].angularVelocity;
        Vec2 temp = owner.newVec2();
        Vec2 linearImpulse = owner.newVec2();
        // spring
        float springCdot = Vec2.dot(axisA, temp.set(vB).subtract(vA)) + springSB * wB - springSA * wA;
        // The spring step includes bias and gamma times the accumulated impulse, which softens it;
        // springMass 0 makes it zero.
        float springStep = (springCdot + bias + gamma * springImpulse) * -springMass;
        springImpulse += springStep;
        linearImpulse.x = axisA.x * springStep;
        linearImpulse.y = axisA.y * springStep;
        float springAngularA = springSA * springStep;
        float springAngularB = springStep * springSB;
        vA.x -= linearImpulse.x * mA;
        vA.y -= linearImpulse.y * mA;
        // Angular velocities pass through the three stages in locals, so each stage sees the
        // previous one's result.
        float springWA = wA - springAngularA * iA;
        vB.x += linearImpulse.x * mB;
        vB.y += linearImpulse.y * mB;
        float springWB = wB + springAngularB * iB;
        // motor
        float motorStep = (springWB - springWA - motorSpeed) * -motorMass;
        // The accumulated motor impulse is clamped and only its change is applied; with a maximum
        // of 10 and dt 1/60 it stays within about ±0.167.
        float oldMotorImpulse = motorImpulse;
        float maxImpulse = step.info.posX * maxMotorImpulse;
        motorImpulse = MathUtil3.clamp(motorStep + motorImpulse, -maxImpulse, maxImpulse);
        float motorDelta = motorImpulse - oldMotorImpulse;
        float motorWA = springWA - iA * motorDelta;
        float motorWB = springWB + motorDelta * iB;
        // point to line
        float lineStep = (Vec2.dot(perpAxis, temp.set(vB).subtract(vA)) + sB * motorWB - sA * motorWA) * -mass;
        // The line stage uses velocities after spring and motor and removes relative motion off
        // the axis.
        impulse += lineStep;
        linearImpulse.x = perpAxis.x * lineStep;
        linearImpulse.y = perpAxis.y * lineStep;
        float lineAngularA = sA * lineStep;
        float lineAngularB = lineStep * sB;
        vA.x -= linearImpulse.x * mA;
        vA.y -= mA * linearImpulse.y;
        vB.x += linearImpulse.x * mB;
        vB.y += mB * linearImpulse.y;
        owner.setFloatMode(2);
        // Both angular velocities are written back because wA and wB were read as copies.
        step.layers[bodyIndexA].angularVelocity = motorWA - iA * lineAngularA;
        step.layers[bodyIndexB].angularVelocity = iB * lineAngularB + motorWB;
    }

    @Override
    public boolean handle(ResourceSet step)
    {
        // correction stays 0 when the effective mass is zero, which leaves positions unchanged.
        float correction = 0.0F;
        Vec2 cA = step.frames[bodyIndexA].position;
        float aA = step.frames[bodyIndexA].angle;
        Vec2 cB = step.frames[bodyIndexB].position;
        float aB = step.frames[bodyIndexB].angle;
        Rotation2D rotA = owner.newRotation();
        Rotation2D rotB = owner.newRotation();
        Vec2 temp = owner.newVec2();
        rotA.setAngle(aA);
        rotB.setAngle(aB);
        Rotation2D.rotateVector(rotA, temp.set(localAnchorA).subtract(localCenterA), rA);
        Rotation2D.rotateVector(rotB, temp.set(localAnchorB).subtract(localCenterB), rB);
        // d is rebuilt from the current positions, which this method changes on each call.
        d.set(cB).subtract(cA).add(rB).subtract(rA);
        Vec2 axis = owner.newVec2();
        Rotation2D.rotateVector(rotA, perpAxisA, axis);
        float crossA = Vec2.cross(temp.set(d).add(rA), axis);
        float crossB = Vec2.cross(rB, axis);
        // error is the anchor offset off the line; d (0,0.01) with axis (0,1) gives 0.01.
        float error = Vec2.dot(d, axis);
        float effectiveMass = massA + massB + invInertiaA * sA * sA + invInertiaB * sB * sB;
        if(effectiveMass != 0.0F)
            correction = -error / effectiveMass;
        Vec2 linearImpulse = owner.newVec2();
        linearImpulse.x = axis.x * correction;
        linearImpulse.y = axis.y * correction;
        // Positions change in place through the frame references, and the angles are written back
        // at the end.
        cA.x -= massA * linearImpulse.x;
        cA.y -= massA * linearImpulse.y;
        float newAngleA = aA - invInertiaA * (crossA * correction);
        cB.x += massB * linearImpulse.x;
        cB.y += massB * linearImpulse.y;
        float newAngleB = correction * crossB * invInertiaB + aB;
        owner.setFloatMode(3);
        owner.setObjectMode(2);
        step.frames[bodyIndexA].angle = newAngleA;
        step.frames[bodyIndexB].angle = newAngleB;
        // Reports convergence when the error, measured before this correction, is at most 0.005.
        return MathUtil3.abs(error) <= 0.005F;
    }

    private int bodyIndexA;
    private int bodyIndexB;
    private final Vec2 localCenterA = new Vec2();
    private final Vec2 localCenterB = new Vec2();
    private float massA;
    private float massB;
    private float invInertiaA;
    private float invInertiaB;
    private final Vec2 localAnchorA;
    private final Vec2 localAnchorB;
    private final Vec2 localAxisA;
    private final Vec2 perpAxisA;
    /**
     * Accumulated impulses persist between steps for warm starting.
     */
    private float impulse;
    private float motorImpulse;
    private float springImpulse;
    /**
     * mass, motorMass and springMass hold inverted effective masses and are 0 when disabled or
     * degenerate.
     */
    private float mass;
    private float motorMass;
    private float springMass;
    private float bias;
    private float gamma;
    private final Vec2 rA = new Vec2();
    private final Vec2 rB = new Vec2();
    private final Vec2 d = new Vec2();
    private float sA;
    private float sB;
    private float springSA;
    private float springSB;
    private boolean enableMotor;
    private float maxMotorImpulse;
    private float motorSpeed;
    private float frequencyHz;
    private float dampingRatio;
    private final Vec2 axisA = new Vec2();
    private final Vec2 perpAxis = new Vec2();
}
