/*
 * Carries a payment's status, a verify-code flag, the verify code and the order id. a(boolean)
 * sets the flag, a(String) the code, d the status and e the order id.
 */
package com.bridetra.platform.single.net.response;

public class PaymentResult extends BaseResponse {

	private String paymentResult;
	private boolean needVerifyCode;
	private String verifyCode;
	private String orderId;

	public void d(String paymentResult) {
		this.paymentResult = paymentResult;
	}

	public void a(boolean needVerifyCode) {
		this.needVerifyCode = needVerifyCode;
	}

	public void a(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public void e(String orderId) {
		this.orderId = orderId;
	}

	/** True when the server accepted the request. */
	public boolean isSuccess() {
		// BaseResponse starts errorCode at -1, so an answer whose code was never set counts as a
		// failure here.
		return errorCode == 0;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	/** The payment's status: "1" in progress, "2" failed, "3" paid. */
	public String getStatus() {
		return paymentResult;
	}

	public String getOrderId() {
		return orderId;
	}
}
