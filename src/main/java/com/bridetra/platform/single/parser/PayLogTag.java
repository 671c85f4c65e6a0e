package com.bridetra.platform.single.parser;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Whether the SDK logs its debug lines: only in a debuggable build of the game.
 */
public class PayLogTag {

	/**
	 * Stays false until init runs.
	 */
	public static boolean debug = false;

	/**
	 * Reads the game's own manifest flag, so a release build keeps debug off.
	 */
	public static void init(Context context) {
		debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
