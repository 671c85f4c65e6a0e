package com.bridetra.platform.single.util;

/**
 * The defaults of the platform's SMS numbers and send strategy, kept until the server gives them.
 */
public class SimInfo {

	public static final String DEFAULT_MOBILE_NUM = "";
	public static final String DEFAULT_UNICOM_NUM = "";
	public static final String DEFAULT_TELECOM_NUM = "";
	public static final String DEFAULT_PUBLIC_NUM = "";
	public static final String DEFAULT_SEND_STRATEGY = "";
}
