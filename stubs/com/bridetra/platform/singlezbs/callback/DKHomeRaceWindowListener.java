/*
 * Stand-in for the competition library's tip-window listener (outside code), which unnamed/RaceListener
 * implements.
 */
package com.bridetra.platform.singlezbs.callback;

import com.bridetra.platform.singlezbs.item.DKCompetitionItem;

public interface DKHomeRaceWindowListener {

	void onEnterDKCompetition(DKCompetitionItem item);

	void onIgnoreDKCompetition();
}
