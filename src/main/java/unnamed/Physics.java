package unnamed;

/**
 * Physics world owning the body and joint lists, the contact manager and the per-step solvers.
 * Mutating calls do nothing while a step holds the locked bit.
 */
public class Physics {
	/**
	 * Static, so every world shares one scale.
	 */
	public static float worldScale = 1.0f;
	
	public static void setWorldScale( float scale ) {
		Physics.worldScale = scale;
	}
	
	private final WorldContext filter;
	private Listener destructionListener;
	private Body bodyList;
	private Element jointList;
	private int bodyTotal;
	private int jointTotal;
	private boolean warmStarting;
	private boolean continuousPhysics;
	private boolean subStepping;
	private boolean positionCorrection;
	private boolean autoClearForces;

	/**
	 * State bits
	 * 0x1 - new contacts
	 * 0x2 - locked
	 * 0x4 - clear forces after each step
	 */
	protected int flags;

	public int iterationCount = 0;
	public int contactCount = 0;

	private static Integer SEED = new Integer(1234598372);

	private final Vec2 gravity = new Vec2();
	/**
	 * Holds the inverse dt of the last step with a positive dt. It is 0 before that, so the first
	 * step's dtRatio is 0.
	 */
	private float accumulator;

	// For broad-phase contact detection
	protected ContactManager broadPhase;

	/**
	 * Indexed [kindA][kindB] by fixture kind 0..3. Each cell says whether the pair is passed in
	 * order (visible) or swapped.
	 */
	private ChildEntry[][] contactTypeTable = new ChildEntry[4][]; 
	private StepProfile profile;
	
	private final SpawnPoint solverParams = new SpawnPoint();
	private final ElapsedTimer stepTimer = new ElapsedTimer();
	private final ElapsedTimer solveTimer = new ElapsedTimer();

	private final Color contactSolver = new Color();
	private final Transform2D clipper = new Transform2D();

	private final Vec2 tmpVecA = new Vec2();
	private final Vec2 tmpVecB = new Vec2();
	private final PointArrayCache bodyPool = new PointArrayCache();
	private final FilterPredicate fixturePool = new FilterPredicate();
	private final ScratchPool jointPool = new ScratchPool();
	private final PairState transformPool = new PairState();

	private float tmpLength = 0.12F;
	private float tmpValue = -1.0F;
	private final Vec2 tmpVecC = new Vec2();
	private final Vec2 tmpVecD = new Vec2();
	private final Color tmpColor = new Color(0.4F, 0.4F, 1.0F);
	private final Vec2 tmpVecE = new Vec2();
	private final Vec2 tmpVecF = new Vec2();
	private final Vec2 tmpVecG = new Vec2();
	private final Vec2 tmpVecH = new Vec2();
	private final PointArrayCache tmpArray = new PointArrayCache();
	
	public Physics(Vec2 gravity) {
		// This default context is built with sizes 100 and 10.
		this(gravity, new SceneContext(100, 10));
	}

	public Physics(Vec2 gravity, WorldContext filter) {
		this(gravity, filter, new DynamicTree());
	}

	public Physics(Vec2 gravity, WorldContext filter, EntryRegistry broadPhase2) {
		this.filter = filter;

		destructionListener = null;

		bodyList = null;
		jointList = null;

		bodyTotal = 0;
		jointTotal = 0;

		// positionCorrection starts true so the first step runs the island solve.
		warmStarting = true;
		continuousPhysics = true;
		subStepping = false;
		positionCorrection = true;
		autoClearForces = true;

		this.gravity.set(gravity);

		// Starts with only the clear-forces bit, so no new contacts are pending and the world is
		// not locked.
		flags = 4;

		accumulator = 0;

		broadPhase = new ContactManager(this, broadPhase2);

		profile = new StepProfile();
		// Must follow the filter assignment, since the contact pools come from it.
		registerContactTypes();
		
	}

	// temporary variables for reuse during solve
	private final PhysicsSolver islandStack = new PhysicsSolver();
	/**
	 * Grown on demand in solve to fit every body, then reused across steps.
	 */
	private Body[] islandBodies = new Body[10];
	private final StepProfile islandSolverIn = new StepProfile();
	private final ElapsedTimer islandTimer = new ElapsedTimer();
		
		
	
