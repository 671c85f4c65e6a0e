/*
 * Runs one rigid-body step over the bodies, constraints and controllers registered after setup.
 * simulate integrates forces and damping into parallel position and velocity arrays, runs velocity
 * iterations with the controllers, integrates positions under speed caps, iterates position
 * correction, writes results back to each Body and reports impulses to the listener. solveFrame
 * runs a sub-step over the same arrays centred on two chosen bodies. setup must run before any add
 * call, and resetState clears the counts between steps while keeping the arrays; registration
 * order gives each body its slot in positions and velocities.
 */
package unnamed;

public class PhysicsSolver {
	
	/**
	 * positionSolver serves simulate and stepSolver serves solveFrame, each fed from its own
	 * ChunkData context.
	 */
	private final ContactSolver positionSolver;
	private final ChunkData constraintContext;
	private final ChunkData solverContext;
	private final ContactSolver stepSolver;
	private final ResourceSet controllerContext;
	private final PointPair poseBuffer;
	private final ElapsedTimer stateBuffer;
	public ContactListener context;
	public Body[] bones;
	public Element[] controllers;
	public LayoutWidget[] constraints;
	public Transform2[] velocities;
	public PositionedScalar[] positions;
	public int boneCount;
	public int controllerCount;
	public int constraintCount;
	public int maxBones;
	public int maxControllers;
	public int maxConstraints;

	public PhysicsSolver() {
		positionSolver = new ContactSolver();
		stateBuffer = new ElapsedTimer();
		controllerContext = new ResourceSet();
		constraintContext = new ChunkData();
		stepSolver = new ContactSolver();
		solverContext = new ChunkData();
		poseBuffer = new PointPair();		
	}

	public void resetState() {
		boneCount = 0;
		constraintCount = 0;
		controllerCount = 0;
	}

	/**
	 * Arrays only grow, so a smaller request reuses the existing ones; old Transform2 and
	 * PositionedScalar objects are kept, and every slot up to the array length holds an object.
	 */
	public void setup(int maxBones, int maxConstraints, int maxControllers,
			ContactListener listener) {
		this.maxBones = maxBones;
		this.maxConstraints = maxConstraints;
		this.maxControllers = maxControllers;
		boneCount = 0;
		constraintCount = 0;
		controllerCount = 0;
		context = listener;
		if (bones == null || this.maxBones > bones.length) {
			bones = new Body[this.maxBones];
		}

		if (controllers == null || this.maxControllers > controllers.length) {
			controllers = new Element[this.maxControllers];
		}

		if (constraints == null
				|| this.maxConstraints > constraints.length) {
			constraints = new LayoutWidget[this.maxConstraints];
		}

		if (velocities == null || this.maxBones > velocities.length) {
			Transform2[] oldVelocities;
			if (velocities == null) {
				oldVelocities = new Transform2[0];
			} else {
				oldVelocities = velocities;
			}
			velocities = new Transform2[this.maxBones];
			System.arraycopy(oldVelocities, 0, velocities, 0, oldVelocities.length);
			for (int length = oldVelocities.length; length < velocities.length; length++) {
				velocities[length] = new Transform2();
			}
		}

		if (positions != null && this.maxBones <= positions.length) {
			return;
		}
		PositionedScalar[] oldPositions;
		if (positions == null) {
			oldPositions = new PositionedScalar[0];
		} else {
			oldPositions = positions;
		}
		positions = new PositionedScalar[this.maxBones];
		System.arraycopy(oldPositions, 0, positions, 0, oldPositions.length);
		for (int length = oldPositions.length; length < positions.length; length++) {
			positions[length] = new PositionedScalar();
		}

	}

