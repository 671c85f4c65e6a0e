package com.bridetra.platform.single.setting;

import com.bridetra.platform.single.DKPlatformSettings.SdkMode;
import com.bridetra.platform.single.data.ChannelItem;

import java.util.List;

/**
 * Process-wide SDK settings, filled by PlatformImpl.init.
 */
public class DKSingleSDKSettings {

	/** Every server address of the SDK starts with this; a run points it at its own server. */
	public static String BASE_URL = "http://localhost:8080";

	public static String SDK_APPID;
	public static String SDK_APPKEY;
	public static String SDK_APPSECRET;
	public static String SDK_CHANNELID;
	public static SdkMode SDK_MODE;

	/**
	 * Null until assigned, unlike PHONE_MNC, which starts as "".
	 */
	public static String PHONE_UA;
	/** The SIM's carrier: "cm", "cu", "ct", or "" when unknown. */
	public static String PHONE_MNC = "";

	/** 0 portrait, 1 landscape. */
	public static int SCREEN_ORIENT = 0;

	/**
	 * No default: null until something assigns it.
	 */
	public static List<ChannelItem> validChannelAmountList;
}
