/*
 * Soft constraint that pulls one anchor point on the body in endPoint toward a fixed target, using
 * a spring with a given frequency and damping ratio and a limit on the impulse per step. The
 * constructor stores the target and the anchor in the body's local frame. Each step, draw builds
 * the effective mass, the position error and the softness terms and applies warm starting. Process
 * then applies the clamped corrective impulse and needs draw to have run first, because it reads
 * the particleIndex, direction, massMatrix and correction that draw sets. Handle always reports
 * success, so there is no position pass.
 */
package unnamed;

public class SpringPhysicsComponent extends Element {
    private final Vec2 anchor = new Vec2();
    private final Vec2 anchorWorld = new Vec2();
    private final Vec2 accumulated = new Vec2();
    private final Vec2 direction = new Vec2();
    private float damping;
    private float dampingRatio;
    private final Vec2 targetPos = new Vec2();
    private float force;
    private float frequency;
    private float gravityFactor;
    private float lagrange;
    private final Mat22 massMatrix = new Mat22();
    private float maxLength;
    private final Vec2 correction = new Vec2();
    private int particleIndex;

    protected SpringPhysicsComponent(WorldContext worldContext, ProjectileEffect projectileEffect) {
        super(worldContext, projectileEffect);
        assert projectileEffect.position.isFinite();
        assert projectileEffect.angle >= 0.0f;
        assert projectileEffect.maxDistance >= 0.0f;
        assert projectileEffect.damping >= 0.0f;
        this.anchor.set(projectileEffect.position);
        // Maps the target into the body's local frame, so anchorWorld holds body-local coordinates
        // and the anchor moves with the body.
        Transform2D.inversePoint(endPoint.getTransform(), this.anchor, this.anchorWorld);
        // The effect's angle supplies the impulse limit used in process; maxDistance supplies the
        // frequency, which draw turns into angular frequency.
        this.maxLength = projectileEffect.angle;
        this.accumulated.setZero();
        this.frequency = projectileEffect.maxDistance;
        this.dampingRatio = projectileEffect.damping;
        this.gravityFactor = 0.0f;
        this.lagrange = 0.0f;
    }