	/**
	 * Snapshots every body, runs stepSolver.solveContact for indexA and indexB up to gridCol times
	 * until it reports done, then runs gridRow velocity iterations and integrates all bodies over
	 * spawn.posX.
	 */
	public void solveFrame(SpawnPoint spawn, int indexA, int indexB) {
		assert (indexA < boneCount);
		assert (indexB < boneCount);

		for (int i = 0; i < boneCount; i++) {
			positions[i].position.x = bones[i].sweep.position.x;
			positions[i].position.y = bones[i].sweep.position.y;
			positions[i].angle = bones[i].sweep.angle;
			velocities[i].velocity.x = bones[i].velocity.x;
			velocities[i].velocity.y = bones[i].velocity.y;
			velocities[i].angularVelocity = bones[i].angularVelocity;
		}

		constraintContext.constraints = constraints;
		constraintContext.count = constraintCount;
		constraintContext.spawn = spawn;
		constraintContext.positions = positions;
		constraintContext.velocities = velocities;
		stepSolver.setInput(constraintContext);

		for (int i = 0; i < spawn.gridCol; i++) {
			if (stepSolver.solveContact(indexA, indexB)) {
				break;
			}
		}

		// The corrected poses of the two bodies become their sweep start, so the integration below
		// begins from them.
		bones[indexA].sweep.prevPosition.x = positions[indexA].position.x;
		bones[indexA].sweep.prevPosition.y = positions[indexA].position.y;
		bones[indexA].sweep.prevAngle = positions[indexA].angle;
		bones[indexB].sweep.prevPosition.set(positions[indexB].position);
		bones[indexB].sweep.prevAngle = positions[indexB].angle;
		stepSolver.beginStep();

		for (int i = 0; i < spawn.gridRow; i++) {
			stepSolver.stepIteration();
		}

		float dt = spawn.posX;

		for (int i = 0; i < boneCount; i++) {
			Vec2 vec2_1 = positions[i].position;
			float angle = positions[i].angle;
			Vec2 vec2_2 = velocities[i].velocity;
			float scale = velocities[i].angularVelocity;
			float vx = vec2_2.x * dt;
			float vy = vec2_2.y * dt;
			float speedSq = vx * vx + vy * vy;
			// Translation per step is capped at 2 units: a step of (3, 4) has length 5, so
			// velocity is scaled by 2 / 5 = 0.4.
			if (speedSq > 4.0F) {
				float s = 2.0F / MathUtil3.sqrt(vx * vx + vy * vy);
				vec2_2.scale(s);
			}


			float av = dt * scale;
			// When the squared rotation step exceeds MathConfig.sleepThreshold, angular velocity
			// is rescaled so the step becomes π/2: dt 0.1 and ω 30 give a step of 3, so ω becomes
			// about 15.7.
			if (av * av > MathConfig.sleepThreshold) {
				scale *= 1.5707964F / MathUtil3.abs(av);
			}

			vec2_1.x += vec2_2.x * dt;
			vec2_1.y += vec2_2.y * dt;
			angle += dt * scale;
			positions[i].position.x = vec2_1.x;
			positions[i].position.y = vec2_1.y;
			positions[i].angle = angle;
			velocities[i].velocity.x = vec2_2.x;
			velocities[i].velocity.y = vec2_2.y;
			velocities[i].angularVelocity = scale;
			Body body = bones[i];
			body.sweep.position.x = vec2_1.x;
			body.sweep.position.y = vec2_1.y;
			body.sweep.angle = angle;
			body.velocity.x = vec2_2.x;
			body.velocity.y = vec2_2.y;
			body.angularVelocity = scale;
			body.synchronizeTransform();
		}

		applyAnimation(stepSolver.results);
	}

