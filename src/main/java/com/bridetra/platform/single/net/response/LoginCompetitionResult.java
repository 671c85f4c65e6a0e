/*
 * Carries the player's competition info, stored by a and read through getUserCompetitionInfo,
 * which returns null if a was never called.
 */
package com.bridetra.platform.single.net.response;

import com.bridetra.platform.single.item.UserCompetitionInfo;

public class LoginCompetitionResult extends BaseResponse {

	private UserCompetitionInfo userCompetitionInfo;

	public void a(UserCompetitionInfo userCompetitionInfo) {
		this.userCompetitionInfo = userCompetitionInfo;
	}

	public UserCompetitionInfo getUserCompetitionInfo() {
		return userCompetitionInfo;
	}
}
