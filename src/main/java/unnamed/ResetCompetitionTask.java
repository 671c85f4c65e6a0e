package unnamed;

import cn.zenvivik.BaseActivity;

import com.bridetra.platform.singlezbs.DKPlatform;
import com.bridetra.platform.singlezbs.callback.DKPlatformSettings;

/**
 * Drops the competition the activity holds and loads it again, as BaseActivity.onCreate does:
 * the init callback sets LevelData.frameCount anew (1 loaded, 2 failed, 3 unavailable).
 */
public class ResetCompetitionTask implements Runnable {
	final BaseActivity activity;

	public ResetCompetitionTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Cleared before init so that nothing reads the old competition while the new one loads.
		activity.competitionItem = null;
		// Zero means not yet answered; only the init callback moves it to 1, 2 or 3.
		LevelData.getInstance().frameCount = 0;
		DKPlatformSettings settings = new DKPlatformSettings(activity.appId, activity.palmInfoKey, activity.palmInfoValue, 0, DKPlatformSettings.SdkMode.SDK_COMPETITION);
		// The application context is passed, so the platform does not hold this activity's
		// context.
		DKPlatform.getInstance().init(activity.getApplicationContext(), settings, null, new CompetitionInitListener(activity), null);
	}
}
