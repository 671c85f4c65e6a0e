/*
 * Stand-in for Alipay's pay client (a billing service; the Alipay wallet is not on this machine): only what
 * com/bridetra/platform/single/sms/AlipayPayThread calls. It answers unpaid: the payer's cancel status
 * (6001, as AlipayResultHandler reads it). Only a test's own call to setPaid may make it answer paid (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile boolean paid;

	public PayTask(Activity activity) {
	}

	/** For tests only. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	public String pay(String orderInfo) {
		// Returns at once; Alipay's waits for the payer.
		return "resultStatus={" + (paid ? "9000" : "6001") + "};memo={};result={" + orderInfo + "}";
	}
}
