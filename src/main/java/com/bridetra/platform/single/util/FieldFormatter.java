package com.bridetra.platform.single.util;

public class FieldFormatter {

	/** True when the game's pass-through data holds more than letters, digits, '_' and '-'. */
	public static boolean isUnsafe(String data) {
		// The whole string must match: "" passes, and null data throws.
		return !data.matches("[0-9A-Za-z_\\-]*");
	}

	/** The value as a field of exactly width characters: zeros in front, or its last characters. */
	public static String pad(String value, int width) {
		StringBuilder field = new StringBuilder(value == null ? "" : value);
		while (field.length() < width) {
			field.insert(0, '0');
		}
		// Longer values keep their last characters: pad("12345", 3) gives "345", and pad("7", 3)
		// gives "007".
		return field.substring(field.length() - width);
	}
}