	/**
	 * Groups awake bodies linked by touching contacts and joints into islands with a depth-first
	 * walk, and solves each island alone. Bit 0x1 marks visited bodies and contacts.
	 */
	private void solve(final SpawnPoint step) {
		profile.sumVelocity = 0f;
		profile.sumPosition = 0f;
		profile.sumContact = 0f;

		final PhysicsSolver stack = islandStack;
		// Sized for every body, contact and joint, so a single island can take in the whole world.
		stack.setup(bodyTotal, broadPhase.contactCount, jointTotal, broadPhase.listener);
		Body[] seeds = islandBodies;

		// clear visited flags from every body
		for (Body b = bodyList; b != null; b = b.next) b.flags &= ~0x1;

		// clear visited flags from every contact
		for (LayoutWidget c = broadPhase.contactList; c != null; c = c.right) c.flags &= ~0x1;

		// clear visited flags from every joint
		for (Element j = jointList; j != null; j = j.previous) j.finished = false;

		final int count = bodyTotal;
		// Bodies are marked before they are pushed, so the stack never holds more than every body
		// once.
		if (seeds.length < count) islandBodies = seeds = new Body[count];
		
		// Build and simulate all awake islands.
		for (Body seed = bodyList; seed != null; seed = seed.next) {
			// Seed is already visited or shouldn't be followed
			if ((seed.flags & 0x1) == 0x1 || !seed.isAwake() || !seed.isEnabled())
				continue;

			// Static bodies (type 0) never seed an island, and below the search does not go on
			// through them.
			if( seed.getType() == 0 )
				continue; // speed 'hack'

			// Reset island and stack.
			stack.resetState();
			int stackCount = 0;
			seeds[stackCount++] = seed;
			// Marked when pushed so no body can be pushed twice.
			seed.flags |= 0x1;

			// Perform a depth first search (DFS) on the constraint graph.
			while (stackCount > 0) {
				// Grab the next seed from the stack
				final Body seedBody = seeds[--stackCount];
				assert( seedBody.isEnabled() ); // body shouldn't be disabled

				// Add seed to island...
				stack.addBone(seedBody);
				// Sleeping bodies reached through a contact or joint are woken, so the whole
				// island moves together.
				seedBody.setAwake(true);
			
				// Find all contacts associated with this body
				if(seedBody.getType() != 0 ) { // speed 'hack'
					// A body's contact slots are chained through prev.
					for (LinkSlot slot = seedBody.contacts; slot != null; slot = slot.prev) {
						final LayoutWidget contact = slot.node;

						// Skip already added contacts
						if ((contact.flags & 0x1) == 0x1) continue;

						// A contact joins only when both isLocked() and isResolved() hold.
						if (!contact.isLocked() || !contact.isResolved())
							continue;

						// Skip over sensors
						final boolean sensorA = contact.startAnchor.visible;
						// A set visible flag on either fixture marks the contact as a sensor,
						// which adds no constraint.
						final boolean sensorB = contact.endAnchor.visible;
						if (sensorA || sensorB) continue;

						// Tag contact and add to island
						stack.addConstraint(contact);
						contact.flags |= 0x1;

						// Try to get the other body, skip visited bodies
						final Body other = slot.link;
						// The contact is added even if the other body was visited; only the push
						// is skipped.
						if ( (other.flags & 0x1) == 0x1)
							continue;

						assert( stackCount < count);
						seeds[stackCount++] = other;
						other.flags |= 0x1;
					}
	
					// Search all joints connect to this body.
					for (JointEdge je = seedBody.joints; je != null; je = je.next) {
						// A joint already added from its other body is not added again.
						if (je.joint.finished)  continue;
	
						final Body other = je.body;
	
						// Joints to disabled bodies are left out entirely; contacts have no such
						// check.
						if (!other.isEnabled())
							continue;
	
						// Add joint to island
						stack.addController(je.joint);
						je.joint.finished = true;
	
						// If body already added, skip it.
						if ( (other.flags & 0x1) == 0x1)
							continue;
							
	
						assert( stackCount < count);
						seeds[stackCount++] = other;
						other.flags |= 0x1;
					}
				}
			} // Search the graph completed for this island

			// Forces are cleared per island only when autoClearForces is set.
			stack.simulate(islandSolverIn, step, gravity, autoClearForces);

			profile.sumVelocity += islandSolverIn.sumVelocity;
			profile.sumPosition += islandSolverIn.sumPosition;
			profile.sumContact += islandSolverIn.sumContact;

			// Reset the islands static flags, so they may be later added to a island
			for (int i = 0; i < stack.boneCount; ++i) {
				// Only static bodies are unmarked again. Dynamic bodies keep the mark, which the
				// sync loop below uses as "moved".
				final Body b = stack.bones[i];
				if (b.getType() == 0)// speed 'hack'
					b.flags &= ~0x1;
			}
		} // Simulation completed for all awake islands

		// Synchronize fixtures, check for out of range bodies.
		islandTimer.reset();
		// Only marked bodies that are not static are synced.
		for (Body b = bodyList; b != null; b = b.next) {
			// If a body was not in an island then it did not move.
			if ( (b.flags & 0x1) == 0x0 || b.getType() == 0 ) continue; //speed 'hack'
						
			// update fixtures (for broad-phase).
			b.synchronizeFixtures();
		}

		// Fixtures moved, so the broad phase may now report new overlapping pairs.
		broadPhase.updatePairs(); //Look for new contacts
		profile.islandTime = islandTimer.getElapsedSeconds();
	}

