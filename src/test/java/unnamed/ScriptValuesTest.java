package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.TestContent.actor;
import static unnamed.TestContent.branch;
import static unnamed.TestContent.form;
import static unnamed.TestContent.forms;
import static unnamed.TestContent.handler;
import static unnamed.TestContent.layer;
import static unnamed.TestContent.list;
import static unnamed.TestContent.op;
import static unnamed.TestContent.setFlag;
import static unnamed.TestContent.value;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.nlf.calendar.Solar;

import project.zjsc3d.GameLauncher;

/**
 * Job 3: the script actions that take their values from the calendar (1054, 1058), the start time (1059), a
 * weighted roll (121), the map (108) and its globals' labels (1030).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ScriptValuesTest {

	@After
	public void unserve() {
		TestContent.unserve();
	}

	@Test
	public void dateTextsAndABirthChartComeFromTheLunarCalendar() {
		GameRenderer renderer = TestContent.startWithLevel(28, "", "", "2000010112");
		TestContent bazi = op(1058);
		for (int slot = 1; slot <= 27; slot++) {
			bazi.s(slot);
		}
		TestContent.runOnce(renderer, op(1054).i(2).add(value(0)), op(1054).i(3).add(value(1)), bazi.add(value(2)));

		LevelData level = LevelData.getInstance();
		java.util.Calendar today = java.util.Calendar.getInstance();
		assertEquals(new java.text.SimpleDateFormat("yyyy年M月d日").format(today.getTime()), level.labels[0]);
		assertEquals(Solar.fromYmd(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
				today.get(java.util.Calendar.DAY_OF_MONTH)).getLunar().toString(), level.labels[1]);
		// 2000-01-01 12h is 己卯 丙子 戊午 戊午: the numbers in the action's read order
		int[] pillars = { 5, 3, 2, 6, 4, 4 };
		for (int i = 0; i < pillars.length; i++) {
			assertEquals(pillars[i], (int) level.getScale(1 + i));
		}
		assertEquals(6, (int) level.getScale(9));
		// elements: 卯 木 (1), 子 水 (2), 己 土 (4); ten gods of the hour's branch 正印 (9) and stem 比肩 (0)
		assertEquals(1, (int) level.getScale(7));
		assertEquals(2, (int) level.getScale(8));
		assertEquals(4, (int) level.getScale(10));
		assertEquals(9, (int) level.getScale(21));
		assertEquals(0, (int) level.getScale(22));
		assertEquals(2000, (int) level.getScale(23));
		assertEquals(1, (int) level.getScale(24));
		assertEquals(1, (int) level.getScale(25));
		assertEquals(12, (int) level.getScale(26));
	}

	@Test
	public void aMapsBehaviourStoresItsIndexAndComparesItsGlobalsLabel() {
		GameLauncher.untilRunning(GameLauncher.start());
		TestContent.Level db = new TestContent.Level();
		db.numbers = new float[1];
		db.flags = new boolean[2];
		db.labels = new String[] { "a", "b" };
		db.intTables = new int[][] { {} };
		db.intFill = new int[1];
		// the map runs shared actor 1 as its behaviour; on start it sets int variable 0 (SetVarCommand, 108)
		// and compares (StringCondition, 1030, kind 2) labels 1 and 0 with its global 0's, setting flags 0 and 1
		TestContent same = branch(1030, list(setFlag(0, true)), null).b(2).i(0).i(0).b(0).i(1);
		TestContent other = branch(1030, list(setFlag(1, true)), null).b(2).i(0).i(0).b(0).i(0);
		db.actors = new TestContent[] { actor("other", null, null),
				actor("map", handler(list(op(108).b(0).s(0).s(0), same, other)), null) };
		db.load();
		// RopeWorld, then Game: 800x480, no templates, 800x480 tiles (4 empty cells), behaviour 1, no script,
		// one global: int 1 (label "b")
		TestContent map = TestContent.ropeWorld();
		map.s(800).s(480).s(0).s(800).s(480).shorts().shorts().shorts().shorts().bool(false).i(1600).b(0).b(1);
		map.b(1).s(0).s(1).b(1).i(1);
		TestContent.serve("/map0.map", map);
		TestContent.loadForms(forms(0, form("map", 0xFF000000, null, layer("layer", TestContent.mapNode()))));

		assertEquals(1, LevelData.getInstance().intValues[0]);
		assertTrue(LevelData.getInstance().boolValues[0]);
		assertFalse(LevelData.getInstance().boolValues[1]);
		assertEquals(1, Game.instance.getScriptData().getInt(0));
	}

	/** The start time's date in UTC+8 (1059) on the last day of a leap year and on 1 March of a common year. */
	@Test
	public void theStartTimesDateCountsLeapYearsAndFebruary() {
		GameRenderer renderer = TestContent.startWithLevel(4);
		LevelData level = LevelData.getInstance();
		// second, days, hour, minute and millis to number 3; year, month, day to numbers 0-2; valid to
		// flag 0, runOnce's, which is cleared again after it
		TestContent dateTime = op(1059).b(0).s(3).s(3).s(3).s(3).s(3).s(0).s(1).s(2).s(0);
		for (String date : new String[] { "2012-12-31", "2015-03-01" }) {
			level.startTime = java.time.OffsetDateTime.parse(date + "T12:00+08:00").toInstant().toEpochMilli();
			TestContent.runOnce(renderer, dateTime, setFlag(0, false));
			assertEquals(date, String.format("%d-%02d-%02d", (int) level.getScale(0), (int) level.getScale(1),
					(int) level.getScale(2)));
		}
	}

	/** A roll (121) whose least and greatest values are equal gives that value and the table entry it falls in. */
	@Test
	public void aRollBetweenEqualValuesGivesThatValueAndItsEntry() {
		GameRenderer renderer = GameLauncher.start();
		GameLauncher.untilRunning(renderer);
		TestContent.Level db = new TestContent.Level();
		db.numbers = new float[] { 1600, 1600, 0, 0 };
		db.flags = new boolean[1];
		db.intTables = new int[][] { { 1, 3 } };
		LevelData level = db.load();
		// rolls on the weights of int table 0 (1 for entry 0, 2-4 for entry 1) from number 0 to number 1 (both 2,
		// stored times 800): the roll to number 2, its entry to number 3
		TestContent.runOnce(renderer, op(121).s(0).s(0).s(2).s(3).s(0).s(1));
		assertEquals(2, (int) level.getScale(2));
		assertEquals(1, (int) level.getScale(3));
	}
}
