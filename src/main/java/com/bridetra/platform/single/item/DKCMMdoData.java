/*
 * Carries a prop's id, price, SMS content and SMS number, fixed at construction, and a channel
 * number that can be read and replaced through its getter and setter.
 */
package com.bridetra.platform.single.item;

import java.io.Serializable;

/**
 * China Mobile MDO (SMS) purchase data of a prop.
 */
public class DKCMMdoData implements Serializable {

	private final String propId;
	private final String price;
	private final String smsContent;
	private final String smsNumber;
	private String channelNum;

	public DKCMMdoData(String propId, String price, String smsContent, String smsNumber, String channelNum) {
		this.propId = propId;
		this.price = price;
		this.smsContent = smsContent;
		this.smsNumber = smsNumber;
		this.channelNum = channelNum;
	}

	public String getChannelNum() {
		return channelNum;
	}

	public void setChannelNum(String channelNum) {
		this.channelNum = channelNum;
	}
}
