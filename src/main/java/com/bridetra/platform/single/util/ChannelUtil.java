package com.bridetra.platform.single.util;

import com.bridetra.platform.single.item.DKOrderPayChannelData;

public class ChannelUtil {

	/** The channel reported to the game for an order's pay channel, or null for the others. */
	public static DKOrderPayChannelData toChannelName(String payChannel) {
		// Exact, case-sensitive matches; a null channel gives null.
		if ("alipay".equals(payChannel)) {
			return DKOrderPayChannelData.DK_ORDER_CHANNEL_ALIPAY;
		}
		if ("quickpay".equals(payChannel)) {
			return DKOrderPayChannelData.DK_ORDER_CHANNEL_QUICKPAY;
		}
		if ("yeepay".equals(payChannel)) {
			return DKOrderPayChannelData.DK_ORDER_CHANNEL_YEEPAY;
		}
		if ("MM".equals(payChannel)) {
			return DKOrderPayChannelData.DK_ORDER_CHANNEL_CMMM_CP;
		}
		return null;
	}
}
