/*
 * Groups an order's id, price, product id, status and pay channel. Every field starts null and is
 * set through its setter, so a reader must allow for nulls.
 */
package com.bridetra.platform.single.item;

/**
 * An order as reported to the game.
 */
public class DKOrderInfoData {

	private String dkOrderId;
	private String dkOrderPrice;
	private String dkOrderProductId;
	/**
	 * One of success, fail or dealing, and null until set.
	 */
	private DKOrderStatus dkOrderStatus;
	/**
	 * The channel that paid; getValue on it gives the channel's number.
	 */
	private DKOrderPayChannelData dkOrderPayChannel;

	public String getDkOrderId() {
		return dkOrderId;
	}

	public void setDkOrderId(String dkOrderId) {
		this.dkOrderId = dkOrderId;
	}

	public String getDkOrderPrice() {
		return dkOrderPrice;
	}

	public void setDkOrderPrice(String dkOrderPrice) {
		this.dkOrderPrice = dkOrderPrice;
	}

	public String getDkOrderProductId() {
		return dkOrderProductId;
	}

	public void setDkOrderProductId(String dkOrderProductId) {
		this.dkOrderProductId = dkOrderProductId;
	}

	public DKOrderStatus getDkOrderStatus() {
		return dkOrderStatus;
	}

	public void setDkOrderStatus(DKOrderStatus dkOrderStatus) {
		this.dkOrderStatus = dkOrderStatus;
	}

	public DKOrderPayChannelData getDkOrderPayChannel() {
		return dkOrderPayChannel;
	}

	public void setDkOrderPayChannel(DKOrderPayChannelData dkOrderPayChannel) {
		this.dkOrderPayChannel = dkOrderPayChannel;
	}
}
