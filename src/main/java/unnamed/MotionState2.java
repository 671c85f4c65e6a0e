/*
 * Velocity vector, final and updated in place, and a scalar speed.
 */
package unnamed;

public class MotionState2 {
    public final Vec2 velocity = new Vec2();
    public float speed = 0;
}
