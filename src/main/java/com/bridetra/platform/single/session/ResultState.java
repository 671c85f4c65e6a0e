/*
 * Carries a message and a success flag, null and false until set; code in the same package may
 * write the fields directly.
 */
package com.bridetra.platform.single.session;

public class ResultState {
	String message;
	boolean success;

	public String getMessage() {
		return message;
	}

	public void setMessage(String paramString) {
		this.message = paramString;
	}

	public void setSuccess(boolean paramBoolean) {
		this.success = paramBoolean;
	}

	public boolean isSuccess() {
		return this.success;
	}
}
