/*
 * Holds one event's id, title, date, rank, best value and award flag, all fixed by the
 * constructor; the class has no accessors.
 */
package com.bridetra.platform.single.item;

public class CompetitionEventRank {

	private final String eventId;
	private final String eventTitle;
	private final String eventDate;
	private final int rankNum;
	private final String bestValue;
	private final int flagUserAward;

	public CompetitionEventRank(String eventId, String eventTitle, String eventDate, int rankNum,
			String bestValue, int flagUserAward) {
		this.eventId = eventId;
		this.eventTitle = eventTitle;
		this.eventDate = eventDate;
		this.rankNum = rankNum;
		this.bestValue = bestValue;
		this.flagUserAward = flagUserAward;
	}
}
