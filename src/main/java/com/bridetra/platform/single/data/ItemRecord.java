/*
 * Holds one purchased-item order (order id, item id and order time) read from a JSON object, and
 * converts it into ContentValues ready for a database insert.
 */
package com.bridetra.platform.single.data;

import android.content.ContentValues;

import org.json.JSONObject;

public class ItemRecord {

	public String orderId;
	public String itemId;
	public String orderTime;
	
	public ItemRecord(JSONObject obj) {

		try {
			// A missing key makes getString throw. The exception is caught and printed, which
			// leaves that field and every later one null.
			orderId = obj.getString("orderid");
			itemId = obj.getString("itemid");
			orderTime = obj.getString("ordertime");
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	
	public ContentValues toContentValues(){
		ContentValues values = new ContentValues();
		values.put("orderid", orderId);
		values.put("itemid", itemId);
		// The column name is order_time, while the JSON key read in the constructor is ordertime.
		values.put("order_time", orderTime);
		return values;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemId() {
		return itemId;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getOrderTime() {
		return orderTime;
	}

}
