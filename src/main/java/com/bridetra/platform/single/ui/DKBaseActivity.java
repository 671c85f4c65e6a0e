package com.bridetra.platform.single.ui;

import android.app.Activity;
import android.view.WindowManager;

import com.bridetra.platform.single.util.ResUtil;

/**
 * The base of the SDK's activities: their resources by name, and a window without the status bar.
 */
public class DKBaseActivity extends Activity {

	/** Hides the status bar when hide is true; called before onCreate's super call. */
	protected void hideActivity(boolean hide) {
		// false leaves the window flags as they are; it does not clear a fullscreen flag set
		// earlier.
		if (hide) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * Every id is looked up by name at run time, so a renamed resource fails only when that lookup
	 * runs.
	 */
	protected int getLayoutId(String name) {
		return ResUtil.getLayoutId(this, name);
	}

	protected int getViewId(String name) {
		return ResUtil.getId(this, name);
	}

	protected int getDrawableId(String name) {
		return ResUtil.getDrawableId(this, name);
	}

	protected int getStringId(String name) {
		return ResUtil.getStringId(this, name);
	}

	protected int getStyleId(String name) {
		return ResUtil.getStyleId(this, name);
	}

	protected int getColorValue(String name) {
		return getResources().getColor(ResUtil.getColorId(this, name));
	}

	protected String getResString(String name) {
		return getString(getStringId(name));
	}
}
