package com.bridetra.platform.single.k.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.single.test.simulator.SimulatorAnswers;
import com.bridetra.platform.single.ui.DKContainerActivity;
import com.bridetra.platform.single.util.ResUtil;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Quick pay by bank card, opened from the pay centre's choice of channels and answered by the
 * server simulator.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentDialogTest {

	private DKContainerActivity centre;

	/** Opens the pay centre on a phone without SIM and picks quick pay; the bind list comes back empty. */
	@Before
	public void openQuickPay() {
		Activity game = Robolectric.setupActivity(Activity.class);
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		shadowOf(game.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		DKPlatform.getInstance().invokePayCenterActivity(game, new GamePropsInfo("金币", "7", "2", "", true),
				null, null, new IDKSDKCallBack() {
					@Override
					public void onResponse(String response) {
					}
				});
		centre = Robolectric.buildActivity(DKContainerActivity.class, shadowOf(game).getNextStartedActivity())
				.setup().get();
		centre.getWindow().getDecorView().findViewWithTag("quickpay").performClick();
		answer();
	}

	private void answer() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	private View view(String name) {
		return centre.findViewById(ResUtil.getId(centre, name));
	}

	private void type(String name, String text) {
		((TextView) view(name)).setText(text);
	}

	/** Enters a debit card and its holder, asks to pay and types the simulator's code into the dialog it opens. */
	private Dialog verifyDialog() {
		type("dk_et_card_number", "6222020200000000000");
		view("dk_btn_input_next_step").performClick();
		answer();
		assertEquals("6222020200000000000", ((TextView) view("dk_et_debit_number")).getText().toString());

		type("dk_et_debit_username", "张三");
		type("dk_et_debit_userid", "110101199001011234");
		type("dk_et_debit_phone", "13800138000");
		type("dk_et_debit_password", "123456");
		view("dk_btn_debit_card_pay").performClick();
		answer();

		Dialog verify = ShadowDialog.getLatestDialog();
		assertTrue(verify.isShowing());
		List<ShadowLog.LogItem> codes = ShadowLog.getLogsForTag("verifycode:");
		((TextView) verify.findViewById(ResUtil.getId(centre, "dk_et_bind_mobile_message")))
				.setText(codes.get(codes.size() - 1).msg);
		return verify;
	}

	private void assertNotPaid() {
		TextView result = ShadowDialog.getLatestDialog().findViewById(ResUtil.getId(centre, "dk_dialog_tv_main"));
		assertTrue(result.getText().toString().contains("购买未成功"));
	}

	@Test
	public void walksFromCardEntryThroughTheSimulatorsVerifyCodeToNotPaid() {
		verifyDialog().findViewById(ResUtil.getId(centre, "dk_dialog_btn_pay")).performClick();
		answer();

		// The bank's "failed" for this order reaches the pay centre, which tells the player it is not paid.
		assertNotPaid();
	}

	/** A pay answer of another status closes the loading; a pending one is still followed after release(). */
	@Test
	public void aPayAnswerOfAnotherStatusOrPendingAfterReleaseComesToAnEnd() {
		// the simulator takes turns with a debit and a credit card; this test's card is the debit one
		SimulatorAnswers.answer(centre, 134, "{\"errorcode\":0,\"errormsg\":\"\",\"accept_time\":\"1407772800000\","
				+ "\"bankname\":\"工商银行\",\"cardnumber\":\"6222020200000000000\",\"cardtype\":\"2\",\"isvalid\":\"1\"}");
		View pay = verifyDialog().findViewById(ResUtil.getId(centre, "dk_dialog_btn_pay"));
		PaymentDialog dialog = ((SubmitClickListener) shadowOf(pay).getOnClickListener()).owner;
		String answer = "{\"errorcode\":0,\"errormsg\":\"\",\"accept_time\":\"1407772800000\",\"orderid\":\""
				+ dialog.payOrder.orderId + "\",\"paymentresult\":";
		SimulatorAnswers.answer(centre, 137, answer + "\"0\"}");
		pay.performClick();
		answer();
		assertNull(dialog.loadingDialog);

		// pending: the order is queried again (131), and the simulator's "failed" comes back
		SimulatorAnswers.answer(centre, 137, answer + "\"1\"}");
		pay.performClick();
		dialog.release();
		// the answer after 3 s, the query 2 s later and its answer after 3 s more
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
		assertNotPaid();
	}

	@After
	public void restoreAnswers() {
		SimulatorAnswers.restore(centre);
	}

	@Test
	public void emptyCardNumberIsRefused() {
		view("dk_btn_input_next_step").performClick();
		answer();

		assertEquals(centre.getString(ResUtil.getStringId(centre, "dk_toast_input_bank_number")),
				ShadowToast.getTextOfLatestToast());
		assertNull(view("dk_et_debit_number"));
	}
}
