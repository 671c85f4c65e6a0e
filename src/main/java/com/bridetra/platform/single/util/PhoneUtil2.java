package com.bridetra.platform.single.util;

public class PhoneUtil2 {

	/** True unless the number is a Chinese mobile number: 11 digits starting with 1 and 3 to 8. */
	public static boolean isInvalidPhoneNumber(String phone) {
		// matches needs the whole string, so spaces or a +86 prefix make a number invalid.
		return !phone.matches("1[3-8]\\d{9}");
	}
}
