/*
 * Stand-in for Umeng's analytics agent (its server is not reachable from here; no served version has these
 * calls): only what cn/zenvivik/GameAppBase, unnamed/AnalyticsBridge and unnamed/AnalyticsSetup call.
 * Events are counted here and sent nowhere; online config params are read from the manifest's meta-data.
 */
package com.umeng.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {

	private static final Map<String, Integer> eventCounts = new HashMap<String, Integer>();

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/** The params are the manifest's meta-data: there is no online config server to update from. */
	public static void updateOnlineConfig(Context context) {
	}

	/** The manifest's meta-data value under key, or "" when there is none. */
	public static String getConfigParams(Context context, String key) {
		try {
			Bundle metaData = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			Object value = metaData == null ? null : metaData.get(key);
			return value == null ? "" : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static void onEvent(Context context, String eventId) {
		count(eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		count(eventId);
	}

	public static void onEvent(Context context, String eventId, HashMap<String, String> attributes) {
		count(eventId);
	}

	public static void onEventBegin(Context context, String eventId) {
	}

	public static void onEventEnd(Context context, String eventId) {
		count(eventId);
	}

	private static synchronized void count(String eventId) {
		Integer n = eventCounts.get(eventId);
		eventCounts.put(eventId, n == null ? 1 : n + 1);
	}
}
