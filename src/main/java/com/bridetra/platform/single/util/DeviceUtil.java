package com.bridetra.platform.single.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceUtil {

	/** The SIM's carrier, as the account manager picks the platform's SMS number by it. */
	public enum Operator {
		ChinaMobile, ChinaUnicom, ChinaTelcom, UNKNOWN;

		/** The carrier of getOperator's code. */
		public static Operator of(String code) {
			// Codes other than the three, including getOperator's fallback, give UNKNOWN.
			if ("cm".equals(code)) {
				return ChinaMobile;
			}
			if ("cu".equals(code)) {
				return ChinaUnicom;
			}
			return "ct".equals(code) ? ChinaTelcom : UNKNOWN;
		}
	}

	/** The SIM's phone number, or "" when the phone does not tell it. */
	public static String getPhoneNumber(Context context) {
		try {
			String number = telephony(context).getLine1Number();
			return number == null ? "" : number;
		} catch (SecurityException e) {
			return "";
		}
	}

	/** The SIM's carrier: "cm" China Mobile, "cu" China Unicom, "ct" China Telecom, else "". */
	public static String getOperator(Context context) {
		// getSimOperator gives the SIM's MCC and MNC digits; codes not listed here give "".
		String operator = telephony(context).getSimOperator();
		if ("46000".equals(operator) || "46002".equals(operator) || "46007".equals(operator)) {
			return "cm";
		}
		if ("46001".equals(operator) || "46006".equals(operator)) {
			return "cu";
		}
		if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
			return "ct";
		}
		return "";
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static boolean isSimReady(Context context) {
		// Only a ready SIM counts; absent, locked or unknown states give false.
		return telephony(context).getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
