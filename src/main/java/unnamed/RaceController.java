/*
 * Runs a race scene on a loaded map. update does setup: it builds a ring of grid-cell waypoints
 * from the map's first path, spawns the computer cars and then the player, loads camera settings
 * and attaches a behavior to each sprite. setAlpha then steps one fixed 0.025 s tick covering the
 * camera tour, pausing, countdown music, sorting, car updates and leader assignment. draw renders
 * the world and cars, picks the start/lap marker and plays queued sounds. onIdle is the scheduler
 * callback that chooses each camera-tour move. The static current points at the controller most
 * recently set up.
 */
package unnamed;

public class RaceController extends unnamed.Renderable implements SchedulerListener
{

	///////////////////////////////////////////////////////////////////////////////
	// static members

	/**
	 * Static instance
	 */
	public static RaceController current;

	/**
	 * Distance along the path where spawnVehicles places the start markers; startHeading is the
	 * path heading at that point, in degrees.
	 */
	public static float trackLength = 0;
	public static float startHeading = 0;

	///////////////////////////////////////////////////////////////////////////////
	// member fields

	public TickableBase count;
	
	public TickableBase count2;

	public float spacing = 0;

	/**
	 * Current game state
	 */
	public int state = 0;

	/**
	 * Camera settings have changed
	 */
	public boolean settingsChanged = false;

	/**
	 * High-level camera settings
	 */
	public float cameraPanX, cameraPanY, cameraPanZ; // pan camera target
	/**
	 * Pan and follow values are cached so that checkSettingsChanged can detect edits to their
	 * variables. The follow values go to camera.follow.
	 */
	public float followDistance, followHeight, followLag; // follow camera target

	/**
	 * Current race track
	 */
	BezierCurve track;

	/**
	 * Player vehicle
	 */
	Car player;

	/**
	 * List of vehicles
	 */
	Car[] vehicles;

	/**
	 * List of vehicles sorted by track progress
	 */
	Car[] sortedVehicles;

	/**
	 * Waypoint data
	 */
	public short[] waypoints = new short[50];
	/**
	 * Number of shorts used in waypoints. Each point takes two shorts (x then y), so the point
	 * count is half this value.
	 */
	public short waypointCount = 0;

	/**
	 * Comparator that mergeSort uses on each tick to order vehicles into sortedVehicles.
	 */
	DepthComparator2 physicsWorld = new DepthComparator2();

	/**
	 * Engine sound pending
	 */
	public boolean engineSoundPending = false;

	/**
	 * Horn sound pending
	 */
	public boolean hornPending = false;

	/**
	 * Brake sound pending
	 */
	public boolean brakePending = false;

	/**
	 * Crash sound pending
	 */
	public boolean crashPending = false;
	
	/**
	 * The pending flags are consumed by draw, which advances the matching sound timeline once and
	 * then clears the flag.
	 */
	public boolean boostPending = false;

	/**
	 * Race started
	 */
	public boolean started = false;

	/**
	 * Paused flag
	 */
	public boolean paused = false;

	/**
	 * Race finished
	 */
	public boolean finished = false;

	/**
	 * Countdown done flag
	 */
	public boolean countdownDone = false;

	public float elapsed = 0;

	/**
	 * Map holding the track and its actors
	 */
	MapLoader world;

	/******************************************************************************
	 * Sound channel
	 */
	Timeline engineSound;
	/**
	 * Each timeline is a private clone made in the constructor and advanced by 1/30 s in draw
	 * whenever its pending flag is set.
	 */
	Timeline boostSound;
	Timeline hornSound;
	Timeline brakeSound;
	Timeline crashSound; 
	/******************************************************************************/

