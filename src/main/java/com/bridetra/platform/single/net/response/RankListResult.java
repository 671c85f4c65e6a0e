/*
 * Carries a list of rank items, which a stores as the given list reference.
 */
package com.bridetra.platform.single.net.response;

import com.bridetra.platform.single.item.NonchessMyRankItem;

import java.util.ArrayList;

public class RankListResult extends BaseResponse {

	private ArrayList<NonchessMyRankItem> ranks;

	public void a(ArrayList<NonchessMyRankItem> ranks) {
		this.ranks = ranks;
	}
}
