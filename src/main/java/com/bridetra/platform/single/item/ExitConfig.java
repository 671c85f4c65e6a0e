/*
 * Filled through overloaded setters named a and b, where the argument type picks the field: a(int)
 * sets flagPointRecommend while b(int) sets flagShowExit. Only flagPointRecommend, through a(),
 * and the game list can be read back.
 */
package com.bridetra.platform.single.item;

import java.util.List;

/**
 * The exit page's settings from the SDK's server: recommended games and whether to show them.
 */
public class ExitConfig {

	private List<GameItem> gameItems;
	private int flagShowExit;
	private int flagPointRecommend;
	private String moreGameUrl;
	private RecommendGameItem recommendGame;

	public void a(List<GameItem> gameItems) {
		this.gameItems = gameItems;
	}

	public void b(int flagShowExit) {
		this.flagShowExit = flagShowExit;
	}

	public void a(int flagPointRecommend) {
		this.flagPointRecommend = flagPointRecommend;
	}

	public int a() {
		return flagPointRecommend;
	}

	public void a(String moreGameUrl) {
		this.moreGameUrl = moreGameUrl;
	}

	public void a(RecommendGameItem recommendGame) {
		this.recommendGame = recommendGame;
	}

	public List<GameItem> getGameItems() {
		return gameItems;
	}
}
