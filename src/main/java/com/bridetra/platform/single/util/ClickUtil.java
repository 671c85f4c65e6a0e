package com.bridetra.platform.single.util;

import android.os.SystemClock;

/**
 * Tells a tap that comes within half a second after the last one, so that a purchase is not sent
 * twice.
 */
public class ClickUtil {

	private static long lastClickTime;

	public static synchronized boolean isFastDoubleClick() {
		long now = SystemClock.uptimeMillis();
		long since = now - lastClickTime;
		// The first tap ever is never fast. The time is updated on every call, fast or not.
		boolean fast = lastClickTime != 0 && since > 0 && since < 500;
		lastClickTime = now;
		return fast;
	}
}
