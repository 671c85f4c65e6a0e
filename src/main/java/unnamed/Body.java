package unnamed;

/**
 * Rigid body of the Physics world, made by Physics.createBody from a BodyDef. Type 0 is static, 1
 * kinematic and 2 dynamic. Flag bits: 0x1 island, 0x2 awake, 0x4 may sleep, 0x8 bullet, 0x10
 * fixed rotation, 0x20 enabled.
 */
public class Body {
	public byte type;
	public int flags;
	/** Slot of this body in the solver's arrays while an island is solved. */
	public int index;

	public final Transform2D transform = new Transform2D();
	public final Sweep sweep = new Sweep();

	public final Vec2 velocity = new Vec2();
	public float angularVelocity;

	public final Vec2 force = new Vec2();
	public float torque;

	public final Physics world;
	public Body prev;
	public Body next;

	public Node fixtures;
	public int fixtureCount;

	public JointEdge joints;
	public LinkSlot contacts;

	public float mass, invMass;
	/** Rotational inertia about the centre of mass, and its inverse. */
	public float inertia, invInertia;

	public float linearDamping;
	public float angularDamping;
	public float gravityScale;

	public float sleepTime;

	public Object userData;

	private final MotionState massData = new MotionState();
	private final Transform2D prevTransform = new Transform2D();
	private final Vec2 tmpCenter = new Vec2();
	private final Vec2 tmpVec = new Vec2();

	public Body(BodyDef def, Physics world) {
		flags = 0;
		if (def.bullet) flags |= 0x8;
		if (def.fixedRotation) flags |= 0x10;
		if (def.allowSleep) flags |= 0x4;
		if (def.awake) flags |= 0x2;
		if (def.active) flags |= 0x20;

		this.world = world;

		transform.set(def.position, def.angle);
		sweep.localCenter.setZero();
		sweep.prevPosition.set(transform.position);
		sweep.position.set(transform.position);
		sweep.prevAngle = def.angle;
		sweep.angle = def.angle;
		sweep.alpha0 = 0.0f;

		velocity.set(def.linearVelocity);
		angularVelocity = def.angularVelocity;
		linearDamping = def.linearDamping;
		angularDamping = def.angularDamping;
		gravityScale = def.gravityScale;

		type = def.type;
		// A dynamic body weighs 1 until its fixtures give it a mass.
		if (type == 2) {
			mass = 1.0f;
			invMass = 1.0f;
		}
		userData = def.userData;
	}

	/**
	 * Makes a fixture from the definition and gives it broad-phase slots when the body is enabled.
	 * A fixture with density changes the body's mass. Does nothing while the world steps.
	 */
	public Node add(ObjectState def) {
		// While the world steps this returns null and adds nothing, so callers must handle null.
		if (world.isLocked()) return null;
		Node fixture = new Node();
		fixture.reset(this, def);
		// A disabled body's fixture gets no slots here; setEnabled allocates them later.
		if ((flags & 0x20) == 0x20) fixture.allocateSlots(world.broadPhase.broadPhase, transform);
		// Fixtures form a list through parent, newest first, and every loop below walks it in that
		// order.
		fixture.parent = fixtures;
		fixtures = fixture;
		++fixtureCount;
		// Only a fixture with positive offsetX weighs anything, so only then is the mass
		// recomputed.
		if (fixture.offsetX > 0.0f) resetMassData();
		// New fixtures: the next step looks for new contacts first.
		world.flags |= 0x1;
		return fixture;
	}

	/**
	 * Mass, centre and inertia from the fixtures' densities. Static and kinematic bodies have none.
	 */
	public void resetMassData() {
		mass = 0.0f;
		invMass = 0.0f;
		inertia = 0.0f;
		invInertia = 0.0f;
		sweep.localCenter.setZero();
		// Static and kinematic bodies keep zero mass with their centre at the origin, so the sweep
		// is pinned to the transform.
		if (type != 2) {
			sweep.prevPosition.set(transform.position);
			sweep.position.set(transform.position);
			sweep.prevAngle = sweep.angle;
			return;
		}
		Vec2 localCenter = tmpCenter;
		localCenter.setZero();
		for (Node f = fixtures; f != null; f = f.parent) {
			if (f.offsetX == 0.0f) continue;
			f.applyTo(massData);
			// Per fixture, angle is its mass, shape its centre and speed its inertia about the
			// body origin. Masses 1 at (0,0) and 3 at (4,0) give mass 4 and centre (3,0).
			mass += massData.angle;
			localCenter.x += massData.shape.x * massData.angle;
			localCenter.y += massData.shape.y * massData.angle;
			inertia += massData.speed;
		}
		if (mass > 0.0f) {
			invMass = 1.0f / mass;
			localCenter.scale(invMass);
		} else {
			// Force all dynamic bodies to have a positive mass.
			mass = 1.0f;
			invMass = 1.0f;
		}
		// Moves the inertia from the origin to the centre of mass: mass 2, centre (1,0) and 5
		// about the origin give 3. With fixed rotation both stay 0, so the solver never turns the
		// body.
		if (inertia > 0.0f && (flags & 0x10) == 0) {
			// Centre the inertia about the centre of mass.
			inertia -= mass * Vec2.dot(localCenter, localCenter);
			invInertia = 1.0f / inertia;
		} else {
			inertia = 0.0f;
			invInertia = 0.0f;
		}
		moveCenter(localCenter);
	}

