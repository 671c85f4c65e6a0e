/*
 * Carries a competition title, an event title and a list of rank items. The two a overloads differ
 * by parameter type: a String sets the competition title and an ArrayList sets the ranks; d sets
 * the event title.
 */
package com.bridetra.platform.single.net.response;

import com.bridetra.platform.single.item.NonchessMyRankItem;

import java.util.ArrayList;

public class CompetitionRankResult extends BaseResponse {

	private String competitionTitle;
	private String eventTitle;
	private ArrayList<NonchessMyRankItem> ranks;

	public void a(String competitionTitle) {
		this.competitionTitle = competitionTitle;
	}

	public void d(String eventTitle) {
		this.eventTitle = eventTitle;
	}

	public void a(ArrayList<NonchessMyRankItem> ranks) {
		this.ranks = ranks;
	}
}
