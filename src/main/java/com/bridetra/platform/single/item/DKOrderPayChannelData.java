package com.bridetra.platform.single.item;

/**
 * Names the four pay channels, each tied to a number from 1 to 4 that getValue returns.
 */
public enum DKOrderPayChannelData {
	DK_ORDER_CHANNEL_ALIPAY(1), DK_ORDER_CHANNEL_CMMM_CP(2), DK_ORDER_CHANNEL_QUICKPAY(3), DK_ORDER_CHANNEL_YEEPAY(4);

	private final int value;

	private DKOrderPayChannelData(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
