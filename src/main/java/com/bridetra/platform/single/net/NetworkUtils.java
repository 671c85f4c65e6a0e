/*
 * Reports whether the device has a usable network and classifies the active one as Wi-Fi, a
 * carrier WAP access point, plain mobile data, or none. All three methods use context, read once
 * from PlatformImpl when the class loads; without it they return false, NONE_Connect or an empty
 * string. getNetworkType and getNetworkName share the same branches, one giving an enum value and
 * the other a short name.
 */
package com.bridetra.platform.single.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridetra.platform.single.facade.PlatformImpl;

/**
 * 网络连接相关操作类
 */
public final class NetworkUtils {
	public enum NetworkType{
		NONE_Connect, NET_Connect, WAP_ChinaMobile_Connect, WAP_ChinaUnicom_Connect, WAP_ChinaTelecom_Connect, WIFI_Connect
	};
	
	/**
	 * Assigned only here, so a context that PlatformImpl gets after this class loads is not seen.
	 */
	private static Context context = PlatformImpl.getInstance().getContext();
	/**
	 * 取得当前网络是否连接良好
	 */
	public static boolean isConnected() {

		if (context == null) {
			return false;
		}
		boolean connected = false;
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only whether an active network exists and reports itself available is checked.
		if (connectMgr.getActiveNetworkInfo() != null
				&& connectMgr.getActiveNetworkInfo().isAvailable()) {
			connected = true;
		} 
		return connected;
	} 

	/**
	 * 获得当前连接类型
	 */
	public static NetworkType getNetworkType() {
		NetworkType mobileNetType = NetworkType.NONE_Connect;

		if (context == null) {
			return mobileNetType;
		}
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectMgr == null) {
			return mobileNetType;
		}
		NetworkInfo mbInfo = connectMgr.getActiveNetworkInfo();
		if (mbInfo == null) {
			return mobileNetType;
		}

		String mobileTypeName = mbInfo.getTypeName();
		if (mobileTypeName.equalsIgnoreCase("WIFI")) {
			mobileNetType = NetworkType.WIFI_Connect;
		} else {
			// A type name other than WIFI or MOBILE keeps NONE_Connect.
			if (mobileTypeName.equalsIgnoreCase("MOBILE")) {
				// getExtraInfo can be null on mobile; that counts as NET_Connect.
				String proxyHost = mbInfo.getExtraInfo();

				// Matching is case-sensitive: "3gwap" gives WAP_ChinaUnicom_Connect, while "CMWAP"
				// or "cmnet" give NET_Connect.
				if (proxyHost != null && proxyHost.indexOf("wap") > -1) {
					if (proxyHost.equals("cmwap")) {
						mobileNetType = NetworkType.WAP_ChinaMobile_Connect;
					} else if (proxyHost.equals("uniwap")
							|| proxyHost.equals("3gwap")) {
						mobileNetType = NetworkType.WAP_ChinaUnicom_Connect;
					} else if (proxyHost.equals("ctwap")) {
						mobileNetType = NetworkType.WAP_ChinaTelecom_Connect;
					} else {
						mobileNetType = NetworkType.NET_Connect;
					}
				} else
					mobileNetType = NetworkType.NET_Connect;
			}
		}
		return mobileNetType;
	}

	public static String getNetworkName() {
		String proxyHost = "";

		if (context == null) {
			return proxyHost;
		}
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectMgr == null) {
			return proxyHost;
		}
		NetworkInfo mbInfo = connectMgr.getActiveNetworkInfo();
		if (mbInfo == null) {
			return proxyHost;
		}

		String mobileTypeName = mbInfo.getTypeName();
		if (mobileTypeName.equalsIgnoreCase("WIFI")) {
			proxyHost = "wifi";
		} else {
			// Any other type name leaves the empty string; on mobile, "3gwap" is reported as
			// "uniwap" and unknown names containing "wap" as "net".
			if (mobileTypeName.equalsIgnoreCase("MOBILE")) {
				proxyHost = mbInfo.getExtraInfo();

				if (proxyHost != null && proxyHost.indexOf("wap") > -1) {
					if (proxyHost.equals("cmwap")) {
						proxyHost = "cmwap";
					} else if (proxyHost.equals("uniwap")
							|| proxyHost.equals("3gwap")) {
						proxyHost = "uniwap";
					} else if (proxyHost.equals("ctwap")) {
						proxyHost = "ctwap";
					} else {
						proxyHost = "net";
					}
				} else
					proxyHost = "net";
			}
		}
		return proxyHost;
	}
}
