/*
 * Singleton that uploads locally recorded online-time entries once the day has changed since the
 * stored last date. init compares that date with today. On first use it only stores today's date;
 * on the same day it does nothing; otherwise it sends every stored record with type 6. When the
 * server answers with result code 0, onSuccess stamps today as the last date and clears the
 * records. After a failed upload, the records and the old date stay, so a later init retries.
 */
package com.bridetra.platform.single.data;

import android.content.Context;

import com.bridetra.platform.single.db.OrderDatabase;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.PaymentCallback;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.parser.OrderParamBuilder;
import com.bridetra.platform.single.util.AppUtil;
import com.bridetra.platform.single.util.PrefsStore;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;

import java.util.ArrayList;

public class OnlineTimeRecorder implements Initializable, PaymentCallback {

	private static OnlineTimeRecorder instance = null;
	/**
	 * The context is static, so it is shared by the class and replaced by each init call.
	 * onSuccess relies on it having been set.
	 */
	private static Context context;

	private OnlineTimeRecorder() {
	}

	public static synchronized OnlineTimeRecorder getInstance() {
		if (instance == null) {
			instance = new OnlineTimeRecorder();
		}
		return instance;
	}

	@Override
	public void onFailure(int typeKey, int resultCode, int serviceCode,
			String msg) {
		

	}

	@Override
	public void onSuccess(int typeKey, BaseResponse data, int serviceCode) {
		if (typeKey == 6) {
			if (data.getResultCode() == 0) {
				PrefsStore prefs = PrefsStore.getInstance(context);
				prefs.put("online_last_date", AppUtil.getCurrentDate());
				OrderDatabase.getInstance(context).clearOnlineRecords();
			}
		}
		

	}

	@Override
	public void onProgress(long totalBytes, long totalProgress, int serviceCode) {

	}

	@Override
	public void onResult(PayCallbackResult status, int serviceCode) {

	}

	@Override
	public void init(Context ctx) {
		context = ctx;
		PrefsStore store = PrefsStore.getInstance(context);
		String lastDate = store.getString("online_last_date");
		// On first use only the date is stored, so entries recorded that day wait until init runs
		// on a later day.
		if (lastDate == null || "".equals(lastDate)) {
			//store first use date
			store.put("online_last_date", AppUtil.getCurrentDate());
			return;
		}
		if (lastDate.equals(AppUtil.getCurrentDate())) {
			return;
		}

		ArrayList<OnlineRecord> records = OrderDatabase.getInstance(context)
				.getOnlineRecords();
		// With no records, nothing is sent and the date is left unchanged, so the same check
		// repeats on the next init.
		if (records == null || records.size() <= 0) {
			return;
		}
		String paramBytes = OrderParamBuilder.getInstance().buildOnlineTimeParams(records);
		String url = DKSingleSDKSettings.BASE_URL + "/standalone/recordGameTimes";
		HttpClient.getInstance().request(url, 6, paramBytes, this);
	}

}
