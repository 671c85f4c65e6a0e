/*
 * Carries an SMS channel map kept as a LinkedHashMap, so iterating it follows the order in which
 * the entries were put.
 */
package com.bridetra.platform.single.net.response;

import java.util.LinkedHashMap;

public class SmsChannelResult extends BaseResponse {

	private LinkedHashMap<String, String> channelMap;

	public void a(LinkedHashMap<String, String> channelMap) {
		this.channelMap = channelMap;
	}

	public LinkedHashMap<String, String> getChannelMap() {
		return channelMap;
	}
}
