package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestContent.op;

import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import cn.egame.terminal.paysdk.EgamePay;
import cn.zenvivik.GameAppBase;

import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.single.ui.DKContainerActivity;
import com.unicom.dcLoader.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 9: a script's pay action (UnicomPayRequest, 1108) reaches the channel of the SIM's operator through
 * RenderBackend.showPurchase, BaseActivity.payWithProps and PayTask; each channel's stand-in answers unpaid and
 * the pay slot holds 2 (failed); it holds 1 (paid) only when the test sets the stand-in paid.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PayTest {

	/** The level number the pay action names (its count): PayTask's answer goes there. */
	static final int SLOT = 3;

	GameRenderer renderer;
	LevelData level;
	TestContent payAction;

	@After
	public void unpaid() {
		Utils.getInstances().setPaid(false);
		EgamePay.setPaid(false);
	}

	/**
	 * Starts the game on a SIM of the operator with a level whose labels are the item's name, MM pay code,
	 * price and id, the Unicom pay point and the Telecom tools alias; item: the pay action's autoPay
	 * (payWithProps' isItem), reward: its flagO (hasReward).
	 */
	private void start(String operator, boolean item, boolean reward) {
		// The SIM's operator code picks the channel: the tests use 46001 for Unicom, 46003 for
		// Telecom and 46000 for China Mobile.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
				.setSimOperator(operator);
		renderer = TestContent.startWithLevel(4, "金币", "30000000000001", "2", "7", "001", "TOOL1");
		level = LevelData.getInstance();
		// s(0) to s(5) name labels 0-5 in the order start lists them; s(SLOT) is the number that
		// receives the answer.
		payAction = op(1108).b(0).s(0).bool(item).bool(false).s(1).s(2).s(3).bool(true).s(4).s(5).bool(true)
				.bool(true).bool(false).bool(reward).s(SLOT);
	}

	private float pay() {
		TestContent.runOnce(renderer, payAction);
		return level.getScale(SLOT);
	}

	@Test
	public void unicomSimPaysThroughUnipayUnpaidUntilTheTestSetsItPaid() {
		start("46001", true, true);

		assertEquals(2f, pay(), 0f);
		Utils.getInstances().setPaid(true);
		assertEquals(1f, pay(), 0f);
	}

	/** China Telecom with a reward and pay on (mmunicomdx) goes to EgamePay with the tools alias, not Unipay. */
	@Test
	public void telecomSimWithRewardPaysThroughEgamePay() {
		start("46003", false, true);
		// Setting Unipay paid changes nothing here, which shows the Telecom path does not reach
		// it.
		Utils.getInstances().setPaid(true);

		assertEquals(2f, pay(), 0f);
		EgamePay.setPaid(true);
		assertEquals(1f, pay(), 0f);
	}

	/** China Mobile with an item opens the DK pay centre with it; leaving the centre answers 3014: failed. */
	@Test
	public void chinaMobileSimWithItemOpensThePayCentre() {
		start("46000", true, false);
		Utils.getInstances().setPaid(true);
		// a device's id (the pay centre counts what the device paid)
		Settings.Secure.putString(GameAppBase.instance.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");

		// The centre answers later, so the slot still holds its initial 0 after the action.
		assertEquals(0f, pay(), 0f);
		Intent centre = shadowOf(GameAppBase.instance).getNextStartedActivity();
		assertEquals("金币", ((GamePropsInfo) centre.getSerializableExtra("cp_to_bridetra_data")).getTitle());
		// Back leaves the centre; that answer (3014) turns into 2 in the slot.
		Robolectric.buildActivity(DKContainerActivity.class, centre).setup().get()
				.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(2f, level.getScale(SLOT), 0f);
	}
}
