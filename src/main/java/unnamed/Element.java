/*
 * Base of the link elements that join two bodies. Each is built from an EventSlot descriptor,
 * copying its kind, two bodies, active flag and payload. It also holds two empty JointEdge slots
 * and next/previous references for a linked list. The static create picks the concrete subclass
 * from the descriptor's kind and casts the descriptor to the matching subtype, and destroy calls
 * the instance's onUpdate hook. Subclasses supply draw, process and handle, each working on a
 * ResourceSet.
 */
package unnamed;

/**
 * a base class from which you can derive specific elements.
 */
public abstract class Element {

	// ----------------------------------------------------------------------------------
	// links to neighbouring elements
	// ----------------------------------------------------------------------------------

	public Element next;

	public Element previous;

	// ----------------------------------------------------------------------------------
	// attributes
	// ----------------------------------------------------------------------------------

	protected WorldContext owner;

	/**
	 * Kind code copied from the descriptor; create uses the same code to choose the subclass.
	 */
	private final byte type;

	protected Body startPoint;

	protected Body endPoint;

	/**
	 * Copied from data.active and read through isVisible; nothing in this class changes it later.
	 */
	private boolean visible;

	/**
	 * Starts false; nothing in this class sets it.
	 */
	public boolean finished;

	public Object payload;

	public JointEdge inputSlot;

	public JointEdge outputSlot;

	// ----------------------------------------------------------------------------------

	protected Element(WorldContext p_owner, EventSlot data) {

		// The two bodies must differ; the check runs only when assertions are enabled.
		assert (data.first != data.second);
		owner = p_owner;
		type = data.kind;
		next = null;
		previous = null;
		startPoint = data.first;
		endPoint = data.second;
		visible = data.active;
		finished = false;
		payload = data.payload;

		// Both edges start unlinked, with no joint, body or neighbours.
		inputSlot = new JointEdge();
		inputSlot.prev = null;
		inputSlot.next = null;
		inputSlot.joint = null;
		inputSlot.body = null;
		outputSlot = new JointEdge();
		outputSlot.prev = null;
		outputSlot.next = null;
		outputSlot.joint = null;
		outputSlot.body = null;

	}

	// ----------------------------------------------------------------------------------

	public static Element create(Physics sprite, EventSlot data) {

		// Stays null when data.kind is outside 1 to 11, so create then returns null.
		Element element = null;

		// Each kind expects data to be one EventSlot subtype; a descriptor of another subtype
		// makes the cast throw ClassCastException.
		switch (data.kind) {
		case 1:
			element = new RevoluteJoint(sprite.getFilter(), (MoveState) data);
			break;
		case 2:
			element = new SuspensionJoint(sprite.getFilter(), (BodyProperties) data);
			break;
		case 3:
			element = new SpringJoint(sprite.getFilter(), (RopeLink) data);
			break;
		case 4:
			element = new ContactConstraint2(sprite.getFilter(), (QuadShape) data);
			break;
		case 5:
			element = new SpringPhysicsComponent(sprite.getFilter(), (ProjectileEffect) data);
			break;
		case 6:
			element = new GearJoint(sprite.getFilter(), (PairedEffect) data);
			break;
		case 7:
			element = new WheelJoint2(sprite.getFilter(), (ParticleState) data);
			break;
		case 8:
			element = new WheelConstraint(sprite.getFilter(), (MovingPoint) data);
			break;
		case 9:
			element = new WheelJoint(sprite.getFilter(), (BoundsState) data);
			break;
		case 10:
			element = new SpringJoint2(sprite.getFilter(), (HorizontalRange) data);
			break;
		case 11:
			// Only the constant volume joint takes the world itself, to make its distance joints; all others take its pool.
			element = new ConstantVolumeJoint(sprite, (ScrollableList) data);
			break;
		}

		return element;
	}

	// ----------------------------------------------------------------------------------

	public static void destroy(Element el) {
		// delegate
		el.onUpdate();
	}

	// ----------------------------------------------------------------------------------

	public abstract void draw(ResourceSet resources);

	public abstract void process(ResourceSet resources);

	public abstract boolean handle(ResourceSet resources);

	/**
	 * Empty by default; destroy calls it, so a subclass may override it to run its teardown.
	 */
	public void onUpdate() {
	}

	public final Body getStartPoint() {
		return startPoint;
	}

	public final Body getEndPoint() {
		return endPoint;
	}

	public final boolean isVisible() {
		return visible;
	}

	public byte getType() {
		return type;
	}
}