	/**
	 * Registers one pool for kinds (first, second). The mirrored cell shares that pool but is
	 * flagged so createContact swaps the fixtures. Example: (2,0) is stored in order and (0,2)
	 * swapped, so kind 2 always comes first.
	 */
	private void addContactType(ValueHolder entry, byte first, byte second) {
		// Both cells share the same pool, so contacts of either order are taken from it and
		// returned to it.
		ChildEntry container = new ChildEntry();
		container.target = entry;
		container.visible = true;
		contactTypeTable[first][second] = container;
		if (first != second) {
			container = new ChildEntry();
			container.target = entry;
			container.visible = false;
			contactTypeTable[second][first] = container;
		}
	}

	private final PhysicsSolver toiStack = new PhysicsSolver();
	private final PhysBodies toiInput = new PhysBodies();
	private final TaggedValue2 toiOutput = new TaggedValue2();
	private final SpawnPoint toiSolverParams = new SpawnPoint();
	private final Body[] toiPair = new Body[2];
	private final Sweep sepA = new Sweep();
	private final Sweep sepB = new Sweep();
	
	/**
	 * Continuous collision. It repeatedly finds the contact with the earliest impact fraction
	 * alpha in [0,1] of the step, advances its two bodies there and solves a small island around
	 * them.
	 */
	private void solveTOI(final SpawnPoint step) {
		final PhysicsSolver stack = toiStack;
		// Fixed room for 64 bodies and 32 contacts. The island search below stops when either
		// fills.
		stack.setup(64, 32, 0, broadPhase.listener);

		// When the last call ended by substepping (positionCorrection false), cached fractions and
		// sweep starts are kept so this call resumes.
		if (positionCorrection) {
			for (Body b = bodyList; b != null; b = b.next) {
				b.flags &= ~0x1;
				b.sweep.alpha0 = 0f;
			}
			for (LayoutWidget c = broadPhase.contactList; c != null; c = c.right) {
				// 0x21 clears both the island bit and the cached-TOI bit. position counts TOI
				// sub-steps per contact, and extent caches its fraction.
				c.flags &= ~0x21;
				c.position = 0f;
				c.extent = 1f;
			}
		}
		
		for (;;) {
			// Find TOI events and solve them.
			float minAlpha = 1f;
			LayoutWidget minContact = null;
			for (LayoutWidget c = broadPhase.contactList; c != null; c = c.right) {

				// Skip disabled contacts and contacts past the sub-step limit
				if (!c.isLocked() || c.position > 8.0f ) continue;
				
				// Use the contact's cached value if it is still valid
				float alpha;
				if ((c.flags & 0x20) != 0x0){
					alpha = c.extent;
				} else {
					final Node r1 = c.getStartAnchor();
					final Node r2 = c.getEndAnchor();
					
					// Sensor contacts get no TOI and nothing is cached for them.
					if ( r1.isVisible() || r2.isVisible() ) 
						continue;
					
					final Body b1 = r1.getOwner();
					final Body b2 = r2.getOwner();
					
					final byte t1 = b1.type;
					final byte t2 = b2.type;
					assert( t1 == 2 || t2 == 2 );
					
					final boolean names1 = b1.isAwake() && (t1 != 0);
					final boolean names2 = b2.isAwake() && (t2 != 0);

					if (!names1 && !names2) { continue; } // At least one body must be awake and it must be dynamic or kinematic.

					// Two dynamic bodies that are not bullets are left to the discrete solve.
					// Continuous handling needs a bullet or a non-dynamic body.
					final boolean bump1 = b1.isBullet() || (t1 != 2);
					final boolean bump2  = b2.isBullet() || (t2 != 2);
					if ( !bump1 && !bump2 ) continue; //No bullets and neither one moves

					// Put the sweeps onto the same time interval.
					float alpha0 = b1.sweep.alpha0;
					// The lagging sweep is moved forward so both bodies cover the same remaining
					// interval.
					if(b1.sweep.alpha0 < b2.sweep.alpha0)
					{
						alpha0 = b2.sweep.alpha0;
						b1.sweep.setAlpha0(alpha0);
						}
					else if ( b2.sweep.alpha0 < b1.sweep.alpha0 ) {
						alpha0 = b1.sweep.alpha0;
						b2.sweep.setAlpha0(alpha0);
					}
					assert( alpha0 < 1f );

					// Compute the time of impact in interval [0, minTOI]
					final int k1 = c.getStartIndex();
					final int k2 = c.getEndIndex();

					final PhysBodies tInput = toiInput;

					tInput.pointsA.load(r1.getShape(), k1);
					tInput.pointsB.load(r2.getShape(), k2);
					
					tInput.velocityA.set(b1.sweep);
					tInput.velocityB.set(b2.sweep);
				
					tInput.density = 1.0f;
					// The context supplies the time-of-impact solver. The result is written into
					// toiOutput.
					final TimeOfImpact toi = filter.newManifold();toi.compute(toiOutput, tInput);

					final float beta = toiOutput.value;
					// Only output kind 3 yields an impact. Its beta is mapped into the remaining
					// interval. Example: alpha0 0.5 and beta 0.4 give 0.5 + 0.5×0.4 = 0.7.
					if (toiOutput.kind == 3) {
						alpha = MathUtil3.min(alpha0 + (1f - alpha0) * beta, 1f);
					} else {
						alpha = 1f;
					}

					// Cached until a body on this contact moves and clears bit 0x20.
					c.extent = alpha;
					c.flags |= 0x20;

				}

				// Strict <, so on equal fractions the contact earlier in the list wins.
				if (alpha < minAlpha) {
					// This is the minimum TOI found so far.
					minContact = c;
					minAlpha = alpha;
				}
			}

			// Fractions above 0.9999988 count as the end of the step. Setting positionCorrection
			// lets the next step run solve again.
			if (minContact == null || 0.9999988F < minAlpha) {
				// No more TOI events. Done!
				positionCorrection = true;
				break;
			}

			// Advance the bodies to the TOI.
			final Node s1 = minContact.getStartAnchor();
			final Node s2 = minContact.getEndAnchor();
			final Body b1 = s1.getOwner();
			final Body b2 = s2.getOwner();

			// Saved so the advance can be undone if the contact does not hold at the TOI.
			sepA.set(b1.sweep);
			sepB.set(b2.sweep);
			
			// Both sweeps are moved to the shared fraction minAlpha.
			b1.advance(minAlpha);
			b2.advance(minAlpha);

			// The TOI contact likely has some new contact points.
			minContact.update(broadPhase.listener);
			minContact.flags &= ~0x20;
			// Counts this event toward the per-contact limit checked above.
			minContact.position += 1.0f;

			// No qualifying contact at the TOI: disable it for this step and put both bodies back.
			if (!minContact.isLocked() || !minContact.isResolved()) {
				minContact.setLocked( false );
				b1.sweep.set(sepA);
				b2.sweep.set(sepB);
				b1.synchronizeTransform();
				b2.synchronizeTransform();
				continue;
			}

			// Build the TOI island. We need a dynamic seed.
			b1.setAwake(true);
			b2.setAwake(true);

			// Perform a basic island solve between 2 bodies
			stack.resetState();
			stack.addBone(b1);
			stack.addBone(b2);
			stack.addConstraint(minContact);

			b1.flags |= 0x1;
			b2.flags |= 0x1;
			minContact.flags |= 0x1;

			// Perform a breadth first search (BFS) on the contact/joint graph.
			final Body[] seeds = toiPair;
			seeds[0] = b1;
			seeds[1] = b2;
			for (int i = 0; i < 2; i++) {
				final Body seed = seeds[i];

				if (seed.type != 2) continue; // Static/kinematic bodies donot spread the search

				for (LinkSlot slot = seed.contacts; slot != null; slot = slot.prev) {
					// The search stops quietly once the fixed island capacity is reached.
					if (stack.boneCount == stack.maxBones) break; //No more room for bodies
					if (stack.constraintCount == stack.maxConstraints) break; //No more room for contacts
					final LayoutWidget c = slot.node;

					// Has this contact already been added to the island?
					if ((c.flags & 0x1) != 0x0) continue;

					final Body other = slot.link;

					// Only bullets or non-dynamic bodies spread the search
					if (other.type == 2
						&& !seed.isBullet() && !other.isBullet()
						)
						continue;


					final boolean sensor1 = c.startAnchor.visible;
					final boolean sensor2 = c.endAnchor.visible;
					if ( sensor1 || sensor2 ) continue;

					// Tentatively advance the body to the TOI.
					sepA.set(other.sweep);

					// Bodies already in the island were advanced earlier and are not advanced
					// again.
					if ((other.flags & 0x1) == 0x0)
					{
						other.advance(minAlpha);
					}

					// Update the contact points
					c.update(broadPhase.listener);

					// Was the contact disabled by the user?
					// Are there contact points?
					if (!c.isLocked()) {
						other.sweep.set(sepA);
						other.synchronizeTransform();
						continue;
					}
									
					if (!c.isResolved()) {
						other.sweep.set(sepA);
						other.synchronizeTransform();
						continue;
					}

					// Add the contact to the island
					c.flags |= 0x1;
					stack.addConstraint(c);

					// Has the other body already been added to the island?
					if ((other.flags & 0x1) == 0x1)
						continue;

					// Add the other body to the island.
					other.flags |= 0x1;

					// Static neighbours join the island but are not woken.
					if (other.type != 0) other.setAwake(true);
					stack.addBone(other);
				}
			}

			// The island covers only the rest of the step. Example: dt 1/60 and minAlpha 0.25 give
			// dt 0.0125, inverse 80. minAlpha is below 1 here, so this is nonzero whenever
			// step.posX is.
			toiSolverParams.posX = (1f - minAlpha) * step.posX;
			toiSolverParams.posY = 1f / toiSolverParams.posX;
			toiSolverParams.dtRatio = 1f;
			// Position iterations are fixed at 20 here. Velocity iterations come from the step.
			toiSolverParams.gridCol = 20;
			toiSolverParams.gridRow = step.gridRow;
			// Warm starting is off for the partial step.
			toiSolverParams.warmStarting = false;

			// The two TOI bodies are passed by island index, so they must be the first two bones
			// added.
			stack.solveFrame(toiSolverParams, b1.index, b2.index);

			// Reset island flags and synchronize broad-phase proxies.
			for (int i = 0; i < stack.boneCount; ++i) {
				final Body body = stack.bones[i];
				// Every island body is unmarked so it can join later TOI islands.
				body.flags &= ~0x1;

				// Only dynamic bodies moved, so only they resync fixtures and drop cached TOIs on
				// their contacts.
				if (body.type != 2) continue;
				
				body.synchronizeFixtures();

				// Invalidate all contact TOIs on this displaced body.
				for (LinkSlot slot = body.contacts; slot != null; slot = slot.prev) {
					// Clears both the island bit and the cached fraction, so these contacts are
					// computed again on the next pass.
					slot.node.flags &= ~0x21;
				}

			}

			// Commit fixture proxy movements to the broad-phase so that new contacts are created.
			// Also, some contacts can be destroyed.
			broadPhase.updatePairs();

			// With substepping, one TOI event is handled per call. positionCorrection false makes
			// the next step skip solve and resume here.
			if (subStepping) {
				positionCorrection = false;
				break;
			}
		}

	}
	
