/*
 * Stand-in for Baidu's push service client (its server is not reachable from here): only what
 * com/bridetra/platform/single/facade/PlatformImpl calls. No push server, so nothing is registered.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	/**
	 * Empty; Baidu's registers the device.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
	}

	public static void enableLbs(Context context) {
	}
}
