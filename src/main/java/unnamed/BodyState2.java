/*
 * Mutable body state (position, velocity, force, angular velocity, index and mode). copyFrom
 * overwrites every field from another instance, copying vector contents into this object's own
 * final vectors.
 */
package unnamed;

public class BodyState2 {
    public float angularVelocity;
    public int index;
    public int mode;
    public final Vec2 position = new Vec2();
    public final Vec2 velocity = new Vec2();
    public final Vec2 force = new Vec2();

    public void copyFrom(BodyState2 other) {
        this.position.set(other.position);
        this.velocity.set(other.velocity);
        this.force.set(other.force);
        this.angularVelocity = other.angularVelocity;
        this.index = other.index;
        this.mode = other.mode;
    }
}
