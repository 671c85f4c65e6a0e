package com.bridetra.platform.single.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ByteEncoder {

	/** The MD5 digest of data in hex digits, upper case when upperCase is set. */
	public static String md5Hex(byte[] data, boolean upperCase) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				// & 0xff turns negative bytes into 0 to 255, so each byte gives two digits and a
				// digest gives 32.
				hex.append(String.format(upperCase ? "%02X" : "%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected.
			throw new IllegalStateException(e);
		}
	}
}
