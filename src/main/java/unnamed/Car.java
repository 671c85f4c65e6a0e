/*
 * Simulates one car on a Bezier race track and prepares its models for drawing. Each frame
 * update() runs either the lane-changing state machine in updateState (when manualControl is set)
 * or the button, tilt and pickup input in handleInput and applySteering, and then always runs
 * updatePhysics. updatePhysics resolves contact with the single leader car and moves speed toward
 * a top speed. It then moves the scaled ground position held in velocity, projects it on the track
 * to get lateralOffset, turns the heading, counts laps, follows the ground height, rebuilds the
 * forward, right and up axes and calls updateWheels, whose transforms and flags render() submits.
 * The static scratch objects and counters are shared by every car, so per-car updates must not
 * overlap.
 */
package unnamed;

public class Car extends Camera {
	/**
	 * Counters shared by all cars. update() raises them only for cars without manualControl,
	 * raceStartCount up to 5 and messageCounter up to 40. handleRivalCollision resets
	 * messageCounter to 0 when it plays its contact sound.
	 */
	public static int raceStartCount = 0;
	public static int messageCounter = 0;

	/**
	 * Speed last handed to the engine sound in update(). It is shared by all cars, and the sound
	 * is refreshed only when the updating car's speed differs from it.
	 */
	public static float lastRecordedSpeed = 0.0F;
	/**
	 * Scratch objects reused by every car in updateWheels, applyTransform and
	 * handleRivalCollision; their contents hold only within a single call.
	 */
	public static Matrix4 tmpMatrix = new Matrix4();

	public static Vector3f tmpVector = new Vector3f();
	static SceneContext tmpGrid = new SceneContext(4, 4);
	static Transform2D tmpPivot = new Transform2D();
	static Dimensions tmpDims = new Dimensions();
	static Transform2D tmpOtherPivot = new Transform2D();
	static Dimensions tmpOtherDims = new Dimensions();
	static Vec2 tmpPosition = new Vec2(0.0F, 0.0F);
	static Vec2 tmpOtherPosition = new Vec2(0.0F, 0.0F);
	/**
	 * Last projected track point from pathState.sampleAt, kept per car and loaded back into
	 * pathState before each sample.
	 */
	public float trackX;
	public float trackZ;
	public Car partnerCar;
	public String displayName;
	float previousGroundY;
	float verticalSpeed;
	float groundHeight;
	/**
	 * Race rank. It is the slot index for recordLapTime and an index into sortedVehicles, and
	 * update() reports it plus one.
	 */
	public int position2;
	/**
	 * The one other car tested for contact in handleRivalCollision; null turns contact handling
	 * off.
	 */
	Car leader;
	/**
	 * Distance factor for this call's movement. handleRivalCollision resets it to speed and may
	 * scale it down on impact, and updatePhysics multiplies it by forward2 and dt.
	 */
	float momentum;
	private float wheelSpin;
	public GameSettings spec;
	public BezierCurve path;
	public CurvePath pathState;
	/**
	 * Heading that forward2, and so the direction of movement, is built from. It trails heading by
	 * a bounded step per call unless manualControl copies heading into it.
	 */
	float renderHeading;
	public float heading;
	public float reverseBlend;
	public float speed;
	boolean stopped;
	/**
	 * Signed angle, wrapped to [-PI, PI], from the track direction in previousHeadingVector to the
	 * car's previous forward in currentHeadingVector.
	 */
	public float slipAngle;
	public float accelRate = 5.4F;
	/**
	 * Top speed outside boosts. update() prints it times 3.6, which gives 202.68 for this start
	 * value, and keys 1 and 2 move it by 2.777778, which is 10 after the same factor.
	 */
	public float maxSpeed = 56.3F;
	float quarterTurn = 1.5707964F;
	/**
	 * Signed steering input. turnInput 1 drives it negative, turnInput 2 positive, tilt sets it
	 * directly, and applySteering returns it to zero when there is no input.
	 */
	public float steerAngle = 0.0F;
	public float driveDirection = 1.0F;
	/**
	 * Remaining updatePhysics calls that nudge heading back toward the track after turning stops.
	 * It is set to 30 when a latched button turn ends and to 1 after an edge push.
	 */
	public int correctionTimer = 0;
	/**
	 * Direction of movement built from renderHeading. Only its x and z are rewritten, and only
	 * they move the car.
	 */
	Vector3f forward2 = new Vector3f(0.0F, 1.0F, 0.0F);
	public boolean raceOver = false;
	public boolean onGround = true;
	/**
	 * Holds the car's ground position in world-scaled units, not a rate. spawnOnPath and
	 * updatePhysics set position x and z from it times unitSize.
	 */
	public Vector3f velocity = new Vector3f();
	public float nitroCharge = 0.0F;
	/**
	 * Index 0 uses leftModel and is placed at centerPos. Indices 1 to 4 use rightModel and are
	 * placed by wheelOffsets 1 to 4 as set in the constructor.
	 */
	public ActorPart[] wheels = new ActorPart[5];
	public Vector3f[] wheelOffsets = new Vector3f[5];
	/**
	 * Distance ahead of and behind trackProgress at which the track is sampled for ground height
	 * and the up vector. spawnOnPath sets it to wheelOffsets[4].z times scale.
	 */
	public float rearOffset = 0.0F;
	public boolean lapComplete = false;
	/**
	 * Segment hint for track.pointAt. updatePhysics writes it into the curve before sampling and
	 * reads it back afterwards.
	 */
	public int pathSegment = 0;
	/**
	 * Per-car closest index for pathState.sampleAt, passed in and out the same way as trackX and
	 * trackZ.
	 */
	public int pathLane = 0;
	private float steerOuterDeg = 37.0F;
	private float steerInnerDeg = 32.0F;
	public float maxSteerAngle;
	public float steerLimit;
	private int spareCounterA;
	private int turnInput;
	private int controlMode;
	/**
	 * Set when a steering button is pressed. The first updatePhysics call that skips the turn
	 * branch clears it and starts a 30-call heading correction.
	 */
	boolean steerLatched;
	boolean spareFlagB;
	/**
	 * Lateral offset the car aims for. updateState picks it, and the turn rates in updatePhysics
	 * steer toward it.
	 */
	public float targetOffset;
	/**
	 * Distance along the track at the last updatePhysics call, taken from CurvePath.distanceTo.
	 */
	public float trackProgress;
	public short lapCount;
	/**
	 * halfLapFlag is set once progress lies between 30% and 70% of the lap. lapWrapFlag is set
	 * when progress then drops by more than half a lap, and it is cleared when the lap is counted.
	 */
	public boolean halfLapFlag;
	public boolean lapWrapFlag;
	/**
	 * State for updateState. 0 watches the offset, 1 accepts the current offset, 2 turns toward
	 * targetOffset, and 3 is the spin that startSpin begins.
	 */
	public byte driveState;
	public boolean enabledFlag;
	/**
	 * When true, update() runs updateState instead of reading input, and it skips the GameConfig,
	 * sound and countdown calls. Key 16 toggles it.
	 */
	boolean manualControl;
	int spareIndex;
	public float targetHeading;
	Vector3f frontAnchor;
	Vector3f rearAnchor;
	Vector3f rivalDirection;
	/**
	 * Track direction. On the ground it is the front anchor minus the rear anchor, and
	 * updatePhysics flattens and normalizes it each call.
	 */
	Vector3f previousHeadingVector;
	/**
	 * The car's forward from the previous call, flattened the same way; slipAngle measures the
	 * angle between the two vectors.
	 */
	Vector3f currentHeadingVector;
	float spareFloatC;
	/**
	 * Signed distance of the scaled position from the current segment's line. updatePhysics pushes
	 * it back whenever it exceeds GameConfig.lateralLimit.
	 */
	float lateralOffset;
	private Vector3f spareVectorA;
	private Vector3f spareVectorB;
	private float trackLength;
	/**
	 * Remaining boost time, set from a pickup count and reduced by dt in updatePhysics. While it
	 * is positive, top speed is cruiseSpeed plus maxSpeed and smoke is drawn.
	 */
	public float boostTimer;
	/**
	 * Extra top speed during a boost. 27.777779, 38.88889 and 43.055557 become 100, 140 and 155
	 * after the 3.6 factor that update() applies for display.
	 */
	public float cruiseSpeed;
	/**
	 * Set to 10PI by startSpin. While it is positive, up is forced vertical before the roll is
	 * applied; it shrinks only while the car is airborne, and updateState clears it when the spin
	 * ends.
	 */
	float rollAngle;
	/**
	 * skipRender drops the whole car from render(). wheelsHidden drops only the chassis and wheels
	 * and keeps the body node. updateWheels sets both, and only for manualControl cars.
	 */
	boolean skipRender;
	boolean wheelsHidden;
	/**
	 * Ground x and z of wheels 1 to 4 from the last updateWheels call.
	 */
	Vec2[] skidMarks;
	boolean collidingWithRival;
	/**
	 * Backward push along -forward2, set on contact and moved 10% toward zero on each call.
	 */
	Vector3f collisionPush;
	public RotatedQuad collisionBox;
	/**
	 * Follows velocity when there is no contact. On contact for a car without manualControl, it is
	 * pushed and blended back into velocity.
	 */
	Vector3f bumpOffset;
	boolean collisionHandled;
	boolean collidingLastFrame;
	boolean gripBoost;
	int tireGrip;
	int suspensionStiffness;
	boolean automatic;
	private int gridSlot;
	public int maxGear;
	public int engineForce;
	public int brakeForce;
	public int rpmRedline;
	public int rpmTarget;
	public int sparkCount;
	/**
	 * Heading at the start of a spin. renderHeading is held at it during the spin for
	 * manualControl cars.
	 */
	float savedHeading;
	boolean spinLeft;
	float spinSpeed;
	public int spinTimer;
	float spinDamping;
	public int spareTimer;
	public CameraConfig game;
	public float halfWidth;
	public float halfLength;
	private ActorPart chassisModel;
	private ActorPart shadowModelA;
	private ActorPart shadowModelB;
	ViewRenderer smokeLeft;
	ViewRenderer smokeRight;
	HintLayer sparkEffect;

