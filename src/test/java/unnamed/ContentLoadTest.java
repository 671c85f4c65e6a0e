package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.TestContent.actor;
import static unnamed.TestContent.arithmetic;
import static unnamed.TestContent.form;
import static unnamed.TestContent.handler;
import static unnamed.TestContent.handlerIf;
import static unnamed.TestContent.list;
import static unnamed.TestContent.op;
import static unnamed.TestContent.value;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import project.zjsc3d.GameLauncher;

/**
 * Job 1: LevelData reads db.bin: its variables, strings, waypoints, scripts, and the images, fonts and sounds
 * it names (no such files ship, so they stay unloaded).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ContentLoadTest {

	@Test
	public void levelReadsVariablesStringsWaypointsScriptsAndNamedResources() {
		GameRenderer renderer = GameLauncher.start();
		GameLauncher.untilRunning(renderer);
		TestContent.Level db = new TestContent.Level();
		// Number 1 starts at 0, and the shared actor counts it up each step.
		db.numbers = new float[] { 800, 0 };
		db.flags = new boolean[] { false, true };
		db.intTables = new int[][] { { 5, 6 } };
		db.intFill = new int[] { 7 };
		db.boolTables = new boolean[][] { { true } };
		db.boolFill = new boolean[] { true };
		db.images = new String[] { "car" };
		db.labels = new String[] { "hello" };
		db.fonts = new String[] { "digits" };
		db.sounds = new String[] { "theme.ogg" };
		db.tileMaps = new TestContent[] { TestContent.Level.tileMap(new String[] { "tiles.png" }, 16, 16,
				new byte[][][] { { { 0, 1 }, { -1, 2 } }, { { 0, 0 }, { 0, 0 } } }) };
		db.textKeys = new String[] { "sign" };
		db.pageKeys = new String[] { "signs" };
		db.timerTables = new short[][] { { 'h', 'i' } };
		db.pointTables = new short[][] { { 10, 20, 30, 40 } };
		// the shared actor adds 1 to number 1; release script 0 releases image 0
		db.actors = new TestContent[] { actor("shared", null, null, handler(list(arithmetic(1, 1, value(1))))) };
		db.scripts = new short[][] { { 0, 0 } };
		LevelData level = db.load();

		assertEquals(1f, level.getScale(0), 0f);
		assertTrue(level.boolValues[1]);
		// Entries past a table's own values take its fill value: index 1 of {5, 6} reads 6, while
		// index 4 reads the fill, 7.
		assertEquals(6, ((Integer) level.intVars.getChunk(0).get(1)).intValue());
		assertEquals(7, ((Integer) level.intVars.getChunk(0).get(4)).intValue());
		// Boolean tables work the same way: index 3 of the one-entry table {true} reads the fill,
		// true.
		assertEquals(Boolean.TRUE, level.boolVars.getChunk(0).get(3));
		assertEquals("hello", level.getLabel(0));
		assertEquals((short) 'i', ((Short) level.timerVars.getChunk(0).get(1)).shortValue());
		Point waypoint = (Point) level.stringVars.getChunk(0).get(1);
		// The point table's pairs are waypoints: {10, 20, 30, 40} makes waypoint 1 the second
		// pair, (30, 40).
		assertEquals(30, waypoint.x);
		assertEquals(40, waypoint.y);
		TileMap map = level.getPath(0);
		// The map has two layers of 2x2 tiles; layer 0, row 1, column 1 holds 2.
		assertEquals(2, map.mapWidth);
		assertEquals(2, map.layers[0][1][1]);
		assertTrue(level.imageMap.containsKey("tiles.png"));
		assertEquals("signs", level.pageKeys[0]);
		Material car = level.takeImage(0);
		// An image name becomes a root path with .png added: "car" gives "/car.png".
		assertEquals("/car.png", car.source.path);
		assertTrue(car.source.missing);
		assertEquals(4, level.sounds.length);
		// slots 0-2 are the built-in fonts; a level font is a bitmap font that waits for its page and widths
		assertTrue(level.getFont(0).initialize());
		assertFalse(level.getFont(3).initialize());
		// a sound that is not a .wav is loaded on its first request
		assertEquals(1, level.resources.length);
		assertNull(level.resources[0]);

		// the form runs the shared actor (35) each step, and the release script (70, mode 5) from step 3
		TestContent.loadForms(TestContent.forms(0, form("race", 0xFF000000, actor("race", null, null,
				handler(list(op(35).s(0))), handlerIf(-1, 1, 3, list(op(70).b(5).s(0)))))));
		// The 100-frame bound makes a stalled actor fail the assert below instead of hanging.
		for (int frames = 0; level.getScale(1) < 5 && frames < 100; frames++) {
			renderer.onDrawFrame(null);
		}
		assertTrue(level.getScale(1) >= 5);
		// By now the release script (mode 5) has run on image 0 from step 3 on, and its source no
		// longer reports missing.
		assertFalse(car.source.missing);
	}

	/** A level with no images or animations frees its resources (70) and skips a sound not loaded yet. */
	@Test
	public void aLevelWithNoImagesOrAnimationsFreesItsResources() {
		GameRenderer renderer = GameLauncher.start();
		GameLauncher.untilRunning(renderer);
		TestContent.Level db = new TestContent.Level();
		db.numbers = new float[1];
		db.flags = new boolean[1];
		db.sounds = new String[] { "theme.ogg" };
		db.scripts = new short[][] { { 3, 0 } };
		LevelData level = db.load();
		// frees images, fonts and animations (mode 0), the sounds (mode 4), sound 0 by release script 0 (mode 5)
		TestContent.runOnce(renderer, op(70).b(0), op(70).b(4), op(70).b(5).s(0), arithmetic(0, 1, value(1)));
		// Number 0 reaching 1 shows that the frees ran, with a sound not loaded yet, and the list
		// went on to its last action.
		assertEquals(1, (int) level.getScale(0));
	}
}
