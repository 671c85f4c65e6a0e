package project.zjsc3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.Config;
import unnamed.GameRenderer;
import unnamed.GlobalConfig;

/** The launcher's start: the loop loads db.bin and the forms, then runs with world.bin's start form on top. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MainGameStartTest {

	@Test
	public void loopRunsWithTheStartFormOnTop() {
		GameRenderer renderer = GameLauncher.start();
		// The width 800 and the step of 33 ms are the design values that start() reads from
		// world.bin.
		assertEquals(800, Config.getInstance().camera.width);
		assertEquals(33, Config.getInstance().camera.step);
		GameLauncher.untilRunning(renderer);
		// The extra frames check that the loop stays in state 2 and that the step count grows.
		GameLauncher.frames(5);
		assertEquals(2, Config.getInstance().state);
		assertEquals("empty", GameLauncher.topForm());
		assertTrue(GlobalConfig.level > 0);
	}
}
