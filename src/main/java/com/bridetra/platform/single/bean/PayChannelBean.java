/*
 * Carries one row of the account table between SQLite and code: the Cursor constructor reads a
 * row, and toContentValues writes one. flag and updateTime are set only through their setters
 * before a write, so a bean read back from a cursor leaves them at 0 and null.
 */
package com.bridetra.platform.single.bean;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Date;

/**
 * An account of the SDK's server, as db/ChannelDatabase stores it.
 */
public class PayChannelBean {

	private String userId;
	private String sessionId;
	private String userName;
	private String nickName;
	private int registerType;
	private int accountType;
	private String bindingMobile;
	private int flag;
	private Date updateTime;

	public PayChannelBean(String userId, String sessionId, String userName, String nickName,
			int registerType, int accountType, String bindingMobile) {
		this.userId = userId;
		this.sessionId = sessionId;
		this.userName = userName;
		this.nickName = nickName;
		this.registerType = registerType;
		this.accountType = accountType;
		this.bindingMobile = bindingMobile;
	}

	/**
	 * Reads columns by position, so the cursor must select userid, sessionid, username, nickname,
	 * registertype, accounttype and binding_mobile in that order, as ChannelDatabase's query does.
	 */
	public PayChannelBean(Cursor cursor) {
		this(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
				cursor.getInt(4), cursor.getInt(5), cursor.getString(6));
	}

	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("userid", userId);
		values.put("sessionid", sessionId);
		values.put("username", userName);
		values.put("nickname", nickName);
		values.put("registertype", registerType);
		values.put("accounttype", accountType);
		values.put("binding_mobile", bindingMobile);
		values.put("flag", flag);
		// Stored as milliseconds since the epoch, or NULL when no time was set.
		values.put("update_time", updateTime == null ? null : Long.valueOf(updateTime.getTime()));
		return values;
	}

	/**
	 * Returns the user id, not the user name.
	 */
	public String getName() {
		return userId;
	}

	public String getToken() {
		return sessionId;
	}

	public String getUserName() {
		return userName;
	}

	public String getNickName() {
		return nickName;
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

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
