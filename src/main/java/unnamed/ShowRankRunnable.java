/*
 * Runnable that opens the SDK's competition ranking view for the activity, passing the
 * competitionItem that CompetitionInitListener stored.
 */
package unnamed;

import cn.zenvivik.BaseActivity;

import com.bridetra.platform.singlezbs.DKPlatform;

public class ShowRankRunnable
implements Runnable
{
	final BaseActivity activity;
	
	public ShowRankRunnable(BaseActivity up)
	{
		activity = up;
	}
	
	@Override
	public void run()
	{
		DKPlatform.getInstance().showDKCompetitionRankContent(activity, activity.competitionItem);
	}
}