	/**
	 * Create a new race controller 
	 */
	public RaceController(MapLoader world)
	{
		// The world must already be loaded, because update reads its paths, car list and sprites.
		this.world = world;

		LevelData table = LevelData.getInstance();

		// each controller keeps its own copies of the shared sound timelines
		engineSound = (Timeline) table.getShape(GameConfig.spawnCount)
				.clone();
		boostSound = (Timeline) table.getShape(GameConfig.spawnDelay).clone();
		hornSound = (Timeline) table.getShape(GameConfig.hitPoints)
				.clone();
		brakeSound = (Timeline) table.getShape(GameConfig.shieldTime)
				.clone();
		crashSound = (Timeline) table.getShape(GameConfig.ammoCount)
				.clone();
	}

	/**
	 * Chooses a behavior from the node's sprite id 0 to 5 and stores a code in flags2: id 0 gets
	 * 6, and ids 1 to 5 get their own id. Id 3 is registered on the world's active list and the
	 * others go into a cell. Nodes with no sprite or any other id get flags2 -1 and no behavior.
	 */
	public ActorBehavior createBehavior(SceneNode2 me)
	{
		ParameterBlock p = me.getSprite();
		if (p != null)
		{
			switch (p.id)
			{
				case 0:
					me.flags2 = 6;
					world.addToCell(me);
					return new AttackAction(me);
				case 1:
					me.flags2 = 1;
					world.addToCell(me);
					return new Turret(me);
				case 2:
					me.flags2 = 2;
					world.addToCell(me);
					return new EnemyAlarmSite(me);
				case 3:
					me.flags2 = 3;
					world.addActive(me);
					return new HomingProjectile(me);
				case 4:
					me.flags2 = 4;
					world.addToCell(me);
					return new TurretAction(me);
				case 5:
				{
					me.flags2 = 5;
					world.addToCell(me);
					// This cast throws ClassCastException if a node with sprite id 5 is not an
					// ActorPart.
					ActorPart part = (ActorPart) me;
					return new TargetLocker(me);
				}
				default:
					break;
			}
		}

		me.flags2 = -1;
		return null;
	}

	@Override
	public void update()
	{

		current = this;
		
		// Order matters here. spawnVehicles places cars on the track that buildWaypoints creates,
		// and loadSettings makes the camera follow the player that spawnVehicles creates.
		buildWaypoints();
		spawnVehicles();
		loadSettings();
		// Both settings are written on each setup, so a value left over from an earlier race does
		// not carry over.
		if(GameConfig.isEnabledI()){
			Timeline.shared = true;
			world.singleObjectPerCell = true;
		}else{
			Timeline.shared = false;
			world.singleObjectPerCell = false;
		}

		// A zero-length update puts each car into its initial state before the first tick.
		for (int i = 0; i < vehicles.length; i++) {
			vehicles[i].update(0);
			}
		 
		Config.getInstance().ready = true;
		RouteRenderer.active = true;

		// createBehavior also files each sprite into the world's cell or active lists.
		for (int i = 0, ei = world.sprites.length; i < ei; i++)
		{
			world.sprites[i].setController(createBehavior(world.sprites[i]));
		}
		System.gc();
	}

