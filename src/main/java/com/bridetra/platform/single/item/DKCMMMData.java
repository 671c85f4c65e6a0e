package com.bridetra.platform.single.item;

import java.io.Serializable;

/**
 * China Mobile MM purchase data: the game's MM app id and key, and the pay code of a prop.
 */
public class DKCMMMData implements Serializable {

	/**
	 * These are static, so one app id and one key are shared by every instance.
	 */
	public static String APPID;
	public static String APPKEY;

	private String paycode;
	private String userdata;

	public String getPaycode() {
		return paycode;
	}

	public void setPaycode(String paycode) {
		this.paycode = paycode;
	}

	public String getUserdata() {
		return userdata;
	}
}
