package com.bridetra.platform.single.util;

import android.content.Context;
import android.widget.Toast;

public class ErrorDialogUtil {

	/** Tells the player the message of the failed request with tag. */
	public static void showError(Context context, int tag, int statusCode, int errorCode, String message) {
		showToast(context, message, Toast.LENGTH_LONG);
	}

	public static void showToast(Context context, String message, int duration) {
		Toast.makeText(context, message, duration).show();
	}
}
