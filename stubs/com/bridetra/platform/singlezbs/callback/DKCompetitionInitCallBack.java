/*
 * Stand-in for the competition library's init callback (outside code), which unnamed/CompetitionInitListener
 * implements.
 */
package com.bridetra.platform.singlezbs.callback;

import com.bridetra.platform.singlezbs.item.DKCompetitionItem;

public interface DKCompetitionInitCallBack {

	void onLoadCompetitionDataSuccess(DKCompetitionItem item);

	void onLoadCompetitionDataFailure();

	void onLoadCompetitionUnavailable();
}
