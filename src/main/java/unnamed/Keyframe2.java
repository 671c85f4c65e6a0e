/*
 * Stores a start and an end point, a duration and a step count.
 */
package unnamed;

public class Keyframe2 {
	public final Vec2 start;
	public final Vec2 end;
	public float duration;
	public int stepCount;

	public Keyframe2() {
		start = new Vec2();
		end = new Vec2();
	}

}
