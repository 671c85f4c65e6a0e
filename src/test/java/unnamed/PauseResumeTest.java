package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.TestContent.actor;
import static unnamed.TestContent.arithmetic;
import static unnamed.TestContent.branch;
import static unnamed.TestContent.form;
import static unnamed.TestContent.forms;
import static unnamed.TestContent.handler;
import static unnamed.TestContent.list;
import static unnamed.TestContent.value;

import android.app.KeyguardManager;
import android.content.Context;

import cn.zenvivik.GameAppBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import project.zjsc3d.GameLauncher;

/**
 * Job 11: the activity's pause stops the game's steps; after its resume the renderer waits a second from the last
 * frame it drew (and for the lock screen to go), then the steps go on and the first one tells the scripts
 * (EnabledCondition, 93).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PauseResumeTest {

	/** A game counting its steps in number 0 and the steps that follow a pause in number 1. */
	static void startCounting() {
		GameRenderer renderer = GameLauncher.start();
		GameLauncher.untilRunning(renderer);
		TestContent.Level db = new TestContent.Level();
		// Two level numbers: 0 counts steps, 1 counts the steps that saw a resume.
		db.numbers = new float[2];
		db.load();
		// Each step adds 1 to number 0; when condition 93 holds it also adds 1 to number 1.
		TestContent.loadForms(forms(0, form("game", 0xFF000000, actor("game", null, null, handler(
				list(arithmetic(0, 1, value(1)), branch(93, list(arithmetic(1, 1, value(1))), null)))))));
		GameLauncher.frames(3);
	}

	static int number(int index) {
		return (int) LevelData.getInstance().getScale(index);
	}

	@Test
	public void pauseStopsTheStepsAndResumeRestartsThem() throws InterruptedException {
		startCounting();
		assertTrue(number(0) > 0);
		assertEquals(0, number(1));

		GameLauncher.activity.pause();
		// The count at the pause; no step may add to it until the wait after the resume ends.
		int stepped = number(0);
		GameLauncher.frames(5);
		GameLauncher.activity.resume();
		// ready stays true while the renderer waits out its second after the resume.
		assertTrue(Config.getInstance().ready);
		GameLauncher.frames(5);
		assertEquals(stepped, number(0));

		// 1100 ms passes the one-second wait with a margin for the frames' timing.
		Thread.sleep(1100);
		GameLauncher.frames(5);
		assertTrue(number(0) > stepped);
		// Exactly one step saw the resume.
		assertEquals(1, number(1));
		assertFalse(GameAppBase.gameView.paused);
		assertFalse(Config.getInstance().ready);
	}

	@Test
	public void theLockScreenKeepsTheGamePaused() throws InterruptedException {
		startCounting();
		KeyguardManager keyguard = (KeyguardManager) GameAppBase.instance.getSystemService(Context.KEYGUARD_SERVICE);
		// Restricted input mode is how the shadow reports the lock screen as shown.
		Shadows.shadowOf(keyguard).setinRestrictedInputMode(true);
		GameLauncher.activity.pause();
		GameLauncher.activity.resume();
		int stepped = number(0);
		Thread.sleep(1100);
		GameLauncher.frames(5);
		assertEquals(stepped, number(0));

		Shadows.shadowOf(keyguard).setinRestrictedInputMode(false);
		// The second has already passed, so the steps go on as soon as the lock screen goes.
		GameLauncher.frames(5);
		assertTrue(number(0) > stepped);
		assertEquals(1, number(1));
	}
}
