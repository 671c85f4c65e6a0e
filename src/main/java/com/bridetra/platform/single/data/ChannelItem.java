/*
 * Holds one payment channel and the amounts it offers, built either from a database row or from a
 * JSON string. Both constructors parse the amounts JSON array into AmountDetail entries keyed by
 * each entry's "amount" string, copying "code", "dest", "limit" and "subject" when present. Parse
 * errors are printed and swallowed, so an item may come out partly filled, with amountDetails
 * holding only the entries read before the failure. Accessors expose the raw fields, and isValid
 * reads the flag.
 */
package com.bridetra.platform.single.data;

import android.database.Cursor;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelItem {
	public String channelId;
	public String channelName;
	public String amounts;
	public String operator;
	/**
	 * Keyed by the amount string; a repeated amount replaces the earlier entry.
	 */
	public HashMap<String, AmountDetail> amountDetails = new HashMap<String, AmountDetail>();

	public String validFlag;// 通道是否可用的标识

	public String extra;
	public String note;
	public String dayMax;
	public String prefix;

	public String validStart;
	public String validEnd;

	/**
	 * Expects columns in the order operator, channel name, amounts, valid flag, valid start, valid
	 * end; index 2 feeds amounts and index 1 the name.
	 */
	public ChannelItem(Cursor cursor) {
		operator = cursor.getString(0);
		amounts = cursor.getString(2);
		channelName = cursor.getString(1);
		validFlag = cursor.getString(3);
		validStart = cursor.getString(4);
		validEnd = cursor.getString(5);
		try {
			// amounts must be a JSON array of objects, each with an "amount" key; a missing key
			// throws and stops the loop at that entry.
			JSONArray arr = new JSONArray(amounts);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.getJSONObject(i);
				AmountDetail amount = new AmountDetail();
				String amountStr = obj.getString("amount");
				amount.setId(amountStr);
				if (obj.has("code")) { // 如果包含支付代码
					amount.setTitle(obj.getString("code"));
				}
				if (obj.has("dest")) { // 如果包含短信掉落号码
					amount.setDescription(obj.getString("dest"));
				}
				// Only this constructor tags each amount with the channel name; the JSON
				// constructor leaves it unset.
				amount.setExtra(channelName); // 金额的额外信息为通道名
				if (obj.has("limit")) {
					// 金额限制标识
					amount.setStatus(obj.getInt("limit"));
				}
				if (obj.has("subject")) {
					amount.setName(obj.getString("subject"));
				}
				amountDetails.put(amountStr, amount);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通道项
	 * 
	 * @param data
	 */
	public ChannelItem(String data) {
		// operator, amounts, channel_name and isvalid are required; if any is missing getString
		// throws and every later field, including amountDetails, stays unset.
		try {
			JSONObject obj = new JSONObject(data);
			operator = obj.getString("operator");
			amounts = obj.getString("amounts");
			channelName = obj.getString("channel_name");
			validFlag = obj.getString("isvalid");
			if (obj.has("valid_start")) {
				validStart = obj.getString("valid_start");
			}
			if (obj.has("valid_end")) {
				validEnd = obj.getString("valid_end");
			}
			if (obj.has("day_max")) {
				dayMax = obj.getString("day_max");
			}
			if (obj.has("prefix")) {
				prefix = obj.getString("prefix");
			}
			// The amounts string is parsed again as a JSON array, and obj is reused for each
			// element.
			JSONArray arr = new JSONArray(amounts);
			for (int i = 0; i < arr.length(); i++) {
				obj = arr.getJSONObject(i);
				AmountDetail amount = new AmountDetail();
				String amountStr = obj.getString("amount");
				amount.setId(amountStr);
				if (obj.has("code")) { // 如果包含支付代码
					amount.setTitle(obj.getString("code"));
				}
				if (obj.has("dest")) { // 如果包含短信掉落号码
					amount.setDescription(obj.getString("dest"));
				}
				if (obj.has("limit")) {
					// 金额限制标识
					amount.setStatus(obj.getInt("limit"));
				}

				if (obj.has("subject")) {
					amount.setName(obj.getString("subject"));
				}

				amountDetails.put(amountStr, amount);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String str) {
		channelName = str;
	}

	public String getAmounts() {
		return amounts;
	}

	public void setAmounts(String amounts) {
		this.amounts = amounts;
	}

	public void setValidFlag(String validFlag) {
		this.validFlag = validFlag;
	}

	/**
	 * True only for the exact string "1"; null or any other value counts as invalid.
	 */
	public boolean isValid() {
		return "1".equals(validFlag) ? true : false;
	}

	public String getValidStart() {
		return validStart;
	}

	public void setValidStart(String validStart) {
		this.validStart = validStart;
	}

	public String getValidEnd() {
		return validEnd;
	}

	public void setValidEnd(String validEnd) {
		this.validEnd = validEnd;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getDayMax() {
		return dayMax;
	}

	public void setDayMax(String dayMax) {
		this.dayMax = dayMax;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
}