	/**
	 * Despite its name, this is the per-tick update and always steps a fixed 0.025 s. Camera edits
	 * are applied first; while the camera tour flag is set, only the effect scheduler runs.
	 */
	@Override
	public void setAlpha(float alpha)
	{
		if (checkSettingsChanged()) 
		{
			applyCameraSettings();
		}
		LevelData table = LevelData.getInstance();
		// During the tour the race is frozen. When the flag clears, the camera is reset once,
		// which cameraActive tracks.
		if (table.boolValues[GameConfig.cameraTourKey])
		{
			if (!cameraActive)
			{
				 cameraActive = true;
			}
			EffectScheduler.getInstance().update(0.025f);
			return;
		}
		else
		{
			if (cameraActive)
			{
				world.camera.reset();
				cameraActive = false;
				System.out.println("break camera");
		 	}
		}

		// While flag E holds the race is paused: the countdown sound stops once on entering the
		// pause, and every paused tick ends here.
		if (GameConfig.isFlagE())
		{
			if (started && !paused)
			{
				count.stop();
			}
			paused = true;
			return;
		}
		
		// Leaving the pause resumes the countdown sound if sound effects are on.
		if (paused && started)
		{
			paused = false;
			if (AudioManager2.sfxEnabled)
			{
				count.play(0.0f);
			}
		}
		
		// The first unpaused tick starts the race and fetches the two music entries.
		if (!started)
		{
			started = true;
			countdownDone = false;
			count = table.getMusic(33);	
			count2 = table.getMusic(25);
			if (AudioManager2.sfxEnabled)
			{	
				count.play(0.0f);
			}
		}
		
		// Cars are re-sorted on every tick, so the sorted index is the race position, and they are
		// updated in that order.
		ObjectSorter.mergeSort(vehicles, sortedVehicles, physicsWorld);

		for (int i = 0; i < sortedVehicles.length; i++)
		{
			sortedVehicles[i].update(0.025f);  
		}
				
		TrainController.getInstance().update(0.025f);
		
		world.camera.update(0.025f);
		
		//find vehicle in front of each vehicle
		float length;
		Car closest;
		Car v1, v2;
		for (int i = 0; i < sortedVehicles.length; i++)
		{
			// A leader must be ahead by 0 up to under 100 units of progress, and by less than one
			// track length. Its lateral offset difference times unitSize must also be under 80.
			length = track.getStart().getLength();
			closest = null;
			v1 = sortedVehicles[i];
			for (int j = 0; j < sortedVehicles.length; j++)
			{
				v2 = sortedVehicles[j];
				float distanceToNext = v2.trackProgress - v1.trackProgress;
				// When several cars qualify, the one found last in sorted order is kept.
				if ( j != i 
						&& distanceToNext >= 0.0f
						&& distanceToNext < 100.0f
						&& MathUtil2.abs(v2.lateralOffset - v1.lateralOffset) * GameConfig.unitSize < 80.0f
						&& distanceToNext < length)
				{
					// v2 is leader of v1
					closest = v2;
				}
			}
			sortedVehicles[i].setRacePosition(i);
			sortedVehicles[i].setLeader(closest);
		}

		// Per-tick world bookkeeping runs after all cars have moved: refresh, reset visible cells
		// and clear the active list.
		world.onResize();
		world.resetVisibleCells();
		world.clearActive();
		
		TimedTriggers.tick();
	}

	/**
	 * Scheduler callback for the camera tour. pc indexes the list of move codes stored in a
	 * variable, and passing its end finishes the tour. Each code starts one scheduled camera move
	 * whose length is the time held in another variable.
	 */
	@Override
	public void onIdle(int pc)
	{
		int mode = -1;
		ObjectArray selected = LevelData.getInstance().intVars.getChunk(GameConfig.slotAw);
		// With three codes, pc 3 exceeds size-1 = 2: the counter resets, mode stays -1, and the
		// default branch ends the tour.
		if (pc > selected.size - 1)
		{
			EffectScheduler.getInstance().counter = 0;
			raceActive = false;
			LevelData.getInstance().boolValues[GameConfig.cameraTourKey] = false;
		}
		else
		{
			mode = ((Integer) selected.get(pc)).intValue();
		}
		int time = (int) LevelData.getInstance().getScale(GameConfig.slotAu);
		switch (mode) 
		{
			
		// Code 0 pulls the camera to 50 units above the last car in the train controller's list.
		// Code 2 does the same for the player after first jumping to the player's position.
		case 0:
			TrainController.getInstance().refresh();
			Car t = TrainController.getInstance().cars[TrainController.getInstance().cars.length - 1];

			EffectScheduler.getInstance().startPullTo(
					new Vector3f(t.position.x, t.position.y + 50, t.position.z), 
					time
			);
			break;
		case 1:
			// Code 1 ramps through a quarter turn. Codes 3 and 4 move around the player by a half
			// turn in opposite directions.
			EffectScheduler.getInstance().startRamp((float) Math.PI / 2f, time);
			
			break;
		case 2:
			world.camera.setPositionVec(player.position);
			EffectScheduler.getInstance().startPullTo(
					new Vector3f(player.position.x, player.position.y + 50, player.position.z), 
					time
			);
			break;
		case 3:
			world.camera.reset();
			EffectScheduler.getInstance().startMove(player.position, (float) Math.PI, time);
		
			break;
		case 4:
			world.camera.reset();
			EffectScheduler.getInstance().startMove(player.position, -(float) Math.PI, time);
			break;
			
		default:
			world.camera.reset();
			raceActive = false;
			LevelData.getInstance().boolValues[GameConfig.cameraTourKey] = false;
			break;
			
		}
		
	}

