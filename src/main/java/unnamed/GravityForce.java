/*
 * Adds gravity to particles stored as a unit velocity direction plus a maxSpeed magnitude;
 * readFrom reads direction x, y, z, magnitude and drag scale.
 */
package unnamed;

public class GravityForce extends Modifier {
	public static Vector3f scratchA = new Vector3f();
	public static Vector3f scratchB = new Vector3f();
	public Vector3f gravityDirection = new Vector3f(0, 1, 0);
	public float gravityMagnitude = 9.8f;
	public float dragScale = 1f;
	
	@Override
	public void apply(Particle particle, float step) {
		// Example: accelY 0.5, dragScale 1, step 0.1 gives 1.5 * 0.98 = 1.47 speed added.
		float speed = (particle.accelY * dragScale + 1) * (gravityMagnitude * step);
		scratchB.set(gravityDirection);
		scratchB.scale(speed);
		// Rebuilds full velocity, adds the impulse, then splits it back into length and unit
		// direction.
		scratchA.set(particle.velocity);
		scratchA.scale(particle.maxSpeed);
		scratchA.add(scratchB);
		particle.maxSpeed = scratchA.length();
		scratchA.normalize();
		particle.velocity.set(scratchA);
	}
	
	public void readFrom(DataReader input) {
		gravityDirection.x = input.readFloat();
		gravityDirection.y = input.readFloat();
		gravityDirection.z = input.readFloat();
		gravityMagnitude = input.readFloat();
		dragScale = input.readFloat();
	}
}
