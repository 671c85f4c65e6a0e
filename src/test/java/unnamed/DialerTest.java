package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestContent.arithmetic;
import static unnamed.TestContent.branch;
import static unnamed.TestContent.list;
import static unnamed.TestContent.op;
import static unnamed.TestContent.value;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;

import cn.zenvivik.GameAppBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Job 10, dialler: CallPhoneCommand (1112) -> Dialer (PhoneDialerService) opens the phone's dialler on the
 * number in the action's label; its SMS half sends an order.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class DialerTest {

	@Test
	public void theCallActionOpensTheDiallerOnTheLabelsNumber() {
		// The number label is padded with spaces; the dial URI asserted below holds it without
		// them.
		TestContent.runOnce(TestContent.startWithLevel(0, "", " 4008001234 "), op(1112).b(0).s(1));

		Intent dial = shadowOf(GameAppBase.instance).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4008001234", dial.getDataString());
	}

	/**
	 * An SMS order (ValueCompareCondition, 101 -> Dialer.hasEntry -> SmsSender) sends the label's text to the
	 * label's number and waits on the game's thread for the phone's sent report: sent runs the then-list (number
	 * 0 = 1), not sent the else-list (2). The phone here reports nothing (the order would time out unpaid); the
	 * test gives each report, and a later order waits for its own.
	 */
	@Test
	public void anSmsOrderWaitsForItsOwnSentReport() throws Exception {
		// Labels 1 and 2 hold the destination and the text; number 0 records which branch ran.
		GameRenderer renderer = TestContent.startWithLevel(1, "", "10658", "ORDER1");
		LevelData level = LevelData.getInstance();
		TestContent order = branch(101, list(arithmetic(0, 0, value(1))), list(arithmetic(0, 0, value(2)))).b(0)
				.s(1).s(2);

		assertEquals(1f, order(renderer, order, Activity.RESULT_OK), 0f);
		// The second order must act on its own failure report, not on the first order's OK.
		assertEquals(2f, order(renderer, order, SmsManager.RESULT_ERROR_GENERIC_FAILURE), 0f);
	}

	/** Runs the order on a game thread (as the GL thread does) and gives the phone's report of its SMS. */
	private static float order(final GameRenderer renderer, final TestContent order, int report) throws Exception {
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		// Cleared so that the wait below sees only this order's SMS.
		sms.clearLastSentTextMessageParams();
		// The order blocks until its sent report arrives, so it runs off the test thread, which
		// must stay free to send that report.
		Thread game = new Thread() {
			@Override
			public void run() {
				TestContent.runOnce(renderer, order);
			}
		};
		game.start();
		// This waits up to 500 times 10 ms, about five seconds, for the SMS to go out.
		for (int wait = 0; wait < 500 && sms.getLastSentTextMessageParams() == null; wait++) {
			Thread.sleep(10);
		}
		assertEquals("10658", sms.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("ORDER1", sms.getLastSentTextMessageParams().getText());
		sms.getLastSentTextMessageParams().getSentIntent().send(report);
		// The report is delivered on the main looper; idling it lets the waiting game thread go
		// on.
		shadowOf(Looper.getMainLooper()).idle();
		// The join is bounded; if the order is still waiting after five seconds, the number read
		// below is the old one.
		game.join(5000);
		return LevelData.getInstance().getScale(0);
	}
}
