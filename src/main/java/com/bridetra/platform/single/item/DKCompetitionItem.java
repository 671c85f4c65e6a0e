/*
 * Holds one competition's fields, filled through setters: id, type, status, title, subtitle,
 * content, image URL, rules, award, award title, bests description and its events. Only the id,
 * type and bests description have getters.
 */
package com.bridetra.platform.single.item;

import java.util.ArrayList;

public class DKCompetitionItem {

	private String competitionID;
	/**
	 * Separate from the static CompetitionConfig.competitionType; setting one does not change the
	 * other.
	 */
	private int competitionType;
	private int competitionStatus;
	private String competitionTitle;
	private String competitionSubTitle;
	private String competitionContent;
	private String competitionImgUrl;
	private String competitionRules;
	private String competitionAward;
	private String competitionAwardTitle;
	private String competitionBestsDesc;
	private ArrayList<DKCompetitionEventItem> eventList;

	public String getCompetitionID() {
		return competitionID;
	}

	public void setCompetitionID(String competitionID) {
		this.competitionID = competitionID;
	}

	public int getCompetitionType() {
		return competitionType;
	}

	public void setCompetitionType(int competitionType) {
		this.competitionType = competitionType;
	}

	public void setCompetitionStatus(int competitionStatus) {
		this.competitionStatus = competitionStatus;
	}

	public void setCompetitionTitle(String competitionTitle) {
		this.competitionTitle = competitionTitle;
	}

	public void setCompetitionSubTitle(String competitionSubTitle) {
		this.competitionSubTitle = competitionSubTitle;
	}

	public void setCompetitionContent(String competitionContent) {
		this.competitionContent = competitionContent;
	}

	public void setCompetitionImgUrl(String competitionImgUrl) {
		this.competitionImgUrl = competitionImgUrl;
	}

	public void setCompetitionRules(String competitionRules) {
		this.competitionRules = competitionRules;
	}

	public void setCompetitionAward(String competitionAward) {
		this.competitionAward = competitionAward;
	}

	public void setCompetitionAwardTitle(String competitionAwardTitle) {
		this.competitionAwardTitle = competitionAwardTitle;
	}

	public String getCompetitionBestsDesc() {
		return competitionBestsDesc;
	}

	public void setCompetitionBestsDesc(String competitionBestsDesc) {
		this.competitionBestsDesc = competitionBestsDesc;
	}

	/**
	 * Keeps the list that was passed in, not a copy, so later changes to that list show here.
	 */
	public void setEventList(ArrayList<DKCompetitionEventItem> eventList) {
		this.eventList = eventList;
	}
}
