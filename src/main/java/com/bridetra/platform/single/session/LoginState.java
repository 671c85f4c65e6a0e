/*
 * Keeps a login token and a logged-in flag independently; setting the token never changes the
 * flag, which starts false.
 */
package com.bridetra.platform.single.session;

public class LoginState {
	private String token;
	private boolean loggedIn;

	public void setToken(String token) {
		this.token = token;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public String getToken() {
		return token;
	}
}