	/**
	 * Builds the body, wheel and chassis models from game and derives the half size from
	 * leftModel's bounds, so game must have its models and positions set. The smoke and spark
	 * effects are created only when RaceController.current exists; otherwise those three fields
	 * stay null.
	 */
	public Car(CameraConfig game) {
		// Mean of the two steering limits in radians: (37 + 32) / 2 = 34.5 degrees, and 34.5 / 360
		// * 2PI is about 0.602.
		this.maxSteerAngle = (float)((double)((this.steerOuterDeg + this.steerInnerDeg) / 2.0F / 360.0F) * Math.PI * 2.0);
		this.steerLimit = this.maxSteerAngle;
		this.spareCounterA = 0;
		this.turnInput = 0;
		this.controlMode = 0;
		this.steerLatched = false;
		this.spareFlagB = false;
		this.targetOffset = 0.0F;
		this.trackProgress = 0.0F;
		this.lapCount = 0;
		this.halfLapFlag = false;
		this.lapWrapFlag = false;
		this.driveState = 1;
		this.enabledFlag = true;
		this.manualControl = false;
		this.spareIndex = 0;
		this.targetHeading = 0.0F;
		this.frontAnchor = new Vector3f();
		this.rearAnchor = new Vector3f();
		this.rivalDirection = new Vector3f();
		this.previousHeadingVector = new Vector3f();
		this.currentHeadingVector = new Vector3f();
		this.spareFloatC = 0.0F;
		this.lateralOffset = 0.0F;
		this.spareVectorA = new Vector3f();
		this.spareVectorB = new Vector3f();
		this.trackLength = 1420.0F;
		this.boostTimer = 0.0F;
		this.cruiseSpeed = 27.777779F;
		this.rollAngle = 0.0F;
		this.skipRender = false;
		this.wheelsHidden = false;
		this.skidMarks = new Vec2[4];
		this.collidingWithRival = false;
		this.collisionPush = new Vector3f();
		this.collisionBox = new RotatedQuad();
		this.bumpOffset = new Vector3f();
		this.collisionHandled = false;
		this.collidingLastFrame = false;
		this.gripBoost = false;
		this.tireGrip = 0;
		this.suspensionStiffness = 0;
		this.automatic = true;
		this.gridSlot = 0;
		this.maxGear = 2;
		this.engineForce = 1000;
		this.brakeForce = 500;
		this.rpmRedline = 3000;
		this.rpmTarget = this.rpmRedline;
		this.sparkCount = 4;
		this.savedHeading = 0.0F;
		this.spinLeft = false;
		this.spinSpeed = 0.0F;
		this.spinTimer = 300;
		this.spinDamping = 0.0F;
		this.spareTimer = 300;
		this.game = game;
		// 90% of leftModel's maxX, so the collision box is a little narrower than the model. The
		// same half size spaces the smoke and the spawned pieces.
		this.halfWidth = game.leftModel.maxX * this.game.scale * 0.9F;
		this.halfLength = game.leftModel.maxZ * this.game.scale;
		this.wheels[0] = new ActorPart(game.leftModel);
		this.wheels[1] = new ActorPart(game.rightModel);
		this.wheels[2] = new ActorPart(game.rightModel);
		this.wheels[3] = new ActorPart(game.rightModel);
		this.wheels[4] = new ActorPart(game.rightModel);
		this.wheelOffsets[0] = game.centerPos;
		this.wheelOffsets[1] = game.backLeftPos;
		this.wheelOffsets[2] = game.backRightPos;
		this.wheelOffsets[3] = game.frontLeftPos;
		this.wheelOffsets[4] = game.frontRightPos;
		this.skidMarks[0] = new Vec2();
		this.skidMarks[1] = new Vec2();
		this.skidMarks[2] = new Vec2();
		this.skidMarks[3] = new Vec2();
		this.chassisModel = this.game.createLeftScene();
		this.shadowModelA = this.game.createRightScene();
		this.shadowModelB = this.game.createRightScene();
		if (RaceController.current != null) {
			this.smokeLeft = new ViewRenderer(RaceController.current.engineSound, this);
			this.smokeRight = new ViewRenderer(RaceController.current.engineSound, this);
			this.sparkEffect = new HintLayer(RaceController.current.boostSound, this);
		}

	}

	/**
	 * Places the body, chassis and wheels from the car's axes on each physics call, records wheel
	 * ground points, and sets the flags that render() reads.
	 */
	private void updateWheels(float dt) {
		// For manualControl cars, isInPlayerRange with 2500 and 300 skips all placement and hides
		// the car. The check below with 1000 and 100 hides only the chassis and wheels.
		if (this.manualControl) {
			if (RaceController.current.isInPlayerRange(this.trackProgress, 2500, 300)) {
				this.skipRender = true;
				return;
			}

			this.skipRender = false;
		}

		tmpVector.set(this.forward);
		tmpVector.negate();
		tmpMatrix.setColumns(this.position, this.right, this.up, tmpVector);
		tmpMatrix.scale(this.game.scale);
		// Lifts the transform by 0.1 unitSize. The chassis overwrites this entry below with the
		// ground height plus the same lift.
		tmpMatrix.m13 += 0.1F * GameConfig.unitSize;
		this.wheels[0].applyTransform(tmpMatrix);
		if (!this.manualControl || !RaceController.current.isInPlayerRange(this.trackProgress, 1000, 100)) {
			this.chassisModel.applyTransform(tmpMatrix);
			this.chassisModel.transform.m13 = this.groundHeight + 0.1F * GameConfig.unitSize;
			// Wheel spin uses speed capped at 30, so the wheels stop spinning faster above that
			// speed.
			float rollSpeed = this.speed;
			if (rollSpeed > 30.0F) {
				rollSpeed = 30.0F;
			}

			// For speed 30, dt 1/30, unitSize 1 and scale 1, the step is 1 / 34.56, about 0.029
			// rad per call. It is subtracted, so the roll direction stays the same while the car
			// moves forward.
			float spinStep = rollSpeed * GameConfig.unitSize * dt / (34.55752F * this.game.scale);
			this.wheelSpin -= spinStep;

			for(int wheel = 1; wheel <= 4; ++wheel) {
				// Each wheel gets the car matrix with its translation replaced by its transformed
				// offset, and skid mark slot wheel - 1 records the same point.
				tmpMatrix.transformPoint(this.wheelOffsets[wheel], tmpVector);
				this.wheels[wheel].applyTransform(tmpMatrix);
				this.wheels[wheel].transform.setTranslation(tmpVector.x, tmpVector.y, tmpVector.z);
				this.skidMarks[wheel - 1].set(tmpVector.x, tmpVector.z);
				// only the first two wheels turn with the steering
				if (wheel < 3) {
					// Steered wheels start at plus or minus 5 degrees (0.08726647 rad) according
					// to the sign of steerAngle, then add the rest of the range scaled by
					// steerAngle / maxSteerAngle unless flag Q is set. At full lock 0.602 this
					// gives 0.0873 + 0.515 = 0.602; at half lock it gives 0.0873 + 0.257 = 0.345.
					float wheelAngle;
					if (this.steerAngle < -1.0E-4F) {
						wheelAngle = -0.08726647F;
					} else if (this.steerAngle > 1.0E-4F) {
						wheelAngle = 0.08726647F;
					} else {
						wheelAngle = 0.0F;
					}

					if (!GameConfig.isFlagQ()) {
						wheelAngle += (this.maxSteerAngle - 0.08726647F) * this.steerAngle / this.maxSteerAngle;
					}

					// Any angle larger than 1e-4 in magnitude is kept at least 5 degrees, so a
					// steered wheel is never drawn almost straight.
					if (wheelAngle > 1.0E-4F && wheelAngle < 0.08726647F) {
						wheelAngle = 0.08726647F;
					} else if (wheelAngle < -1.0E-4F && wheelAngle > -0.08726647F) {
						wheelAngle = -0.08726647F;
					}

					this.wheels[wheel].transform.rotateY(wheelAngle);
				}

				this.wheels[wheel].transform.rotateX(this.wheelSpin);
			}

			this.wheelsHidden = false;
		} else {
			this.wheelsHidden = true;
		}

		// Effect time is reset to 0 on each call while boost or nitro lasts, and only before the
		// race is over.
		if (!this.raceOver) {
			if (this.boostTimer > 0.0F) {
				this.smokeLeft.setTime(0);
				this.smokeRight.setTime(0);
			}

			if (this.nitroCharge > 0.0F) {
				this.sparkEffect.setTime(0);
			}
		}

	}