	/**
	 * Lower kinds are always the second argument. addContactType fills each mirrored cell.
	 */
	private void registerContactTypes() {
		// Register the type entries for contacts
		for (int i = 0; i < 4; i++) {
			// Every row exists, so an unregistered pair reads as null rather than throwing.
			contactTypeTable[i] = new ChildEntry[4];
		}

		// Pairs (2,2), (3,2), (2,3) and (3,3) are never registered, so createContact returns null
		// for them.
		addContactType(filter.intHolder(), (byte) 0, (byte) 0);
		
		addContactType(filter.boolHolder(), (byte) 1, (byte) 0);
		addContactType(filter.floatHolder(), (byte) 1, (byte) 1);

		addContactType(filter.shortHolder(), (byte) 2, (byte) 0);
		addContactType(filter.objectHolder(), (byte) 2, (byte) 1);
		addContactType(filter.arrayHolder(), (byte) 3, (byte) 0);
		addContactType(filter.stateHolder(), (byte) 3, (byte) 1);
	}

		
	public WorldContext getFilter() {
		return filter;
	}
	
	// create a contact, given the two shapes
	public LayoutWidget createContact(Node a, int indexA, Node b, int indexB) {
		// Kinds outside 0 to 3 make the table lookup throw.
		final byte typeA = a.getKind();
		final byte typeB = b.getKind();

		final ChildEntry entry = contactTypeTable[typeA][typeB];
		if (entry == null) {
			return null;
		}
		final ValueHolder pool = entry.target;
		if (pool != null) {
			final LayoutWidget c;

			// A swapped cell passes b first, so the lower kind is always the second fixture.
			if (entry.visible) {
				c = (LayoutWidget) pool.getValue();
				c.setup(a, indexA, b, indexB);
			} else {
				c = (LayoutWidget) pool.getValue();
				c.setup(b, indexB, a, indexA);
			}

			return c;
		} else {
			return null;
		}
	}

