/*
 * Carries the player's index in a rank list and the list of rank items; a(int) sets the index and
 * a(ArrayList) sets the list.
 */
package com.bridetra.platform.single.net.response;

import com.bridetra.platform.single.item.NonchessMyRankItem;

import java.util.ArrayList;

public class UserRankResult extends BaseResponse {

	private int rankUserIndex;
	private ArrayList<NonchessMyRankItem> ranks;

	public void a(int rankUserIndex) {
		this.rankUserIndex = rankUserIndex;
	}

	public void a(ArrayList<NonchessMyRankItem> ranks) {
		this.ranks = ranks;
	}
}