	/**
	 * Clears the button steering and controlMode, so applySteering sees no input until handleInput
	 * sets them again.
	 */
	public void updateAxes() {
		this.controlMode = 0;
		this.turnInput = 0;
	}

	public void update(float dt) {
		// Only cars without manualControl raise these counters, so messageCounter counts those
		// cars' update calls.
		if (raceStartCount < 5 && !this.manualControl) {
			++raceStartCount;
		}

		if (messageCounter < 40 && !this.manualControl) {
			++messageCounter;
		}

		this.raceOver = false;
		if (this.lapComplete) {
			this.raceOver = true;
		}

		// Toggles on every call in which key 16 reads as held.
		if (KeyInput.isKeyHeld(16)) {
			this.manualControl = !this.manualControl;
		}

		if (this.manualControl) {
			this.updateState(dt);
		} else {
			// Each press changes maxSpeed by 2.777778, which the printed value shows as 10.
			if (KeyInput.isKeyHeld(1)) {
				this.maxSpeed += 2.777778F;
				System.out.println("maxSpeed:" + this.maxSpeed * 3.6F);
			} else if (KeyInput.isKeyHeld(2)) {
				this.maxSpeed -= 2.777778F;
				System.out.println("maxSpeed:" + this.maxSpeed * 3.6F);
			}

			this.handleInput();
			this.applySteering(dt);
			// Reports the lap count, speed times 3.6, the finish flag and rank plus one to
			// GameConfig.
			GameConfig.setPowerLevel(this.lapCount);
			GameConfig.setScaleTarget(this.speed * 3.6F);
			GameConfig.setFlagL(this.lapComplete);
			GameConfig.setSceneTarget(this.position2 + 1);
			// The engine sound is updated only while racing with sound on and not paused, and only
			// when speed differs from the last value sent by any car.
			if (!this.lapComplete && RaceController.current.started && AudioManager2.sfxEnabled && !RaceController.current.paused && lastRecordedSpeed != this.speed) {
				lastRecordedSpeed = this.speed;
				RaceController.current.count.onFrame(0.4F);
				// spacing is clamped to [0, 0.2] and subtracted from the speed ratio plus 0.05. At
				// half of maxSpeed with spacing 0.02 the value is 0.53; above maxSpeed it is 1.05
				// minus spacing. spacing is reset afterwards, so steering and edge hits raise it
				// only between updates.
				if (RaceController.current.spacing >= 0.2F) {
					RaceController.current.spacing = 0.2F;
				} else if (RaceController.current.spacing < 0.0F) {
					RaceController.current.spacing = 0.0F;
				}

				float speedRatio = this.speed / this.maxSpeed;
				float pan;
				if (speedRatio <= 1.0F) {
					pan = speedRatio + 0.05F - RaceController.current.spacing;
				} else {
					pan = 1.05F - RaceController.current.spacing;
				}

				RaceController.current.count.onTick(pan);
				RaceController.current.spacing = 0.0F;
			}

			// Starts RaceController's count once when the race is finished; countdownDone stops it
			// from restarting.
			if (this.lapComplete && !RaceController.current.countdownDone) {
				RaceController.current.count.start();
				RaceController.current.countdownDone = true;
			}

		}
		// Physics runs in both control modes.
		this.updatePhysics(dt);
	}

	/**
	 * Acts only when the car is not already spinning. Sets a 300-call spin, saves heading, starts
	 * rollAngle at 10PI with damping 0.4, adds impactSpeed to speed, lifts the car to y 60 and
	 * records whether the impact came from the lower lateral side.
	 */
	public void startSpin(float impactSpeed, float impactOffset) {
		if (this.driveState != 3) {
			this.driveState = 3;
			this.spinTimer = 300;
			this.savedHeading = this.heading;
			this.rollAngle = 31.415928F;
			this.spinDamping = 0.4F;
			this.spinSpeed = 6.2831855F;
			this.speed = (float)((double)this.speed + 1.0 * (double)impactSpeed);
			this.position.y = 60.0F;
			if (impactOffset < this.lateralOffset) {
				this.spinLeft = true;
			} else {
				this.spinLeft = false;
			}

		}
	}

	public void setRacePosition(int racePosition) {
		this.position2 = racePosition;
	}

	/**
	 * Writes a finish time into slot of three LevelData int tables, each part added to a base
	 * value read with getScale.
	 */
	public void recordLapTime(int slot, int minutes, int seconds, int hundredths) {
		int hundredthsTotal = (int)LevelData.getInstance().getScale(GameConfig.slotAA) + hundredths;
		int secondsTotal = (int)LevelData.getInstance().getScale(GameConfig.slotAz) + seconds;
		// carry whole seconds out of the hundredths
		if (hundredthsTotal >= 100) {
			// Example: a base of 40 plus 75 hundredths gives 115, which is stored as 15 with one
			// more second.
			hundredthsTotal %= 100;
			++secondsTotal;
		}

		// keep the order of equal times by bumping past the previous slot
		int storedHundredths;
		// At equal seconds the stored hundredths stay above the previous slot's value. For
		// example, a previous slot of 52 s and 30 hundredths against a new 52 s and 20 stores 31.
		if (slot > 0 && ((Integer)LevelData.getInstance().intVars.getChunk(GameConfig.secondsTable).get(slot - 1)).intValue() == secondsTotal
				&& (storedHundredths = (Integer)LevelData.getInstance().intVars.getChunk(GameConfig.hundredthsTable).get(slot - 1)) >= hundredthsTotal) {
			++storedHundredths;
		} else {
			storedHundredths = hundredthsTotal;
		}

		LevelData.getInstance().intVars.getChunk(GameConfig.slotAB).set(slot, Integer.valueOf((int)LevelData.getInstance().getScale(GameConfig.slotAy) + minutes));
		LevelData.getInstance().intVars.getChunk(GameConfig.secondsTable).set(slot, Integer.valueOf(secondsTotal));
		LevelData.getInstance().intVars.getChunk(GameConfig.hundredthsTable).set(slot, Integer.valueOf(storedHundredths));
	}

