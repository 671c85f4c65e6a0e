package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestContent.op;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Process;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import project.zjsc3d.GameLauncher;

/**
 * Job 10, exit: SoundAction3 (1069) asks the DK platform's exit dialog (RenderBackend.setMode ->
 * BaseActivity.stopCompetition -> ExitTask -> DKPlatform.bdgameExit); leaving there finishes the activity and
 * ends the process (ExitCallback). DefaultCommand (129) ends the game from the engine's side.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ExitTest {

	GameRenderer renderer;

	private void start() {
		renderer = TestContent.startWithLevel(0);
	}

	@After
	public void alive() {
		// The killed-process record is cleared so that the next test's wasKilled starts false.
		ShadowProcess.clearKilledProcesses();
	}

	private void answerExitDialog(int button) {
		TestContent.runOnce(renderer, op(1069).b(0).s(0));
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// The button's handler runs on the main looper, so it is idled before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theExitDialogsExitFinishesTheGameAndEndsTheProcess() {
		start();
		answerExitDialog(AlertDialog.BUTTON_POSITIVE);

		// Both the finish and the process kill come from the exit callback of the confirmed
		// dialog.
		assertTrue(GameLauncher.activity.get().isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void cancellingTheExitDialogKeepsTheGame() {
		start();
		answerExitDialog(AlertDialog.BUTTON_NEGATIVE);

		assertFalse(GameLauncher.activity.get().isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	/** 129: GraphicsFactory.markReady; GameRenderer finishes the activity after that frame. */
	@Test
	public void theEnginesExitFinishesTheActivityAfterTheFrame() {
		start();
		// runOnce draws the frame after which the renderer finishes the activity, so no further
		// frame is needed.
		TestContent.runOnce(renderer, op(129));

		assertTrue(GameLauncher.activity.get().isFinishing());
	}
}