	/**
	 * raceActive is cleared when the tour ends. cameraActive records whether the tour had control
	 * on the previous tick.
	 */
	boolean raceActive = true;
	boolean cameraActive = false;	

	@Override
	public void draw(Renderer r)
	{
		world.renderObjects(r);

		HomingProjectile.updateScroll();

		world.gatherVisibleCells();
		world.cullInactive();
		
		// Both branches collect cell objects; only the non-I mode also collects nearby cells.
		if (GameConfig.isEnabledI())
		{
			world.collectCellObjects();
		}
		else
		{
			world.collectCellObjects();
			world.collectNearbyCells();
		}

		ActorPart font;

		// The root marker follows lap progress. It is A by default and C once lap 0 passes 10000
		// units. On lap 1, beyond one track length plus 10000, it is B when the race has two laps
		// and D otherwise; on lap 2 it is B. With track length 50000, lap 1 and distance 61000,
		// the marker is B or D.
		font = GameConfig.getFontA();
		world.setRootNode(font);

		if (player.lapCount == 0 && player.getDistance() > 10000f)
		{
			font = GameConfig.getFontC();

			world.setRootNode(font);
		}
		else if (player.lapCount == 1 && player.getDistance() > track.getStart().getLength() + 10000f)
		{
			if(GameConfig.getTotalLaps() == 2){
				font = GameConfig.getFontB();
				world.setRootNode(font);
			}else{
				font = GameConfig.getFontD();
				world.setRootNode(font);
			}
				
			
		}
		else if (player.lapCount == 2 && player.getDistance() > track.getStart().getLength() * 2 + 10000f)
		{
			font = GameConfig.getFontB();	
			world.setRootNode(font);
		}
		
		player.render(world);
		for (int i = 0; i < vehicles.length; i++)
		{
			vehicles[i].render(world);
		}

		// Queued sounds play only while not paused. During a pause the flags stay set and play
		// once the pause ends.
		if (!GameConfig.isFlagE())
		{
			if (engineSoundPending)
			{
				engineSound.advance(1/30f);
				engineSoundPending = false;
			}
			if (boostPending)
			{
				boostSound.advance(1/30f);
				boostPending = false;
			}
			
			if (hornPending)
			{
				hornSound.advance(1/30f);
				hornPending = false;
			}
			if (brakePending)
			{
				brakeSound.advance(1/30f);
				brakePending = false;
			}
			
			if (crashPending)
			{
				crashSound.advance(1/30f);
				crashPending = false;
			}
			
		}
	
	}

	/*************************************************************************************************
	 * Track management
	 *************************************************************************************************/

	/**
	 * True when the position lies outside the given range around the player,
	 * also taking one lap of wrap-around into account
	 */
	public boolean isInPlayerRange(float positionToCheck, int distanceInFront, int distanceBehind)
	{
		float playerPosition = player.trackProgress;
		float trackLength = track.getStart().getLength();

		// With the player at 1000, front 200, behind 300 and track 5000: 1100 is in the front
		// window, giving false. 800 is behind but within 300, giving false. 500 is further behind
		// and 5500 is not below 1200, giving true. 1300 gives true. The local trackLength shadows
		// the static field.
		return !(positionToCheck >= playerPosition && positionToCheck < playerPosition + distanceInFront)
				&& (!(positionToCheck < playerPosition)
						|| !(positionToCheck > playerPosition - distanceBehind)
						&& !((trackLength + positionToCheck) < (playerPosition + distanceInFront)));
	}

