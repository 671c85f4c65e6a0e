package com.bridetra.platform.single.item;

/**
 * The three states an order can be in: success, fail or dealing.
 */
public enum DKOrderStatus {
	DK_ORDER_STATUS_SUCCESS, DK_ORDER_STATUS_FAIL, DK_ORDER_STATUS_DEALING
}
