package com.bridetra.platform.single.util;

import android.content.Context;

/**
 * Looks the SDK's resources up by name.
 */
public class ResUtil {

	public static int getId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	public static int getStringId(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}
}
