/*
 * EventSlot of kind 7 that carries direction, normal and origin vectors, speeds, a grounded flag
 * and two timers; construction sets origin to (1,0) and clears the flag and timers.
 */
package unnamed;

public class PhysicsBody extends EventSlot {
    public final Vec2 direction = new Vec2();
    public final Vec2 normal = new Vec2();
    public final Vec2 origin = new Vec2();
    public float speedX;
    public float speedY;
    public boolean grounded;
    public float timer;
    public float elapsed;

    public PhysicsBody() {
        kind = 7;
        origin.set(1.0F, 0.0F);
        grounded = false;
        timer = 0.0F;
        elapsed = 0.0F;
    }
}
