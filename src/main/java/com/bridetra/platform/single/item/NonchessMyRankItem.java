package com.bridetra.platform.single.item;

/**
 * Holds one player's rank, user id, nickname and best value, fixed at construction.
 */
public class NonchessMyRankItem {

	private final int rankNum;
	private final String userId;
	private final String nickname;
	private final String bestValue;

	public NonchessMyRankItem(int rankNum, String userId, String nickname, String bestValue) {
		this.rankNum = rankNum;
		this.userId = userId;
		this.nickname = nickname;
		this.bestValue = bestValue;
	}
}
