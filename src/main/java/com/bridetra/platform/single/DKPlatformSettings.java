/*
 * Holds the settings the game supplies for the platform SDK: app id, key, secret, channel id,
 * screen orientation and SDK mode. Every field is final and set once by the constructor, so an
 * instance never changes after it is built.
 */
package com.bridetra.platform.single;

/**
 * The game's settings for the platform SDK, handed to DKPlatform.init.
 */
public class DKPlatformSettings {

	/**
	 * Modes the SDK can be set to; the constructor stores the one chosen.
	 */
	public enum SdkMode {
		SDK_PAY, SDK_PAY_AND_COMPETITION, SDK_PAY_AND_DKACCOUNT_UI, SDK_DKACCOUNT_UI
	}

	private final String appId;
	private final String appKey;
	private final String appSecret;
	private final String channelId;
	private final int orientation;
	private final SdkMode sdkMode;

	public DKPlatformSettings(String appId, String appKey, String appSecret, String channelId,
			int orientation, SdkMode sdkMode) {
		this.appId = appId;
		this.appKey = appKey;
		this.appSecret = appSecret;
		this.channelId = channelId;
		this.orientation = orientation;
		this.sdkMode = sdkMode;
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

	public String getChannelId() {
		return channelId;
	}

	public int getOrientation() {
		return orientation;
	}

	public SdkMode getSdkMode() {
		return sdkMode;
	}
}
