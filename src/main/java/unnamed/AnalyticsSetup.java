/*
 * Silences the analytics library's logging and asks MobclickAgent to refresh its online
 * configuration for the given activity.
 */
package unnamed;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;
import com.umeng.common.Log;

public class AnalyticsSetup {
	public static void init(Activity activity) {
		Log.LOG = false;
		MobclickAgent.updateOnlineConfig(activity);
	}
}