	/**
	 * Sets mass (angle), inertia (speed) and local centre (shape) of a dynamic body.
	 */
	public void setState(MotionState data) {
		if (world.isLocked() || type != 2) return;
		invInertia = 0.0f;
		inertia = 0.0f;
		mass = data.angle;
		// A non-positive mass becomes 1, as in resetMassData, so invMass stays finite.
		if (mass <= 0.0f) mass = 1.0f;
		invMass = 1.0f / mass;
		if (data.speed > 0.0f && (flags & 0x10) == 0) {
			inertia = data.speed - mass * Vec2.dot(data.shape, data.shape);
			invInertia = 1.0f / inertia;
		}
		moveCenter(data.shape);
	}

	/**
	 * Puts the sweep's centre on the new local centre; the velocity gets the change of the moving
	 * point.
	 */
	private void moveCenter(Vec2 localCenter) {
		// tmpVec keeps the old centre before the sweep is overwritten.
		tmpVec.set(sweep.position);
		sweep.localCenter.set(localCenter);
		// Both ends of the sweep go to the new centre, so the next step starts there.
		Transform2D.transformPointFast(transform, sweep.localCenter, sweep.prevPosition);
		sweep.position.set(sweep.prevPosition);
		tmpVec.set(sweep.position).subtract(tmpVec);
		// Adds w × d, where d is the centre's move: w = 2 and d = (1, 0) add (0, 2).
		velocity.x += -angularVelocity * tmpVec.y;
		velocity.y += angularVelocity * tmpVec.x;
	}

	/**
	 * Moves the body origin to position with the given angle, and its fixtures' slots with it.
	 */
	public void setTransform(Vec2 position, float angle) {
		// Ignored while the world steps.
		if (world.isLocked()) return;
		transform.set(position, angle);
		Transform2D.transformPointFast(transform, sweep.localCenter, sweep.position);
		sweep.angle = angle;
		sweep.prevPosition.set(sweep.position);
		sweep.prevAngle = angle;
		for (Node f = fixtures; f != null; f = f.parent) {
			// Old and new transform are the same, so the boxes cover only the new place.
			f.updateSlots(world.broadPhase.broadPhase, transform, transform);
		}
		// Pairs are updated at once, so new overlaps exist before the next step.
		world.broadPhase.updatePairs();
	}

	public void setPosition(Vec2 position) {
		setTransform(position, sweep.angle);
	}

	public Transform2D getTransform() {
		return transform;
	}

	public Vec2 getPosition() {
		return transform.position;
	}

	public float getAngle() {
		return sweep.angle;
	}

	/** World position of the centre of mass. */
	public Vec2 getCenter() {
		return sweep.position;
	}

	public float getMass() {
		return mass;
	}

	public byte getType() {
		return type;
	}

	public Object getUserData() {
		return userData;
	}

	public Physics getWorld() {
		return world;
	}

	/** The scene node drawn for this body is its user data. */
	public void attach(SceneNode2 node) {
		userData = node;
	}

	/** Local coordinates of a world point. */
	public Vec2 getLocalPoint(Vec2 worldPoint) {
		Vec2 out = new Vec2();
		Transform2D.inversePoint(transform, worldPoint, out);
		return out;
	}

	public void setVector(Vec2 v) {
		if (type == 0) return;
		// A zero velocity is set without waking the body; static bodies ignore the call.
		if (Vec2.dot(v, v) > 0.0f) setAwake(true);
		velocity.set(v);
	}

	public Vec2 getVector() {
		return velocity;
	}

	public void setValue(float w) {
		if (type == 0) return;
		if (w * w > 0.0f) setAwake(true);
		angularVelocity = w;
	}

	/**
	 * Applies a world force at a world point of a dynamic body, waking it.
	 */
	public void applyForce(Vec2 f, Vec2 point) {
		if (type != 2) return;
		setAwake(true);
		force.x += f.x;
		force.y += f.y;
		// Torque is r × f with r taken from the centre of mass: r = (1, 0) and f = (0, 2) give 2.
		torque += (point.x - sweep.position.x) * f.y - (point.y - sweep.position.y) * f.x;
	}

