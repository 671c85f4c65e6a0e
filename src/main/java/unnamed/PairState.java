/*
 * Position, velocity and angle. The final vectors are changed in place, not replaced.
 */
package unnamed;

public class PairState {
    public final Vec2 position = new Vec2();
    public final Vec2 velocity = new Vec2();
    public float angle = 0;
}
