/*
 * Carries a player's account data: uid, session id, username, nickname, register and account
 * types, bound mobile, rank figures, an award flag and an award item. The one-letter setters are
 * overloaded, so the parameter type picks the field. With a String, a sets uid, d sessionId, e
 * username, f nickname and g bindingMobile. With an int, a sets flagUserAward, d registerType, e
 * accountType, f rankNum and g bests. With an award item, a sets awardItem. Unset strings read
 * null and unset ints read 0.
 */
package com.bridetra.platform.single.net.response;

import com.bridetra.platform.single.item.DKCompetitionAwardItem;

public class UserInfoResult extends BaseResponse {

	private String uid;
	private String sessionId;
	private String username;
	private String nickname;
	private int registerType;
	private int accountType;
	private String bindingMobile;
	private int rankNum;
	private int bests;
	private int flagUserAward;
	private DKCompetitionAwardItem awardItem;

	public void a(String uid) {
		this.uid = uid;
	}

	public void d(String sessionId) {
		this.sessionId = sessionId;
	}

	public void e(String username) {
		this.username = username;
	}

	public void f(String nickname) {
		this.nickname = nickname;
	}

	public void d(int registerType) {
		this.registerType = registerType;
	}

	public void e(int accountType) {
		this.accountType = accountType;
	}

	public void g(String bindingMobile) {
		this.bindingMobile = bindingMobile;
	}

	public void f(int rankNum) {
		this.rankNum = rankNum;
	}

	public void g(int bests) {
		this.bests = bests;
	}

	public void a(int flagUserAward) {
		this.flagUserAward = flagUserAward;
	}

	public void a(DKCompetitionAwardItem awardItem) {
		this.awardItem = awardItem;
	}

	public String getUid() {
		return uid;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getUsername() {
		return username;
	}

	public String getNickname() {
		return nickname;
	}

	public int getRegisterType() {
		return registerType;
	}

	public int getAccountType() {
		return accountType;
	}

	public String getBindingMobile() {
		return bindingMobile;
	}
}
