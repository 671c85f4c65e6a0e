/*
 * Carries a verify code and a phone number; a stores the code and d the number, and each getter
 * returns null until its setter runs.
 */
package com.bridetra.platform.single.net.response;

public class VerifyCodeResult extends BaseResponse {

	private String verifyCode;
	private String phoneNumber;

	public void a(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public void d(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}
}
