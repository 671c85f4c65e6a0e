/*
 * Serializable holder for a user's id, session id, user name and nick name, with plain accessors;
 * the fields are protected, so subclasses can set them directly. The fixed serialVersionUID keeps
 * serialized instances compatible while the fields stay the same.
 */
package com.bridetra.platform.single.session;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private static final long serialVersionUID = -8607094753750035306L;
	protected String userId;
	protected String sessionId;
	protected String userName;
	protected String nickName;
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	@Override
	public String toString() { 
		String strRet = "";
		strRet = strRet + "{userId==" + this.userId + ", ";
		strRet = strRet + "sessionId == " + this.sessionId + ", ";
		strRet = strRet + "userName == " + this.userName + ", ";
		strRet = strRet + "nickName == " + this.nickName + "}";
			
		return strRet;
	}
}
