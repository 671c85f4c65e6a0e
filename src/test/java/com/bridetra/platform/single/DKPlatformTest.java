/*
 * Drives DKPlatform's init, order query and exit flows under Robolectric and checks the JSON
 * strings they pass to a callback that records them. Simulator answers arrive after a delay that
 * answer() lets pass by advancing the main looper's clock. A test that needs other data installs
 * its own answer for one request tag through SimulatorAnswers, and tearDown puts the shipped
 * answers back so the next test sees them again.
 */
package com.bridetra.platform.single;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.bridetra.platform.single.DKPlatformSettings.SdkMode;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.data.OrderQueryManager;
import com.bridetra.platform.single.test.simulator.SimulatorAnswers;
import com.bridetra.platform.single.util.PrefsStore;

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

/**
 * The SDK's jobs as the game calls them, answered by the server simulator's assets, which leave
 * everything unpaid; a paid answer is the test's own (SimulatorAnswers).
 */
@RunWith(RobolectricTestRunner.class)
public class DKPlatformTest {

	/**
	 * Every response given to callback, in arrival order; each test reads only the first one.
	 */
	private final List<String> answers = new ArrayList<String>();
	private final IDKSDKCallBack callback = new IDKSDKCallBack() {
		@Override
		public void onResponse(String response) {
			answers.add(response);
		}
	};
	/**
	 * A new activity for each test, used as the context for the SDK and for restoring answers.
	 */
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(Activity.class);
	}

	@After
	public void tearDown() {
		// The replaced answer source is kept in static state, so restoring it here keeps one
		// test's answer from reaching the next test.
		SimulatorAnswers.restore(activity);
	}

	private void init(IDKSDKCallBack gameCallback) {
		DKPlatform.getInstance().init(activity,
				new DKPlatformSettings("1", "key", "value", "1", 0, SdkMode.SDK_PAY), gameCallback);
	}

	/** The simulator's delay, 3 s, passes. */
	private void answer() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	@Test
	public void initWithTheShippedAnswersHandsTheGameNoItem() throws Exception {
		init(callback);
		answer();

		// The shipped answer for init lists no items, so the first response carries an empty items
		// array.
		assertEquals(0, new JSONObject(answers.get(0)).getJSONArray("items").length());
	}

	@Test
	public void initHandsTheGameItsUnconsumedItemsAndStoresTheSmsNumbers() throws Exception {
		// Tag 1 is the request init sends; an answer with one unconsumed item makes init report
		// that item's itemid and store a number in preferences, both checked below.
		SimulatorAnswers.answer(activity, 1, "{\"errorcode\":0,\"errormsg\":\"\",\"accept_time\":\"1407772800000\","
				+ "\"itemcount\":\"1\",\"items\":[{\"orderid\":\"DK0001\",\"itemid\":\"1\",\"ordertime\":\"2014-08-11 12:00:00\"}]}");
		init(callback);
		answer();

		JSONObject consume = new JSONObject(answers.get(0));
		assertEquals(2011, consume.getInt("function_code"));
		assertEquals("1", consume.getJSONArray("items").getString(0));
		assertEquals("5554", PrefsStore.getInstance(activity).getString("file_str_yidong_num"));
	}

	@Test
	public void orderQueryIsAnsweredWithTheOrderStatus() throws Exception {
		// Init gets a null callback, so the only recorded response is the order query's.
		init(null);
		// The answer has to be installed before queryOrderStatus sends its tag 4 request.
		SimulatorAnswers.answer(activity, 4, "{\"tag\":\"4\",\"errorcode\":0,\"errormsg\":\"\",\"accept_time\":\"1407772800000\","
				+ "\"orderid\":\"DK0001\",\"orderstatus\":3,\"orderprice\":2}");
		DKPlatform.getInstance().queryOrderStatus(activity, "DK0001", 0, callback);
		answer();

		JSONObject answer = new JSONObject(answers.get(0));
		assertEquals(4000, answer.getInt("function_status_code"));
		// The numeric orderstatus 3 in the answer comes back as the string bd_order_status.
		assertEquals("3", answer.getString("bd_order_status"));
	}

	@Test
	public void orderQueryWithoutAnswerReports4001() throws Exception {
		// Calls OrderQueryManager directly with no network: configure sets the order and callback,
		// then onFailure for tag 4 must report 4001, and because the assertion follows with no
		// looper run, the callback is reached during onFailure itself.
		OrderQueryManager.getInstance().configure("DK0001", 0, callback);
		OrderQueryManager.getInstance().onFailure(4, 0, 8738, "无返回数据");

		assertEquals(4001, new JSONObject(answers.get(0)).getInt("function_status_code"));
	}

	@Test
	public void exitReachesTheCallbackWhenThePlayerConfirms() {
		// bdgameExit shows an AlertDialog; pressing its positive button and draining the main
		// looper must produce exactly one callback response.
		DKPlatform.getInstance().bdgameExit(activity, callback);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, answers.size());
	}
}
