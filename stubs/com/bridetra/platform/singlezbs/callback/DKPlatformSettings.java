/*
 * Stand-in for the competition library's settings (outside code): what cn/zenvivik/BaseActivity builds,
 * read back by the stand-in DKPlatform.
 */
package com.bridetra.platform.singlezbs.callback;

public class DKPlatformSettings {

	public enum SdkMode {
		SDK_COMPETITION
	}

	private final String appId;
	private final String appKey;
	private final String appSecret;

	public DKPlatformSettings(String appId, String appKey, String appSecret, int orientation, SdkMode sdkMode) {
		this.appId = appId;
		this.appKey = appKey;
		this.appSecret = appSecret;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getAppSecret() {
		return appSecret;
	}
}
