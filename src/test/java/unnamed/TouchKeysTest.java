package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.TestContent.actor;
import static unnamed.TestContent.arithmetic;
import static unnamed.TestContent.branch;
import static unnamed.TestContent.form;
import static unnamed.TestContent.forms;
import static unnamed.TestContent.handler;
import static unnamed.TestContent.list;
import static unnamed.TestContent.op;
import static unnamed.TestContent.value;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.zenvivik.GameAppBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import project.zjsc3d.GameLauncher;

/**
 * Job 4: a key or a touch given to the activity reaches the script condition that tests it (KeyInput, TouchInput),
 * and the condition's actions run; the back key.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TouchKeysTest {

	/** Key codes after SensorInput.mapKey: the centre key, the back key. */
	static final int FIRE = 16, BACK = 80;

	/** ConditionCheck (20): one of the keys was pressed by the last step; counts in a level number. */
	static TestContent onKeyPressed(int key, int number) {
		// Operator 1 adds the value, so the number counts each step the condition holds.
		return branch(20, list(arithmetic(number, 1, value(1))), null).b(1).i(1).b(key);
	}

	/** ByteArrayCondition (19): the key is down now; counts in a level number. */
	static TestContent onKeyDown(int key, int number) {
		return branch(19, list(arithmetic(number, 1, value(1))), null).i(1).b(key);
	}

	static GameRenderer startWith(TestContent... scripts) {
		GameRenderer renderer = GameLauncher.start();
		GameLauncher.untilRunning(renderer);
		TestContent.Level db = new TestContent.Level();
		db.numbers = new float[8];
		db.load();
		TestContent.loadForms(scripts.length == 1 ? forms(0, form("game", 0xFF000000, scripts[0]))
				: forms(0, form("game", 0xFF000000, scripts[0]), form("pause", 0xFF000000, scripts[1])));
		return renderer;
	}

	static void key(int action, int code) {
		GameAppBase.instance.dispatchKeyEvent(new KeyEvent(action, code));
	}

	static void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		GameAppBase.instance.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	static void steps(GameRenderer renderer, int count) {
		// Counts steps, not frames: a frame that does not advance GlobalConfig.level does not
		// count, and a step that never comes hangs the loop.
		for (int end = GlobalConfig.level + count; GlobalConfig.level < end;) {
			renderer.onDrawFrame(null);
		}
	}

	static int number(int index) {
		return (int) LevelData.getInstance().getScale(index);
	}

	@Test
	public void keysAndTouchesRunTheActionsOfTheConditionsThatTestThem() {
		GameRenderer renderer = startWith(actor("game", null, null, handler(list(onKeyPressed(FIRE, 0),
				onKeyPressed(BACK, 1), onKeyDown(BACK, 2),
				// AreaTestFilter (23) and RegionCondition (24): a press, a release in the rect 100,100 200x100
				branch(23, list(arithmetic(3, 1, value(1))), null).b(1).s(100).s(100).s(200).s(100),
				branch(24, list(arithmetic(4, 1, value(1))), null).b(1).s(100).s(100).s(200).s(100)))));

		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER);
		steps(renderer, 3);
		assertEquals(1, number(0));

		// the back key: pressed once, and not left down
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		steps(renderer, 3);
		assertEquals(1, number(1));
		// Released before the step, so the down-condition never saw it held.
		assertEquals(0, number(2));
		assertEquals(0, KeyInput.sequenceLength);

		touch(MotionEvent.ACTION_DOWN, 150, 120);
		steps(renderer, 3);
		touch(MotionEvent.ACTION_UP, 290, 200);
		// The rect is x 100..300, y 100..200: the press at 150,120 and the release at 290,200 fall
		// inside, so the bottom edge counts.
		steps(renderer, 3);
		touch(MotionEvent.ACTION_DOWN, 99, 120);
		// 99 and 201 are each one pixel outside, so the counts stay at 1.
		touch(MotionEvent.ACTION_UP, 150, 201);
		steps(renderer, 3);
		assertEquals(1, number(3));
		assertEquals(1, number(4));
	}

	@Test
	public void aKeyHeldDownIsDownEachStepUntilItsRelease() {
		GameRenderer renderer = startWith(
				actor("game", null, null, handler(list(onKeyPressed(FIRE, 0), onKeyDown(FIRE, 1)))));
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
		// held is the number of steps the key stayed down, and the down-condition must match it
		// one for one.
		int pressed = GlobalConfig.level;
		steps(renderer, 4);
		int held = GlobalConfig.level - pressed;
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER);
		steps(renderer, 3);
		assertEquals(1, number(0));
		assertEquals(held, number(1));
	}

	@Test
	public void onlyTheFormOnTopSeesKeysAndTouches() {
		// AreaTestFilter (23) kind 0: a press anywhere
		GameRenderer renderer = startWith(actor("game", null, null, handler(list(onKeyPressed(FIRE, 0),
				branch(23, list(arithmetic(1, 1, value(1))), null).b(0)))),
				actor("pause", null, null, handler(list(onKeyPressed(FIRE, 2),
						branch(23, list(arithmetic(3, 1, value(1))), null).b(0)))));
		// The pause form goes on top; game's conditions, numbers 0 and 1, must stay 0.
		FormManager.getInstance().pushForm(1);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER);
		touch(MotionEvent.ACTION_DOWN, 400, 240);
		steps(renderer, 3);
		assertEquals(0, number(0));
		assertEquals(0, number(1));
		assertEquals(1, number(2));
		assertEquals(1, number(3));
	}

	@Test
	public void aTouchMovedAfterItsPressReachesTheScriptAsADrag() {
		// PointCommand (21): mode 0 the touch now into numbers 0, 1; mode 7 its drag from the press into 2, 3
		GameRenderer renderer = startWith(actor("game", null, null,
				handler(list(op(21).b(0).s(0).s(1), op(21).b(7).s(2).s(3)))));
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		steps(renderer, 2);
		touch(MotionEvent.ACTION_MOVE, 130, 150);
		steps(renderer, 2);
		assertEquals(130, number(0));
		assertEquals(150, number(1));
		// Drag from the press: 130-100 = 30, 150-100 = 50.
		assertEquals(30, number(2));
		assertEquals(50, number(3));
	}

	/** PointCommand (21) mode 9 gives the drag since the touch's last move. */
	@Test
	public void aDragIsMeasuredFromTheLastMove() {
		GameRenderer renderer = startWith(actor("game", null, null, handler(list(op(21).b(9).s(0).s(1)))));
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_MOVE, 130, 150);
		touch(MotionEvent.ACTION_MOVE, 140, 170);
		steps(renderer, 2);
		// Both moves come before a step: 140-130 = 10 and 170-150 = 20, not 40 and 70 from the
		// press.
		assertEquals(10, number(0));
		assertEquals(20, number(1));
	}
}
