/*
 * Opens the pay centre as the game does, builds the DKContainerActivity from the intent the game
 * activity started, and walks one payment channel per test to its failure, checking that the first
 * response the game's callback gets has status 3011. Before opening, the channel list is seeded
 * into ChannelAmountStore, and the static PHONE_MNC selects which operator applies. setUp gives
 * the device a fixed Android ID and a ready SIM, and one test changes the SIM to absent.
 * Asynchronous steps are driven by idling the main looper; the MM purchase works on background
 * threads, so it is polled with await.
 */
package com.bridetra.platform.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.data.ChannelItem;
import com.bridetra.platform.single.db.ChannelAmountStore;
import com.bridetra.platform.single.db.OrderDatabase;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.single.order.PayOrder;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.ui.DKContainerActivity;
import com.bridetra.platform.single.util.ResUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * The pay centre as the game opens it (unnamed/PayTask), each channel ending unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCenterTest {

	/**
	 * Responses from the game's callback, in arrival order; each test reads only the first one.
	 */
	private final List<String> answers = new ArrayList<String>();
	private final IDKSDKCallBack callback = new IDKSDKCallBack() {
		@Override
		public void onResponse(String response) {
			answers.add(response);
		}
	};
	private Activity game;

	@Before
	public void setUp() {
		game = Robolectric.setupActivity(Activity.class);
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		// A ready SIM is the default here; the prepaid card test replaces it with an absent SIM.
		shadowOf(game.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
	}

	/** The MM order stays stored for the replay at the next start; the other tests want none. */
	@After
	public void forgetOrders() {
		OrderDatabase orders = OrderDatabase.getInstance(game);
		// The list is read once before removal starts, so removing orders does not disturb the
		// loop.
		for (PayOrder order : orders.getOrders()) {
			orders.remove(order);
		}
	}

	private DKContainerActivity open(DKCMMMData mmData) {
		// invokePayCenterActivity only starts an activity from the game; Robolectric records the
		// intent, and building DKContainerActivity from it with setup() takes the activity through
		// its lifecycle so its views can be found. mmData is null in every test except the MM one.
		DKPlatform.getInstance().invokePayCenterActivity(game, new GamePropsInfo("金币", "7", "2", "", true),
				null, mmData, callback);
		return Robolectric.buildActivity(DKContainerActivity.class, shadowOf(game).getNextStartedActivity())
				.setup().get();
	}

	@Test
	public void woStoreOrderReachesTheGameAsNotPaid() throws Exception {
		// PHONE_MNC is static and is not reset between tests, so each operator test sets it for
		// itself.
		DKSingleSDKSettings.PHONE_MNC = "cu";
		ArrayList<ChannelItem> channels = new ArrayList<ChannelItem>();
		// The amounts field is a JSON string nested inside the JSON, which is why its quotes are
		// escaped twice.
		channels.add(new ChannelItem(
				"{\"operator\":\"cu\",\"channel_name\":\"cu_wostore\",\"isvalid\":\"1\",\"amounts\":\"[{\\\"amount\\\":\\\"2\\\"}]\"}"));
		ChannelAmountStore.getInstance(game).saveAll(channels);
		DKContainerActivity centre = open(null);

		// Confirming, idling and then pressing the dialog's button labelled with the given text
		// leads back to the game, which sends the callback and finishes the centre.
		centre.findViewById(ResUtil.getId(centre, "dkBtnConfirmPay")).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		button(ShadowDialog.getLatestDialog(), "返回游戏").performClick();

		assertEquals(3011, new JSONObject(answers.get(0)).getInt("function_status_code"));
		assertTrue(centre.isFinishing());
	}

	@Test
	public void smsOrderNotSentReachesTheGameAsNotPaid() throws Exception {
		DKSingleSDKSettings.PHONE_MNC = "cu";
		ArrayList<ChannelItem> channels = new ArrayList<ChannelItem>();
		channels.add(new ChannelItem(
				"{\"operator\":\"cu\",\"channel_name\":\"cu_sfdx\",\"isvalid\":\"1\",\"amounts\":\"[{\\\"amount\\\":\\\"2\\\",\\\"code\\\":\\\"DK2\\\",\\\"dest\\\":\\\"5554\\\"}]\"}"));
		ChannelAmountStore.getInstance(game).saveAll(channels);
		DKContainerActivity centre = open(null);

		centre.findViewById(ResUtil.getId(centre, "dkBtnConfirmPay")).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The SMS channel takes its destination and text from the amounts entry, and the test
		// checks both. Then the sent PendingIntent is fired with a generic failure result, so the
		// pay centre treats the message as not sent.
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("5554", sms.getDestinationAddress());
		assertEquals("DK2", sms.getText());
		sms.getSentIntent().send(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		shadowOf(Looper.getMainLooper()).idle();
		button(ShadowDialog.getLatestDialog(), "返回游戏").performClick();

		assertEquals(3011, new JSONObject(answers.get(0)).getInt("function_status_code"));
	}

	@Test
	/** The simulator refuses the card (5_RESPONSE); the order is made first. */
	public void refusedPrepaidCardReachesTheGameAsNotPaid() throws Exception {
		// This test has no SIM, unlike the others, and it picks the yeepay channel by its view tag
		// rather than through PHONE_MNC.
		shadowOf(game.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		ArrayList<ChannelItem> channels = new ArrayList<ChannelItem>();
		channels.add(new ChannelItem(
				"{\"operator\":\"yeepay\",\"channel_name\":\"yeepay\",\"isvalid\":\"1\",\"amounts\":\"[{\\\"amount\\\":\\\"2\\\"}]\"}"));
		ChannelAmountStore.getInstance(game).saveAll(channels);
		DKContainerActivity centre = open(null);

		centre.getWindow().getDecorView().findViewWithTag("yeepay").performClick();
		((TextView) centre.findViewById(ResUtil.getId(centre, "etCardNumber"))).setText("12345678901234567");
		((TextView) centre.findViewById(ResUtil.getId(centre, "etCardPassword"))).setText("123456789012345678");
		centre.findViewById(ResUtil.getId(centre, "dkBtnConfirmPay")).performClick();
		// Six seconds allows for two simulator delays: one for the order request that the javadoc
		// says comes first, then one for the card request.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		button(ShadowDialog.getLatestDialog(), "返回游戏").performClick();

		assertEquals(3011, new JSONObject(answers.get(0)).getInt("function_status_code"));
	}

	@Test
	public void mmPurchaseStartedByCmmmPaymentHandlerReachesTheGameAsNotPaid() throws Exception {
		DKSingleSDKSettings.PHONE_MNC = "cm";
		DKCMMMData mmData = new DKCMMMData();
		// APPID and APPKEY are static fields set before opening, while the paycode is set on the
		// instance that is passed in.
		DKCMMMData.APPID = "300000000000";
		DKCMMMData.APPKEY = "APPKEY";
		mmData.setPaycode("30000000000001");
		// Clearing the last sent SMS means the await below returns only once this purchase has
		// sent its own message.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		open(mmData);

		// The confirmation dialog is shown by background work, so it is polled for instead of read
		// right away.
		AlertDialog confirm = await(ShadowAlertDialog::getLatestAlertDialog);
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowSmsManager.TextSmsParams sms =
				await(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		// The SMS is reported as sent successfully, yet the game still has to receive the not-paid
		// status, and the order status must not be success.
		sms.getSentIntent().send(Activity.RESULT_OK);
		// Returning null while answers is empty keeps await polling until the callback has fired.
		JSONObject answer = new JSONObject(await(() -> answers.isEmpty() ? null : answers.get(0)));

		assertEquals(3011, answer.getInt("function_status_code"));
		assertNotEquals("DK_ORDER_STATUS_SUCCESS", answer.getString("bd_order_status"));
	}

	/**
	 * Breadth-first search of the dialog's view tree: children are appended to views while the
	 * loop walks it. The first Button whose text equals the given text is returned; otherwise the
	 * test fails with an AssertionError.
	 */
	private static Button button(Dialog dialog, String text) {
		List<View> views = new ArrayList<View>();
		views.add(dialog.getWindow().getDecorView());
		for (int i = 0; i < views.size(); i++) {
			View view = views.get(i);
			if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
				return (Button) view;
			}
			if (view instanceof ViewGroup) {
				for (int j = 0; j < ((ViewGroup) view).getChildCount(); j++) {
					views.add(((ViewGroup) view).getChildAt(j));
				}
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** Runs the main looper until the MM purchase's background threads give a value. */
	private static <T> T await(java.util.function.Supplier<T> value) throws InterruptedException {
		// Up to 500 rounds: each round idles the main looper, checks the value, then sleeps 10 ms
		// so background threads can advance, which adds up to at least 5 s of sleep before the
		// test fails with "timed out". The first non-null value ends the wait.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T t = value.get();
			if (t != null) {
				return t;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}
}
