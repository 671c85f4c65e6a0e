/*
 * Stand-in for the competition library's event item (outside code): holds the times, in milliseconds as
 * text, that cn/zenvivik/BaseActivity reads.
 */
package com.bridetra.platform.singlezbs.item;

public class DKCompetitionEventItem {

	private final String startTime;
	private final String endTime;

	public DKCompetitionEventItem(String startTime, String endTime) {
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public String getCompetitionEventStartTime() {
		return startTime;
	}

	public String getCompetitionEventEndTime() {
		return endTime;
	}
}
