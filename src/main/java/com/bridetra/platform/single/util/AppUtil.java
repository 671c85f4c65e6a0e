package com.bridetra.platform.single.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtil {

	/** The SDK's version; data fetched once per version is fetched again after an update. */
	public static String getVersionTag() {
		return "1.4.0";
	}

	/** The game's name, as its manifest labels it. */
	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static String getCurrentTime() {
		return formatCurrentTime("yyyy-MM-dd HH:mm:ss");
	}

	public static String getCurrentDate() {
		return formatCurrentTime("yyyy-MM-dd");
	}

	public static String formatCurrentTime(String format) {
		// A new formatter per call, as SimpleDateFormat is not thread-safe; Locale.US keeps the
		// digits Latin in any device language.
		return new SimpleDateFormat(format, Locale.US).format(new Date());
	}
}
