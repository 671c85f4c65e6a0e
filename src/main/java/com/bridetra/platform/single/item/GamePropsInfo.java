/*
 * Holds a prop's title, id, price, user data and whether it is consumable, all final and set by
 * the constructor. The price stays a string, and consumable has no getter.
 */
package com.bridetra.platform.single.item;

import java.io.Serializable;

/**
 * A prop the game sells: handed to the pay centre.
 */
public class GamePropsInfo implements Serializable {

	private final String title;
	private final String propsId;
	private final String price;
	private final String userdata;
	private final boolean consumable;

	public GamePropsInfo(String title, String propsId, String price, String userdata, boolean consumable) {
		this.title = title;
		this.propsId = propsId;
		this.price = price;
		this.userdata = userdata;
		this.consumable = consumable;
	}

	public String getTitle() {
		return title;
	}

	public String getPropsId() {
		return propsId;
	}

	public String getPrice() {
		return price;
	}

	public String getUserdata() {
		return userdata;
	}
}
