/*
 * Queries the server for the status of one order and reports it as a JSON string to a caller
 * callback. Callers call configure with the order id, channel type and callback, then init, which
 * picks the channel label, builds query parameters and posts them to queryOrderById with request
 * code 4. A reply with result code 0 yields a response built from code 4000 and the order status;
 * a failed request yields one built from 4001 and "0".
 */
package com.bridetra.platform.single.data;

import android.content.Context;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.item.DKOrderPayChannelData;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.PaymentCallback;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.net.response.OrderResponse;
import com.bridetra.platform.single.parser.OrderParamBuilder;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;

public class OrderQueryManager implements PaymentCallback, Initializable {
	private Context context = null;
	private String orderId = "";
	private int channelType;

	private static OrderQueryManager instance;

	private OrderQueryManager() {
	}

	public synchronized static OrderQueryManager getInstance() {
		if (instance == null)
			instance = new OrderQueryManager();
		return instance;
	}

	@Override
	public void onSuccess(int what, BaseResponse data, int msg) {
		// Stays empty when the result code is non-zero, and the callback still fires with that
		// empty string so the caller hears back either way.
		String jsonStr = "";
		switch (what) {
		case 4:
			OrderResponse orderResponse = (OrderResponse) data;
			if (orderResponse.getResultCode() == 0) {
				// The status is turned to text and trimmed before it goes into the response.
				String channel = String.valueOf(orderResponse.getOrderStatus()).trim();
				jsonStr = OrderParamBuilder.getInstance().buildResponse(4000,
						channel);
			}
			callback.onResponse(jsonStr);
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
		switch (errorCode) {
		case 4:
			String jsonStr = OrderParamBuilder.getInstance().buildResponse(
					4001, "0");
			callback.onResponse(jsonStr);
			break;
		}

	}

	@Override
	public void init(Context context) {
		this.context = context;

		String channel = "";
		// Only the yeepay channel type sets a label; every other type sends an empty channel.
		if (DKOrderPayChannelData.DK_ORDER_CHANNEL_YEEPAY.getValue() == channelType) {
			channel = "yeepay";
		}

		String params = OrderParamBuilder.getInstance().buildQueryParams(orderId,
				channel);
		HttpClient.getInstance().request(
				DKSingleSDKSettings.BASE_URL + "/standalone/queryOrderById",
				4, params, this);
	}

	/**
	 * Set only by configure; the handlers call it directly, so configure must come before init.
	 */
	private IDKSDKCallBack callback;

	public void configure(String orderId, int channelType,
			IDKSDKCallBack callBack) {
		this.orderId = orderId;
		this.channelType = channelType;
		this.callback = callBack;
	}
}
