package unnamed;

import static org.junit.Assert.assertEquals;
import static project.zjsc3d.GameLauncher.frames;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestContent.actor;
import static unnamed.TestContent.bounds;
import static unnamed.TestContent.branch;
import static unnamed.TestContent.form;
import static unnamed.TestContent.forms;
import static unnamed.TestContent.handler;
import static unnamed.TestContent.layer;
import static unnamed.TestContent.list;
import static unnamed.TestContent.nodeBase;
import static unnamed.TestContent.setFlag;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import cn.zenvivik.GameAppBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import project.zjsc3d.GameLauncher;

/**
 * Job 8: a form's race map node (MapState, 42) loads map0.map3d into a MapLoader, whose mode 1 is a
 * RaceController built from the map's track (its first tall object) and cars (the map's car bytes and db.bin's
 * GameConfig); each step the cars drive along the track and the race order is taken again; track items act on
 * the car that passes over them (a nitro pickup, EnemyAlarmSite; a boost pad, TargetLocker).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RaceTest {

	/** GameConfig's level slots: each number or flag slot its own index (from 1), meshes and effects (shapes) 0. */
	static int slot;

	/**
	 * Gives the next count slots consecutive indexes from the shared counter.
	 */
	static TestContent slots(TestContent config, int count) {
		for (int i = 0; i < count; i++) {
			config.s(++slot);
		}
		return config;
	}

	static TestContent gameConfig(float laneOffset) {
		// Restarts the numbering so each config's slots run from 1 again.
		slot = 0;
		// unit size, track width, base scale, lane offset, grid spacing, perspective
		TestContent config = new TestContent().f(20).f(660).f(0).f(laneOffset).f(100).i(75).i(1).i(500000);
		config.s(0).s(0).s(0).s(0).s(0).s(0).s(0); // the cars' sound effects (shapes), the car body meshes
		// Slots 1-18.
		slots(config, 18); // scaleG .. flagM
		// one car model (meshes 0), its scale and seven wheel/part positions
		config.s(1).s(0).s(0).f(0.75f);
		for (int i = 0; i < 21; i++) {
			// Each of the seven positions is (10, 4, 10), because i % 3 == 1 is the middle
			// coordinate; 21 = 7 × 3.
			config.f(i % 3 == 1 ? 4 : 10);
		}
		// one computer car: acceleration divisor, top speed (km/h), model 0, drag, its tuning, no extras
		config.s(1).f(0.5f).f(150).s(0).f(1.2f).i(300).i(600).i(400).i(400).bool(true).i(1).i(5).i(1000).i(500).i(600)
				.bool(false);
		// Slots 19 and 20, with a 0 between them.
		config.s(++slot).s(0).s(++slot).f(0).f(0).f(0.5f).f(0.5f);
		// the items' meshes (projectile, debris) and effects (hits, item bursts), then numbers and flags
		config.s(0).s(0).s(0).s(0).s(0).s(0).s(0).s(0);
		// Slots 21-28, then two floats.
		slots(config, 3 + 5).f(0).f(0.8f);
		// Slot 29, then three zeros.
		slots(config, 1).s(0).s(0).s(0);
		// Slots 30-54.
		return slots(config, 6 + 10 + 9);
	}

	/** A square loop (x, y, z each point), its first corner repeated to close it and the next one after. */
	static final float[] SQUARE = { -600, 0, -600, 600, 0, -600, 600, 0, 600, -600, 0, 600, -600, 0, -600, 600, 0, -600 };

	/** A round loop of radius 800 in 32 points from (0, -800), closed the same way. */
	static float[] circle() {
		// 34 points: 32 around the loop, then i = 32 and 33 repeat points 0 and 1 to close it; y
		// stays 0.
		float[] points = new float[34 * 3];
		for (int i = 0; i < 34; i++) {
			points[i * 3] = (float) (800 * Math.sin(Math.PI * 2 * i / 32));
			points[i * 3 + 2] = (float) (-800 * Math.cos(Math.PI * 2 * i / 32));
		}
		return points;
	}

	/** The track: a path node (FloatBlock, 41) holding the points. */
	static TestContent track(float[] points) {
		// The count is of floats (three per point), not of points.
		TestContent track = new TestContent().b(41).add(nodeBase("track", 0, 0, null, null)).i(points.length);
		for (float value : points) {
			track.f(value);
		}
		return track;
	}

	/** A model (Mesh, name.gen): a 20 x 40 quad on the ground, float vertices, texture corners, two triangles. */
	static TestContent model() {
		// Chunk lengths are in bytes: GEN is 1 + 4 + 3 × 2 = 11.
		TestContent model = new TestContent().b('G').b('E').b('N').b(' ').s(11).b(3).f(1).s(0).s(0).s(0);
		// VERT holds 4 corners × 3 floats × 4 bytes = 48.
		model.b('V').b('E').b('R').b('T').s(48).f(-10).f(0).f(-20).f(10).f(0).f(-20).f(10).f(0).f(20).f(-10).f(0).f(20);
		// TUVC holds four 2-byte texture corners, 8 bytes: (0, 0), (255, 0), (255, 255), (0, 255).
		model.b('T').b('U').b('V').b('C').s(8).b(0).b(0).b(255).b(0).b(255).b(255).b(0).b(255);
		// VIDX holds 6 shorts × 2 bytes = 12: triangles 0-1-2 and 0-2-3.
		return model.b('V').b('I').b('D').b('X').s(12).s(0).s(1).s(2).s(0).s(2).s(3);
	}

	static void startRace(float[] track) throws java.io.IOException {
		startRace(track, 50, 300);
	}

	/** The same with the cars' start lanes that far from the track's middle and the player's top speed (km/h). */
	static void startRace(float[] track, float laneOffset, float topSpeed) throws java.io.IOException {
		GameLauncher.untilRunning(GameLauncher.start());
		// the phone's accelerometer, which the player's car reads for tilt steering (SensorInput2)
		sensors().addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		TestContent.serve("car.gen", model());
		TestContent.Level level = new TestContent.Level();
		// 128 covers every slot that gameConfig numbers (up to 54).
		level.numbers = new float[128];
		level.flags = new boolean[128];
		level.textKeys = new String[] { "car" };
		level.pageKeys = new String[] { "car" };
		level.shapes = new TestContent[] { new TestContent().str("sound").i(0).f(0).f(0).f(0).f(0).f(0).f(0).f(0)
				.bool(false).s(0) };
		level.sounds = new String[34];
		java.util.Arrays.fill(level.sounds, "sound/hit.wav");
		level.gameConfig = gameConfig(laneOffset);
		level.load();
		// the player's acceleration divisor and top speed (km/h), three laps
		LevelData.getInstance().setScale(GameConfig.scaleF, 0.5f);
		LevelData.getInstance().setScale(GameConfig.scaleG, topSpeed);
		LevelData.getInstance().setScale(GameConfig.shortH, 3);

		// 4000 x 4000 in 4 x 4 cells of 1000, no cell objects, two items, the track, one computer car (settings 0)
		TestContent map = new TestContent().i(4000).i(4000).s(1000).s(4).s(4);
		for (int i = 0; i < 16; i++) {
			map.s(0);
		}
		// a nitro pickup (a model part, item 2) on the first straight, in the player's lane
		TestContent nitro = new TestContent().b(40).add(nodeBase("nitro", 0, -650, null, null, new TestContent().s(2).s(0)))
				.s(0);
		// a boost pad (item 5) further on, in the computer car's lane
		TestContent boost = new TestContent().b(40).add(nodeBase("boost", 100, -550, null, null, new TestContent().s(5).s(0)))
				.s(0);
		// The nitro at (0, -650) lies 600 along the first side from (-600, -600) and 50 off its
		// middle, the player's lane offset; the boost at (100, -550) is 50 off the other way.
		map.s(2).add(nitro, boost).s(1).add(track(track)).s(0).b(0).b(-1).b(0).i(1).b(0);
		TestContent.serve("/map0.map3d", map);

		// The bounds cover the whole 800 × 480 screen.
		TestContent race = new TestContent().b(42).add(nodeBase("race", 0, 0, null, null), bounds(0, 0, 800, 480))
				.str("map").s(0).bool(true);
		// the form's script: a touch held on the left half of the screen (AreaCondition, 25) sets flagAl
		// (GameConfig.isFlagO, steer left), on the right half flagAm (isFlagP, steer right)
		TestContent steer = actor("steer", null, null, handler(list(
				branch(25, list(setFlag(GameConfig.flagAl, true)), list(setFlag(GameConfig.flagAl, false))).b(1).s(1)
						.s(0).s(398).s(480),
				branch(25, list(setFlag(GameConfig.flagAm, true)), list(setFlag(GameConfig.flagAm, false))).b(1).s(400)
						.s(0).s(400).s(480))));
		TestContent.loadForms(forms(0, form("race", 0xFF000000, steer, layer("layer", race))));
	}

	/** A new process builds the race's banners again from its own level. */
	@After
	public void unserve() {
		TestContent.unserve();
		GameConfig.fontA = GameConfig.fontB = GameConfig.fontC = GameConfig.fontD = null;
	}

	@Test
	public void carsFollowTheTrackTheOrderUpdatesAndItemsAct() throws java.io.IOException {
		startRace(SQUARE);
		RaceController race = RaceController.current;
		Car computer = race.vehicles[0];
		// vehicles lists the computer car first and the player's car second.
		Car player = race.vehicles[1];
		assertEquals(race.player, player);
		MapLoader map = MapLoader.current;
		SceneNode2 nitro = map.sprites[0];
		// both items stand in one cell of the map
		assertEquals(2, map.cellCounts[nitro.idB][nitro.idA]);

		// the player (faster) takes the lead and, in its lane, the pickup (at 600 along the track)
		for (int i = 0; i < 300 && player.trackProgress < 700; i++) {
			frames(1);
		}
		assertEquals(0, player.position2);
		assertEquals(1, computer.position2);
		assertEquals(1f, player.nitroCharge, 0f);
		// Taking the pickup removes it from its cell, so the count goes from 2 to 1.
		assertEquals(1, map.cellCounts[nitro.idB][nitro.idA]);
		assertEquals(0f, computer.nitroCharge, 0f);

		// the computer car takes the first corner (600, -600) and drives up the second side; the player, not
		// steered, runs into the side of the track and is passed
		// on the way, the boost pad lets the computer car past its top speed
		float fastest = 0;
		// The first side is 1200 long (x -600 to 600), so 1500 is 300 up the second side.
		for (int i = 0; i < 600 && computer.trackProgress < 1500; i++) {
			frames(1);
			fastest = Math.max(fastest, computer.speed);
		}
		// The margin of 1 keeps a speed that only reaches the limit from passing.
		assertTrue(fastest > computer.maxSpeed + 1);
		// within the track's half width (lateralLimit units) of the second side
		assertEquals(600f, computer.position.x, GameConfig.lateralLimit * GameConfig.unitSize);
		// Past z -500 the car is clear of the corner at z -600.
		assertTrue(computer.position.z > -500);
		assertEquals(0, computer.position2);
		assertEquals(1, player.position2);
	}

	/** The sensor service of the launch's activity, which SensorInput2 registers with. */
	static ShadowSensorManager sensors() {
		return shadowOf((SensorManager) GameAppBase.instance.getSystemService(Context.SENSOR_SERVICE));
	}

	/** The phone tilted to y (m/s², SensorInput2's accelerometer). */
	static void tilt(float y) {
		Sensor accelerometer = sensors().getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
		sensors().sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, y, 9.8f }).build());
	}

	/** How far the car's heading turns in that many frames. */
	static float turned(Car car, int count) {
		// A positive change is a right turn and a negative one a left turn, as the steering test
		// reads it.
		float heading = car.heading;
		frames(count);
		return car.heading - heading;
	}

	/**
	 * The player's car turns both ways on the first straight: by the accelerometer's tilt (y below 0 steers right,
	 * above 0 left), then, with button steering (GameConfig.slotJ), by touches held on the screen's right and left
	 * halves.
	 */
	@Test
	public void thePlayerSteersBothWaysByTouchAndByTilt() throws java.io.IOException {
		startRace(SQUARE);
		Car player = RaceController.current.vehicles[1];
		frames(10);
		// A y below 0 steers right.
		tilt(-2);
		float right = turned(player, 15);
		tilt(3);
		float left = turned(player, 15);
		assertTrue(right > 0.03f && left < -0.03f);

		// Turning slotJ on switches the car to button steering.
		LevelData.getInstance().boolValues[GameConfig.slotJ] = true;
		// x 700 falls in the right-hand area and 100 in the left-hand one.
		TouchKeysTest.touch(MotionEvent.ACTION_DOWN, 700, 240);
		right = turned(player, 15);
		TouchKeysTest.touch(MotionEvent.ACTION_UP, 700, 240);
		TouchKeysTest.touch(MotionEvent.ACTION_DOWN, 100, 240);
		left = turned(player, 15);
		assertTrue(right > 0.03f && left < -0.03f);
	}

	/** While the level's pause flag (GameConfig.flagE) is set, the race is not stepped. */
	@Test
	public void theRaceWaitsWhilePaused() throws java.io.IOException {
		startRace(SQUARE);
		Car computer = RaceController.current.vehicles[0];
		frames(10);
		LevelData.getInstance().boolValues[GameConfig.flagE] = true;
		// Two frames let the flag take hold before the progress is read.
		frames(2);
		float progress = computer.trackProgress;
		frames(20);
		assertTrue(RaceController.current.paused);
		assertEquals(progress, computer.trackProgress, 0f);
		LevelData.getInstance().boolValues[GameConfig.flagE] = false;
		frames(20);
		assertTrue(!RaceController.current.paused && computer.trackProgress > progress);
	}

	/** A one-lap race: the computer car finishes and its time (the level's race clock) is recorded first. */
	@Test
	public void aFinishedLapEndsTheCarsRaceAndRecordsItsTime() throws java.io.IOException {
		startRace(circle());
		LevelData level = LevelData.getInstance();
		// One lap.
		level.setScale(GameConfig.shortH, 1);
		// Distinct clock values let each table's first entry show which field it came from.
		level.setScale(GameConfig.slotAy, 1);
		level.setScale(GameConfig.slotAz, 23);
		level.setScale(GameConfig.slotAA, 45);
		Car computer = RaceController.current.vehicles[0];
		// 900 frames bound one lap of about 2π × 800 ≈ 5000.
		for (int i = 0; i < 900 && !computer.lapComplete; i++) {
			frames(1);
		}
		assertEquals(1, computer.lapCount);
		assertTrue(computer.lapComplete);
		assertEquals(1, RaceController.current.state);
		assertEquals(1, level.intVars.getChunk(GameConfig.slotAB).get(0));
		assertEquals(23, level.intVars.getChunk(GameConfig.secondsTable).get(0));
		assertEquals(45, level.intVars.getChunk(GameConfig.hundredthsTable).get(0));
		float speed = computer.speed;
		frames(10);
		// A car that has finished slows down.
		assertTrue(computer.speed < speed);
	}

	/** A car standing on the start grid stays by its spot when the other car, starting there too, touches it. */
	@Test
	public void aStandingCarTouchedOnTheGridStaysByItsSpot() throws java.io.IOException {
		// both cars start in the track's middle at x -500 on the first side; the player's top speed is 0
		startRace(SQUARE, 0, 0);
		Car player = RaceController.current.vehicles[1];
		frames(10);
		// Touched, the player stays within 100 of its grid spot at x -500.
		assertEquals(-500f, player.position.x, 100f);
	}
}
