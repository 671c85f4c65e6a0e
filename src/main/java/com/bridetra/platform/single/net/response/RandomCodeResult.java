/*
 * Carries one random code string, stored by a and null until then.
 */
package com.bridetra.platform.single.net.response;

public class RandomCodeResult extends BaseResponse {

	private String randomCode;

	public void a(String randomCode) {
		this.randomCode = randomCode;
	}

	public String getRandomCode() {
		return randomCode;
	}
}
