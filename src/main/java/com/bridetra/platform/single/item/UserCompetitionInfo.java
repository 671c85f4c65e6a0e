/*
 * Combines the account, the competition, the best number and value, the award and its item, and
 * the rank rule. Each is set through a letter-named setter and read through a getter.
 */
package com.bridetra.platform.single.item;

import com.bridetra.platform.single.bean.PayChannelBean;

/**
 * The player's account and standing in the current competition.
 */
public class UserCompetitionInfo {

	private PayChannelBean channelBean;
	private DKCompetitionItem competition;
	private int bestNumber;
	private int bestsValue;
	private int award;
	private DKCompetitionAwardItem awardItem;
	private int rankRule;

	/**
	 * a is overloaded by argument type: PayChannelBean, DKCompetitionItem, int and
	 * DKCompetitionAwardItem set channelBean, competition, bestNumber and awardItem.
	 */
	public void a(PayChannelBean channelBean) {
		this.channelBean = channelBean;
	}

	public void a(DKCompetitionItem competition) {
		this.competition = competition;
	}

	public void a(int bestNumber) {
		this.bestNumber = bestNumber;
	}

	/**
	 * b, c and d set bestsValue, award and rankRule.
	 */
	public void b(int bestsValue) {
		this.bestsValue = bestsValue;
	}

	public void c(int award) {
		this.award = award;
	}

	public void a(DKCompetitionAwardItem awardItem) {
		this.awardItem = awardItem;
	}

	public void d(int rankRule) {
		this.rankRule = rankRule;
	}

	public PayChannelBean getChannelBean() {
		return channelBean;
	}

	public DKCompetitionItem getCompetition() {
		return competition;
	}

	public int getBestNumber() {
		return bestNumber;
	}

	public int getBestsValue() {
		return bestsValue;
	}

	public int getAward() {
		return award;
	}

	public DKCompetitionAwardItem getAwardItem() {
		return awardItem;
	}

	public int getRankRule() {
		return rankRule;
	}
}
