/*
 * Joint between two bodies that holds their anchor points together and their relative angle at
 * restOffset, the angular part becoming a spring when frequencyHz is positive. draw prepares a
 * step: it computes the anchor arms, builds the 3x3 effective-mass matrix, derives the spring
 * terms and warm-starts with last step's accumulated impulse. process then applies velocity
 * impulses, and handle corrects positions and angles, returning true once errors are small.
 * process and handle reach body state in ResourceSet by the indices draw caches, so draw must run
 * first.
 */
package unnamed;

public class WheelConstraint extends Element{
    private float invMassA;

    private float invMassB;

    /**
     * Velocity bias of the soft angular row, from the angle error; 0 in rigid mode.
     */
    private float bias;

    /**
     * Softness of the angular spring, stored as the inverse of dt*(damping+dt*stiffness); 0 in
     * rigid mode.
     */
    private float effectiveMass;

    private int indexA;

    private int indexB;

    private float invInertiaA;

    private float invInertiaB;



    /**
     * Arm from body A's centre of mass to its anchor in world orientation; set in draw and reused
     * by process.
     */
    private final Vec2 rA = new Vec2();

    private final Vec2 rB = new Vec2();

    /**
     * Copies of each body's local centre of mass taken in draw; anchors are measured from them.
     */
    private final Vec2 localAxisA  = new Vec2();

    private final Vec2 localAxisB  = new Vec2();

    /**
     * Inverse of the effective-mass matrix; in soft mode its col2.z is replaced by the angular
     * row's soft mass.
     */
    private final Matrix3 massMatrix = new Matrix3();

    private final Vec2 localAnchorA;

    private final Vec2 localAnchorB;
    /**
     * Relative angle.
     */
    private float restOffset;

    private float frequencyHz;

    private float dampingRatio;

    /**
     * x and y sum the linear impulse and z the angular impulse, kept across steps for warm
     * starting.
     */
    private final Vec3 accumulatedImpulse;

    protected WheelConstraint(WorldContext context, MovingPoint def){
        super(context,def);
        // Anchors come from def.position and def.target, rest angle from def.angle, frequency and
        // damping from def.velocityX and def.velocityY.
        this.localAnchorA = new Vec2(def.position);
        this.localAnchorB = new Vec2(def.target);
        this.restOffset = def.angle;
        this.frequencyHz = def.velocityX;
        this.dampingRatio = def.velocityY;
        this.accumulatedImpulse = new Vec3();
        this.accumulatedImpulse.setZero();
    }



