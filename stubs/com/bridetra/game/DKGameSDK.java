/*
 * Stand-in for the DK statistics library (it reports to its maker's server): only what
 * com/bridetra/platform/single/facade/PlatformImpl calls. Nothing is sent.
 */
package com.bridetra.game;

import android.content.Context;

public class DKGameSDK {

	public static void init(Context context, String appKey) {
	}

	public static void setAppChannel(Context context, String channel, boolean enabled, String appKey) {
	}

	public static void setAppVersionName(String versionName, String appKey) {
	}

	public static void onEvent(Context context, String eventId, String label, String appKey) {
	}
}
