/*
 * Carries the bind id of a bound card, null until a sets it.
 */
package com.bridetra.platform.single.net.response;

public class BindResult extends BaseResponse {

	private String bindId;

	public void a(String bindId) {
		this.bindId = bindId;
	}

	public String getBindId() {
		return bindId;
	}
}