	/**
	 * Changes the type (0 static, 1 kinematic, 2 dynamic). The body's contacts are dropped and its
	 * slots touched, so the broad phase makes them again.
	 */
	public void setMode(byte mode) {
		if (world.isLocked() || type == mode) return;
		type = mode;
		resetMassData();
		// A static body stops where its sweep ends, and its boxes are moved there.
		if (type == 0) {
			velocity.setZero();
			angularVelocity = 0.0f;
			sweep.prevAngle = sweep.angle;
			sweep.prevPosition.set(sweep.position);
			synchronizeFixtures();
		}
		setAwake(true);
		force.setZero();
		torque = 0.0f;
		// The old contacts were made for the old type; touching every slot makes the broad phase
		// pair them again.
		destroyContacts();
		for (Node f = fixtures; f != null; f = f.parent) {
			for (int i = 0; i < f.slotCount; ++i) {
				world.broadPhase.broadPhase.touch(f.slots[i].count);
			}
		}
	}

	private void destroyContacts() {
		LinkSlot slot = contacts;
		while (slot != null) {
			// prev is read before the contact is destroyed, so the walk does not need the slot
			// afterwards.
			LinkSlot older = slot.prev;
			world.broadPhase.destroyContact(slot.node);
			slot = older;
		}
		contacts = null;
	}

	public boolean isAwake() {
		return (flags & 0x2) == 0x2;
	}

	/**
	 * A body put to sleep stops: velocities and forces are cleared.
	 */
	public void setAwake(boolean awake) {
		if (awake) {
			// sleepTime restarts only on a real wake-up, so repeated wakes keep it running.
			if ((flags & 0x2) == 0) {
				flags |= 0x2;
				sleepTime = 0.0f;
			}
		} else {
			// Sleeping clears all motion, even when the body already slept.
			flags &= ~0x2;
			sleepTime = 0.0f;
			velocity.setZero();
			angularVelocity = 0.0f;
			force.setZero();
			torque = 0.0f;
		}
	}

	/** Whether the body is awake. */
	public boolean isOn() {
		return isAwake();
	}

	public boolean isBullet() {
		return (flags & 0x8) == 0x8;
	}

	/** Sets the bullet flag: a bullet gets continuous collision against dynamic bodies too. */
	public void setFlag(boolean bullet) {
		if (bullet) {
			flags |= 0x8;
		} else {
			flags &= ~0x8;
		}
	}

	/** Sets fixed rotation; the mass is recomputed. */
	public void setState(boolean fixedRotation) {
		if (fixedRotation) {
			flags |= 0x10;
		} else {
			flags &= ~0x10;
		}
		resetMassData();
	}

	public boolean isEnabled() {
		return (flags & 0x20) == 0x20;
	}

	/**
	 * A disabled body has no broad-phase slots and no contacts, and is left out of the step.
	 */
	public void setEnabled(boolean enabled) {
		// Returning when unchanged keeps slots from being allocated or released twice.
		if (enabled == isEnabled()) return;
		if (enabled) {
			flags |= 0x20;
			for (Node f = fixtures; f != null; f = f.parent) {
				f.allocateSlots(world.broadPhase.broadPhase, transform);
			}
		} else {
			flags &= ~0x20;
			for (Node f = fixtures; f != null; f = f.parent) {
				f.releaseSlots(world.broadPhase.broadPhase);
			}
			destroyContacts();
		}
	}

	public LinkSlot getContacts() {
		return contacts;
	}

	/**
	 * False when neither body is dynamic, or when a joint between the two does not let them
	 * collide.
	 */
	public boolean canCollideWith(Body other) {
		// When neither body is dynamic they never collide, whatever their joints.
		if (type != 2 && other.type != 2) return false;
		for (JointEdge edge = joints; edge != null; edge = edge.next) {
			if (edge.body == other && !edge.joint.isVisible()) return false;
		}
		return true;
	}

	/**
	 * Moves the fixtures' broad-phase boxes over the whole step, from the sweep's start to the
	 * current transform.
	 */
	public void synchronizeFixtures() {
		// Alpha 0 is the sweep's start, so each box covers the whole step's motion.
		sweep.getTransform(prevTransform, 0.0f);
		for (Node f = fixtures; f != null; f = f.parent) {
			f.updateSlots(world.broadPhase.broadPhase, prevTransform, transform);
		}
	}

	/** The transform from the sweep's current centre and angle. */
	public void synchronizeTransform() {
		sweep.getTransform(transform, 1.0f);
	}

	/**
	 * Advances the sweep's start to alpha and puts the body there.
	 */
	public void advance(float alpha) {
		// Centre and angle fall back to the new start, so the body sits at alpha.
		sweep.setAlpha0(alpha);
		sweep.position.set(sweep.prevPosition);
		sweep.angle = sweep.prevAngle;
		synchronizeTransform();
	}
}
