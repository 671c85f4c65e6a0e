/*
 * Runs a carrier SMS purchase for a PayOrder. execute reads the order and channel request from the
 * intent, gives the order a 24-character id and channel MM, and registers it with the server when
 * online. It then saves the order locally and starts the SMS purchase SDK with this object as
 * listener. onInitFinish with code 1000 places the SMS order; onBillingFinish with 1001 goes to
 * onPaySuccess, and any other code goes to onPayFailed. Both outcomes report to the callback
 * holder and finish the container; success also uploads the paid order and records the payment
 * locally.
 */
package com.bridetra.platform.single.sms;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.bridetra.platform.single.db.OrderDatabase;
import com.bridetra.platform.single.facade.PlatformImpl;
import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DKOrderInfoData;
import com.bridetra.platform.single.item.DKOrderPayChannelData;
import com.bridetra.platform.single.item.DKOrderStatus;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.NetworkUtils;
import com.bridetra.platform.single.order.PayOrder;
import com.bridetra.platform.single.parser.OrderParamBuilder;
import com.bridetra.platform.single.pay.PayTask;
import com.bridetra.platform.single.pay.model.PayRequest;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.DeviceUtil;
import com.bridetra.platform.single.util.RandomStringUtil;
import com.bridetra.platform.single.util.ResUtil;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

/**
 * Extends the platform's own PayTask and listens to the SMS purchase SDK's callbacks.
 */
public class CmmmPaymentHandler extends PayTask
					implements OnSMSPurchaseListener {
	DKCMMMData cmmmData;
	PayOrder orderInfo;
	SMSPurchase smsPurchase;
	/**
	 * Read when the object is built, so the container must already be set on the view factory at
	 * construction; the value then stays fixed for the whole purchase.
	 */
	Context context = DKPlatform.getInstance().getViewFactory()
			.getContainerActivity();

	private void requestOrder(String aOrderId, boolean toUpload) {

		OrderParamBuilder paramBuilder = OrderParamBuilder.getInstance();

		// toUpload picks the paid-order parameters after a successful purchase; otherwise the
		// create-order parameters are built.
		String payWayId = toUpload ? paramBuilder.buildPaidOrderParams(orderInfo.payChannel,
				aOrderId, orderInfo.price, orderInfo.productId, "",
				orderInfo.description, orderInfo.remark) : paramBuilder.buildCreateOrderParams(
				orderInfo.payChannel, aOrderId, orderInfo.price,
				orderInfo.productId, "", orderInfo.description,
				orderInfo.remark);

		// No listener is passed, so this class never sees the reply, and the purchase goes on
		// whatever it is.
		HttpClient.getInstance().request(
				DKSingleSDKSettings.BASE_URL + "/standalone/makeOrder",
				3, payWayId, null);
	}

	private void initSmsPurchase() {
		smsPurchase = SMSPurchase.getInstance();
		smsPurchase.setAppInfo(DKCMMMData.APPID, DKCMMMData.APPKEY);
		// The SMS order itself is placed in onInitFinish, not here.
		smsPurchase.smsInit(context, this);
	}

	public void onPayFailed() {
		// Reports failure (3011) on channel DK_ORDER_CHANNEL_CMMM_CP, shows
		// dk_payment_order_failed and closes the container. The local order row is not updated
		// here.
		DKOrderInfoData data = new DKOrderInfoData();
		data.setDkOrderPayChannel(DKOrderPayChannelData.DK_ORDER_CHANNEL_CMMM_CP);
		data.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_FAIL);
		data.setDkOrderId(orderInfo.orderId);
		data.setDkOrderPrice(orderInfo.price);
		data.setDkOrderProductId(orderInfo.productId);
		DKPlatform.getInstance().getViewFactory().getCallbackHolder()
				.handlePayResult(3011, data);
		Toast.makeText(
				context,
				ResUtil.getStringId(context,
						"dk_payment_order_failed"), Toast.LENGTH_LONG).show();
		DKPlatform.getInstance().getViewFactory().getContainerActivity().finish();
	}

	@Override
	public void execute(Object... params) {
		// The intent must carry a PayOrder under order and a PayRequest under channel_view_value;
		// if either is missing, a NullPointerException follows below.
		Intent data = (Intent) params[0];
		orderInfo = (PayOrder) data.getSerializableExtra("order");
		PayRequest payRequest = (PayRequest) data
				.getSerializableExtra("channel_view_value");
		cmmmData = payRequest.getCmmMData();

		String aOrderId = RandomStringUtil.generate(24);
		orderInfo.setOrderId(aOrderId);
		// Set before the create request and the local save, so both carry MM.
		orderInfo.setPayChannel("MM");

		// Offline, no server order is created, but the local save and the SMS purchase still go
		// ahead.
		if (NetworkUtils.isConnected()) {
			requestOrder(aOrderId, false);
		}

		// A failed insert does not stop the purchase.
		hasLocalOrder(orderInfo);

		initSmsPurchase();
	}

	public boolean hasLocalOrder(PayOrder order) {

		return OrderDatabase.getInstance(context).insertOrder(order) != -1;

	}

	public void onPaySuccess() {

		// The paid order is uploaded only when online; offline, only the local records below are
		// written.
		if (NetworkUtils.isConnected()) {
			requestOrder(orderInfo.orderId, true);
		}

		String aDeviceId = DeviceUtil.getDeviceId(context);

		// The phone payment row is written only when PlatformImpl reports a phone. The channel and
		// carrier rows are written in every case; because execute set payChannel to MM, both carry
		// MM.
		if (PlatformImpl.getInstance().isPhoneFound()) {
			OrderDatabase.getInstance(context).recordPhonePayment(aDeviceId,
					"MM", orderInfo.price, false);
		}
		OrderDatabase.getInstance(context).recordChannelPayment(aDeviceId,
				DKSingleSDKSettings.PHONE_MNC, "MM",
				orderInfo.price);

		OrderDatabase.getInstance(context).recordCarrierPayment(aDeviceId,
				DKSingleSDKSettings.PHONE_MNC, orderInfo.payChannel,
				orderInfo.price, false);

		DKOrderInfoData data = new DKOrderInfoData();
		data.setDkOrderPayChannel(DKOrderPayChannelData.DK_ORDER_CHANNEL_CMMM_CP);
		data.setDkOrderPrice(orderInfo.price);
		data.setDkOrderProductId(orderInfo.productId);
		data.setDkOrderId(orderInfo.orderId);
		data.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_SUCCESS);

		DKPlatform.getInstance().getViewFactory().getCallbackHolder()
				.handlePayResult(3010, data);
		DKPlatform.getInstance().getViewFactory().getContainerActivity().finish();
	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		// Only billing code 1001 counts as success; every other code goes to onPayFailed.
		if (code == 1001) {
			onPaySuccess();
			if (arg1 != null) {
				String payCode = (String) arg1.get("Paycode");
				String orderId = (String) arg1.get("TradeID");
			}
		} else {
			onPayFailed();
		}
	}

	@Override
	public void onInitFinish(int code) {
		// Only init code 1000 places the order, using the container activity looked up now rather
		// than the stored context; any other code fails the payment.
		if (code == 1000) {
			smsPurchase.smsOrder(DKPlatform.getInstance().getViewFactory()
					.getContainerActivity(), cmmmData.getPaycode(), this,
					cmmmData.getUserdata());
		} else {
			onPayFailed();
		}

		String msg = "" + SMSPurchase.getReason(code);
	}
}
