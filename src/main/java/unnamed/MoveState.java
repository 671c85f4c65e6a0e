/*
 * Event slot tagged as kind 1 that holds movement data, with both vectors built at (0, 0) and
 * every other field zero or false.
 */
package unnamed;

public class MoveState extends EventSlot {
	
	public Vec2 position;
	public Vec2 velocity;
	public float rotation;
	public float speed;
	public float acceleration;
	public float radius;
	public float health;
	public boolean active2;
	public boolean grounded;
	
	public MoveState() {
		super();
		kind = 1;
		position = new Vec2(0, 0);
		velocity = new Vec2(0, 0);
		rotation = 0;
		speed = 0;
		acceleration = 0;
		radius = 0;
		health = 0;
		active2 = false;
		grounded = false;
		

	}
}
