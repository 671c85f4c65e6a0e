/*
 * Event slot of kind 8 that holds a velocity, final position and target vectors allocated once,
 * and an angle that starts at 0.
 */
package unnamed;

public class MovingPoint extends EventSlot {
	public float velocityX;
	public float velocityY;
	public final Vec2 position;
	public final Vec2 target;
	public float angle;

	public MovingPoint() {
		kind = 8;
		position = new Vec2();
		target = new Vec2();
		angle = 0.0F;
	}
}
