/*
 * Fetches game recommendations and exit settings at startup and shows a floating view when there
 * are games to recommend. init saves the context, opens the PrefsStore and posts common parameters
 * to getGameRecommend with request code 44. On result code 0 with a non-null exit config, the
 * config is handed to PlatformImpl and, if it lists at least one game, SuspendManager shows it
 * using the context stored by init. Failures and other codes are ignored.
 */
package com.bridetra.platform.single.data;

import android.content.Context;

import com.bridetra.platform.single.facade.PlatformImpl;
import com.bridetra.platform.single.item.ExitConfig;
import com.bridetra.platform.single.item.GameItem;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.PaymentCallback;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.net.response.MainPageResult;
import com.bridetra.platform.single.parser.OrderParamBuilder;
import com.bridetra.platform.single.suspend.SuspendManager;
import com.bridetra.platform.single.util.PrefsStore;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;

import java.util.List;

public class StartupInitializer implements PaymentCallback, Initializable {
	private Context context = null;
	private PrefsStore prefs;
	private static StartupInitializer instance;

	private StartupInitializer() {

	}

	public synchronized static StartupInitializer getInstance() {
		if (instance == null)
			instance = new StartupInitializer();
		return instance;
	}

	@Override
	public void onSuccess(int what, BaseResponse data, int msg) {
		switch (what) {
		case 44:
			MainPageResult mainPageResult = (MainPageResult) data;
			// A non-zero result code or a missing exit config leaves the platform's exit config
			// unchanged.
			if (mainPageResult.getResultCode() == 0) {
				ExitConfig exitConfig = mainPageResult.getExitConfig();
				if (null != exitConfig) {
					PlatformImpl.getInstance().setExitConfig(exitConfig);
					List<GameItem> gameRecommandItems = exitConfig
							.getGameItems();
					// Both a null and an empty list skip the floating view, though the config is
					// still stored above.
					if (null != gameRecommandItems
							&& gameRecommandItems.size()!=0) {
						SuspendManager.getInstance().showSuspend(context,
								exitConfig);

					}
				}
			}
			break;
		}

	}

	@Override
	public void onProgress(long progress, long max, int what) {
		// NOP
	}

	@Override
	public void onResult(PayCallbackResult result, int msg) {
		// NOP
	}

	@Override
	public void onFailure(int errorCode, int reason, int pos, String msg) {
		// NOP
	}

	@Override
	public void init(Context context) {
		// Kept for onSuccess, which needs it to show the view after the reply arrives.
		this.context = context;
		prefs = PrefsStore.getInstance(context);

		String params = OrderParamBuilder.getInstance().getParams();
		HttpClient.getInstance().request(
				DKSingleSDKSettings.BASE_URL + "/standalone/getGameRecommend",
				44, params, this);
	}
}
