/*
 * Stand-in for the competition library's competition item (outside code): holds what cn/zenvivik/BaseActivity
 * reads.
 */
package com.bridetra.platform.singlezbs.item;

import java.util.List;

public class DKCompetitionItem {

	private final String competitionId;
	private final int competitionStatus;
	private final String title;
	private final String rules;
	private final String award;
	private final List<DKCompetitionEventItem> eventList;

	public DKCompetitionItem(String competitionId, int competitionStatus, String title, String rules, String award,
			List<DKCompetitionEventItem> eventList) {
		this.competitionId = competitionId;
		this.competitionStatus = competitionStatus;
		this.title = title;
		this.rules = rules;
		this.award = award;
		this.eventList = eventList;
	}

	public String getCompetitionID() {
		return competitionId;
	}

	public int getCompetitionStatus() {
		return competitionStatus;
	}

	public String getCompetitionTitle() {
		return title;
	}

	public String getCompetitionRules() {
		return rules;
	}

	public String getCompetitionAward() {
		return award;
	}

	public List<DKCompetitionEventItem> getEventList() {
		return eventList;
	}
}
