package unnamed;

/**
 * Solver data of one manifold point (BoneTrack.tracks): anchors from the bodies' centres,
 * normal and tangent impulses and masses, and the restitution bias.
 */
public class ContactData {
    final Vec2 anchorA = new Vec2();
    final Vec2 anchorB = new Vec2();
    int bodyA;
    int bodyB;
    float normalMass;
    final Vec2 normal = new Vec2();
    Vec2[] points = new Vec2[2];
    final Vec2 tangent = new Vec2();
    float normalImpulse;
    byte flags;
    float tangentImpulse;
    float tangentMass;
    float velocityBias;
    float relativeVelocity;

    int pointCount;

    /**
     * Both point slots are filled here, so reading either slot never hits null.
     */
    public ContactData() {
        for (int i = 0; i < this.points.length; i++) {
            this.points[i] = new Vec2();
        }
    }
}
