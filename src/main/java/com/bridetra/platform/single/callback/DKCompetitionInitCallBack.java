package com.bridetra.platform.single.callback;

import com.bridetra.platform.single.item.DKCompetitionItem;

/**
 * Reports on loading competition data: the competition, a failure, or that none is available.
 */
public interface DKCompetitionInitCallBack {
	void onLoadCompetitionDataSuccess(DKCompetitionItem item);

	void onLoadCompetitionDataFailure();

	void onLoadCompetitionUnavailable();
}
