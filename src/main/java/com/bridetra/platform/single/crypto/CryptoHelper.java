package com.bridetra.platform.single.crypto;

/**
 * The Alipay handler's cache of payment data; it holds nothing yet.
 */
public class CryptoHelper {

	private static CryptoHelper instance;

	/**
	 * The instance is created lazily under the class lock, so concurrent callers share one
	 * instance.
	 */
	public static synchronized CryptoHelper getInstance() {
		if (instance == null) {
			instance = new CryptoHelper();
		}
		return instance;
	}
}