	// destroy a contact
	public void destroyContact(LayoutWidget c) {
		final Node a = c.getStartAnchor();
		final Node b =  c.getEndAnchor();
		// Bodies are woken only if the contact has rows and neither fixture is a sensor.
		if ( (c.ownRows.count > 0) && !a.isVisible() && !b.isVisible()) {
			a.getOwner().setAwake(true);
			b.getOwner().setAwake(true);
		}
		final byte typeA = a.getKind();
		final byte typeB = b.getKind();

		final ChildEntry entry = contactTypeTable[typeA][typeB];
		// Assumes the pair was registered, which holds for any contact made by createContact.
		entry.target.setValue(c);
	}

	/**
	 * Returns null while a step is running. The world list is threaded through previous, with the
	 * newest joint at jointList.
	 */
	public Element createJoint(EventSlot def) {
		Element joint = null;
		assert( !isLocked() );
		if (isLocked()) { 
			return joint;
		}
		joint = Element.create(this, def);

		// Connect to the world list.
		joint.next = null;
		joint.previous = jointList;
		if (jointList != null) jointList.next = joint;
		jointList = joint;
		++jointTotal;

		// Connect to the bodies' doubly linked lists.
		joint.inputSlot.joint = joint;
		// inputSlot hangs on the start body and points at the end body; outputSlot is the reverse.
		joint.inputSlot.body = joint.getEndPoint();
		joint.inputSlot.prev = null;
		joint.inputSlot.next = joint.getStartPoint().joints;
		if (joint.getStartPoint().joints != null) joint.getStartPoint().joints.prev = joint.inputSlot;
		joint.getStartPoint().joints = joint.inputSlot;

		joint.outputSlot.joint = joint;
		joint.outputSlot.body = joint.getStartPoint();
		joint.outputSlot.prev = null;
		joint.outputSlot.next = joint.getEndPoint().joints;
		if (joint.getEndPoint().joints != null) joint.getEndPoint().joints.prev = joint.outputSlot;
		joint.getEndPoint().joints = joint.outputSlot;

		final Body l1 = def.first;
		final Body l2 = def.second;

		// If the joint prevents collisions, then flag any contacts for filtering.
		if (!def.active) {
			// Walk the contact list of body2 looking for contacts against body1.
			for (LinkSlot e = l2.getContacts(); e != null; e = e.prev) {
				if (e.link == l1) {
					e.node.markSpecial();
				}
			}
		}
		return joint;
	}

