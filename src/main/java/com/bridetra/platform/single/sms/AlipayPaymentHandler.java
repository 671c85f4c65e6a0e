/*
 * Drives one wallet payment. execute reads the order and pay type and marks this channel as the
 * last third-party pay. It then either reuses an order id stored for the product, or creates a
 * 15-character id and asks the server to create the order. Server replies come back with request
 * code 3 to onSuccess or onFailure. They can lead to a retry with a fresh id, a stop, or a local
 * save followed by startAlipayPay. startAlipayPay builds and signs the order string and runs the
 * SDK call on AlipayPayThread, whose result reaches AlipayResultHandler through the handler field.
 * orderInfo and activity are shared with those two classes, so execute must run first.
 */
package com.bridetra.platform.single.sms;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.bridetra.platform.single.crypto.CryptoHelper;
import com.bridetra.platform.single.db.OrderDatabase;
import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.flow.EventType;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.PaymentCallback;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.net.response.OrderStatusResult;
import com.bridetra.platform.single.order.PayOrder;
import com.bridetra.platform.single.parser.OrderParamBuilder;
import com.bridetra.platform.single.pay.PayTask;
import com.bridetra.platform.single.security.RsaSigner;
import com.bridetra.platform.single.util.ErrorDialogUtil;
import com.bridetra.platform.single.util.PrefsStore;
import com.bridetra.platform.single.util.RandomStringUtil;
import com.bridetra.platform.single.util.ResUtil;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Extends the platform's own PayTask, not the SDK class of the same name used in AlipayPayThread.
 */
public class AlipayPaymentHandler extends PayTask implements PaymentCallback{

    private static final int PAY_REQUEST_CODE = 1;
    /**
     * Package-visible so AlipayResultHandler can read price, product id and order id; execute sets
     * it.
     */
    PayOrder orderInfo;
    /**
     * The container activity captured in execute. It is used for toasts, preferences and the
     * database here, and for finish after a successful result.
     */
    Activity activity;
    private int payType;
    private CryptoHelper payCache;
    private ProgressDialog progressDialog = null;
    /**
     * A Handler built with no Looper binds to the constructing thread's Looper. This object must
     * therefore be created on a thread that has one, normally the main thread.
     */
    Handler handler = new AlipayResultHandler(this);

