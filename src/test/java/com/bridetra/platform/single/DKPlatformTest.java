package com.bridetra.platform.single;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.bridetra.platform.single.DKPlatformSettings.SdkMode;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.data.OrderQueryManager;
import com.bridetra.platform.single.util.PrefsStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The SDK's jobs as the game calls them, answered by the server simulator's assets.
 */
@RunWith(RobolectricTestRunner.class)
public class DKPlatformTest {

	private final List<String> answers = new ArrayList<String>();
	private final IDKSDKCallBack callback = new IDKSDKCallBack() {
		@Override
		public void onResponse(String response) {
			answers.add(response);
		}
	};
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(Activity.class);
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
	public void initHandsTheGameItsUnconsumedItemsAndStoresTheSmsNumbers() throws Exception {
		init(callback);
		answer();

		JSONObject consume = new JSONObject(answers.get(0));
		assertEquals(2011, consume.getInt("function_code"));
		assertEquals("1", consume.getJSONArray("items").getString(0));
		assertEquals("5554", PrefsStore.getInstance(activity).getString("file_str_yidong_num"));
	}

	@Test
	public void orderQueryIsAnsweredWithTheOrderStatus() throws Exception {
		init(null);
		DKPlatform.getInstance().queryOrderStatus(activity, "DK0001", 0, callback);
		answer();

		JSONObject answer = new JSONObject(answers.get(0));
		assertEquals(4000, answer.getInt("function_status_code"));
		assertEquals("3", answer.getString("bd_order_status"));
	}

	@Test
	public void orderQueryWithoutAnswerReports4001() throws Exception {
		OrderQueryManager.getInstance().configure("DK0001", 0, callback);
		OrderQueryManager.getInstance().onFailure(4, 0, 8738, "无返回数据");

		assertEquals(4001, new JSONObject(answers.get(0)).getInt("function_status_code"));
	}

	@Test
	public void exitReachesTheCallbackWhenThePlayerConfirms() {
		DKPlatform.getInstance().bdgameExit(activity, callback);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, answers.size());
	}
}
