/*
 * Stand-in for the user record that the DK user service (another app, not on this machine) hands over:
 * only what com/bridetra/platform/single/data/UserServiceConnection reads.
 */
package com.bridetra.service.user;

public class UserInfo {

	private final String userId;
	private final String token;

	public UserInfo(String userId, String token) {
		this.userId = userId;
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}
}
