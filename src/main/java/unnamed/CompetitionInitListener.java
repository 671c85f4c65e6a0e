/*
 * Receives the result of loading competition data. Success stores the item on the activity, where
 * ShowRankRunnable reads it. Each outcome sets LevelData's frameCount to its own value: 1 for
 * success, 2 for failure, 3 for unavailable.
 */
package unnamed;

import cn.zenvivik.BaseActivity;

import com.bridetra.platform.singlezbs.callback.DKCompetitionInitCallBack;
import com.bridetra.platform.singlezbs.item.DKCompetitionItem;

public class CompetitionInitListener
implements DKCompetitionInitCallBack
{
	final BaseActivity activity;
	
	public CompetitionInitListener(BaseActivity up)
	{
		activity = up;
	}
	
	@Override
	public void onLoadCompetitionDataFailure()
	{
		LevelData.getInstance().frameCount = 2;
	}
	
	@Override
	public void onLoadCompetitionDataSuccess(DKCompetitionItem item)
	{
		activity.competitionItem = item;
		LevelData.getInstance().frameCount = 1;
	}
	
	@Override
	public void onLoadCompetitionUnavailable()
	{
		LevelData.getInstance().frameCount = 3;
	}
}
