package unnamed;

/**
 * Position constraint of one contact for ContactSolver: the manifold in the bodies' local frames
 * (type, localNormal, localPoint, points), the skin radii (marginA, marginB) and the bodies'
 * solver indices and mass data.
 */
public class ContactInfo {
	public final Vec2[] points = { new Vec2(), new Vec2() };
	public final Vec2 localNormal = new Vec2();
	public final Vec2 localPoint = new Vec2();
	public int indexA;
	public int indexB;
	public float invMassA, invMassB;
	public final Vec2 localCenterA = new Vec2();
	public final Vec2 localCenterB = new Vec2();
	public float invInertiaA, invInertiaB;
	public byte type;
	/**
	 * Copied from each shape's scale.
	 */
	public float marginA, marginB;
	/**
	 * How many of points are filled, at most two.
	 */
	public int pointCount;
}
