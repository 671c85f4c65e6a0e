/*
 * Wraps an Android Context to look up the application's icon resource id, giving 0 when the stored
 * context is null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfo {
	Context context;
	PackageManager packageManager;

	public AppInfo(Context context) {
		this.context = context;
		this.packageManager = context.getPackageManager();
	}

	public int getAppIcon() {
		return this.context != null ? this.context.getApplicationInfo().icon : 0;
	}
}
