/*
 * Holds one competition award item, stored by a, beside the common fields of BaseResponse.
 */
package com.bridetra.platform.single.net.response;

import com.bridetra.platform.single.item.DKCompetitionAwardItem;

public class AwardResult extends BaseResponse {

	private DKCompetitionAwardItem awardItem;

	public void a(DKCompetitionAwardItem awardItem) {
		this.awardItem = awardItem;
	}
}
