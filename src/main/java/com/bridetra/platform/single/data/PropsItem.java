/*
 * Holds one purchase record read from a database row, with a getter and setter for each field. The
 * cursor must supply record id, title, amount, status and pay time in columns 0 to 4, all read as
 * strings. It implements Serializable, so every field must stay serializable; all are strings now.
 */
package com.bridetra.platform.single.data;

import android.database.Cursor;

import java.io.Serializable;

public class PropsItem implements Serializable {

	private String recordId;
	private String title;
	private String amount;
	private String status;
	private String payTime;

	/**
	 * Reads the current row only; the caller positions the cursor beforehand.
	 */
	public PropsItem(Cursor cursor) {
		recordId = cursor.getString(0);
		title = cursor.getString(1);
		amount = cursor.getString(2);
		status = cursor.getString(3);
		payTime = cursor.getString(4);
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String str) {
		amount = str;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String str) {
		recordId = str;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String str) {
		title = str;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String str) {
		status = str;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String str) {
		payTime = str;
	}

}
