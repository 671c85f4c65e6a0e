package com.bridetra.platform.single.data;

import android.database.Cursor;

/**
 * The time played on one day.
 */
public class OnlineRecord {

	public String date;
	public int seconds;

	/**
	 * Reads record_date and then seconds by position, matching the select order in
	 * getOnlineRecords.
	 */
	public OnlineRecord(Cursor cursor) {
		date = cursor.getString(0);
		seconds = cursor.getInt(1);
	}
}
