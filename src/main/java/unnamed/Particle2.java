/*
 * Plain data holder for one particle: fixed position and velocity vectors plus scalar fields that
 * all start at zero.
 */
package unnamed;

public class Particle2 {

	public final Vec2 position;
	public final Vec2 velocity;
	public float radius;
	public float mass;
	public float drag;
	public float rotation;
	public float angularSpeed;
	
	
	
	public Particle2() {
		super();
		position = new Vec2();
		velocity = new Vec2();
		radius = 0;
		mass = 0;
		drag = 0;
		rotation = 0;
		angularSpeed = 0;
	}
}
