/*
 * Distance-limit joint between two bodies that only pulls: the anchors may come closer than
 * restLength but are drawn back when they are farther apart. draw caches the body indices, masses,
 * anchor arms, axis and effective mass, and process and handle rely on that state, so draw must
 * run first each step. Linear velocities and positions change in place through Vec2 references
 * into data. Angular velocities and angles are float copies and must be written back.
 */
package unnamed;

public class SpringJoint2 extends Element {

    private int bodyA;
    private int bodyB;
    private float invMassA;
    private float invMassB;
    private float invInertiaA;
    private float invInertiaB;
    private final Vec2 localAnchorA = new Vec2();
    private final Vec2 localAnchorB = new Vec2();
    private final Vec2 axis = new Vec2();
    private final Vec2 rA = new Vec2();
    private final Vec2 rB = new Vec2();
    private final Vec2 localCenterA = new Vec2();
    private final Vec2 localCenterB = new Vec2();
    private float restLength;
    private float effectiveMass;
    /**
     * Running impulse along the axis; process keeps it at or below 0, and it carries into the next
     * step for warm starting.
     */
    private float accumImpulse;
    private byte state;
    private float currentLength;

    /**
     * The anchors come from data's minPoint and maxPoint in each body's local frame, and the rest
     * length comes from data.speed.
     */
    protected SpringJoint2(WorldContext worldContext, HorizontalRange data) {
        super(worldContext, data);
        localAnchorA.set(data.minPoint);
        localAnchorB.set(data.maxPoint);
        restLength = data.speed;
        effectiveMass = 0.0F;
        accumImpulse = 0.0F;
        state = 0;
        currentLength = 0.0F;
    }

    @Override
    public void draw(ResourceSet data) {
        bodyA = super.startPoint.index;
        bodyB = super.endPoint.index;
        localCenterA.set(super.startPoint.sweep.localCenter);
        localCenterB.set(super.endPoint.sweep.localCenter);
        invMassA = super.startPoint.invMass;
        invMassB = super.endPoint.invMass;
        invInertiaA = super.startPoint.invInertia;
        invInertiaB = super.endPoint.invInertia;
        Vec2 posA = data.frames[bodyA].position;
        float angleA = data.frames[bodyA].angle;
        Vec2 velA = data.layers[bodyA].velocity;
        float angVelA = data.layers[bodyA].angularVelocity;
        Vec2 posB = data.frames[bodyB].position;
        float angleB = data.frames[bodyB].angle;
        Vec2 velB = data.layers[bodyB].velocity;
        float angVelB = data.layers[bodyB].angularVelocity;
        Rotation2D rotA = owner.newRotation();
        Rotation2D rotB = owner.newRotation();
        Vec2 temp = owner.newVec2();
        rotA.setAngle(angleA);
        rotB.setAngle(angleB);
        // Arms from each body's local centre to its anchor, rotated by the body's angle.
        Rotation2D.rotate(rotA, temp.set(localAnchorA).subtract(localCenterA), rA);
        Rotation2D.rotate(rotB, temp.set(localAnchorB).subtract(localCenterB), rB);
        axis.set(posB).add(rB).subtract(posA).subtract(rA);
        currentLength = axis.length();
        // 2 while stretched beyond the rest length, 0 otherwise
        if (currentLength - restLength > 0.0F) {
            state = 2;
        } else {
            state = 0;
        }
        // Below 0.005 the axis has no usable direction, so the else branch zeroes the axis, mass
        // and impulse, and process then applies nothing.
        if (currentLength > 0.005F) {
            axis.scale(1.0F / currentLength);
            float crossA = Vec2.cross(rA, axis);
            float crossB = Vec2.cross(rB, axis);
            float invMassA = this.invMassA;
            // The effective mass along the axis is 1 / (invMassA + invMassB + invInertiaA·crossA²
            // + invInertiaB·crossB²); unit inverse masses and zero arms give 0.5. It stays 0 when
            // that sum is 0.
            float totalInvMass = crossA * (invInertiaA * crossA) + invMassA + invMassB + crossB * (invInertiaB * crossB);
            if (totalInvMass != 0.0F) {
                effectiveMass = 1.0F / totalInvMass;
            } else {
                effectiveMass = 0.0F;
            }
            // Warm starting scales last step's impulse by dtRatio and reapplies it along the new
            // axis, subtracting it from A and adding it to B.
            if (data.info.warmStarting) {
                accumImpulse *= data.info.dtRatio;
                float impulseX = accumImpulse * axis.x;
                float impulseY = axis.y * accumImpulse;
                velA.x -= this.invMassA * impulseX;
                velA.y -= this.invMassA * impulseY;
                angVelA -= invInertiaA * (rA.x * impulseY - rA.y * impulseX);
                velB.x += invMassB * impulseX;
                velB.y += invMassB * impulseY;
                angVelB += (impulseY * rB.x - impulseX * rB.y) * invInertiaB;
            } else {
                accumImpulse = 0.0F;
            }
            owner.setObjectMode(2);
            owner.setFloatMode(1);
            data.layers[bodyA].angularVelocity = angVelA;
            data.layers[bodyB].angularVelocity = angVelB;
        } else {
            axis.setZero();
            effectiveMass = 0.0F;
            accumImpulse = 0.0F;
            owner.setObjectMode(2);
            owner.setFloatMode(1);
        }
    }