    /**
     * 调用支付宝进行支付
     **/
    private void startAlipayPay(Activity aActivity) {
		if (canPay()) {
			// 完整的支付参数拼接
			try {
				String orderInfo = buildOrderString();
				String signType = getSignType();
				String sign = signOrder(signType, orderInfo);
				try {
					// Percent-escapes the Base64 characters +, / and = inside the quoted sign
					// value. UTF-8 is a required charset, so the empty catch is not reached in
					// practice. A null signature makes encode throw, which the outer catch turns
					// into the remote_call_failed toast.
					sign = URLEncoder.encode(sign, "UTF-8");
				} catch (UnsupportedEncodingException e) {
				}

				// Gives the order fields, then sign="…", then sign_type="RSA" from getSignType,
				// joined by &.
				final String payInfo = orderInfo + "&sign=" + "\"" + sign
						+ "\"" + "&" + getSignType();

				// 创建一个线程任务进行支付
				AlipayPayThread payThread = new AlipayPayThread(this, payInfo);
				// Returns at once; the outcome arrives later as a message on handler.
				payThread.start();
			} catch (Exception e) {
				// Any exception while building or signing shows the remote_call_failed string, and
				// no payment starts.
				Toast.makeText(activity,
						ResUtil.getStringId(activity, "remote_call_failed"),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
    
	void clearLastThirdPaySuccess(Context aContext) {
		// The stored last-success channel is cleared to an empty string only when it is alipay, so
		// a success recorded for another channel is kept.
		if (PrefsStore.getInstance(aContext).getString("share_last_thirdpay_success")
				.equals("alipay")) {// 上一次支付成功是支付宝
			PrefsStore.getInstance(aContext).put("share_last_thirdpay_success",
					"");
		}
	}

	public boolean hasLocalOrder(PayOrder order) {

		// Inserts the order into the local database and reports whether insertOrder returned
		// something other than -1. The caller in onSuccess ignores the result.
		return OrderDatabase.getInstance(activity.getApplicationContext()).insertOrder(order) != -1;

	}
	
	private void requestOrder(String orderId) {
		OrderParamBuilder paramBuilder = OrderParamBuilder.getInstance();

		// Builds the create-order parameters from the current orderInfo with the given id and an
		// empty fifth argument. The result is sent as the parameters of the makeOrder request.
		String payWayId = paramBuilder.buildCreateOrderParams(orderInfo.payChannel,
				orderId, orderInfo.price, orderInfo.productId, "",
				orderInfo.description, orderInfo.remark);

		// Request code 3 is the value onSuccess and onFailure check, and this object receives the
		// reply.
		HttpClient.getInstance().request(
				DKSingleSDKSettings.BASE_URL + "/standalone/makeOrder",
				3, payWayId, this);
	}

	private boolean canPay() {
		return "" != null && "".length() > 0 && "" != null
				&& "".length() > 0;
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	private String buildOrderString() {
		// Builds key="value" pairs joined by &, with every value in double quotes. out_trade_no
		// takes the id set in execute or onSuccess, subject and body both take the description,
		// and total_fee takes the price as PayOrder holds it; for example, order id A1 gives
		// out_trade_no="A1".
		String orderInfo = "";
		// 签约合作者身份ID
		orderInfo += "partner=" + "\"" + "PARTNER_ID_PLACEHOLDER" + "\"";

		orderInfo += "&";
		orderInfo += "" + "";

		// 商户网站唯一订单号
		orderInfo += "&";
		orderInfo += "out_trade_no=" + "\"" + this.orderInfo.getOrderId()
				+ "\"";

		// 商品名称
		orderInfo += "&";
		orderInfo += "subject=" + "\"" + this.orderInfo.getDescription()
				+ "\"";

		// 商品详情
		orderInfo += "&";
		orderInfo += "body=" + "\"" + this.orderInfo.getDescription() + "\"";

		// 商品金额
		orderInfo += "&";
		orderInfo += "total_fee=" + "\"" + this.orderInfo.getPrice() + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&";
		orderInfo += "notify_url=" + "\"" + DKSingleSDKSettings.BASE_URL + "/sdk/pay/alipay/sdk/game_notify_url.php" + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&";
		orderInfo += "service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&";
		orderInfo += "payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&";
		orderInfo += "_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		orderInfo += "&";
		orderInfo += "it_b_pay=" + "\"" + "1d" + "\"";

		return orderInfo;
	}

	/**
	 * Supplies the sign_type pair, quoted like the order fields, for the end of the pay string.
	 */
	String getSignType() {
		return "sign_type=\"RSA\"";
	}

	String signOrder(String type, String content) {
		// Delegates to RsaSigner.sign, which returns null on any failure.
		return RsaSigner.sign(content, "");
	}

	@Override
	public void onFailure(int aRequestCode, int aStatusCode, int aError,
			String aMessage) {
		// For the create-order request, the container's progress is dismissed before the error
		// dialog. Other request codes only show the error.
		if (aRequestCode == 3) {
			DKPlatform.getInstance().getViewFactory().getContainerActivity()
					.dismissProgress();
		}
		ErrorDialogUtil.showError(activity, aRequestCode, aStatusCode, aError,
				aMessage);
	}

	@Override
	public void onProgress(long downloadedBytes, long fileSize,
			int aRequestCode) {
	}

	@Override
	public void onSuccess(int flag, BaseResponse aResult, int aRequestCode) {
		// Only a reply whose flag is 3, the code requestOrder sends with, is handled; other
		// replies are ignored.
		if (flag == 3) {
			OrderStatusResult result = (OrderStatusResult) aResult;
			if (result.getResultCode() == 0) {// 创建订单请求成功
				// Status 4 replaces the order id with a fresh 15-character one and sends the
				// create request again, keeping the progress shown. Status 3 only dismisses the
				// progress, and no payment starts. Any other status saves the order locally and
				// starts the payment.
				if (result.getStatus() == 4) {
					orderInfo.orderId = RandomStringUtil.generate(15);
					requestOrder(orderInfo.orderId);
				} else if (result.getStatus() == 3) {

					DKPlatform.getInstance().getViewFactory()
							.getContainerActivity().dismissProgress();
				} else {
					DKPlatform.getInstance().getViewFactory()
							.getContainerActivity().dismissProgress();
					hasLocalOrder(orderInfo);
					startAlipayPay(activity);
				}
			} else {
				DKPlatform
						.getInstance()
						.getViewFactory()
						.getContainerActivity()
						.dismissProgress();
				// A non-zero result code dismisses the progress and shows the
				// dk_payment_error_1001 string; no pay result is reported to the callback holder.
				Toast.makeText(
						activity,
						activity.getString(ResUtil.getStringId(activity,"dk_payment_error_1001")),
						1000).show();
			}
		}
	}

	@Override
	public void onResult(PayCallbackResult payType, int aRequestCode) {
		
	}

	@Override
	public void execute(Object... params) {
		// params must hold a PayOrder and then an Integer pay type. Other types throw
		// ClassCastException, and fewer than two elements throw ArrayIndexOutOfBoundsException.
		orderInfo = (PayOrder)params[0];
		payType = (Integer)params[1];
		// Taken from the view factory, so setContainerActivity must have run already.
		activity = DKPlatform.getInstance().getViewFactory().getContainerActivity();
		payCache = CryptoHelper.getInstance();
		// Marks this channel as the last third-party pay before any network work.
		PrefsStore.getInstance(activity).put("share_last_thirdpay",
				"alipay");

		String aCachedOrderId = OrderDatabase.getInstance(
				activity.getApplicationContext()).getOrderIdByProduct(orderInfo.getProductId());

		// Null and an empty string both count as no stored id. A stored id for the same product
		// skips the create-order request.
		if (aCachedOrderId == null || "".equals(aCachedOrderId)) {
			// 无订单进行网络请求获取订单id
			String aOrderId = RandomStringUtil.generate(15);
			orderInfo.setOrderId(aOrderId);
			requestOrder(aOrderId);

		} else {
			// 有订单号
			orderInfo.setOrderId(aCachedOrderId);
			// payType travels as the third argument, which ViewFactory hands to the container's
			// onEvent as the request code.
			DKPlatform
					.getInstance()
					.getViewFactory()
					.dispatch(EventType.ET_GOAlipayView, null,
							payType);
			startAlipayPay(activity);
		}
		
	}

}
