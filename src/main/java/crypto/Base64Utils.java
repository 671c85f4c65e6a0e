package crypto;

import unnamed.Base64;

/**
 * Base64 text for the keys, signatures and cipher text of this package, over the engine's codec.
 */
public class Base64Utils {

	public static String encode(byte[] data) {
		// Base64 output is ASCII, so the default charset gives the same text.
		return new String(Base64.encode(data));
	}

	public static byte[] decode(String text) {
		return Base64.decode(text);
	}
}