    @Override
    public void process(ResourceSet data) {
        Vec2 velA = data.layers[bodyA].velocity;
        float angVelA = data.layers[bodyA].angularVelocity;
        Vec2 velB = data.layers[bodyB].velocity;
        float angVelB = data.layers[bodyB].angularVelocity;
        Vec2 pointVelA = owner.newVec2();
        Vec2 pointVelB = owner.newVec2();
        Vec2 temp = owner.newVec2();
        Vec2.rotateCcwTo(angVelA, rA, pointVelA);
        pointVelA.add(velA);
        Vec2.rotateCcwTo(angVelB, rB, pointVelB);
        pointVelB.add(velB);
        float stretch = currentLength - restLength;
        // Separation speed of the two anchor points along the axis; each point's velocity is built
        // from its body's linear and angular velocity.
        float relativeVel = Vec2.dot(axis, temp.set(pointVelB).subtract(pointVelA));
        // While the joint is slack, the negative stretch times data.info.posY is added, so the
        // anchors may separate at up to posY × |stretch| without an impulse.
        if (stretch < 0.0F) {
            relativeVel += data.info.posY * stretch;
        }
        float impulse = relativeVel * -effectiveMass;
        float oldImpulse = accumImpulse;
        // Keeping the total at or below 0 makes the joint only pull. With effectiveMass 0.5,
        // separating at speed 2 gives impulse -1 and a total of -1. Approaching at speed 2 gives
        // +1, which is clamped to a total of 0.
        accumImpulse = MathUtil3.min(0.0F, impulse + accumImpulse);
        float delta = accumImpulse - oldImpulse;
        float impulseX = axis.x * delta;
        float impulseY = delta * axis.y;
        velA.x -= invMassA * impulseX;
        velA.y -= invMassA * impulseY;
        angVelA -= invInertiaA * (rA.x * impulseY - rA.y * impulseX);
        velB.x += invMassB * impulseX;
        velB.y += invMassB * impulseY;
        angVelB += (impulseY * rB.x - rB.y * impulseX) * invInertiaB;
        owner.setFloatMode(3);
        data.layers[bodyA].angularVelocity = angVelA;
        data.layers[bodyB].angularVelocity = angVelB;
    }

    @Override
    public boolean handle(ResourceSet data) {
        Vec2 posA = data.frames[bodyA].position;
        float angleA = data.frames[bodyA].angle;
        Vec2 posB = data.frames[bodyB].position;
        float angleB = data.frames[bodyB].angle;
        Rotation2D rotA = owner.newRotation();
        Rotation2D rotB = owner.newRotation();
        Vec2 direction = owner.newVec2();
        Vec2 armA = owner.newVec2();
        Vec2 armB = owner.newVec2();
        Vec2 temp = owner.newVec2();
        rotA.setAngle(angleA);
        rotB.setAngle(angleB);
        Rotation2D.rotate(rotA, temp.set(localAnchorA).subtract(localCenterA), armA);
        Rotation2D.rotate(rotB, temp.set(localAnchorB).subtract(localCenterB), armB);
        direction.set(posB).add(armB).subtract(posA).subtract(armA);
        float length = direction.normalize();
        // Only stretch is corrected, at most 0.2 per call, using the mass from draw: length 1.3
        // with restLength 1 corrects 0.2, an impulse of -0.1 at effectiveMass 0.5.
        float impulse = MathUtil3.clamp(length - restLength, 0.0F, 0.2F) * -effectiveMass;
        float impulseX = direction.x * impulse;
        float impulseY = impulse * direction.y;
        posA.x -= invMassA * impulseX;
        posA.y -= invMassA * impulseY;
        angleA -= invInertiaA * (armA.x * impulseY - armA.y * impulseX);
        posB.x += invMassB * impulseX;
        posB.y += invMassB * impulseY;
        angleB += invInertiaB * (armB.x * impulseY - armB.y * impulseX);
        owner.setObjectMode(2);
        owner.setFloatMode(4);
        data.frames[bodyA].angle = angleA;
        data.frames[bodyB].angle = angleB;
        // Reports done when the stretch measured before this correction is below 0.005.
        return length - restLength < 0.005F;
    }
}
