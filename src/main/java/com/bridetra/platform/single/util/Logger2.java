/*
 * Named loggers that write debug messages to the Android log under their name, only while
 * PayLogTag.debug is set.
 */
package com.bridetra.platform.single.util;

import android.util.Log;

import com.bridetra.platform.single.parser.PayLogTag;

public class Logger2 {

	private final String name;

	private Logger2(String name) {
		this.name = name;
	}

	public static Logger2 getLogger(String name) {
		return new Logger2(name);
	}

	public void debug(String message) {
		if (PayLogTag.debug) {
			Log.d(name, message);
		}
	}
}