	/**
	 * Appends one x,y pair. Returns true only when the pair equals the first stored pair, which
	 * tells the caller the loop has closed. A pair equal to the last one is dropped and returns
	 * false. Both checks apply only once at least one pair is stored.
	 */
	public boolean addWaypoint(short x, short y)
	{
		// don't add duplicate entries
		if (waypointCount > 1)
		{
			if (x == waypoints[waypointCount - 2] && y == waypoints[waypointCount - 1])
			{
				return false;
			}
			// if first waypoint repeated, stop building
			else if (x == waypoints[0] && y == waypoints[1])
			{
				return true;
			}
		}

		// increase array buffer size if necessary
		if (waypointCount >= waypoints.length)
		{
			short[] newBuffer = new short[waypointCount + 10];
			System.arraycopy(waypoints, 0, newBuffer, 0, waypointCount);
			waypoints = newBuffer;
		}

		waypoints[waypointCount++] = x;
		waypoints[waypointCount++] = y;
		return false;
	}

	/**
	 * Build waypoint path data
	 */
	public void buildWaypoints()
	{
		// build the track curve from the first path of the map
		track = new BezierCurve(new CurvePath(world.tallObjects[0]), null, null);

		// Resetting the count makes a rebuild overwrite old points.
		waypointCount = 0;
		CurvePath path = track.getStart();
		int length = (int) path.getLength();
		Vector3f v;
		short x, y;

		// transform length-based data to position-based data
		float x0 = world.offsetX;
		float y0 = world.offsetY;
		float cw = world.cellSize;
		// Samples the path every 100 units of length and converts x and z to grid cell indices
		// relative to the world offset. For example, x 1250 with offset 50 and cell size 400 gives
		// cell 3. Repeated cells are dropped by addWaypoint.
		for (int i = 0; i < length; i += 100)
		{
			v = path.pointAt(i);
			x = (short) ((v.x - x0) / cw);
			y = (short) ((v.z - y0) / cw);

			// stop when we reach the beginning of the loop
			if (addWaypoint(x, y))
			{
				break;
			}
		}

		// The world receives the array itself and the count in shorts, with the ring index
		// starting at 0.
		world.ringPath = waypoints;
		world.ringLength = waypointCount;
		world.ringIndex = 0;
	}


