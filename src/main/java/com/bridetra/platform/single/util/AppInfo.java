package com.bridetra.platform.single.util;

import android.content.Context;

public class AppInfo {

	/** The game's package name, which keys the SDK's per-game preferences. */
	public static String getPackageName(Context context) {
		// Every context of the app gives the same name.
		return context.getPackageName();
	}
}
