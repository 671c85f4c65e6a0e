/*
 * Tests, under Robolectric, the rules script handlers follow. Each test starts the game on a level
 * with four numbers. Two tests read an actor and call its initialize once per step, then check the
 * numbers its handlers changed. The third reads one action from bytes and checks where the reader
 * stopped.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static unnamed.TestContent.actor;
import static unnamed.TestContent.arithmetic;
import static unnamed.TestContent.branch;
import static unnamed.TestContent.handler;
import static unnamed.TestContent.list;
import static unnamed.TestContent.op;
import static unnamed.TestContent.value;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import project.zjsc3d.GameLauncher;

/** The rules that script handlers rest on: how a list stops, restarts, and reads an opcode it doesn't know. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ScriptRulesTest {
	/**
	 * Set anew before each test from the loaded level, so the number checks read the level the
	 * handlers wrote to.
	 */
	LevelData level;

	@Before
	public void startWithNumbers() {
		GameLauncher.start();
		TestContent.Level db = new TestContent.Level();
		db.numbers = new float[4];
		level = db.load();
	}

	/** Reads an ActorDef and runs its handlers for some steps, as Form.update does each step. */
	static void run(TestContent actor, int steps) {
		ActorDef def = new ActorDef(null);
		def.read(actor.reader());
		for (int i = 0; i < steps; i++) {
			// Each call is one step, so with three steps a handler that always runs leaves its
			// number at 3.
			def.initialize();
		}
	}

	@Test
	public void stopEndsOnlyItsOwnHandlerAndOnlyForThisStep() {
		run(actor("stop", null, null, handler(list(arithmetic(0, 1, value(1)), op(13), arithmetic(1, 1, value(1)))),
				handler(list(arithmetic(2, 1, value(1))))), 3);
		// Opcode 13 skips the first handler's second action every step, yet the second handler
		// still runs, so number 2 also reaches 3.
		assertEquals(3, (int) level.getScale(0));
		assertEquals(0, (int) level.getScale(1));
		assertEquals(3, (int) level.getScale(2));
	}

	@Test
	public void againInABranchRestartsThePlainListAtItsFirstActionNextStep() {
		// number 0 + 1; if number 0 >= 0: again; number 1 + 1 (never reached)
		run(actor("again", null, null, handler(list(arithmetic(0, 1, value(1)),
				branch(2, list(op(12)), null).s(0).b(0).s(0).i(0), arithmetic(1, 1, value(1))))), 3);
		assertEquals(3, (int) level.getScale(0));
		assertEquals(0, (int) level.getScale(1));
	}

	@Test
	public void anOpcodeWithNoActionGivesNoneAndReadsNothingMore() {
		DataReader reader = op(40).s(7).reader();
		assertNull(Action.readAction(reader));
		// Opcode 40 gives no action and leaves the reader at position 1, so the short 7 after it
		// stays unread.
		assertEquals(1, reader.position);
		reader = op(1038).s(7).reader();
		assertNull(Action.readAction(reader));
		assertEquals(3, reader.position);
	}
}
