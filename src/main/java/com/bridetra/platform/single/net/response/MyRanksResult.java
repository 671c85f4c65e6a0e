/*
 * Carries a list of competition event ranks, which a stores as the given list reference.
 */
package com.bridetra.platform.single.net.response;

import com.bridetra.platform.single.item.CompetitionEventRank;

import java.util.ArrayList;

public class MyRanksResult extends BaseResponse {

	private ArrayList<CompetitionEventRank> ranks;

	public void a(ArrayList<CompetitionEventRank> ranks) {
		this.ranks = ranks;
	}
}
