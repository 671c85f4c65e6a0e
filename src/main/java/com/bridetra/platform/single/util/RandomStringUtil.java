package com.bridetra.platform.single.util;

import java.util.Random;

public class RandomStringUtil {

	private static final String CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	private static final Random RANDOM = new Random();

	/** A random string of letters and digits, e.g. for an order id. */
	public static String generate(int length) {
		StringBuilder text = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// Each of the 62 characters is equally likely; a length of 0 gives "".
			text.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
		}
		return text.toString();
	}
}
