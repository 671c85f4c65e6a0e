/*
 * Carries one phone number, stored by a and returned by getPhoneNumber.
 */
package com.bridetra.platform.single.net.response;

public class PhoneNumberResult extends BaseResponse {

	private String phoneNumber;

	public void a(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}
}
