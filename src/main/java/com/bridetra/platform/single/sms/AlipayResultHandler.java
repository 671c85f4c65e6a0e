/*
 * Receives the SDK result string that AlipayPayThread posts, turns it into a DKOrderInfoData for
 * the current order, and reports it to the view factory's callback holder. Only messages with what
 * equal to 1 are processed. SignVerifier parses the string, and the finally block always writes
 * the resulting status string to the local order row.
 */
package com.bridetra.platform.single.sms;

import android.os.Handler;
import android.os.Message;

import com.bridetra.platform.single.db.OrderDatabase;
import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.item.DKOrderInfoData;
import com.bridetra.platform.single.item.DKOrderPayChannelData;
import com.bridetra.platform.single.item.DKOrderStatus;
import com.bridetra.platform.single.security.SignVerifier;
import com.bridetra.platform.single.util.PrefsStore;

class AlipayResultHandler extends Handler{

	final AlipayPaymentHandler payment;
	
	AlipayResultHandler(AlipayPaymentHandler payment){
		this.payment = payment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		try {
			// By the time the finally block writes it, this is 2 for failure, 3 for success, or 6
			// for result status 6001.
			String paymentStatsu = null;
			String resultInfo = (String) msg.obj;
			DKOrderInfoData dkData = null;
			switch (msg.what) {
			case 1: {
				paymentStatsu = "1";
				dkData = new DKOrderInfoData();
				dkData.setDkOrderPayChannel(DKOrderPayChannelData.DK_ORDER_CHANNEL_ALIPAY);
				dkData.setDkOrderPrice(payment.orderInfo.price);
				dkData.setDkOrderProductId(payment.orderInfo.productId);
				dkData.setDkOrderId(payment.orderInfo.orderId);
				// 需要对result进行检查，观察支付状态
				try {
					SignVerifier resultChecker = new SignVerifier(resultInfo);
					resultChecker.parse();
					// A failed signature check counts as failure (3011), whatever result status
					// was returned.
					if (!resultChecker.signFlag) {
						paymentStatsu = "2";
						dkData.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_FAIL);
						payment.clearLastThirdPaySuccess(payment.activity);
						DKPlatform
								.getInstance()
								.getViewFactory()
								.getCallbackHolder()
								.handlePayResult(
										3011, dkData);
					} else {
						// 9000 is the only status that stores alipay as the last successful
						// third-party pay, reports 3010 and finishes the activity.
						if ("9000".equals(resultChecker.resultStatus)) {
							paymentStatsu = "3";
							PrefsStore
									.getInstance(payment.activity)
									.put("share_last_thirdpay_success",
											"alipay");
							dkData.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_SUCCESS);
							DKPlatform
									.getInstance()
									.getViewFactory()
									.getCallbackHolder()
									.handlePayResult(
											3010,
											dkData);

							payment.activity.finish();

						} else {
							// 6001 reports 3012 and clears the last-success marker, but sets no
							// order status in dkData.
							if ("6001".equals(resultChecker.resultStatus)) {
								paymentStatsu = "6";
								payment.clearLastThirdPaySuccess(payment.activity);
								DKPlatform
										.getInstance()
										.getViewFactory()
										.getCallbackHolder()
										.handlePayResult(
												3012,
												dkData);

							} else {
								paymentStatsu = "2";
								dkData.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_FAIL);
								payment.clearLastThirdPaySuccess(payment.activity);
								DKPlatform
										.getInstance()
										.getViewFactory()
										.getCallbackHolder()
										.handlePayResult(
												3011,
												dkData);
							}
						}
					}

				} catch (Exception e) {
					// Any exception while parsing or reporting ends here as a 3011 failure with
					// status 2.
					e.printStackTrace();
					paymentStatsu = "2";
					dkData.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_FAIL);
					payment.clearLastThirdPaySuccess(payment.activity);
					DKPlatform
							.getInstance()
							.getViewFactory()
							.getCallbackHolder()
							.handlePayResult(3011,
									dkData);

				} finally {
					// Runs for every what-1 message, so the stored row gets the final status even
					// when reporting throws.
					OrderDatabase.getInstance(payment.activity)
							.updateOrderStatus(payment.orderInfo.getOrderId(),
									paymentStatsu);

				}
				break;
			}
			default:
				break;
			}
			super.handleMessage(msg);
		} catch (Exception e2) {
			// Keeps an exception from the finally block's database update from leaving the
			// handler.
			e2.printStackTrace();
		}
	}
}
