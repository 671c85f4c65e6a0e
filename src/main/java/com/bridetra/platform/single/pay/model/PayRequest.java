package com.bridetra.platform.single.pay.model;

import com.bridetra.platform.single.data.AmountDetail;
import com.bridetra.platform.single.flow.ViewType;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DKCMMdoData;

import java.io.Serializable;

/**
 * The pay channel chosen for a prop: its name (orderNo), the view that pays through it, the SMS
 * amount to send, the China Mobile data, and whether a prepaid card can pay instead (committed).
 */
public class PayRequest implements Serializable {

	/**
	 * orderNo holds the channel's name, not an order number.
	 */
	private String orderNo;
	private ViewType task;
	private boolean committed;
	/**
	 * SmsOrderSender sends this amount's description as the destination number and its title as
	 * the message text.
	 */
	private AmountDetail session;
	private DKCMMMData cmmMData;
	private DKCMMdoData cmmDoData;

	/**
	 * Serializable: every field's type must be serializable as well, or writing a request that
	 * holds it fails.
	 */
	public PayRequest() {
	}

	public PayRequest(String orderNo, ViewType task) {
		this.orderNo = orderNo;
		this.task = task;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public ViewType getTask() {
		return task;
	}

	public void setTask(ViewType task) {
		this.task = task;
	}

	public boolean isCommitted() {
		return committed;
	}

	public void setCommitted(boolean committed) {
		this.committed = committed;
	}

	public AmountDetail getSession() {
		return session;
	}

	public void setSession(AmountDetail session) {
		this.session = session;
	}

	public DKCMMMData getCmmMData() {
		return cmmMData;
	}

	public void setCmmMData(DKCMMMData cmmMData) {
		this.cmmMData = cmmMData;
	}

	public DKCMMdoData getCmmDoData() {
		return cmmDoData;
	}

	public void setCmmDoData(DKCMMdoData cmmDoData) {
		this.cmmDoData = cmmDoData;
	}
}
