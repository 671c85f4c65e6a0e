/*
 * Holds one integer rank value, which reads 0 until a stores another.
 */
package com.bridetra.platform.single.net.response;

public class RankNewResult extends BaseResponse {

	private int rankNew;

	public void a(int rankNew) {
		this.rankNew = rankNew;
	}
}