	/**
	 * Puts the car at distance along curve, shifted sideways by lateral, at rest, with its lap
	 * state reset.
	 */
	public void spawnOnPath(BezierCurve curve, float distance, float lateral) {
		this.path = curve;
		this.pathState = curve.getStart();
		Vector3f start = new Vector3f(curve.pointAt(distance));
		this.pathSegment = this.pathState.segment;
		this.setPosition(start.x, start.y, start.z);
		// forward is read right after this call to build the sideways direction, so this call must
		// come first.
		this.setPositionVec(curve.pointAt(GameConfig.unitSize + distance));
		// (-forward.z, forward.x) is forward turned a quarter turn in the XZ plane; lateral moves
		// along it.
		float sideX = -this.forward.z;
		float sideZ = this.forward.x;
		// velocity takes the scaled ground position and position is velocity times unitSize, the
		// same relation that updatePhysics keeps.
		this.velocity.set((sideX * lateral + start.x) * GameConfig.worldScale, start.y * GameConfig.worldScale, (start.z + sideZ * lateral) * GameConfig.worldScale);
		this.position.set(this.velocity.x * GameConfig.unitSize, this.velocity.y * GameConfig.unitSize, this.velocity.z * GameConfig.unitSize);
		this.trackX = this.position.x;
		this.trackZ = this.position.z;
		this.renderHeading = this.heading = MathUtil2.atan2(this.forward.x, this.forward.z);
		this.previousHeadingVector.set(this.forward);
		this.speed = 0.0F;
		this.rearOffset = this.wheelOffsets[4].z * this.game.scale;
		this.halfLapFlag = false;
		this.lapComplete = false;
		this.lapCount = 0;
		this.trackProgress = distance;
		this.updateAxes();
	}

	public void setLeader(Car leader) {
		this.leader = leader;
	}

	/**
	 * Copies the settings into the tuning fields one to one, resets rpmTarget to the new redline,
	 * and keeps settings for the drag factor that updatePhysics reads.
	 */
	public void applySpec(GameSettings settings) {
		this.spec = settings;
		this.tireGrip = settings.spawnDelay;
		this.suspensionStiffness = settings.maxSpeed;
		this.automatic = settings.loopEnabled;
		this.maxGear = settings.startLives;
		this.engineForce = settings.scoreLimit;
		this.brakeForce = settings.timeLimit;
		this.rpmRedline = settings.bonusLimit;
		this.rpmTarget = this.rpmRedline;
		this.sparkCount = settings.stageCount;
	}

	/**
	 * Draws the body, the four wheels and the chassis with the given transform. Each wheel uses a
	 * copy of transform in the shared tmpMatrix, translated by its offset.
	 */
	public void applyTransform(Renderer painter, Matrix4 transform) {
		this.wheels[0].applyTransform(transform);
		this.wheels[0].drawOverlay(painter);

		for(int wheel = 1; wheel <= 4; ++wheel) {
			tmpMatrix.setFrom(transform);
			tmpMatrix.translate(this.wheelOffsets[wheel].x, this.wheelOffsets[wheel].y, this.wheelOffsets[wheel].z);
			this.wheels[wheel].applyTransform(tmpMatrix);
			this.wheels[wheel].drawOverlay(painter);
		}

		this.chassisModel.applyTransform(transform);
		this.chassisModel.drawOverlay(painter);
	}

	public void render(GameView view) {
		if (!this.skipRender) {
			// The body node is submitted even when wheelsHidden is set.
			view.setRootNode(this.wheels[0]);
			if (!this.wheelsHidden) {
				view.setRootNode(this.chassisModel);

				for(int wheel = 1; wheel <= 4; ++wheel) {
					view.setRootNode(this.wheels[wheel]);
				}
			}

			if (!this.raceOver) {
				Matrix4 smokeTransform;
				// For manualControl cars, a GameConfig setting can hide the smoke.
				if (this.boostTimer > 0.0F && (!GameConfig.isOpponentSmokeHidden() || !this.manualControl)) {
					smokeTransform = this.smokeLeft.viewMatrix;
					smokeTransform.setFrom(this.wheels[0].transform);
					// Each smoke sits 5 in from its side, 20 up and 20 beyond halfLength in the
					// body's transform.
					smokeTransform.translate(-(this.halfWidth - 5.0F), 20.0F, this.halfLength + 20.0F);
					view.setRootNode(this.smokeLeft);
					smokeTransform = this.smokeRight.viewMatrix;
					smokeTransform.setFrom(this.wheels[0].transform);
					smokeTransform.translate(this.halfWidth - 5.0F, 20.0F, this.halfLength + 20.0F);
					view.setRootNode(this.smokeRight);
				}

				if (this.nitroCharge > 0.0F) {
					view.setRootNode(this.sparkEffect);
				}
			}

		}
	}

	/**
	 * Reads steering buttons, pickup counters and tilt, and turns them into steering, boost, nitro
	 * and spawned pieces.
	 */
	public void handleInput() {
		int count;
		// Button P sets turnInput 2 and button O sets 1. Either one latches steerLatched, so a
		// heading correction follows its release.
		if (GameConfig.isButtonSteering()) {
			if (GameConfig.isFlagP()) {
				this.turnInput = 2;
				this.steerLatched = true;
			} else if (GameConfig.isFlagO()) {
				this.turnInput = 1;
				this.steerLatched = true;
			} else {
				this.turnInput = 0;
			}
		}

		// A positive counter J sets nitroCharge to that count.
		if ((count = GameConfig.takeCounterJ()) > 0) {
			this.nitroCharge = (float)count;
		}

		// With triggerB set and a boost still running, a new pickup raises cruiseSpeed from 100 to
		// 140, and any further pickup to 155, after the 3.6 factor; in every other case it resets
		// to 100. boostTimer becomes the count.
		if ((count = GameConfig.takeCounterK()) > 0) {
			if (TimedTriggers.triggerB) {
				if (this.boostTimer > 0.0F) {
					if (this.cruiseSpeed == 27.777779F) {
						this.cruiseSpeed = 38.88889F;
					} else {
						this.cruiseSpeed = 43.055557F;
					}
				} else {
					this.cruiseSpeed = 27.777779F;
				}
			} else {
				this.cruiseSpeed = 27.777779F;
			}

			this.boostTimer = (float)count;
		}

		// spread the pieces across the track, kept inside the lateral limit
		if ((count = GameConfig.takeCounterL()) > 0) {
			// With count 3 and spacing s, pieces go at start, start + s and start + 2s. Centered,
			// start is lateralOffset - s; near the negative edge it becomes lateralOffset, and
			// near the positive edge lateralOffset - 2s.
			float spacing = this.halfWidth * 2.0F * GameConfig.worldScale;
			float startOffset = this.lateralOffset - (float)(count - 1) * 0.5F * spacing;
			if (startOffset < spacing - GameConfig.lateralLimit) {
				startOffset = this.lateralOffset;
			} else if ((float)(count - 1) * 0.5F * spacing + startOffset > GameConfig.lateralLimit - spacing) {
				startOffset = this.lateralOffset - (float)(count - 1) * spacing;
			}

			for(int piece = 0; piece < count; ++piece) {
				// Each projectile starts at trackProgress, at its lateral offset times unitSize,
				// at the car's position with y on the ground.
				Projectile projectile = new Projectile(this.trackProgress, ((float)piece * spacing + startOffset) * GameConfig.unitSize);
				projectile.setPosition(this.position);
				projectile.setOwner(this);
				projectile.position.y = this.groundHeight;
				MapLoader.current.addActive(projectile);
			}
		}

		// Same spread as above for Debris, which also takes the track start and segment hint and
		// starts 10 times scale above the car.
		if ((count = GameConfig.takeCounterM()) > 0 || KeyInput.isKeyHeld(-126)) {
			float spacing = this.halfWidth * 2.0F * GameConfig.worldScale;
			float startOffset = this.lateralOffset;
			startOffset -= (float)(count - 1) * 0.5F * spacing;
			if (startOffset < spacing - GameConfig.lateralLimit) {
				startOffset = this.lateralOffset;
			} else if ((float)(count - 1) * 0.5F * spacing + startOffset > GameConfig.lateralLimit - spacing) {
				startOffset = this.lateralOffset - (float)(count - 1) * spacing;
			}

			for(int piece = 0; piece < count; ++piece) {
				Debris debris = new Debris(this.path.getStart(), this.trackProgress, ((float)piece * spacing + startOffset) * GameConfig.unitSize, this.pathSegment);
				debris.setPosition(this.position);
				debris.position.y += 10.0F * this.game.scale;
				debris.setOwner(this);
				MapLoader.current.addActive(debris);
			}
		}

		Vector3 tilt;
		// Tilt is used only without button steering, and only when its y is nonzero.
		if ((tilt = ServiceLocator.getService()) != null && !GameConfig.isButtonSteering()) {
			float tiltY;
			if ((tiltY = tilt.getY()) != 0.0F) {
				// y is clamped to plus or minus 5. Below 0.1 the steering is centered; above that
				// it maps linearly with the sign flipped, so tilt 2.6 gives -0.5 and tilt -5 gives
				// 0.98, past maxSteerAngle, because only button steering clamps to that.
				if (tiltY > 5.0F) {
					tiltY = 5.0F;
				}

				if (tiltY < -5.0F) {
					tiltY = -5.0F;
				}

				// Tilt cancels the button latch and any running heading correction.
				this.steerLatched = false;
				this.correctionTimer = 0;
				if (MathUtil2.abs(tiltY) < 0.1F) {
					this.steerAngle = 0.0F;
					RaceController.current.spacing = -0.02F;
				} else {
					if (tiltY > 0.0F) {
						this.steerAngle = -((tiltY - 0.1F) / 5.0F);
						if (MathUtil2.abs(this.steerAngle) > 0.7F) {
							RaceController.current.spacing = 0.02F;
						}
					} else {
						this.steerAngle = -((tiltY + 0.1F) / 5.0F);
						if (MathUtil2.abs(this.steerAngle) > 0.7F) {
							RaceController.current.spacing = 0.02F;
						}
					}

				}
			}
		}
	}

