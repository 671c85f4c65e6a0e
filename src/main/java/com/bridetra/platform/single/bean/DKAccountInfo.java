/*
 * Holds one account's session and user ids, names, registration and account type codes, phone
 * number, score and rank as a serializable value object. The all-arguments constructor fills every
 * field at once. The no-argument constructor leaves strings null and ints zero, so callers fill
 * them through the setters. No method checks or derives a value.
 */
package com.bridetra.platform.single.bean;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM computes one from the class shape. Adding, removing or
 * retyping a field changes it, and copies serialized before the change then fail to deserialize.
 */
public class DKAccountInfo implements Serializable{

	private String mSessionid;
	private String mUserId;
	private String mUserName;
	private String mNickName;
	private int mRegistType;
	private int mAccountType;
	private String mPhoneNumber;
	private int score;
	private int rankNumber;
	
	public DKAccountInfo() {
	}
	
	/**
	 * The first two parameters are user id and then session id, which is the reverse of the field
	 * order. Positional callers must keep to this order.
	 */
	public DKAccountInfo(String aUserId,String aSessionid,String aUserName,String aNickName,int aRegistType,int aAccountType,String aPhoneNumber,int aScore,int aRankNumber){
		this.mUserId=aUserId;
		this.mSessionid=aSessionid;
		this.mUserName=aUserName;
		this.mNickName=aNickName;
		this.mRegistType=aRegistType;
		this.mAccountType=aAccountType;
		this.mPhoneNumber=aPhoneNumber;
		this.score=aScore;
		this.rankNumber=aRankNumber;
	}
	
	public int getRankNumber() {
		return rankNumber;
	}

	public int getScore() {
		return score;
	}

	public int getmAccountType() {
		return mAccountType;
	}

	public String getmNickName() {
		return mNickName;
	}

	public String getmPhoneNumber() {
		return mPhoneNumber;
	}

	public int getmRegistType() {
		return mRegistType;
	}

	public String getmSessionid() {
		return mSessionid;
	}

	public String getmUserId() {
		return mUserId;
	}

	public String getmUserName() {
		return mUserName;
	}

	public void setRankNumber(int rankNumber) {
		this.rankNumber = rankNumber;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setmAccountType(int mAccountType) {
		this.mAccountType = mAccountType;
	}

	public void setmNickName(String mNickName) {
		this.mNickName = mNickName;
	}

	public void setmPhoneNumber(String mPhoneNumber) {
		this.mPhoneNumber = mPhoneNumber;
	}

	public void setmRegistType(int mRegistType) {
		this.mRegistType = mRegistType;
	}

	public void setmSessionid(String mSessionid) {
		this.mSessionid = mSessionid;
	}

	public void setmUserId(String mUserId) {
		this.mUserId = mUserId;
	}

	public void setmUserName(String mUserName) {
		this.mUserName = mUserName;
	}

}
