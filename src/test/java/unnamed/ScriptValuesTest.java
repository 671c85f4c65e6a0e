package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.TestContent.actor;
import static unnamed.TestContent.form;
import static unnamed.TestContent.forms;
import static unnamed.TestContent.handler;
import static unnamed.TestContent.layer;
import static unnamed.TestContent.list;
import static unnamed.TestContent.op;
import static unnamed.TestContent.value;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.nlf.calendar.Solar;

import project.zjsc3d.GameLauncher;

/** Job 3: the script actions that take their values from the calendar (1054, 1058) and from the map (108). */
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
	public void aMapsBehaviourStoresItsIndexInAVariable() {
		GameLauncher.untilRunning(GameLauncher.start());
		TestContent.Level db = new TestContent.Level();
		db.numbers = new float[1];
		db.intTables = new int[][] { {} };
		db.intFill = new int[1];
		// the map runs shared actor 1 as its behaviour; on start it sets int variable 0 (SetVarCommand, 108)
		db.actors = new TestContent[] { actor("other", null, null),
				actor("map", handler(list(op(108).b(0).s(0).s(0))), null) };
		db.load();
		// RopeWorld, then Game: 800x480, no templates, 800x480 tiles (4 empty cells), behaviour 1, no script
		TestContent map = TestContent.ropeWorld();
		map.s(800).s(480).s(0).s(800).s(480).shorts().shorts().shorts().shorts().bool(false).i(1600).b(0).b(1).b(0);
		TestContent.serve("/map0.map", map);
		TestContent.loadForms(forms(0, form("map", 0xFF000000, null, layer("layer", TestContent.mapNode()))));

		assertEquals(1, LevelData.getInstance().intValues[0]);
	}
}
