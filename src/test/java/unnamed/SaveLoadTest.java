package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static unnamed.TestContent.actor;
import static unnamed.TestContent.arithmetic;
import static unnamed.TestContent.form;
import static unnamed.TestContent.forms;
import static unnamed.TestContent.handler;
import static unnamed.TestContent.list;
import static unnamed.TestContent.op;
import static unnamed.TestContent.value;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import project.zjsc3d.GameLauncher;

/**
 * Job 6: a form's script saves the level's progress (opcode 126, LevelData.saveRecord) to the record
 * "fRecord4New" of the AndroidRecordStore; after a restart, with db.bin's values back, opcode 90
 * (loadRecord) reads it back; 127 deletes it; 128 takes an older version's records (fRecord1New..3New).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SaveLoadTest {

	/** db.bin's variables: 305 numbers (an older record's slots reach 304), one flag, int table 0. */
	static void startWithLevel() {
		GameLauncher.untilRunning(GameLauncher.start());
		TestContent.Level level = new TestContent.Level();
		level.numbers = new float[305];
		level.flags = new boolean[1];
		level.intTables = new int[][] { { 0, 0 } };
		level.intFill = new int[] { 0 };
		level.load();
	}

	/** A form whose script runs the actions when it is entered. */
	static void enter(TestContent... actions) {
		TestContent.loadForms(forms(0, form("f", 0xFF000000, actor("f", handler(list(actions)), null))));
	}

	/** Opcode 10 on int table 0 at index 1 (kind 2, index by a constant selector): set to `amount`. */
	static TestContent setTable(int amount) {
		return op(10).b(2).i(0).add(value(1)).b(0).add(value(amount));
	}

	@Test
	public void progressSavedByAScriptIsReadBackAfterARestart() {
		startWithLevel();
		// Number 1 is raised by 7 from 0, and int table 0's index 1 is set to 3, before opcode 126
		// saves, so both values are in the record.
		enter(arithmetic(1, 1, value(7)), setTable(3), op(126).b(0));
		LevelData level = LevelData.getInstance();
		assertEquals(7f, level.getScale(1), 0f);

		// The restart reloads db.bin, which puts number 1 back to 0; the 7 read after opcode 90
		// can then only come from the record.
		startWithLevel();
		level = LevelData.getInstance();
		assertEquals(0f, level.getScale(1), 0f);
		enter(op(90).b(0));
		assertEquals(7f, level.getScale(1), 0f);
		assertEquals(3, ((Integer) level.intVars.getChunk(0).get(1)).intValue());
	}

	@Test
	public void aDeletedRecordLoadsNothing() {
		startWithLevel();
		// The save and the delete run in one list, so the record exists when opcode 127 removes
		// it.
		enter(arithmetic(1, 1, value(7)), op(126).b(0), op(127));
		startWithLevel();
		LevelData level = LevelData.getInstance();
		// Number 1 becomes 2 before the load; finding no record, opcode 90 leaves it at 2.
		enter(arithmetic(1, 1, value(2)), op(90).b(0));
		assertFalse(RecordStore.openNamed("fRecord4New").hasDefaultSlot());
		assertEquals(2f, level.getScale(1), 0f);
	}

	/**
	 * An older version's records: fRecord1New's values are stored as v / 800 + 3 and converted back;
	 * fRecord3New, read last, holds them as they are when its slot 304 is 4800.
	 */
	@Test
	public void olderRecordsAreTakenInTurn() {
		startWithLevel();
		float[] stored = new float[305];
		stored[1] = 4.5f;
		stored[76] = 3.25f;
		RecordStore.openNamed("fRecord1New").writeData(0, olderRecord(stored));
		enter(op(128).b(0));
		LevelData level = LevelData.getInstance();
		// fRecord1New's 4.5 converts as (4.5 - 3) * 800 = 1200, which reads back as 1200 / 800 =
		// 1.5; its 3.25 gives 200, which reads as 0.25.
		assertEquals(1.5f, level.getScale(1), 0f);
		assertEquals(0.25f, level.getScale(76), 0f);

		// With slot 304 at 4800, fRecord3New's 2400 is taken as it is and reads 2400 / 800 = 3;
		// its 3.25 reads 3.25 / 800.
		stored[304] = 4800;
		stored[1] = 2400;
		RecordStore.openNamed("fRecord3New").writeData(0, olderRecord(stored));
		enter(op(128).b(0));
		assertEquals(3f, level.getScale(1), 0f);
		assertEquals(3.25f * 0.00125f, level.getScale(76), 0f);
	}

	/** An older version's record: the numbers, the flags, int tables and flag tables, as writeState lays them. */
	static byte[] olderRecord(float[] numbers) {
		ByteWriter record = new ByteWriter();
		record.writeFloats(numbers);
		record.writeBooleans(new boolean[0]);
		record.writeIntValue(0);
		record.writeIntValue(0);
		return record.toByteArray();
	}
}
