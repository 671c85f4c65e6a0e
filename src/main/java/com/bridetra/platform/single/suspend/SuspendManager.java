package com.bridetra.platform.single.suspend;

import android.app.Activity;
import android.content.Context;

import com.bridetra.platform.single.item.ExitConfig;

/**
 * Stand-in for the SDK's floating side menu of games that its server recommends, a promotion
 * surface that is not rebuilt here: it keeps the games the menu would show and draws nothing.
 */
public class SuspendManager {

	private static SuspendManager instance;

	private ExitConfig shown;

	/**
	 * Built on first use; synchronized so two threads calling together still get the same
	 * instance.
	 */
	public static synchronized SuspendManager getInstance() {
		if (instance == null) {
			instance = new SuspendManager();
		}
		return instance;
	}

	public void init(Context context) {
		shown = null;
	}

	public void showSuspend(Context context, ExitConfig config) {
		// Keeps only the latest config; init, release and detach all drop it.
		shown = config;
	}

	public void release(Activity activity) {
		shown = null;
	}

	public void detach(Activity activity) {
		shown = null;
	}
}
