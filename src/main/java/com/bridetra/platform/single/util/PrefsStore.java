/*
 * Keeps the SDK's values in one private SharedPreferences file, reached through a single instance
 * made on first use. The first caller's context is reduced to the application context, so no
 * activity is held.
 */
package com.bridetra.platform.single.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preferences.
 */
public class PrefsStore {

	private static PrefsStore instance;
	private final SharedPreferences preferences;

	private PrefsStore(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences("dk_platform", Context.MODE_PRIVATE);
	}

	public static synchronized PrefsStore getInstance(Context context) {
		if (instance == null) {
			instance = new PrefsStore(context);
		}
		return instance;
	}

	public void put(String key, int value) {
		// commit writes to disk on the calling thread before returning; its success result is
		// ignored.
		preferences.edit().putInt(key, value).commit();
	}

	public void put(String key, long value) {
		preferences.edit().putLong(key, value).commit();
	}

	public void put(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	/** The string under key, or "" when there is none. */
	public String getString(String key) {
		// Missing keys read as "" here and as 0 from getInt, so a stored empty string or zero
		// looks like no value.
		return preferences.getString(key, "");
	}

	public int getInt(String key) {
		return getInt(key, 0);
	}

	public int getInt(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	public void remove(String key) {
		preferences.edit().remove(key).commit();
	}
}
