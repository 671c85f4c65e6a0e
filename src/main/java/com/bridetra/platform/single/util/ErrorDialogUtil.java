package com.bridetra.platform.single.util;

import android.content.Context;
import android.widget.Toast;

import com.bridetra.platform.single.net.NetworkUtils;

public class ErrorDialogUtil {

	/** Tells the player the message of the failed request with tag. */
	public static void showError(Context context, int tag, int statusCode, int errorCode, String message) {
		showToast(context, message, Toast.LENGTH_LONG);
	}

	public static void showToast(Context context, String message) {
		showToast(context, message, Toast.LENGTH_SHORT);
	}

	/** Tells the player of a request that found no network; false when the error is the server's. */
	public static boolean handleCommonError(Context context, int tag, int statusCode, int errorCode, String message) {
		// With a network up, the caller handles the error itself.
		if (NetworkUtils.isConnected()) {
			return false;
		}
		showError(context, tag, statusCode, errorCode, message);
		return true;
	}

	public static void showToast(Context context, String message, int duration) {
		// Toast needs a thread with a Looper, usually the main one.
		Toast.makeText(context, message, duration).show();
	}
}