	/**
	 * result receives the seconds spent in the velocity setup, velocity iteration and position
	 * phases, each timed by stateBuffer.
	 */
	public void simulate(StepProfile result, SpawnPoint spawn, Vec2 gravity, boolean checkBit) {
		float dt = spawn.posX;

		int i;
		Body body;
		for (i = 0; i < boneCount; ++i) {
			body = bones[i];
			Vec2 position = body.sweep.position;
			float angle = body.sweep.angle;
			Vec2 velocity = body.velocity;
			float angularVelocity = body.angularVelocity;
			body.sweep.prevPosition.set(body.sweep.position);
			body.sweep.prevAngle = body.sweep.angle;
			// Only type 2 bodies take gravity, force, torque and damping; the damping factor 1 -
			// damping·dt is clamped to [0, 1], e.g. damping 2 and dt 0.1 give 0.8.
			if (body.type == 2) {
				velocity.x += (body.gravityScale * gravity.x + body.invMass
						* body.force.x)
						* dt;
				velocity.y += (body.gravityScale * gravity.y + body.invMass
						* body.force.y)
						* dt;
				angularVelocity += body.torque * dt * body.invInertia;
				float linearFactor = MathUtil3.clamp(1.0F - body.linearDamping * dt, 0.0F,
						1.0F);
				velocity.x *= linearFactor;
				velocity.y *= linearFactor;
				float angularFactor = MathUtil3.clamp(1.0F - body.angularDamping * dt, 0.0F,
						1.0F);
				angularVelocity *= angularFactor;
			}

			positions[i].position.x = position.x;
			positions[i].position.y = position.y;
			positions[i].angle = angle;
			velocities[i].velocity.x = velocity.x;
			velocities[i].velocity.y = velocity.y;
			velocities[i].angularVelocity = angularVelocity;
		}

		// Both contexts point at the same positions and velocities arrays, so controllers and the
		// solver read and write one shared state.
		stateBuffer.reset();
		controllerContext.info = spawn;
		controllerContext.frames = positions;
		controllerContext.layers = velocities;
		solverContext.spawn = spawn;
		solverContext.constraints = constraints;
		solverContext.count = constraintCount;
		solverContext.positions = positions;
		solverContext.velocities = velocities;
		positionSolver.setInput(solverContext);
		positionSolver.beginStep();
		if (spawn.warmStarting) {
			positionSolver.warmStart();
		}

		// Controllers draw once to initialise; then each of gridRow iterations processes every
		// controller before one solver velocity iteration.
		for (i = 0; i < controllerCount; ++i) {
			controllers[i].draw(controllerContext);
		}

		result.sumContact = stateBuffer.getElapsedSeconds();
		stateBuffer.reset();

		for (i = 0; i < spawn.gridRow; ++i) {
			for (int j = 0; j < controllerCount; ++j) {
				controllers[j].process(controllerContext);
			}

			positionSolver.stepIteration();
		}

		positionSolver.endStep();
		result.sumVelocity = stateBuffer.getElapsedSeconds();

		// position and velocity are references into the arrays, so they update in place; only the
		// angle and angular velocity need explicit stores.
		for (i = 0; i < boneCount; ++i) {
			Vec2 position = positions[i].position;
			float angle = positions[i].angle;
			Vec2 velocity = velocities[i].velocity;
			float angularVelocity = velocities[i].angularVelocity;
			float translationX = velocity.x * dt;
			float translationY = velocity.y * dt;
			// Same caps as in solveFrame: at most 2 units of translation and a π/2 rotation step.
			if (translationX * translationX + translationY * translationY > 4.0F) {
				float ratio = 2.0F / MathUtil3.sqrt(translationX * translationX + translationY * translationY);
				velocity.x *= ratio;
				velocity.y *= ratio;
			}

			float rotationStep = dt * angularVelocity;
			if (rotationStep * rotationStep > MathConfig.sleepThreshold) {
				angularVelocity *= 1.5707964F / MathUtil3.abs(rotationStep);
			}

			position.x += velocity.x * dt;
			position.y += velocity.y * dt;
			angle += dt * angularVelocity;
			positions[i].angle = angle;
			velocities[i].angularVelocity = angularVelocity;
		}

		stateBuffer.reset();
		boolean converged = false;

		// handle is called on every controller in each pass, even after one has failed; the phase
		// ends early only when the solver and all controllers report convergence, and converged
		// then gates sleeping.
		for (i = 0; i < spawn.gridCol; ++i) {
			boolean positionSolved = positionSolver.hasConverged();
			boolean controllersSolved = true;

			for (int j = 0; j < controllerCount; ++j) {
				boolean solved = controllers[j].handle(controllerContext);
				controllersSolved = controllersSolved && solved;
			}

			if (positionSolved && controllersSolved) {
				converged = true;
				break;
			}
		}

		// Copies the solved state back to each Body and refreshes its transform.
		for (i = 0; i < boneCount; ++i) {
			body = bones[i];
			body.sweep.position.x = positions[i].position.x;
			body.sweep.position.y = positions[i].position.y;
			body.sweep.angle = positions[i].angle;
			body.velocity.x = velocities[i].velocity.x;
			body.velocity.y = velocities[i].velocity.y;
			body.angularVelocity = velocities[i].angularVelocity;
			body.synchronizeTransform();
		}

		result.sumPosition = stateBuffer.getElapsedSeconds();
		applyAnimation(positionSolver.results);
		// Static bodies do not affect the sleep timer. If every body is static, minSleepTime stays
		// at Float.MAX_VALUE, so a converged step puts every bone to sleep.
		if (checkBit) {
			float minSleepTime = Float.MAX_VALUE;

			for (i = 0; i < boneCount; ++i) {
				body = bones[i];
				if (body.getType() != 0) {
					// A body resets the minimum to zero when its flag bit 4 is clear, its squared
					// angular speed exceeds 0.0012184699 or its squared linear speed exceeds
					// 0.0001.
					if (((body.flags & 4) == 0
							|| body.angularVelocity * body.angularVelocity > 0.0012184699F || Vec2
								.dot(body.velocity, body.velocity) > 0.0001F)) {
						body.sleepTime = 0.0F;
						minSleepTime = 0.0F;
					} else {
						body.sleepTime += dt;
						minSleepTime = MathUtil3.min(minSleepTime, body.sleepTime);
					}
				}
			}

			// Sleep applies to all bodies at once, only after every non-static body has rested at
			// least 0.5 seconds and the position phase converged.
			if (minSleepTime >= 0.5F && converged) {
				for (i = 0; i < boneCount; ++i) {
					bones[i].setAwake(false);
				}
			}

		}
	}

	public void addConstraint(LayoutWidget constraint) {
		assert (constraintCount < maxConstraints);
		// The bound is checked only by the assert, so with assertions disabled an overflow reaches
		// the array itself.
		constraints[constraintCount++] = constraint;
	}

	public void addController(Element controller) {
		assert (controllerCount < maxControllers);
		controllers[controllerCount++] = controller;
	}

	public void addBone(Body bone) {
		assert (boneCount < maxBones);
		// The stored index is the body's slot in the positions and velocities arrays.
		bone.index = boneCount;
		bones[boneCount] = bone;
		++boneCount;
	}

	/**
	 * For each constraint i, copies the normal and tangent impulses of results[i] into the shared
	 * poseBuffer and passes it to the listener; the buffer is reused, so a listener must copy any
	 * values it keeps, and nothing runs without a listener.
	 */
	public void applyAnimation(BoneTrack[] bones) {
		if (context != null) {
			for (int i = 0; i < constraintCount; ++i) {
				LayoutWidget constraint = constraints[i];
				BoneTrack track = bones[i];
				poseBuffer.index = track.count;

				for (int j = 0; j < track.count; ++j) {
					poseBuffer.first[j] = track.tracks[j].normalImpulse;
					poseBuffer.second[j] = track.tracks[j].tangentImpulse;
				}

				context.onPostSolve(constraint, poseBuffer);
			}
		}

	}
}
