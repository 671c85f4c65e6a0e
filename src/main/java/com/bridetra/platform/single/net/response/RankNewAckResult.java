/*
 * Carries one integer rank value that a sets, 0 by default.
 */
package com.bridetra.platform.single.net.response;

public class RankNewAckResult extends BaseResponse {

	private int rankNew;

	public void a(int rankNew) {
		this.rankNew = rankNew;
	}
}
