package unnamed;

/**
 * Event slot of kind 2 that holds a suspension joint's settings: anchors center and velocity, axis
 * scale. Everything starts at zero except scale.x = 1.
 */
public class BodyProperties extends EventSlot {
    public float referenceAngle;
    public float lowerLimit;
    public float upperLimit;
    public float maxMotorForce;
    public float motorSpeed;
    public final Vec2 center = new Vec2();
    public final Vec2 velocity = new Vec2();
    /**
     * Defaults to (1, 0).
     */
    public final Vec2 scale = new Vec2(1.0f, 0.0f);
    public boolean enableLimit = false;
    public boolean enableMotor = false;

    public BodyProperties() {
        this.kind = 2;
        this.referenceAngle = 0.0f;
        this.lowerLimit = 0.0f;
        this.maxMotorForce = 0.0f;
        this.upperLimit = 0.0f;
        this.motorSpeed = 0.0f;
    }
}