    @Override // unnamed.Element
    public void draw(ResourceSet resourceSet) {
        float newAngularVelocity;
        // Caches, for this step, the body's index, local center, inverse mass (stored in force)
        // and inverse inertia (stored in damping).
        this.particleIndex = endPoint.index;
        this.targetPos.set(endPoint.sweep.localCenter);
        this.force = endPoint.invMass;
        this.damping = endPoint.invInertia;
        Vec2 position = resourceSet.frames[this.particleIndex].position;
        float angle = resourceSet.frames[this.particleIndex].angle;
        Vec2 velocity = resourceSet.layers[this.particleIndex].velocity;
        float angularVelocity = resourceSet.layers[this.particleIndex].angularVelocity;
        Rotation2D rotation = owner.newRotation();
        rotation.setAngle(angle);
        float mass = endPoint.getMass();
        // Example: frequency 5, dampingRatio 0.7 and mass 2 give omega 31.42, a damping
        // coefficient of 87.96 and a stiffness of 1973.9.
        float omega = 6.2831855f * this.frequency;
        float dampingCoefficient = mass * 2.0f * this.dampingRatio * omega;
        float stiffness = mass * (omega * omega);
        // This posX is used as the time step here and as the impulse scale in process.
        float invMass = resourceSet.info.posX;
        assert dampingCoefficient + (invMass * stiffness) > 1.1920929e-07f;
        // Continuing the example with a step of 1/60: (87.96 + 32.90) / 60 = 2.014, so lagrange
        // becomes 0.4964.
        this.lagrange = (dampingCoefficient + (invMass * stiffness)) * invMass;
        // A zero product leaves lagrange at 0 instead of dividing by it.
        if (this.lagrange != 0.0f) {
            this.lagrange = 1.0f / this.lagrange;
        }
        // Feedback factor for the position error: stiffness times step times lagrange, which is
        // 1973.9 / 60 * 0.4964 = 16.33 in the example.
        this.gravityFactor = stiffness * invMass * this.lagrange;
        // Anchor offset relative to the target, rotated into world space. The lever arm comes from
        // this.
        Rotation2D.rotate(rotation, owner.newVec2().set(this.anchorWorld).subtract(this.targetPos), this.direction);
        // Effective mass at the anchor: inverse mass plus the inverse-inertia lever-arm terms,
        // with lagrange added on the diagonal as softness.
        Mat22 matrix = owner.newMat22();
        // The matrix is symmetric, so col2.x mirrors col1.y.
        matrix.col1.x = this.force + (this.damping * this.direction.y * this.direction.y) + this.lagrange;
        matrix.col1.y = (-this.damping) * this.direction.x * this.direction.y;
        matrix.col2.x = matrix.col1.y;
        matrix.col2.y = this.force + (this.damping * this.direction.x * this.direction.x) + this.lagrange;
        // Process multiplies by this stored inverse on every call.
        matrix.invert(this.massMatrix);
        // Position error: body position plus lever arm minus target, scaled below by the feedback
        // factor.
        this.correction.set(position).add(this.direction).subtract(this.anchor);
        this.correction.scale(this.gravityFactor);
        // Angular velocity loses 2% on each call to draw, before warm starting.
        float dampedAngularVelocity = 0.98f * angularVelocity;
        // Warm starting rescales the previous step's total impulse by dtRatio and applies it at
        // once. Without warm starting, the total restarts at zero.
        if (resourceSet.info.warmStarting) {
            this.accumulated.scale(resourceSet.info.dtRatio);
            // velocity is the layer's own Vec2, so these edits take effect in place. The angular
            // value was read as a float, so it needs the explicit store below.
            velocity.x += this.force * this.accumulated.x;
            velocity.y += this.force * this.accumulated.y;
            newAngularVelocity = (this.damping * Vec2.cross(this.direction, this.accumulated)) + dampedAngularVelocity;
        } else {
            this.accumulated.setZero();
            newAngularVelocity = dampedAngularVelocity;
        }
        resourceSet.layers[this.particleIndex].angularVelocity = newAngularVelocity;
        owner.setFloatMode(1);
        owner.setObjectMode(1);
        owner.setBoolMode(1);
    }

    @Override // unnamed.Element
    public void process(ResourceSet resourceSet) {
        Vec2 velocity = resourceSet.layers[this.particleIndex].velocity;
        float angularVelocity = resourceSet.layers[this.particleIndex].angularVelocity;
        Vec2 relativeVelocity = owner.newVec2();
        // Velocity of the anchor point: angular velocity crossed with the lever arm, plus linear
        // velocity.
        Vec2.rotateCcwTo(angularVelocity, this.direction, relativeVelocity);
        relativeVelocity.add(velocity);
        Vec2 impulse = owner.newVec2();
        Vec2 work = owner.newVec2();
        // Builds the soft-constraint solve: impulse = massMatrix * -(anchor velocity + correction
        // + lagrange * accumulated).
        work.set(this.accumulated).scale(this.lagrange).add(this.correction).add(relativeVelocity);
        work.negate();
        Mat22.multiply(this.massMatrix, work, impulse);
        // Keeps the old total so that only the change after clamping is applied.
        work.set(this.accumulated);
        this.accumulated.add(impulse);
        // Caps the total impulse: a maxLength of 100 at a step of 1/60 gives 1.667, so an
        // accumulated (3, 4) of length 5 becomes (1, 1.333).
        float maxImpulse = this.maxLength * resourceSet.info.posX;
        if (this.accumulated.lengthSquared() > maxImpulse * maxImpulse) {
            this.accumulated.scale(maxImpulse / this.accumulated.length());
        }
        impulse.set(this.accumulated).subtract(work);
        velocity.x += this.force * impulse.x;
        velocity.y += this.force * impulse.y;
        resourceSet.layers[this.particleIndex].angularVelocity = (this.damping * Vec2.cross(this.direction, impulse)) + angularVelocity;
        owner.setFloatMode(3);
    }

    @Override // unnamed.Element
    public boolean handle(ResourceSet resourceSet) {
        // Always true, since this component has no position pass to converge.
        return true;
    }
}
