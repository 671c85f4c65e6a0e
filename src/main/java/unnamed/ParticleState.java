/*
 * Per-particle state slot registered with kind 7. It carries position, velocity and a direction
 * that starts as the unit x vector (1, 0). Its life, age, spin and angle values all start at zero.
 */
package unnamed;

public class ParticleState extends EventSlot {
	public final Vec2 position = new Vec2();

	public final Vec2 velocity = new Vec2();

	public final Vec2 direction = new Vec2();

	public boolean initialized;

	public float life;

	public float age;

	public boolean hidden;

	public float spin;

	public float angle;

	public ParticleState() {
		super.kind = 7;
		direction.set(1.0f, 0.0f);
		initialized = false;
		life = 0.0f;
		age = 0.0f;
		hidden = false;
		spin = 0.0f;
		angle = 0.0f;
	}
}