	/**
	 * Returns null while a step is running. New bodies go to the front of the list.
	 */
	public Body createBody(BodyDef def) {
		Body b = null;
		assert( !isLocked() );
		if (isLocked()) {
			return b;
		}

		b = new Body(def, this);

		// Add to world doubly linked list.
		b.prev = null;
		b.next = bodyList;
		if (bodyList != null) {
			bodyList.prev = b;
		}
		bodyList = b;
		++bodyTotal;

		return b;
	}

	/**
	 * Take a time step. This performs collision detection, integration, and constraint
	 * solution.
	 * 
	 * @param dt
	 *            the amount of time to simulate.
	 * @param velocityIterations
	 *            the number of iterations to be used by the velocity solver.
	 * @param positionIterations
	 *            number of iterations to be used by the position solver.
	 */
	public void step(float dt, int velocityIterations, int positionIterations) {
		// A paused world is not stepped.
		if (paused) return;

		stepTimer.reset();

		// update contacts
		if (( flags & 0x1) == 0x1) { //NewContactBit
			broadPhase.updatePairs();
			flags &= ~0x1; //removeFlags NewContactBit
		}

		// Locked for the rest of the step, so create and destroy calls made from callbacks return
		// without effect.
		flags |= 0x2; //addFlags LockedBit

		final SpawnPoint subStep = solverParams;
		subStep.posX = dt;
		subStep.gridRow = velocityIterations;
		subStep.gridCol = positionIterations;
		// A zero dt leaves the inverse at 0 and skips solve, TOI and the accumulator update.
		// Contacts are still filtered.
		if (dt > 0.0f)
			subStep.posY = 1.0f / dt;
		else
			subStep.posY = 0.0f;
		// Ratio of this dt to the previous one. Example: previous inverse 60 and dt 1/30 give 2.
		subStep.dtRatio = accumulator * dt;

		subStep.warmStarting = warmStarting;

		// Update contacts. This is where some contacts are destroyed.
		solveTimer.reset(); 
			broadPhase.filterContacts();

		profile.solveTime = solveTimer.getElapsedSeconds();

		// Integrate velocities, solve velocity constraints, and integrate positions.
		if (positionCorrection && subStep.posX > 0.0f) { 
			solveTimer.reset();
			solve(subStep);
			profile.solveIslandTime = solveTimer.getElapsedSeconds();
		}

		// Handle TOI events.
		if (continuousPhysics && subStep.posX > 0.0f) {
			solveTimer.reset();
			solveTOI(subStep);
			profile.solveTOITime = solveTimer.getElapsedSeconds();
		}
		
		if (subStep.posX > 0.0f) {
			// Keeps this step's inverse dt for the next step's ratio.
			accumulator = subStep.posY;
		}

		// Bit 0x4 follows autoClearForces and is set from the start.
		if ((flags & 0x4) == 0x4) { // ClearForcesBit
			clearForces();
		}

		// Unlocked again only at the end, so every call above ran locked.
		flags &= ~0x2; //removeflags LockedBit
		
		profile.stepTime = stepTimer.getElapsedSeconds();
	}

