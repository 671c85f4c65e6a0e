package unnamed;

/**
 * Entry of a body's joint list: the joint and the body at its other end.
 */
public class JointEdge {
	public Element joint;
	public Body body;
	/**
	 * prev and next link the edges of one body's list, whose head is Body.joints. createJoint puts
	 * each new edge at the head with prev null.
	 */
	public JointEdge prev;
	public JointEdge next;
}
