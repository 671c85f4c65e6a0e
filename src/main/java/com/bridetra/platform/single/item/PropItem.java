/*
 * Describes a prop's price, channel, code and destination, built either from separate values or
 * from a game_props row.
 */
package com.bridetra.platform.single.item;

import android.database.Cursor;

import java.io.Serializable;

public class PropItem implements Serializable {

	private String propsId;
	private String price;
	private String channel;
	private String code;
	private String dest;
	private String mnc;

	/**
	 * mnc is the third parameter but is kept only in its field, which has no getter.
	 */
	public PropItem(String propsId, String price, String mnc, String channel, String code, String dest) {
		this.propsId = propsId;
		this.price = price;
		this.mnc = mnc;
		this.channel = channel;
		this.code = code;
		this.dest = dest;
	}

	/**
	 * Reads propsid, price, channel, code and dest by position, in the game_props column order;
	 * mnc stays null.
	 */
	public PropItem(Cursor cursor) {
		propsId = cursor.getString(0);
		price = cursor.getString(1);
		channel = cursor.getString(2);
		code = cursor.getString(3);
		dest = cursor.getString(4);
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String str) {
		channel = str;
	}

	public String getPropsId() {
		return propsId;
	}

	public void setPropsId(String str) {
		propsId = str;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String str) {
		price = str;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String str) {
		code = str;
	}

	public String getDest() {
		return dest;
	}

	public void setDest(String str) {
		dest = str;
	}

}
