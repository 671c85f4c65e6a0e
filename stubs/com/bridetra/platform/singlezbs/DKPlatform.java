/*
 * Stand-in for the competition library's entry class (outside code; its server is a game's server, not
 * rebuilt): only what cn/zenvivik/BaseActivity, unnamed/CompetitionTipTask, unnamed/ShowRankRunnable and
 * unnamed/CompetitionDataTask call. With no competition server, init answers "unavailable" when the settings
 * name the app and "failure" when they don't; an upload fails; the windows are plain dialogs that report back
 * through the caller's listener.
 */
package com.bridetra.platform.singlezbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bridetra.platform.singlezbs.callback.DKCompetitionInitCallBack;
import com.bridetra.platform.singlezbs.callback.DKHomeRaceWindowListener;
import com.bridetra.platform.singlezbs.callback.DKPlatformSettings;
import com.bridetra.platform.singlezbs.callback.DKProCallbackListener;
import com.bridetra.platform.singlezbs.item.DKCompetitionItem;

public class DKPlatform {

	private static final DKPlatform instance = new DKPlatform();

	public static DKPlatform getInstance() {
		return instance;
	}

	/** accountCallBack and sdkCallBack: the game passes none. */
	public void init(Context context, DKPlatformSettings settings, Object accountCallBack,
			DKCompetitionInitCallBack callBack, Object sdkCallBack) {
		if (isEmpty(settings.getAppId()) || isEmpty(settings.getAppKey()) || isEmpty(settings.getAppSecret())) {
			callBack.onLoadCompetitionDataFailure();
		} else {
			callBack.onLoadCompetitionUnavailable();
		}
	}

	public void showDKCompetitionTipWindow(Activity activity, final DKCompetitionItem item,
			final DKHomeRaceWindowListener listener) {
		new AlertDialog.Builder(activity)
				.setTitle(item.getCompetitionTitle())
				.setMessage(item.getCompetitionRules())
				.setCancelable(false)
				.setPositiveButton("Enter", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onEnterDKCompetition(item);
					}
				})
				.setNegativeButton("Ignore", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onIgnoreDKCompetition();
					}
				})
				.show();
	}

	public void showDKCompetitionRankContent(Activity activity, DKCompetitionItem item) {
		new AlertDialog.Builder(activity)
				.setTitle(item.getCompetitionTitle())
				.setMessage("No ranking: there is no competition server here.")
				.setPositiveButton("OK", null)
				.show();
	}

	/** The race result of one competition event; no server takes it, so the upload fails. */
	public void uploadCompetitionData(Activity activity, int competitionId, int eventId, int result, int players,
			int number, int ranking, int consumeRankingZs, int consumeGoldZs, int jcRank, int jcSc, int jcHist,
			DKProCallbackListener.DKUploadListener listener) {
		listener.onFailed(-1);
	}

	private static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
