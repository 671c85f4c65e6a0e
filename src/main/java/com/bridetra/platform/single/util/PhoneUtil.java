/*
 * Opens the dialler with the number filled in, without placing the call; NEW_TASK lets any
 * Context, not only an activity, start it.
 */
package com.bridetra.platform.single.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PhoneUtil {

	/** Opens the dialler with the number. */
	public static void call(Context context, String phoneNumber) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
