package com.bridetra.platform.single.pay.model;

import com.bridetra.platform.single.order.PayOrder;

/**
 * An order with the pay channel chosen for it, as the pay view hands them to a channel.
 */
public class PayRecord {

	/**
	 * Both fields start null; a channel that reads getRequest().getSession() needs the request set
	 * first.
	 */
	private PayOrder order;
	private PayRequest request;

	public PayOrder getOrder() {
		return order;
	}

	public void setOrder(PayOrder order) {
		this.order = order;
	}

	public PayRequest getRequest() {
		return request;
	}

	public void setRequest(PayRequest request) {
		this.request = request;
	}
}
