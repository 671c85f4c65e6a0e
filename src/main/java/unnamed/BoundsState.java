/*
 * Event slot tagged as kind 9, with fixed position and scale vectors and a width and height that
 * start at zero.
 */
package unnamed;

public class BoundsState extends EventSlot {
	
	public final Vec2 position;
	public final Vec2 scale;
	public float width;
	public float height;

	public BoundsState() {
		super();
		kind = 9;
		position = new Vec2();
		scale = new Vec2();
		width = 0;
		height = 0;
		
	}
}
