/*
 * Holds an award's id, content and mobile number. They can be passed all at once to the
 * constructor, or set one by one after the no-argument constructor, which leaves 0 and nulls.
 */
package com.bridetra.platform.single.item;

public class DKCompetitionAwardItem {

	private int awardId;
	private String awardContent;
	private String awardMobile;

	public DKCompetitionAwardItem() {
	}

	public DKCompetitionAwardItem(int awardId, String awardContent, String awardMobile) {
		this.awardId = awardId;
		this.awardContent = awardContent;
		this.awardMobile = awardMobile;
	}

	public void setAwardId(int awardId) {
		this.awardId = awardId;
	}

	public void setAwardContent(String awardContent) {
		this.awardContent = awardContent;
	}

	public void setAwardMobile(String awardMobile) {
		this.awardMobile = awardMobile;
	}
}