    @Override
    public void draw(ResourceSet resources) {
        indexA = startPoint.index;
        indexB = endPoint.index;
        localAxisA.set(startPoint.sweep.localCenter);
        localAxisB.set(endPoint.sweep.localCenter);
        // Below, invInertiaA/B (invIA/invIB) weigh the linear rows and invMassA/B the angular ones.
        invInertiaA = startPoint.invMass;
        invInertiaB = endPoint.invMass;
        invMassA = startPoint.invInertia;
        invMassB = endPoint.invInertia;
        // The velocity Vec2s are changed in place, but angular velocities are float copies that
        // must be written back at the end.
        float angleA = resources.frames[this.indexA].angle;
        Vec2 velocityA = resources.layers[this.indexA].velocity;
        float angularVelocityA = resources.layers[this.indexA].angularVelocity;
        float angleB = resources.frames[this.indexB].angle;
        Vec2 velocityB = resources.layers[this.indexB].velocity;
        float angularVelocityB = resources.layers[this.indexB].angularVelocity;
        Rotation2D rotA = owner.newRotation();
        Rotation2D rotB = owner.newRotation();
        Vec2 temp = owner.newVec2();
        rotA.setAngle(angleA);
        rotB.setAngle(angleB);
        // Each arm is the local anchor minus the local centre, turned by the body's current angle.
        Rotation2D.rotate(rotA,temp.set(this.localAnchorA).subtract(this.localAxisA),this.rA);
        Rotation2D.rotate(rotB,temp.set(this.localAnchorB).subtract(this.localAxisB),this.rB);
        float invIA = this.invInertiaA;
        float invIB = this.invInertiaB;
        float invMA = this.invMassA;
        float invMB = this.invMassB;
        Matrix3 kMatrix = owner.newMat3();
        // K is symmetric, so lower entries copy upper ones. Rows 0 and 1 are the linear constraint
        // and row 2 the angle; with both arms zero it reduces to a diagonal of the linear weight
        // sum twice and the angular weight sum.
        kMatrix.col0.x = invIA + invIB + this.rA.y * this.rA.y * invMA + this.rB.y * this.rB.y * invMB;
        kMatrix.col1.x = -this.rA.y * this.rA.x * invMA - this.rB.y * this.rB.x * invMB;
        kMatrix.col2.x = -this.rA.y * invMA - this.rB.y * invMB;
        kMatrix.col0.y = kMatrix.col1.x;
        kMatrix.col1.y = invIA + invIB + this.rA.x * this.rA.x * invMA + this.rB.x * this.rB.x * invMB;
        kMatrix.col2.y = this.rA.x * invMA + this.rB.x * invMB;
        kMatrix.col0.z = kMatrix.col2.x;
        kMatrix.col1.z = kMatrix.col2.y;
        kMatrix.col2.z = invMA + invMB;
        float invMassSum;

        float massScale;
        float angleError;
        float omega;
        float damping;
        float stiffness;
        float dt;
        if (this.frequencyHz > 0.0F) {
            // Soft angular constraint: derive bias and effective mass from frequency and damping.
            kMatrix.invertTo(this.massMatrix);
            // Mass of the angular row alone; if both angular weights are 0 it stays 0 and the
            // spring terms all come out 0.
            invMassSum = invMA + invMB;
            if (invMassSum > 0.0F) {
                massScale = 1.0F / invMassSum;
            } else {
                massScale = 0.0F;
            }

            // Worked numbers: f = 1, damping ratio 0, angular weights summing to 1 and a step of
            // 1/60 give omega ≈ 6.283, stiffness ≈ 39.48 and dt*(0 + dt*39.48) ≈ 0.01097, so
            // effectiveMass ≈ 91.2; bias is then the angle error times 60 and col2.z becomes 1/(1
            // + 91.2) ≈ 0.0108.
            angleError = angleB - angleA - this.restOffset;
            omega = 6.2831855F * this.frequencyHz;
            damping = 2.0F * massScale * this.dampingRatio * omega;
            stiffness = omega * (massScale * omega);
            // The value used as the step length is read from resources.info.posX.
            dt = resources.info.posX;
            this.effectiveMass = dt * (damping + dt * stiffness);
            this.effectiveMass = this.effectiveMass != 0.0F ? 1.0F / this.effectiveMass : 0.0F;
            this.bias = angleError * dt * stiffness * this.effectiveMass;
            invMassSum += this.effectiveMass;
            // Adding the softness to the angular weight sum makes col2.z the soft mass process
            // uses for the angular row.
            this.massMatrix.col2.z = invMassSum != 0.0F ? 1.0F / invMassSum : 0.0F;
        } else {
            kMatrix.invertSymmetricTo(this.massMatrix);
            this.effectiveMass = 0.0F;
            this.bias = 0.0F;
        }

        if (resources.info.warmStarting) {
            Vec2 impulse = owner.newVec2();
            // Last step's sums are rescaled to this step's length and applied once before the
            // iterations.
            this.accumulatedImpulse.scale(resources.info.dtRatio);
            impulse.set(this.accumulatedImpulse.x,this.accumulatedImpulse.y);
            // A receives the negative impulse and B the positive one, the same convention as in
            // process and handle.
            velocityA.x -= impulse.x * invIA;
            velocityA.y -= impulse.y * invIA;
            angularVelocityA -= (Vec2.cross(this.rA,impulse) + this.accumulatedImpulse.z) * invMA;
            velocityB.x += impulse.x * invIB;
            velocityB.y += impulse.y * invIB;
            angularVelocityB += (Vec2.cross(this.rB,impulse) + this.accumulatedImpulse.z) * invMB;
            owner.setFloatMode(1);
        } else {
            this.accumulatedImpulse.setZero();
        }

        // Only angular velocities need writing back; linear velocities changed through the shared
        // Vec2 references.
        resources.layers[this.indexA].angularVelocity = angularVelocityA;
        resources.layers[this.indexB].angularVelocity = angularVelocityB;
        owner.setFloatMode(1);
        owner.setObjectMode(2);
        owner.setShortMode(1);

    }

