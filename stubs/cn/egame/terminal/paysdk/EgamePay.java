/*
 * Stand-in for China Telecom's EgamePay (a billing service, not on this machine): only what
 * cn/zenvivik/BaseActivity calls. It answers unpaid: the listener's cancel path with the order's map.
 * Only a test's own call to setPaid may make it answer paid.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.HashMap;

public class EgamePay {

	private static volatile boolean paid;

	/** For tests only. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	public static void init(Activity activity) {
	}

	public static void pay(Activity activity, HashMap map, EgamePayListener listener) {
		if (paid) {
			listener.paySuccess(map);
		} else {
			listener.payCancel(map);
		}
	}
}
