package com.bridetra.platform.single.net.response;

import com.bridetra.platform.single.data.ChannelItem;

import org.json.JSONObject;

/**
 * The answer of the pay channel query: one channel with its amounts, and the daily limits of two
 * China Unicom channels.
 */
public class WrappedResult extends BaseResponse {

	private final ChannelItem amountResult;
	private final int hjLimits;
	private final int sfdxLimits;

	public WrappedResult(JSONObject answer) {
		// ChannelItem gets the whole answer as text, limits included.
		amountResult = new ChannelItem(answer.toString());
		// optInt gives 0 when the key is missing or not a number.
		hjLimits = answer.optInt("hj_limits");
		sfdxLimits = answer.optInt("sfdx_limits");
	}

	public ChannelItem getAmountResult() {
		return amountResult;
	}

	public int getHjLimits() {
		return hjLimits;
	}

	public int getSfdxLimits() {
		return sfdxLimits;
	}
}
