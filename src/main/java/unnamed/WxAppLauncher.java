/*
 * Runnable that creates a WeChat OpenSDK client for the host activity with the given app id, tries
 * to open the WeChat app and shows the boolean result in a long toast.
 */
package unnamed;

import android.widget.Toast;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

class WxAppLauncher implements Runnable {
	final AnalyticsBridge host;
	private final String appId;

	WxAppLauncher(AnalyticsBridge bridge, String id) {
		host = bridge;

		appId = id;
	}

	@Override
	public void run() {
		final IWXAPI iapi = WXAPIFactory.createWXAPI(host.activity, appId, false);

		Toast.makeText(host.activity, "launch result = " + iapi.openWXApp(),
			Toast.LENGTH_LONG).show();
	}
}