	/**
	 * Aims targetHeading along the track direction, advances driveState, then turns heading toward
	 * targetHeading.
	 */
	public void updateState(float dt) {
		this.targetHeading = MathUtil2.atan2(this.previousHeadingVector.x, this.previousHeadingVector.z);
		switch(this.driveState) {
			case 0: {
				// More than half the lateral limit to one side picks a target on the other side:
				// randomInRange(1, 10) times 0.06 of the limit, so 0.06 to 0.6 of it for results
				// from 1 to 10.
				float offsetRatio = this.lateralOffset / GameConfig.lateralLimit;
				if (this.lateralOffset < 0.0F && offsetRatio < -0.5F) {
					this.targetOffset = (float)MathUtil2.randomInRange(1, 10) * 0.06F * GameConfig.lateralLimit;
					this.driveState = 2;
					break;
				} else if (this.lateralOffset > 0.0F && offsetRatio > 0.5F) {
					this.targetOffset = -((float)MathUtil2.randomInRange(1, 10) * 0.06F) * GameConfig.lateralLimit;
					this.driveState = 2;
				}
				break;
			}
			case 1:
				this.targetOffset = this.lateralOffset;
				this.driveState = 0;
				break;
			case 2:
				// Within 10% of the limit from the target, state 1 takes over; on the next call it
				// accepts the current offset and returns to 0. Otherwise targetHeading is biased
				// by 0.05 rad toward the target side.
				if (MathUtil2.abs(this.targetOffset - this.lateralOffset) < GameConfig.lateralLimit * 0.1F) {
					this.driveState = 1;
				} else if (this.targetOffset - this.lateralOffset > 0.0F) {
					this.targetHeading -= 0.05F;
				} else if (this.targetOffset - this.lateralOffset < 0.0F) {
					this.targetHeading += 0.05F;
				}
				break;
			case 3:
				// The spin lasts while spinTimer counts down from 300 calls, scaling speed by 0.9
				// while it is above 1. Returning here skips the heading step, so heading stays
				// put.
				if (this.spinTimer-- > 0) {
					if (this.speed > 1.0F) {
						this.speed *= 0.9F;
					}

					return;
				}

				this.driveState = 0;
				this.rollAngle = 0.0F;
				return;
		}

		// wrap the difference into [-PI, PI]
		float headingDelta = this.targetHeading - this.heading;
		if (headingDelta > 3.1415927F) {
			do {
				headingDelta -= 6.2831855F;
			} while(headingDelta > 3.1415927F);
		} else if (headingDelta < -3.1415927F) {
			do {
				headingDelta += 6.2831855F;
			} while(headingDelta < -3.1415927F);
		}

		// The wrapped gap closes at a rate of 10 per second; with dt 1/30 that is a third of the
		// gap per call.
		this.heading += headingDelta * dt * 10.0F;
	}

	/**
	 * Stores slot only while steerAngle truncates to 0, that is while its magnitude is below 1.
	 */
	public void setGridSlot(int slot) {
		if ((int)this.steerAngle == 0) {
			this.gridSlot = slot;
		}

	}

	/**
	 * Total distance raced: laps done times lap length plus progress, with one extra lap once the
	 * car has wrapped past the start but lapCount has not risen yet. updatePhysics uses it to
	 * estimate the times of cars behind.
	 */
	public float getDistance() {
		float lapLength = this.path.getStart().getLength();
		return (float)(this.lapWrapFlag ? this.lapCount + 1 : this.lapCount) * lapLength + this.trackProgress;
	}

	public void applySteering(float dt) {
		// Steering moves by twice steerLimit times dt per call, both when turning and when
		// returning. With steerLimit 0.602 and dt 1/30 that is 0.040 per call, reaching full lock
		// in about 15 calls.
		float steerStep = this.steerLimit * dt;
		float returnStep = steerStep * 2.0F;
		// controlMode 4 sets reverse drive and 3 forward drive; any other value leaves
		// driveDirection at 0.
		if (this.controlMode == 4) {
			this.reverseBlend = 1.0F;
			this.driveDirection = -2.0F;
			if (this.speed <= 0.0F) {
				this.stopped = true;
			}
		} else if (this.controlMode == 3) {
			this.reverseBlend = 0.0F;
			this.driveDirection = 1.0F;
		} else {
			this.driveDirection = 0.0F;
		}

		// near the track edge, pull the heading back along the track
		if (GameConfig.yawGain != 0.0F) {
			// Beyond 96% of the lateral limit, heading moves toward the track direction by the
			// wrapped gap times yawGain times 0.2.
			float offsetRatio = this.lateralOffset / GameConfig.lateralLimit;
			if (offsetRatio < -0.96F || offsetRatio > 0.96F) {
				this.targetHeading = MathUtil2.atan2(this.previousHeadingVector.x, this.previousHeadingVector.z);
				float headingDelta = this.targetHeading - this.heading;
				if (headingDelta > 3.1415927F) {
					do {
						headingDelta -= 6.2831855F;
					} while(headingDelta > 3.1415927F);
				} else if (headingDelta < -3.1415927F) {
					do {
						headingDelta += 6.2831855F;
					} while(headingDelta < -3.1415927F);
				}

				this.heading += headingDelta * GameConfig.yawGain * 0.2F;
			}
		}

		if (this.turnInput == 1) {
			// Turning the other way first drops steering to zero and then steps it.
			if (this.steerAngle > 0.0F) {
				this.steerAngle = 0.0F;
			}

			this.steerAngle -= steerStep * 2.0F;
			// Steering past 0.5 sets spacing to 0.02, which lowers the value sent to the engine
			// sound in update().
			if (MathUtil2.abs(this.steerAngle) > 0.5F) {
				RaceController.current.spacing = 0.02F;
			}

			if (this.steerAngle < -this.maxSteerAngle) {
				this.steerAngle = -this.maxSteerAngle;
			}
		} else if (this.turnInput == 2) {
			if (this.steerAngle < 0.0F) {
				this.steerAngle = 0.0F;
			}

			this.steerAngle += steerStep * 2.0F;
			if (MathUtil2.abs(this.steerAngle) > 0.5F) {
				RaceController.current.spacing = 0.02F;
			}

			if (this.steerAngle > this.maxSteerAngle) {
				this.steerAngle = this.maxSteerAngle;
			}
		} else {
			// Without input, steering returns toward zero without passing it, and spacing drops by
			// 0.02 per call; update() clamps it back to at least 0.
			if (this.steerAngle > 0.0F) {
				this.steerAngle -= returnStep;
				if (this.steerAngle < 0.0F) {
					this.steerAngle = 0.0F;
				}
			} else if (this.steerAngle < 0.0F) {
				this.steerAngle += returnStep;
				if (this.steerAngle > 0.0F) {
					this.steerAngle = 0.0F;
				}
			}

			RaceController.current.spacing -= 0.02F;
		}

	}

