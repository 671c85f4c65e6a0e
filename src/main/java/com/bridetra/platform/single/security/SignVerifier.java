package com.bridetra.platform.single.security;

/**
 * Reads Alipay's answer, resultStatus={..};memo={..};result={..&sign_type="RSA"&sign="..."}: its
 * status, and whether the result's sign holds for Alipay's public key.
 */
public class SignVerifier {

	/** Alipay's public key: none is set, so no sign holds. */
	private static final String ALIPAY_PUBLIC_KEY = "";

	public boolean signFlag;
	public String resultStatus;

	private final String answer;

	public SignVerifier(String answer) {
		this.answer = answer;
	}

	public void parse() {
		resultStatus = field("resultStatus");
		String result = field("result");
		// Example: result a=1&sign_type="RSA"&sign="XYZ" gives the signed text a=1 and the sign
		// XYZ. The 6 skips sign=", and length()-1 drops the closing quote.
		int signAt = result.indexOf("&sign_type=");
		int valueAt = result.indexOf("sign=\"", signAt + 1);
		signFlag = signAt > 0 && valueAt > 0 && RsaSigner.verify(result.substring(0, signAt),
				result.substring(valueAt + 6, result.length() - 1), ALIPAY_PUBLIC_KEY);
	}

	/**
	 * Returns "" when the name is missing. The value ends at the first '}', and an opening with no
	 * '}' after it throws StringIndexOutOfBoundsException.
	 */
	private String field(String name) {
		int start = answer.indexOf(name + "={");
		if (start < 0) {
			return "";
		}
		start += name.length() + 2;
		return answer.substring(start, answer.indexOf('}', start));
	}
}