	/**
	 * Sets the gravity.
	 */
	public void applyOffset(Vec2 gravity) {
		this.gravity.set(gravity);
	}

	/**
	 * isActive is read first because the joint is destroyed before its contacts are flagged. Does
	 * nothing while locked.
	 */
	public void destroyJoint(Element joint) {
		assert( !isLocked() );
		if (isLocked()) {
			return;
		}

		// The flag must be read here, before Element.destroy runs below.
		boolean active = joint.isVisible();

		// Remove from the world list.
		if (joint.next != null) {
			joint.next.previous = joint.previous;
		}
		if (joint.previous != null) {
			joint.previous.next = joint.next;
		}
		// The head is the newest joint, so removing it moves the head to previous.
		if (joint == jointList) {
			jointList = joint.previous;
		}

		final Body start = joint.getStartPoint();
		final Body end = joint.getEndPoint();

		// Wake up connected bodies.
		start.setAwake(true);
		end.setAwake(true);

		// Remove from the start body.
		if (joint.inputSlot.prev != null) {
			joint.inputSlot.prev.next = joint.inputSlot.next;
		}
		if (joint.inputSlot.next != null) {
			joint.inputSlot.next.prev = joint.inputSlot.prev;
		}
		if (joint.inputSlot == start.joints) {
			start.joints = joint.inputSlot.next;
		}
		joint.inputSlot.prev = null;
		joint.inputSlot.next = null;

		// Remove from the end body.
		if (joint.outputSlot.prev != null) {
			joint.outputSlot.prev.next = joint.outputSlot.next;
		}
		if (joint.outputSlot.next != null) {
			joint.outputSlot.next.prev = joint.outputSlot.prev;
		}
		if (joint.outputSlot == end.joints) {
			end.joints = joint.outputSlot.next;
		}
		joint.outputSlot.prev = null;
		joint.outputSlot.next = null;

		// The joint is destroyed only after it has been unlinked from the world and from both
		// bodies.
		Element.destroy(joint);

		assert( jointTotal > 0 );
		--jointTotal;

		// If the joint prevented collisions, then flag any contacts for filtering.
		if (!active) {
			for (LinkSlot e = end.getContacts(); e != null; e = e.prev) {
				if (e.link == start) {
					e.node.markSpecial();
				}
			}
		}
	}
	
