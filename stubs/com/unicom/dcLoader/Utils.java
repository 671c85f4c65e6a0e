/*
 * Stand-in for China Unicom's Unipay loader (a billing service, not on this machine): only what
 * cn/zenvivik/BaseActivity and unnamed/PayTask call, and the listener that unnamed/PayResultHandler implements.
 * It answers unpaid: result code 3 (cancelled, as PayResultHandler reads it). Only a test's own call to
 * setPaid may make it answer paid (9).
 */
package com.unicom.dcLoader;

import android.app.Activity;
import android.content.Context;

public class Utils {

	public interface UnipayPayResultListener {
		void PayResult(String orderNo, int resultCode, String comment);
	}

	private static final Utils instance = new Utils();

	private volatile boolean paid;

	public static Utils getInstances() {
		return instance;
	}

	/** For tests only. */
	public void setPaid(boolean value) {
		paid = value;
	}

	public void initSDK(Activity activity, int packageType) {
	}

	public void pay(Context context, String payPoint, UnipayPayResultListener listener) {
		if (paid) {
			listener.PayResult(payPoint, 9, "paid");
		} else {
			listener.PayResult(payPoint, 3, "not paid: no Unipay service here");
		}
	}
}