	/**
	 * Initialize
	 */
	public void spawnVehicles()
	{
		// with more than six entries in this mode, drop the second and fourth car
		BinaryPayload cars = world.lighting;
		// One byte per computer car, each read unsigned as an index into GameConfig.settings.
		byte[] carSettings = cars.data;
		if (carSettings.length > 6 && GameConfig.isEnabledI())
		{
			byte[] buffer = new byte[carSettings.length - 2];
			int k = 0;
			for (int i = 0; i < carSettings.length; i++)
			{
				if (i == 1 || i == 3)
				{
					// skip the second and fourth entry
				}
				else
				{
					buffer[k++] = carSettings[i];
				}
			}
			cars.data = buffer;
		}

		// spawn vehicles
		int carCount = cars.data.length;
		// One extra slot holds the player, which is always last.
		vehicles = new Car[carCount + 1];
		sortedVehicles = new Car[carCount + 1];
		for (int i = 0; i < carCount + 1; i++)
		{
			if (i == carCount)
			{
				// spawn player vehicle last
				CameraConfig ct = GameConfig.cameraConfigs[(int) LevelData.getInstance().getScale(GameConfig.slotAx)];
				ct.loadModels();
				vehicles[i] = player = new Car(ct);
				player.spawnOnPath(track, GameConfig.maxSpeed, -GameConfig.laneOffset);
				// 27.777779 equals 100/3.6, and 3.6 is the same divisor used for maxSpeed.
				player.accelRate = 27.777779f / GameConfig.getScaleF();
				player.maxSpeed = GameConfig.getScaleG() / 3.6f;
			}
			else
			{
				// spawn computer cars first
				GameSettings vs = GameConfig.settings[(int) (cars.data[i] & 0xff)];
			
				// load extended vehicle type data if available
				if (vs.hasExtras)
				{
					LevelData table = LevelData.getInstance();
					vs.gravity = table.getScale(vs.detailP);
					vs.friction = table.getScale(vs.detailQ);
					vs.baseColor = (short) table.getScale(vs.detailR);
					vs.drag = table.getScale(vs.detailS);
					vs.maxSpeed = (int) table.getScale(vs.detailT);
					vs.spawnDelay = (int) table.getScale(vs.detailU);
					vs.spawnLimit = (int) table.getScale(vs.detailV);
					vs.respawnTime = (int) table.getScale(vs.detailW);
					vs.loopEnabled = table.boolValues[vs.detailX];
					vs.stageCount = (int) table.getScale(vs.detailY);
					vs.startLives = (int) table.getScale(vs.detailZ);
					vs.scoreLimit = (int) table.getScale(vs.extraA);
					vs.timeLimit = (int) table.getScale(vs.extraB);
					vs.bonusLimit = (int) table.getScale(vs.extraC);
				}

				// The model set is chosen by baseColor, which may have just been loaded from a
				// variable.
				CameraConfig ct = GameConfig.cameraConfigs[(int) vs.baseColor];
				ct.loadModels();
				vehicles[i] = new Car(ct);
				vehicles[i].applySpec(vs);
				vehicles[i].maxSpeed = vs.friction / 3.6f;
				vehicles[i].accelRate = 27.777779f / vs.gravity;
				vehicles[i].manualControl = true;
				// Cars start in pairs, one step behind another, because (i+3)/2 uses integer
				// division: i 0 gives 1, i 1 and 2 give 2, and i 3 and 4 give 3, each times
				// maxSpeed. Odd i use the player's negative lane offset and even i the positive
				// one.
				vehicles[i].spawnOnPath(track, GameConfig.maxSpeed * ((i + 3) / 2), (i % 2 == 1) ? -GameConfig.laneOffset : GameConfig.laneOffset);
			}
			vehicles[i].setRacePosition(i);
			sortedVehicles[i] = vehicles[i];
		}
		ActorPart font = GameConfig.getFontA();
		ActorPart fontB = GameConfig.getFontB();
		ActorPart fontC = GameConfig.getFontC();
		ActorPart fontD = GameConfig.getFontD();
		// The markers sit at or beyond the step of the rear-most computer car, plus three
		// unitSize. With four cars that is (4+3)/2 = 3 steps.
		trackLength = ((carCount + 3) / 2) * GameConfig.maxSpeed + GameConfig.unitSize * 3.0f;
		// place the parts at the start point
		CurvePath path = track.getStart();
		Vector3f p = new Vector3f(path.pointAt(trackLength));
		font.setPosition(p.x, p.y, p.z);
		fontB.setPosition(p.x, p.y, p.z);
		fontC.setPosition(p.x, p.y, p.z);
		fontD.setPosition(p.x, p.y, p.z);
		// The heading is the direction from points[seg] to points[seg+1] in the x-z plane,
		// converted to degrees and turned by 90. seg+1 must therefore be a valid point index.
		int seg = path.segment;
		Vector3f p1 = path.points[seg];
		Vector3f p2 = path.points[seg + 1];
		Vector3f t2 = new Vector3f(p2.x - p1.x, p.y, p2.z - p1.z);
		startHeading = MathUtil2.toDegrees(-MathUtil2.atan2(t2.x, t2.z)) + 90f;
		font.setRotation(startHeading);
		font.position.y += 2f;

		// Marker A is raised 2 units along the heading. B, C and D are raised 60 units and turned
		// a further 90 degrees.
		fontB.setRotation(startHeading + 90f);
		fontB.position.y += 60f;
		fontC.setRotation(startHeading + 90f);
		fontC.position.y += 60f;
		fontD.setRotation(startHeading + 90f);
		fontD.position.y += 60f;

		GameConfig.setPowerLevel((short) 0);
		GameConfig.setScaleTarget(0f);
		GameConfig.setFlagL(false);

		GameConfig.setSceneTarget(player.position2);

		// The train controller gets the full list, player included, and onIdle code 0 reads from
		// it.
		TrainController.getInstance().setCars(vehicles);

		TimedTriggers.reset();

	}

