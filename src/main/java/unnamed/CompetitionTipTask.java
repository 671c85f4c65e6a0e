/*
 * Opens the platform SDK's competition tip window for the activity's competitionItem, passing a
 * RaceListener that carries this task and competitionId.
 */
package unnamed;

import android.app.Activity;

import cn.zenvivik.BaseActivity;

import com.bridetra.platform.singlezbs.DKPlatform;

public class CompetitionTipTask implements Runnable {
	private final int competitionId;
	final BaseActivity activity;

	public CompetitionTipTask(BaseActivity activity, int competitionId) {
		this.activity = activity;
		this.competitionId = competitionId;
	}

	@Override
	public void run() {
		DKPlatform dKPlatform = DKPlatform.getInstance();
		// The helper's result is cast to Activity because the tip-window call takes one.
		Activity context = (Activity) BaseActivity.getContext(activity);
		dKPlatform.showDKCompetitionTipWindow(context, activity.competitionItem,
				new RaceListener(this, competitionId));
	}
}
