package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.TestContent.actor;
import static unnamed.TestContent.arithmetic;
import static unnamed.TestContent.branch;
import static unnamed.TestContent.form;
import static unnamed.TestContent.bounds;
import static unnamed.TestContent.handler;
import static unnamed.TestContent.handlerIf;
import static unnamed.TestContent.layer;
import static unnamed.TestContent.list;
import static unnamed.TestContent.nodeBase;
import static unnamed.TestContent.op;
import static unnamed.TestContent.setFlag;
import static unnamed.TestContent.value;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import project.zjsc3d.GameLauncher;

/** Job 3: variables, branches, loops, timers and counters run as ActorDef handlers each step. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ScriptsTest {

	/** A rectangle node (type 34) whose behaviour runs the handlers each step. */
	static TestContent rectangle(String label, TestContent behavior) {
		return new TestContent().b(34).add(nodeBase(label, 10, 10, behavior, null), bounds(0, 0, 20, 20))
				.i(0xFFFFFFFF).bool(true).i(0).i(0);
	}

	@Test
	public void handlersRunVariablesBranchesLoopsTimersAndCountersEachStep() {
		GameRenderer renderer = GameLauncher.start();
		GameLauncher.untilRunning(renderer);
		TestContent.Level db = new TestContent.Level();
		db.numbers = new float[8];
		db.flags = new boolean[1];
		LevelData level = db.load();
		TestContent script = actor("script", null, null,
				// number 0 counts the steps; flag 0 is set from step 3
				handler(list(arithmetic(0, 1, value(1)))), handlerIf(-1, 0, 3, list(setFlag(0, true))),
				// if flag 0: number 1 + 1, else number 2 + 1
				handler(list(branch(1, list(arithmetic(1, 1, value(1))), list(arithmetic(2, 1, value(1)))).s(0)
						.bool(true))),
				// number 3 = 0; repeat { number 3 + 1; number 4 + 1; if number 3 < 4: again }
				handler(list(arithmetic(3, 0, value(0)), op(11).add(list(arithmetic(3, 1, value(1)),
						arithmetic(4, 1, value(1)), branch(2, list(op(12)), null).s(3).b(3).s(4).i(0))))));
		// the owner's timer: counting 3 steps (then it fires) adds to number 5; timing 300 ms adds to number 6
		TestContent counter = rectangle("counter",
				actor("counter", null, null, handler(list(op(30).b(0).i(3), arithmetic(5, 1, value(1))))));
		TestContent timer = rectangle("timer",
				actor("timer", null, null, handler(list(op(30).b(1).i(300), arithmetic(6, 1, value(1))))));
		TestContent.loadForms(TestContent.forms(0, form("play", 0xFF000000, script, layer("nodes", counter, timer))));

		// Runs until number 0 has counted 40 steps; the cap of 200 frames ends the test if steps
		// stop coming.
		for (int frames = 0; level.getScale(0) < 40 && frames < 200; frames++) {
			renderer.onDrawFrame(null);
		}

		int steps = (int) level.getScale(0);
		assertTrue(steps >= 40);
		assertTrue(level.boolValues[0]);
		// Flag 0 is set from step 3, so the else branch runs in steps 1 and 2 only, and number 1
		// counts every later step.
		assertEquals(2, (int) level.getScale(2));
		assertEquals(steps - 2, (int) level.getScale(1));
		// Number 3 is reset each step and the loop runs until it reaches 4, so number 4 gains 4
		// per step.
		assertEquals(4, (int) level.getScale(3));
		assertEquals(4 * steps, (int) level.getScale(4));
		// the counter fires on every fifth call: one call resets it, three are counted, the next passes 3
		assertEquals(steps / 5, (int) level.getScale(5));
		int timed = (int) level.getScale(6);
		// The timer's count depends on how long the frames took, so the test only checks that it
		// fired.
		assertTrue(timed > 0);
	}
}