	/**
	 * Uses one unit of charge if any is left. With none, speed falls to 30% and, for cars without
	 * manualControl, GameConfig gets collision type 3.
	 */
	public void consumeNitro() {
		if (this.nitroCharge > 0.0F) {
			--this.nitroCharge;
			if (!this.manualControl) {
				GameConfig.setFlagAi(true);
			}
		} else {
			this.speed *= 0.3F;
			if (!this.manualControl) {
				GameConfig.setCollisionType(3);
			}
		}

	}

	public void updatePhysics(float dt) {
		// Runs first because it sets momentum from speed before this call changes speed, and it
		// may scale momentum on impact.
		this.handleRivalCollision(dt);
		// Speed changes only on the ground or during a boost, so airborne cars keep their speed.
		if (this.onGround || this.boostTimer > 0.0F) {
			// After finishing, speed decays 2% per call and snaps to 0 below 1.
			if (this.raceOver) {
				this.speed *= 0.98F;
				if (this.speed < 1.0F) {
					this.speed = 0.0F;
				}
			} else {
				float topSpeed = this.maxSpeed;
				// gripBoost scales the top speed by spec.drag for manualControl cars.
				if (this.manualControl && this.gripBoost) {
					topSpeed = this.maxSpeed * this.spec.drag;
				}

				float accel = this.accelRate;
				// A boost raises top speed to cruiseSpeed plus maxSpeed and multiplies
				// acceleration by 20: 5.4 becomes 108, which is 3.6 per call at dt 1/30.
				if (this.boostTimer > 0.0F) {
					this.boostTimer -= dt;
					topSpeed = this.cruiseSpeed + this.maxSpeed;
					accel = this.accelRate * 20.0F;
				}

				// triggerC brakes manualControl cars to a stop at the acceleration rate.
				if (this.manualControl && TimedTriggers.triggerC) {
					if (this.speed > 0.0F) {
						this.speed -= accel * dt;
						if (this.speed < 0.0F) {
							this.speed = 0.0F;
						}
					}
				} else if (this.speed > topSpeed) {
					// Above top speed the car slows at 25 times the acceleration. If that
					// undershoots, 0.5 is added back, capped at the top speed.
					this.speed -= accel * (25.0F * dt);
					if (this.speed < topSpeed) {
						this.speed += 0.5F;
						if (this.speed > topSpeed) {
							this.speed = topSpeed;
						}
					}
				} else if (this.speed < topSpeed) {
					// Below top speed the car gains accel times dt: 5.4 / 30 = 0.18 per call, so
					// going from 0 to 56.3 takes about 313 calls.
					this.speed = accel * dt + this.speed;
					if (this.speed > topSpeed) {
						this.speed = topSpeed;
					}
				}
			}
		}

		// Movement uses momentum, not speed, along forward2.
		this.velocity.x += this.forward2.x * this.momentum * dt;
		this.velocity.z += this.forward2.z * this.momentum * dt;
		this.position.set(this.velocity.x * GameConfig.unitSize, this.position.y, this.velocity.z * GameConfig.unitSize);
		// pathState is loaded with this car's search state before sampleAt, and the results are
		// copied back, so the search state is kept per car.
		this.pathState.lastX = this.trackX;
		this.pathState.lastY = this.trackZ;
		this.pathState.closest = this.pathLane;
		PathSegment segment = this.pathState.sampleAt(this.position.x, this.position.z);
		this.pathLane = this.pathState.closest;
		this.trackX = this.pathState.lastX;
		this.trackZ = this.pathState.lastY;
		float startX = segment.start.x * GameConfig.worldScale;
		float startZ = segment.start.z * GameConfig.worldScale;
		float endX = segment.end.x * GameConfig.worldScale;
		float endZ = segment.end.z * GameConfig.worldScale;
		// lateralOffset is in the same scaled units as velocity, which is why the segment end
		// points are multiplied by worldScale.
		this.lateralOffset = Collision.signedDistanceToLine(this.velocity.x, this.velocity.z, startX, startZ, endX, endZ);
		this.previousHeadingVector.y = 0.0F;
		this.previousHeadingVector.normalize();
		this.currentHeadingVector.y = 0.0F;
		this.currentHeadingVector.normalize();
		// push back onto the track when past the lateral limit
		if (Math.abs(this.lateralOffset) > GameConfig.lateralLimit) {
			// The overshoot is added back along the segment normal or along its swapped tangent,
			// depending on the side. min(1 / dt, 1) is 1 for any dt up to 1, so the whole
			// overshoot is removed at once, speed loses 1% and correctionTimer becomes 1.
			float overshoot = Math.abs(this.lateralOffset) - GameConfig.lateralLimit;
			float pushX;
			float pushZ;
			if (this.lateralOffset < 0.0F) {
				pushX = segment.normalX;
				pushZ = segment.normalY;
			} else {
				pushX = segment.tangentY;
				pushZ = segment.tangentX;
			}

			float pushScale = Math.min(1.0F / dt, 1.0F);
			this.velocity.x = pushX * overshoot * pushScale + this.velocity.x;
			this.velocity.z = pushZ * overshoot * pushScale + this.velocity.z;
			this.speed *= 0.99F;
			this.correctionTimer = 1;
			if (!this.manualControl) {
				GameConfig.setCollisionType(2);
				RaceController.current.spacing += 0.02F;
			}
		}

		this.slipAngle = MathUtil2.atan2(this.currentHeadingVector.x, this.currentHeadingVector.z) - MathUtil2.atan2(this.previousHeadingVector.x, this.previousHeadingVector.z);
		if (this.slipAngle > 3.1415927F) {
			do {
				this.slipAngle -= 6.2831855F;
			} while(this.slipAngle > 3.1415927F);
		} else if (this.slipAngle < -3.1415927F) {
			do {
				this.slipAngle += 6.2831855F;
			} while(this.slipAngle < -3.1415927F);
		}

		if (this.onGround) {
			// Turning happens only while steering, and only while the slip in the steering
			// direction is below PI/5 (36 degrees).
			if (this.steerAngle > 0.0F && this.slipAngle < 0.62831855F || this.steerAngle < 0.0F && this.slipAngle > -0.62831855F) {
				float turnRate;
				if (this.manualControl) {
					float steer = this.steerAngle;
					// For manualControl cars the rate is plus or minus 2 times the distance to
					// targetOffset as a fraction of the limit, plus four times the slip removed
					// when the slip points away from the target.
					turnRate = (this.steerAngle > 0.0F ? 2.0F : -2.0F) * (MathUtil2.abs(this.lateralOffset - this.targetOffset) / GameConfig.lateralLimit);
					if (this.lateralOffset - this.targetOffset > 0.0F && this.slipAngle < 0.0F) {
						turnRate -= this.slipAngle * 4.0F;
					} else if (this.lateralOffset - this.targetOffset < 0.0F && this.slipAngle > 0.0F) {
						turnRate -= this.slipAngle * 4.0F;
					}
				} else {
					// Above 20 km/h after the 3.6 factor, steering is divided by that speed over
					// 20; at 27.78 it is divided by 5. The rate is speed over the radius
					// zoomDistance / sin(steer), plus a pull toward targetOffset that grows with
					// speed, minus slip.
					float effectiveSteer = this.steerAngle / Math.max(this.speed * 3.6F / 20.0F, 1.0F);
					float turnRadius = (float)(this.game.zoomDistance / Math.sin((double)effectiveSteer));
					turnRate = this.speed / turnRadius + (this.lateralOffset - this.targetOffset) / GameConfig.lateralLimit * this.speed * 3.6F / 200.0F - this.slipAngle;
					// Above 250 after the 3.6 factor, when the rate opposes the slip, heading is
					// also pulled toward the track by a tenth of the gap times speed over 250.
					if ((turnRate > 0.0F && this.slipAngle < 0.0F || turnRate < 0.0F && this.slipAngle > 0.0F) && this.speed * 3.6F > 250.0F) {
						this.targetHeading = MathUtil2.atan2(this.previousHeadingVector.x, this.previousHeadingVector.z);
						float headingDelta = this.targetHeading - this.heading;
						if (headingDelta > 3.1415927F) {
							do {
								headingDelta -= 6.2831855F;
							} while(headingDelta > 3.1415927F);
						} else if (headingDelta < -3.1415927F) {
							do {
								headingDelta += 6.2831855F;
							} while(headingDelta < -3.1415927F);
						}

						this.heading = headingDelta * 0.1F * (this.speed * 3.6F / 250.0F) + this.heading;
					}
				}

				// The rate is at least 0.1 in the steering direction, so a steered car always
				// turns.
				if (!(this.steerAngle > 0.0F)) {
					if (this.steerAngle < 0.0F && turnRate > -0.1F) {
						turnRate = -0.1F;
					}
				} else if (turnRate < 0.1F) {
					turnRate = 0.1F;
				}

				this.heading = turnRate * dt + this.heading;
			} else if (this.steerLatched) {
				this.steerLatched = false;
				this.correctionTimer = 30;
			} else if (this.correctionTimer != 0) {
				// The correction steps heading 0.01 rad per call toward the track. Once the slip
				// is within 0.01 it removes the slip fully and lets the decrement below end the
				// timer.
				if (MathUtil2.abs(this.slipAngle) <= 0.01F) {
					this.heading -= this.slipAngle;
					this.correctionTimer = 1;
				} else if (this.slipAngle > 0.0F) {
					this.heading -= 0.01F;
				} else if (this.slipAngle < 0.0F) {
					this.heading += 0.01F;
				}

				--this.correctionTimer;
			}
		}

		// manualControl cars show heading directly, or savedHeading during a spin.
		if (this.manualControl) {
			if (this.driveState == 3) {
				this.renderHeading = this.savedHeading;
			} else {
				this.renderHeading = this.heading;
			}
		}

		float headingGap = this.heading - this.renderHeading;
		// Otherwise renderHeading follows heading by at most dt / (speed / 100000 + 1) rad per
		// call; with dt 1/30 and speed 50 that is about 0.0333.
		float turnStep = 1.0F * dt / (this.speed / 100000.0F + 1.0F);
		turnStep = Math.min(turnStep, Math.abs(headingGap));
		if (headingGap > 0.0F) {
			this.renderHeading += turnStep;
		} else {
			this.renderHeading -= turnStep;
		}

		// Using sin for x and cos for z matches the atan2(x, z) convention used for heading.
		float headingCos = (float)Math.cos((double)this.renderHeading);
		float headingSin = (float)Math.sin((double)this.renderHeading);
		this.forward2.x = headingSin;
		this.forward2.z = headingCos;
		this.position.set(this.velocity.x * GameConfig.unitSize, this.position.y, this.velocity.z * GameConfig.unitSize);
		CurvePath track = this.path.getStart();
		float along = track.distanceTo(this.position.x, this.position.z);
		float lapLength = track.getLength();
		// a lap counts only after passing the middle of the track and wrapping around
		if (along > 0.3F * lapLength && along < 0.7 * (double)lapLength) {
			// Laps are counted in three steps: pass the middle third, wrap back by more than half
			// a lap, then pass RaceController.trackLength.
			this.halfLapFlag = true;
		}

		if (this.halfLapFlag && along - this.trackProgress < -0.5 * (double)lapLength) {
			this.lapWrapFlag = true;
			this.halfLapFlag = false;
		}

		if (this.lapWrapFlag && along > RaceController.trackLength) {
			++this.lapCount;
			this.lapWrapFlag = false;
			if (this.lapCount == GameConfig.getTotalLaps()) {
				this.lapComplete = true;
				int vehicleCount = RaceController.current.vehicles.length;
				RaceController.current.state++;
				// A finishing car without manualControl records its own slot and estimates a time
				// for every car behind it. A manualControl car records its own slot when
				// countdownDone is set, or while the state counter has not passed vehicleCount.
				if (RaceController.current.countdownDone || !this.manualControl) {
					if (!this.manualControl) {
						this.recordLapTime(this.position2, 0, 0, 0);
						// estimate the finish times of the cars behind
						if (this.position2 < vehicleCount - 1) {
							for(int behind = 0; behind < vehicleCount - this.position2 - 1; ++behind) {
								Car follower = RaceController.current.sortedVehicles[this.position2 + 1 + behind];
								// Remaining distance over the follower's speed gives seconds. For
								// example, 75.437 s becomes minutes 1, seconds 15 and hundredths
								// 43.
								float remainingTime = (this.path.getStart().getLength() * GameConfig.getTotalLaps() + RaceController.trackLength - follower.getDistance()) / GameConfig.unitSize / follower.speed;
								this.recordLapTime(this.position2 + 1 + behind, (int)(remainingTime / 60.0F % 60.0F), (int)(remainingTime % 60.0F), (int)(1000.0F * remainingTime % 1000.0F / 10.0F));
							}
						}
					}
				} else if (RaceController.current.state <= vehicleCount) {
					this.recordLapTime(this.position2, 0, 0, 0);
				}
			}
		}

		// Progress is stored only after the lap checks, because the wrap test compares the new
		// value against the old one.
		this.trackProgress = along;
		track.segment = this.pathSegment;
		this.rearAnchor.set(track.pointAt(this.trackProgress - this.rearOffset));
		this.frontAnchor.set(track.pointAt(this.trackProgress + this.rearOffset));
		this.pathSegment = track.segment;
		// Ground height is the mean of the two track samples plus 5.
		this.groundHeight = (this.frontAnchor.y + this.rearAnchor.y) * 0.5F + 5.0F;
		this.onGround = this.position.y <= this.groundHeight;
		if (this.onGround) {
			this.position.y = this.groundHeight;
			// On the ground, verticalSpeed is preset to a small downward value that shrinks as
			// speed grows; it is used if the car leaves the ground on the next call.
			this.verticalSpeed = -9.8F * dt * 20.0F / Math.max(1.0F, this.speed);
			// The track direction becomes the front anchor minus the rear anchor, and up becomes
			// the track normal for that direction.
			this.frontAnchor.subtract(this.rearAnchor, this.previousHeadingVector);
			this.up.set(track.normalAt(this.previousHeadingVector.normalize()));
		} else {
			// While airborne, the car moves by verticalSpeed times unitSize and verticalSpeed
			// falls by 0.49 per second.
			this.position.y += this.verticalSpeed * GameConfig.unitSize;
			this.onGround = this.position.y <= this.groundHeight;
			if (this.onGround) {
				this.position.y = this.groundHeight;
			} else {
				this.verticalSpeed -= 0.49F * dt;
			}
		}

		this.previousGroundY = this.groundHeight;
		// A positive roll keeps up vertical, so the roll below starts from a level frame.
		if (this.rollAngle > 0.0F) {
			this.up.set(0.0F, 1.0F, 0.0F);
		}

		// right comes from heading minus a quarter turn, and forward is up cross right.
		this.right.x = MathUtil2.sin(this.heading - this.quarterTurn);
		this.right.z = MathUtil2.cos(this.heading - this.quarterTurn);
		this.forward.x = -(this.right.y * this.up.z) + this.right.z * this.up.y;
		this.forward.y = -(this.right.z * this.up.x) + this.right.x * this.up.z;
		this.forward.z = -(this.right.x * this.up.y) + this.right.y * this.up.x;
		// While airborne, a positive roll decreases by spinDamping, which itself drops by 0.02 per
		// call. Starting from 0.4 this removes 0.4 + 0.38 + ... + 0.02 = 4.2 rad over 20 calls,
		// and the car rises 3 per call meanwhile.
		if (this.rollAngle >= 0.0F) {
			if (!this.onGround) {
				if (this.rollAngle > 0.0F) {
					this.rollAngle -= this.spinDamping;
					if (this.spinDamping > 0.0F) {
						this.spinDamping -= 0.02F;
					}

					if (this.rollAngle < 0.0F) {
						this.rollAngle = 0.0F;
					}
				} else {
					this.rollAngle = 0.0F;
				}
			}

			if (this.spinDamping > 0.0F && !this.onGround) {
				this.position.y += 3.0F;
			}

			// up is rotated by rollAngle in the car's local frame through toLocal and toWorld, and
			// right is rebuilt as forward cross up.
			Vector3f localUp = this.toLocal(this.up);
			localUp.x = MathUtil2.sin(this.rollAngle + this.quarterTurn);
			localUp.y = MathUtil2.cos(this.rollAngle + this.quarterTurn);
			this.up = this.toWorld(localUp);
			this.right.x = -(this.up.y * this.forward.z) + this.up.z * this.forward.y;
			this.right.y = -(this.up.z * this.forward.x) + this.up.x * this.forward.z;
			this.right.z = -(this.up.x * this.forward.y) + this.up.y * this.forward.x;
		}

		// Kept for the next call's slipAngle.
		this.currentHeadingVector.set(this.forward);
		this.updateWheels(dt);
	}

