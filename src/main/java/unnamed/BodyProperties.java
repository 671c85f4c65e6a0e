package unnamed;

/**
 * Event slot of kind 2 that holds a body's physical settings. Everything starts at zero except
 * scale.x = 1.
 */
public class BodyProperties extends EventSlot {
    public float angle;
    public float damping;
    public float friction;
    public float mass;
    public float restitution;
    public final Vec2 center = new Vec2();
    public final Vec2 velocity = new Vec2();
    /**
     * Defaults to (1, 0).
     */
    public final Vec2 scale = new Vec2(1.0f, 0.0f);
    public boolean locked = false;
    public boolean sleeping = false;

    public BodyProperties() {
        this.kind = 2;
        this.angle = 0.0f;
        this.damping = 0.0f;
        this.mass = 0.0f;
        this.friction = 0.0f;
        this.restitution = 0.0f;
    }
}