    @Override
    public void process(ResourceSet resources) {
        Vec2 velocityA = resources.layers[this.indexA].velocity;
        float angularVelocityA = resources.layers[this.indexA].angularVelocity;
        Vec2 velocityB = resources.layers[this.indexB].velocity;
        float angularVelocityB = resources.layers[this.indexB].angularVelocity;
        float invIA = this.invInertiaA;
        float invIB = this.invInertiaB;
        float invMA = this.invMassA;
        float invMB = this.invMassB;
        Vec2 relVelocity = owner.newVec2();
        Vec2 impulse = owner.newVec2();
        Vec2 tempVec = owner.newVec2();

        float newAngularA;
        float newAngularB;
        if (this.frequencyHz > 0.0F) {
            // Soft mode solves the angular row first with its scalar soft mass, the accumulated
            // angular impulse feeding back through effectiveMass, then uses the updated angular
            // velocities for the linear rows.
            float negMass = -this.massMatrix.col2.z;
            float angularImpulse = angularVelocityB - angularVelocityA + this.bias + this.effectiveMass * this.accumulatedImpulse.z;
            angularImpulse *= negMass;
            this.accumulatedImpulse.z += angularImpulse;
            newAngularA = angularVelocityA - invMA * angularImpulse;
            newAngularB = angularVelocityB + invMB * angularImpulse;
            Vec2.rotateCcwTo(newAngularB,this.rB,relVelocity);
            Vec2.rotateCcwTo(newAngularA,this.rA,tempVec);
            relVelocity.add(velocityB).subtract(velocityA).subtract(tempVec);
            Matrix3.multiplyVec(this.massMatrix,relVelocity,impulse);
            impulse.negate();
            this.accumulatedImpulse.x += impulse.x;
            this.accumulatedImpulse.y += impulse.y;
            velocityA.x -= impulse.x * invIA;
            velocityA.y -= invIA * impulse.y;
            angularVelocityA = newAngularA - Vec2.cross(this.rA,impulse) * invMA;
            velocityB.x += impulse.x * invIB;
            velocityB.y += impulse.y * invIB;
            angularVelocityB = newAngularB + Vec2.cross(this.rB,impulse) * invMB;
        } else {
            Vec2.rotateCcwTo(angularVelocityA,this.rA,tempVec);
            Vec2.rotateCcwTo(angularVelocityB,this.rB,relVelocity);
            // relVelocity ends as B's anchor velocity minus A's; with the angle rate it forms the
            // 3-vector passed to the full inverse.
            relVelocity.add(velocityB).subtract(velocityA).subtract(tempVec);
            Vec3 cdot = owner.newVec3();
            Vec3 impulse3 = owner.newVec3();
            cdot.set(relVelocity.x,relVelocity.y,angularVelocityB - angularVelocityA);
            Matrix3.multiply(this.massMatrix,cdot,impulse3);
            impulse3.negate();
            this.accumulatedImpulse.add(impulse3);
            impulse.set(impulse3.x,impulse3.y);
            velocityA.x -= impulse.x * invIA;
            velocityA.y -= invIA * impulse.y;
            angularVelocityA -= (Vec2.cross(this.rA,impulse) + impulse3.z) * invMA;
            velocityB.x += impulse.x * invIB;
            velocityB.y += impulse.y * invIB;
            angularVelocityB += (Vec2.cross(this.rB,impulse) + impulse3.z) * invMB;
            owner.setIntMode(2);
        }


        resources.layers[this.indexA].angularVelocity = angularVelocityA;
        resources.layers[this.indexB].angularVelocity = angularVelocityB;
        owner.setFloatMode(3);

    }