	public void handleRivalCollision(float dt) {
		// Movement defaults to full speed unless an impact scales it below.
		this.momentum = this.speed;
		this.collidingWithRival = false;
		this.collisionPush.lerp(Vector3f.ZERO, 0.1F);
		// Contact is tested only with a leader. It is skipped when both cars have manualControl
		// and the range check holds, when a manualControl car involved is spinning, or, for cars
		// without manualControl, while triggerD is set.
		if (this.leader != null && (!this.manualControl || !this.leader.manualControl || !RaceController.current.isInPlayerRange(this.trackProgress, 1000, 200)) && (!this.manualControl || this.driveState != 3) && (!this.leader.manualControl || this.leader.driveState != 3) && (this.manualControl || !TimedTriggers.triggerD)) {
			float ownX = this.position.x;
			float ownZ = this.position.z;
			float leaderX = this.leader.position.x;
			float leaderZ = this.leader.position.z;
			tmpDims.setAsBox(this.halfWidth, this.halfLength);
			tmpOtherDims.setAsBox(this.leader.halfWidth, this.leader.halfLength);
			tmpPosition.set(ownX, ownZ);
			tmpOtherPosition.set(leaderX, leaderZ);
			tmpPivot.set(tmpPosition, 3.1415927F - this.heading);
			tmpOtherPivot.set(tmpOtherPosition, 3.1415927F - this.leader.heading);
			// Each box is shifted by forward2 and turned by heading plus PI.
			this.collisionBox.setRotatedRect(ownX + this.forward2.x, ownZ + this.forward2.z, this.halfWidth, this.halfLength, this.heading + 3.1415927F);
			this.leader.collisionBox.setRotatedRect(this.leader.forward2.x + leaderX, this.leader.forward2.z + leaderZ, this.leader.halfWidth, this.leader.halfLength, this.leader.heading + 3.1415927F);
			this.collidingWithRival = Overlap.polygonsIntersect(this.collisionBox, this.leader.collisionBox);
			// frontAnchor and rearAnchor serve as scratch here, since updatePhysics resets both
			// from the track later in the same call. rearAnchor becomes the unit direction to the
			// leader, and closingSpeed is this car's speed along it.
			this.rearAnchor.set(this.leader.position);
			this.rearAnchor.subtractInPlace(this.position);
			this.rearAnchor.normalize();
			float separation = this.collisionBox.penetration;
			this.frontAnchor.set(this.forward2);
			this.frontAnchor.scale(this.speed);
			float closingSpeed = this.frontAnchor.dot(this.rearAnchor);
			// a contact predicted from the closing speed, not from overlapping boxes
			boolean predicted = false;
			// A contact is predicted when the box's penetration is under 10 and smaller than
			// the closing speed, and the cars are no further apart sideways than halfLength once
			// scaled by timeStep.
			if (separation < 10.0F && closingSpeed > separation && !(MathUtil2.abs(this.lateralOffset - this.leader.lateralOffset) * GameConfig.unitSize > this.halfLength)) {
				float overlapRatio = separation / closingSpeed;
				this.collidingWithRival = true;
				predicted = true;
			}

			if (!this.manualControl) {
				this.collisionHandled = false;
				this.collidingLastFrame = false;
			}

			// Both real overlaps and predicted contacts get the push and the speed exchange.
			if (this.collidingWithRival) {
				this.collisionPush.x = -this.forward2.x;
				this.collisionPush.z = -this.forward2.z;
				// impactRatio is the absolute penetration over the closing speed, or 1 when the
				// car is not closing.
				float impactRatio = closingSpeed != 0.0F ? MathUtil2.abs(separation / closingSpeed) : 1.0F;
				this.rivalDirection.set(this.leader.forward2);
				this.rivalDirection.scale(this.leader.speed);
				if (this.rivalDirection.dot(this.rearAnchor) - closingSpeed > 0.0F) {
					this.rearAnchor.negate();
				}

				// The car behind on the track drops to bounceRetain times the faster speed, and
				// the car ahead takes the faster speed. With speeds 30 and 25 and bounceRetain
				// 0.8, the car behind gets 24 and the car ahead 30. Within 1.8 halfLength along
				// the track, the rear car's momentum is also scaled by impactRatio.
				if (this.trackProgress < this.leader.trackProgress) {
					float fastest = Math.max(this.speed, this.leader.speed);
					this.speed = GameConfig.bounceRetain * fastest;
					this.leader.speed = fastest;
					if (MathUtil2.abs(this.trackProgress - this.leader.trackProgress) <= this.halfLength * 1.8) {
						this.momentum = impactRatio * this.momentum;
					}
				} else {
					float fastest = Math.max(this.speed, this.leader.speed);
					this.leader.speed = GameConfig.bounceRetain * fastest;
					this.speed = fastest;
					if (MathUtil2.abs(this.trackProgress - this.leader.trackProgress) <= this.halfLength * 1.8) {
						Car rival = this.leader;
						rival.momentum = impactRatio * rival.momentum;
					}
				}

				float lateralGap = MathUtil2.abs(this.lateralOffset - this.leader.lateralOffset) * GameConfig.unitSize;
				// The contact sound plays at most once per 40 update calls of cars without
				// manualControl.
				if ((!this.manualControl || !this.leader.manualControl) && !this.lapComplete) {
					GameConfig.setCollisionType(1);
					if (messageCounter >= 40) {
						LevelData.getInstance().getMusic(27).start();
						messageCounter = 0;
					}
				}

				// With triggerE set, a car without manualControl sends the leader into a spin.
				if (!this.manualControl && TimedTriggers.triggerE) {
					this.leader.startSpin(this.speed, this.lateralOffset);
				}

				// velocity becomes 0.2 times (bumpOffset plus push times dt) plus 0.8 times
				// velocity. bumpOffset holds the position from the last call without contact or
				// from the previous blend, so the car is drawn back 20% toward it.
				if (!this.manualControl && !predicted) {
					this.bumpOffset.add(this.collisionPush.x * dt, 0.0F, this.collisionPush.z * dt);
					this.bumpOffset.add(this.velocity.subtractCopy(this.bumpOffset).scale(0.8F));
					this.velocity.set(this.bumpOffset);
				}
			} else {
				// Without contact bumpOffset tracks the current position, ready for the next
				// contact.
				this.bumpOffset.set(this.velocity);
			}
		}

	}

