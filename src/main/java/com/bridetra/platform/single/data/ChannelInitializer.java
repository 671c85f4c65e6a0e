/*
 * Asks the server for client activation data and stores the returned channel numbers and send
 * strategy in preferences. init opens the PrefsStore and posts common parameters to the
 * clientActive endpoint with request code 100; onSuccess and onFailure then write into that store.
 * On a good reply the map entries "1" to "4" and "strategy" overwrite the five stored keys. On a
 * bad reply or a failed request the SimInfo defaults are written only if the stored send strategy
 * is empty, so values saved by an earlier success survive. init must run first, because prefs is
 * only set there.
 */
package com.bridetra.platform.single.data;

import android.content.Context;

import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.PaymentCallback;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.net.response.SmsChannelResult;
import com.bridetra.platform.single.parser.OrderParamBuilder;
import com.bridetra.platform.single.util.PrefsStore;
import com.bridetra.platform.single.util.SimInfo;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ChannelInitializer implements PaymentCallback, Initializable {
	private Context context = null;
	private PrefsStore prefs;
	private static ChannelInitializer instance;

	private ChannelInitializer() {
	}

	public synchronized static ChannelInitializer getInstance() {
		if (instance == null)
			instance = new ChannelInitializer();
		return instance;
	}

	@Override
	public void onSuccess(int what, BaseResponse data, int msg) {
		// Only replies to request code 100 from init are processed.
		switch (what) {
		case 100:
			SmsChannelResult result = (SmsChannelResult) data;
			if (data.getResultCode() == 0) {
				LinkedHashMap<String, String> smsChInfo = result
						.getChannelMap();
				// An entry missing from the map comes back as null from get and is passed to put
				// as such.
				prefs.put("file_str_yidong_num",
						smsChInfo.get("1"));
				prefs.put("file_str_liantong_num",
						smsChInfo.get("2"));
				prefs.put("file_str_dianxin_num",
						smsChInfo.get("3"));
				prefs.put("file_str_public_num",
						smsChInfo.get("4"));
				prefs.put("file_str_sms_send_strategy",
						smsChInfo.get("strategy"));
			} else {
				// An empty stored strategy triggers the defaults; any non-empty stored value, such
				// as one saved by an earlier success, is left untouched.
				String sendstrategy = prefs
						.getString("file_str_sms_send_strategy");
				if ("".equals(sendstrategy)) {
					prefs.put("file_str_yidong_num",
							SimInfo.DEFAULT_MOBILE_NUM);
					prefs.put("file_str_liantong_num",
							SimInfo.DEFAULT_UNICOM_NUM);
					prefs.put("file_str_dianxin_num",
							SimInfo.DEFAULT_TELECOM_NUM);
					prefs.put("file_str_public_num",
							SimInfo.DEFAULT_PUBLIC_NUM);
					prefs.put("file_str_sms_send_strategy",
							SimInfo.DEFAULT_SEND_STRATEGY);
				}
			}
			break;
		}

	}

	@Override
	public void onProgress(long progress, long max, int what) {
	}

	@Override
	public void onResult(PayCallbackResult result, int msg) {
	}

	@Override
	public void onFailure(int errorCode, int reason, int a, String msg) {
		// Same fallback as a non-zero result code: defaults are written only when the stored
		// strategy is empty.
		switch (errorCode) {
		case 100:
			String sendstrategy = prefs
					.getString("file_str_sms_send_strategy");
			if ("".equals(sendstrategy)) {
				prefs.put("file_str_yidong_num",
						SimInfo.DEFAULT_MOBILE_NUM);
				prefs.put("file_str_liantong_num",
						SimInfo.DEFAULT_UNICOM_NUM);
				prefs.put("file_str_dianxin_num",
						SimInfo.DEFAULT_TELECOM_NUM);
				prefs.put("file_str_public_num",
						SimInfo.DEFAULT_PUBLIC_NUM);
				prefs.put("file_str_sms_send_strategy",
						SimInfo.DEFAULT_SEND_STRATEGY);
			}
			break;
		}
	}

	private ArrayList<String> pn = null;

	@Override
	public void init(Context context) {
		this.context = context;
		// Must be assigned before the request is sent, since both handlers write through prefs.
		prefs = PrefsStore.getInstance(context);

		String params = OrderParamBuilder.getInstance().getParams();
		HttpClient.getInstance().request(
				DKSingleSDKSettings.BASE_URL + "/standalone/clientActive",
				100, params, this);
	}
}
