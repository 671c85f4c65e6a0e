package unnamed;

/**
 * Velocity constraint of one contact for ContactSolver: one ContactData per manifold point
 * (tracks, count of them in use), the world normal, the two-point block matrix and its inverse,
 * and the bodies' solver indices, mass data and mixed friction and restitution.
 */
public class BoneTrack {
	/**
	 * Two slots, as a manifold has at most two points.
	 */
	public final ContactData[] tracks = { new ContactData(), new ContactData() };
	public final Vec2 normal = new Vec2();
	public final Mat22 normalMass = new Mat22();
	public final Mat22 matrix = new Mat22();
	public int indexA;
	public int indexB;
	public float invMassA, invMassB;
	public float invInertiaA, invInertiaB;
	public float friction;
	public float restitution;
	public float tangentSpeed;
	/**
	 * Points in use. beginStep drops 2 to 1 when the block matrix is ill conditioned, and later
	 * passes then see only the first.
	 */
	public int count;
	public int contactIndex;
}