	public int getGridSlot() {
		return this.gridSlot;
	}

	/**
	 * Spawns sparkCount Debris pieces across the track around offset, using the same spread and
	 * edge rules as handleInput. For count 2 with spacing s and no edge nearby, they land at
	 * offset - s/2 and offset + s/2.
	 */
	public void emitSparks(float offset) {
		int count = this.sparkCount;
		if (count > 0) {
			float width = this.halfWidth * 2.0F;
			float spacing = GameConfig.worldScale * width;
			float firstOffset = offset - (float)(count - 1) * 0.5F * spacing;
			if (!(firstOffset < spacing - GameConfig.lateralLimit)) {
				if ((float)(count - 1) * 0.5F * spacing + firstOffset > GameConfig.lateralLimit - spacing) {
					offset -= (float)(count - 1) * spacing;
				} else {
					offset = firstOffset;
				}
			}

			for(int piece = 0; piece < count; ++piece) {
				Debris debris = new Debris(this.path.getStart(), this.trackProgress, ((float)piece * spacing + offset) * GameConfig.unitSize, this.pathSegment);
				debris.setPosition(this.position);
				debris.position.y += 10.0F * this.game.scale;
				debris.setOwner(this);
				MapLoader.current.addActive(debris);
			}

		}
	}
}
