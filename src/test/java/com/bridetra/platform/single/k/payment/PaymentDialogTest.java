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
import com.bridetra.platform.single.ui.DKContainerActivity;
import com.bridetra.platform.single.util.ResUtil;

import java.time.Duration;
import java.util.List;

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
		// The callback ignores answers, because results are read from the pay centre's dialogs.
		DKPlatform.getInstance().invokePayCenterActivity(game, new GamePropsInfo("金币", "7", "2", "", true),
				null, null, new IDKSDKCallBack() {
					@Override
					public void onResponse(String response) {
					}
				});
		centre = Robolectric.buildActivity(DKContainerActivity.class, shadowOf(game).getNextStartedActivity())
				.setup().get();
		// The click on the view tagged "quickpay" asks the simulator for the bind list. answer()
		// then waits out its delay.
		centre.getWindow().getDecorView().findViewWithTag("quickpay").performClick();
		answer();
	}

	private void answer() {
		// Moves the main looper past the simulator's 3 s delay, so the posted answer is handled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	private View view(String name) {
		return centre.findViewById(ResUtil.getId(centre, name));
	}

	private void type(String name, String text) {
		((TextView) view(name)).setText(text);
	}

	@Test
	public void walksFromCardEntryThroughTheSimulatorsVerifyCodeToNotPaid() {
		type("dk_et_card_number", "6222020200000000000");
		view("dk_btn_input_next_step").performClick();
		answer();
		// The card number typed on the first page carries over to the debit card page.
		assertEquals("6222020200000000000", ((TextView) view("dk_et_debit_number")).getText().toString());

		type("dk_et_debit_username", "张三");
		type("dk_et_debit_userid", "110101199001011234");
		type("dk_et_debit_phone", "13800138000");
		type("dk_et_debit_password", "123456");
		view("dk_btn_debit_card_pay").performClick();
		answer();

		Dialog verify = ShadowDialog.getLatestDialog();
		assertTrue(verify.isShowing());
		// The simulator logs each verify code under this tag. The last entry belongs to this
		// payment.
		List<ShadowLog.LogItem> codes = ShadowLog.getLogsForTag("verifycode:");
		((TextView) verify.findViewById(ResUtil.getId(centre, "dk_et_bind_mobile_message")))
				.setText(codes.get(codes.size() - 1).msg);
		verify.findViewById(ResUtil.getId(centre, "dk_dialog_btn_pay")).performClick();
		answer();

		// The bank's "failed" for this order reaches the pay centre, which tells the player it is not paid.
		TextView result = ShadowDialog.getLatestDialog().findViewById(ResUtil.getId(centre, "dk_dialog_tv_main"));
		assertTrue(result.getText().toString().contains("购买未成功"));
	}

	@Test
	public void emptyCardNumberIsRefused() {
		view("dk_btn_input_next_step").performClick();
		answer();

		assertEquals(centre.getString(ResUtil.getStringId(centre, "dk_toast_input_bank_number")),
				ShadowToast.getTextOfLatestToast());
		// The debit page was never shown, so its field cannot be found.
		assertNull(view("dk_et_debit_number"));
	}
}