	/**
	 * Reads pan and follow values from variables and sets the camera to follow the player. It then
	 * hands the camera to the effect scheduler with this controller as listener. The player must
	 * exist, so this runs after spawnVehicles.
	 */
	public void loadSettings()
	{
		cameraPanX = LevelData.getInstance().getScale(GameConfig.cameraPanXKey);
		cameraPanY = LevelData.getInstance().getScale(GameConfig.cameraPanYKey);
		cameraPanZ = LevelData.getInstance().getScale(GameConfig.cameraPanZKey);

		followDistance = LevelData.getInstance().getScale(GameConfig.followDistanceKey);
		followHeight = LevelData.getInstance().getScale(GameConfig.followHeightKey);
		followLag = LevelData.getInstance().getScale(GameConfig.followLagKey);

		world.setPerspective(GameConfig.frameRate, GameConfig.levelCount, GameConfig.timeLimit);

		// reload camera settings
		world.camera.offsetX = cameraPanX;
		world.camera.offsetY = cameraPanY;
		world.camera.offsetZ = cameraPanZ;
		world.camera.mode = 0;
		world.camera.follow(player, followDistance, followHeight, followLag);
		world.camera.reset();

		EffectScheduler.getInstance().init(world.camera, this);
	}

	/**
	 * Reapplies the cached pan and follow values without touching mode or calling reset, so the
	 * camera keeps its current state.
	 */
	public void applyCameraSettings()
	{
		world.camera.offsetX = cameraPanX;
		world.camera.offsetY = cameraPanY;
		world.camera.offsetZ = cameraPanZ;
		world.camera.follow(player, followDistance, followHeight, followLag);
	}

	/**
	 * Compares each cached value with its variable and copies any that differ, returning true if
	 * at least one changed. The float comparison is exact, so any change counts.
	 */
	public boolean checkSettingsChanged()
	{
		settingsChanged = false;

		if (cameraPanX != LevelData.getInstance().getScale(GameConfig.cameraPanXKey))
		{
			cameraPanX = LevelData.getInstance().getScale(GameConfig.cameraPanXKey);
			settingsChanged = true;
		}
		if (cameraPanY != LevelData.getInstance().getScale(GameConfig.cameraPanYKey))
		{
			cameraPanY = LevelData.getInstance().getScale(GameConfig.cameraPanYKey);
			settingsChanged = true;
		}

		if (cameraPanZ != LevelData.getInstance().getScale(GameConfig.cameraPanZKey))
		{
			cameraPanZ = LevelData.getInstance().getScale(GameConfig.cameraPanZKey);
			settingsChanged = true;
		}

		if (followDistance != LevelData.getInstance().getScale(GameConfig.followDistanceKey))
		{
			followDistance = LevelData.getInstance().getScale(GameConfig.followDistanceKey);
			settingsChanged = true;
		}

		if (followHeight != LevelData.getInstance().getScale(GameConfig.followHeightKey))
		{
			followHeight = LevelData.getInstance().getScale(GameConfig.followHeightKey);
			settingsChanged = true;
		}

		if (followLag != LevelData.getInstance().getScale(GameConfig.followLagKey))
		{
			followLag = LevelData.getInstance().getScale(GameConfig.followLagKey);
			settingsChanged = true;
		}

		return settingsChanged;
	}
}