   /**
    * Removes joints, then contacts, then fixtures, and finally unlinks the body. The listener
    * hears about each joint and fixture before it goes.
    */
   public void destroyBody(Body body) {
   	assert( bodyTotal > 0 );
   	assert( !isLocked() );

   	if (isLocked()) return;

   	// Delete the attached joints.
   	JointEdge daEdge = body.joints;
   	while ( daEdge != null ) {
   		// Next is read first because destroyJoint clears this edge's links.
   		JointEdge other = daEdge.next;

   		// The listener hears about the joint while it is still whole.
   		if ( destructionListener != null ) destructionListener.handle(daEdge.joint);
   		destroyJoint(daEdge.joint);
   		
   		// body.joints is set to the saved next edge, keeping the head valid while the loop runs.
   		daEdge = body.joints = other;
   	}
   	body.joints = null;

   	// Delete the attached contacts.
   	LinkSlot ceEdge = body.contacts;
   	while ( ceEdge != null ) {
   		// The next slot is saved before the contact is destroyed.
   		LinkSlot other = ceEdge.prev;
   		broadPhase.destroyContact(ceEdge.node);
   		ceEdge = other;
   	}
   	body.contacts = null;

   	// Delete the attached fixtures. This destroys broad-phase proxies.
   	Node f = body.fixtures;
   	while ( f != null ) {
   		Node other = f.parent;

   		if ( destructionListener != null ) destructionListener.handle(f);

   		// Broad-phase proxies are released before the fixture itself.
   		f.releaseSlots(broadPhase.broadPhase);
   		f.release();

   		f = body.fixtures = other;
   		body.fixtureCount--;
   	}
   	body.fixtures = null;
   	body.fixtureCount = 0;

   	// Remove world body list.
   	if ( body.prev != null ) {
   		body.prev.next = body.next;
   	}

   	if ( body.next != null ) {
   		body.next.prev = body.prev;
   	}

   	if ( body == bodyList ) {
   		bodyList = body.next;
   	}

   	// Only the lists and the count change. The body object itself is not otherwise reset.
   	--bodyTotal;
   }

   public boolean paused = false;

   /**
	 * Enable auto-clearing of forces after each time step. Default: enabled
	 */
	public void setAutoClearForces(boolean flag) {
		// Acts only on a change. Turning auto-clearing off also wakes every body.
		if (flag != autoClearForces) {
			autoClearForces = flag;
			if (flag) {
				flags |= 0x4;
			} else {
				flags &= ~0x4;
			}
			if (!autoClearForces) {
				for (Body b = bodyList; b != null; b = b.next) {
					b.setAwake(true);
				}
			}
		}
	}

	/**
	 * Reset the force & torque on each body.
	 */
	public void clearForces() {
		// Sleeping bodies are cleared too.
		for (Body body = bodyList; body != null; body = body.next) {
			body.force.setZero();
			body.torque = 0.0f;
		}
	}

	/**
	 * Return the active contacts
	 */
	public LayoutWidget getContactList() {
		 return broadPhase.contactList;
	}
	
	/**
	 * Reports the in-step bit only. lock() and unlock() set paused instead and do not change this.
	 */
	public boolean isLocked() {
		return (flags & 0x2) == 0x2;
	}
	
	public void lock() {
		// Sets paused only. isLocked stays false, so create and destroy calls still work.
		paused = true;
	}
	
	public void unlock() {
		paused = false;
	}
}