    @Override
    public boolean handle(ResourceSet resources) {
        // Recomputes arms and K from the current angles rather than reusing draw's, applies one
        // correction, and reports the errors measured before that correction.
        Vec2 centerA = resources.frames[this.indexA].position;
        float angleA = resources.frames[this.indexA].angle;
        Vec2 centerB = resources.frames[this.indexB].position;
        float angleB = resources.frames[this.indexB].angle;
        Rotation2D rotA = owner.newRotation();
        Rotation2D rotB = owner.newRotation();
        Vec2 temp = owner.newVec2();
        Vec2 anchorA = owner.newVec2();
        Vec2 anchorB = owner.newVec2();
        rotA.setAngle(angleA);
        rotB.setAngle(angleB);
        float invIA = this.invInertiaA;
        float invIB = this.invInertiaB;
        float invMA = this.invMassA;
        float invMB = this.invMassB;
        Rotation2D.rotate(rotA,temp.set(this.localAnchorA).subtract(this.localAxisA),anchorA);
        Rotation2D.rotate(rotB,temp.set(this.localAnchorB).subtract(this.localAxisB),anchorB);
        Matrix3 kMatrix = owner.newMat3();
        kMatrix.col0.x = invIA + invIB + anchorA.y * anchorA.y * invMA + anchorB.y * anchorB.y * invMB;
        kMatrix.col1.x = -anchorA.y * anchorA.x * invMA - anchorB.y * anchorB.x * invMB;
        kMatrix.col2.x = -anchorA.y * invMA - anchorB.y * invMB;
        kMatrix.col0.y = kMatrix.col1.x;
        kMatrix.col1.y = invIA + invIB + anchorA.x * anchorA.x * invMA + anchorB.x * anchorB.x * invMB;
        kMatrix.col2.y = anchorA.x * invMA + anchorB.x * invMB;
        kMatrix.col0.z = kMatrix.col2.x;
        kMatrix.col1.z = kMatrix.col2.y;
        kMatrix.col2.z = invMA + invMB;
        Vec2 error = owner.newVec2();
        Vec2 impulse = owner.newVec2();
        float linearError;
        float angularError;
        if (this.frequencyHz > 0.0F) {
            // Soft angular constraint: only the positional error is corrected here.
            error.set(centerB).add(anchorB).subtract(centerA).subtract(anchorA);
            linearError = error.length();
            angularError = 0.0F;
            kMatrix.solveVec(error, impulse);
            impulse.negate();
            // centerA and centerB are references into frames and move in place; angles are copies
            // written back below.
            centerA.x -= impulse.x * invIA;
            centerA.y -= invIA * impulse.y;
            angleA -= Vec2.cross(anchorA, impulse) * invMA;
            centerB.x += impulse.x * invIB;
            centerB.y += impulse.y * invIB;
            angleB += Vec2.cross(anchorB, impulse) * invMB;
        } else {
            error.set(centerB).add(anchorB).subtract(centerA).subtract(anchorA);
            float angleDiff = angleB - angleA - this.restOffset;
            linearError = error.length();
            angularError = MathUtil3.abs(angleDiff);
            Vec3 positionError = owner.newVec3();
            Vec3 impulse3 = owner.newVec3();
            positionError.set(error.x,error.y,angleDiff);
            kMatrix.solve(positionError,impulse3);
            impulse3.negate();
            impulse.set(impulse3.x,impulse3.y);
            centerA.x -= impulse.x * invIA;
            centerA.y -= invIA * impulse.y;
            angleA -= (Vec2.cross(anchorA,impulse) + impulse3.z) * invMA;
            centerB.x += impulse.x * invIB;
            centerB.y += invIB * impulse.y;
            angleB += (Vec2.cross(anchorB,impulse) + impulse3.z) * invMB;
            owner.setIntMode(2);
        }

        resources.frames[this.indexA].angle = angleA;
        resources.frames[this.indexB].angle = angleB;
        owner.setFloatMode(5);
        owner.setObjectMode(2);
        owner.setShortMode(1);
        // Tolerances are 0.005 for the anchor gap and 0.03490659 for the angle; in soft mode the
        // angle error is 0, so only the gap decides.
        return linearError <= 0.005F && angularError <= 0.03490659F;

    }
}
