/*
 * A link of kind 3 between two bodies. It stores each anchor through its body's getLocalPoint, and
 * the length is the distance between the two given anchors; for example, anchors (0,0) and (3,4)
 * give 5.
 */
package unnamed;

public class RopeLink extends EventSlot {
	public final Vec2 startPoint = new Vec2(0.0F, 0.0F);
	public final Vec2 endPoint = new Vec2(0.0F, 0.0F);

	public float length = 1.0F;
	public float speed = 0.0F;
	public float elapsed = 0.0F;

	public RopeLink() {
		this.kind = 3;
	}

	public void setEndpoints(Body anchorA, Body anchorB, Vec2 localAnchorA, Vec2 localAnchorB) {
		this.first = anchorA;
		this.second = anchorB;
		this.startPoint.set(this.first.getLocalPoint(localAnchorA));
		this.endPoint.set(this.second.getLocalPoint(localAnchorB));
		this.length = localAnchorB.minus(localAnchorA).length();
	}
}
