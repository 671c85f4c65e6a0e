package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static unnamed.TestContent.op;

import android.app.AlertDialog;
import android.os.Looper;

import cn.zenvivik.GameAppBase;

import com.bridetra.platform.singlezbs.item.DKCompetitionEventItem;
import com.bridetra.platform.singlezbs.item.DKCompetitionItem;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 10, competition: the script actions reach BaseActivity through RenderBackend (ActivityBridge) and the
 * competition library (its stand-in: no server, so the competition is unavailable and an upload fails).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CompetitionTest {

	GameRenderer renderer;
	LevelData level;

	private void start() {
		// This gives a level with eight labels, enough for the event text in labels 2-6.
		renderer = TestContent.startWithLevel(8, new String[8]);
		level = LevelData.getInstance();
	}

	/** DrawCommand (1104): the events into show slot 1 and labels 2-6 (title, rules, award, start, end). */
	static TestContent events() {
		return op(1104).b(0).s(1).s(2).s(3).s(4).s(5).s(6);
	}

	@Test
	public void withNoServerTheEventsAreUnavailableAndTheUploadFails() {
		start();
		// BaseActivity.onCreate's init answered: 3, unavailable
		assertEquals(3, level.frameCount);

		TestContent.runOnce(renderer, events());
		// Slot 1 receives the unavailable status, 3, as a float.
		assertEquals(3f, level.getScale(1), 0f);

		// RecordStateAction (1102): the competition id slot 2, status slot 3, ten result numbers, show slot 4
		level.setScale(3, 5);
		// Slot 3 is set beforehand so that a 0 read after the action shows that 1102 wrote it.
		TestContent.runOnce(renderer, op(1102).b(0).s(2).s(3).s(0).s(0).s(0).s(0).s(0).s(0).s(0).s(0).s(0).s(0).s(4));
		assertEquals(0f, level.getScale(3), 0f);
		assertEquals(2f, level.getScale(4), 0f);
		// A failed upload leaves no dialog showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * With a competition loaded (the library's answer, which only a test gives here) the status and the event
	 * reach the level, the tip window reports the player's choice, and the reset (1103) loads it anew.
	 */
	@Test
	public void aLoadedCompetitionReachesTheLevelUntilReset() {
		start();
		DKCompetitionItem item = new DKCompetitionItem("42", 2, "Cup", "Rules", "Prize",
				Collections.singletonList(new DKCompetitionEventItem("0", "86400000")));
		// The listener is called directly, as the library would call it on a successful load.
		new CompetitionInitListener(GameAppBase.instance).onLoadCompetitionDataSuccess(item);

		// FillRectAction (1105): id slot 2 (another competition's), status slot 3, time slots 4-6
		level.setScale(2, 7);
		level.setScale(4, 9);
		// Slots 2 and 4 hold other values first, so the asserts show that 1105 overwrote them with
		// the loaded competition's values.
		TestContent.runOnce(renderer, op(1105).b(0).s(2).s(3).s(4).s(5).s(6), events());
		assertEquals(42f, level.getScale(2), 0f);
		assertEquals(2f, level.getScale(3), 0f);
		assertEquals(0f, level.getScale(4), 0f);
		// With a competition loaded, 1104 writes status 1 into slot 1 where it wrote 3 before.
		assertEquals(1f, level.getScale(1), 0f);
		assertEquals("Cup", level.labels[2]);
		assertEquals("Prize", level.labels[4]);

		// ClearAction2 (1101): the tip window, the choice into slot 7
		TestContent.runOnce(renderer, op(1101).b(0).s(7));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The click's result is posted to the main looper; idling delivers it before slot 7 is
		// read.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1f, level.getScale(7), 0f);

		TestContent.runOnce(renderer, op(1103).b(0));
		assertNull(GameAppBase.instance.competitionItem);
		// After the reset, init answers unavailable (3) again, as at start.
		assertEquals(3, level.frameCount);
	}
}
