package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestContent.op;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import cn.zenvivik.GameAppBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 10, text input: ShowDialogAction2 (135) -> EventTracker (InputDialog) shows the input on the UI thread
 * (InputDialogTask); the text, trimmed and upper-cased, goes into the action's label and its slot holds 1
 * (OK) or 2 (cancel).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class InputDialogTest {

	GameRenderer renderer;
	LevelData level;

	private InputDialog start() {
		// Label 1 starts as "00", the value the cancel test expects to find unchanged.
		renderer = TestContent.startWithLevel(4, "", "00");
		level = LevelData.getInstance();
		// Slot 2 starts at 5, so the 0 read right after the dialog opens shows the action cleared
		// it before any answer.
		level.setScale(2, 5);
		return (InputDialog) EventTracker.getInstance();
	}

	/** Kind 0: a dialog with a field of at most 6 characters into label 1, the answer into slot 2. */
	static TestContent dialog() {
		return op(135).s(1).s(0).str("Your name").str("OK").str("Cancel").i(6).str("name").s(2);
	}

	private void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// The click's work is posted to the main looper; idling runs it before the label and slot
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theDialogsTextGoesIntoTheLabelOnOk() {
		InputDialog input = start();
		TestContent.runOnce(renderer, dialog());
		assertEquals(0f, level.getScale(2), 0f);
		assertEquals("name", input.inputField.getHint().toString());

		input.inputField.setText("speedy racer");
		answer(AlertDialog.BUTTON_POSITIVE);
		// The field's limit of 6 (the action's i(6)) cuts "speedy racer" to "SPEEDY" after
		// upper-casing.
		assertEquals("SPEEDY", level.labels[1]);
		assertEquals(1f, level.getScale(2), 0f);
	}

	@Test
	public void cancelKeepsTheLabel() {
		InputDialog input = start();
		TestContent.runOnce(renderer, dialog());
		input.inputField.setText("ace");
		answer(AlertDialog.BUTTON_NEGATIVE);

		assertEquals("00", level.labels[1]);
		assertEquals(2f, level.getScale(2), 0f);
	}

	/** Kind 1: the popup field (InputDialog.showInput), prefilled from the label; Done stores it. */
	@Test
	public void thePopupsTextGoesIntoTheLabelOnDone() {
		InputDialog input = start();
		level.labels[1] = "old";
		// the game view has the focus, as the window gives it on a device (the popup's anchor)
		shadowOf(GameAppBase.instance).setCurrentFocus(GameAppBase.gameView);
		TestContent.runOnce(renderer, op(135).s(1).s(1).i(8).str("name").s(2));
		assertEquals("old", input.editText.getText().toString());

		input.editText.setText("new one");
		input.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("NEW ONE", level.labels[1]);
		assertEquals(1f, level.getScale(2), 0f);
		assertFalse(input.popup.isShowing());
	}
}
