/*
 * Builds the channel list and then its amount details from one JSON object. Each entry of the
 * CHANNEL_LIST_KEY array is an [id, name, valid flag] array that becomes a ChannelItem appended to
 * items. The constructor also gave that list to the single ChannelAmountResult that every parse
 * returns. The AMOUNTS_KEY text is then handed through serialize to a new AmountDetailParser,
 * which adds details to those same items.
 */
package com.bridetra.platform.single.channel.amount;

import com.bridetra.platform.single.data.ChannelItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道商支持和面额列表解析
 */
public class ChannelAmountParser implements AmountParser {

	ChannelAmountResult result;
	String amountsText;

	/**
	 * 渠道列表字段
	 */
	public static final String CHANNEL_LIST_KEY = "pychnnls";

	/**
	 * 面额详情字段
	 */
	public static final String AMOUNTS_KEY = "amounts";

	
	public static final int TYPE_ZERO = 0;
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	public static final int TYPE_FOUR = 4;
	public static final int TYPE_FIVE = 5;
	
	/**
	 * Never cleared, so each parse call appends to the items of earlier calls.
	 */
	List<ChannelItem> items = new ArrayList<ChannelItem>();

	public ChannelAmountParser() {
		super();
		result = new ChannelAmountResult();
		result.setItems(items);
	}

	/**
	 * The argument is ignored; the result stays the one made in the constructor.
	 */
	public void setResult(AmountResult result) {

	}

	@Override
	public AmountResult getResult() {
		return null;
	}

	@Override
	public String serialize(AmountParser receiver) {
		// Only an AmountDetailParser gets this result and the stored amounts text; other receivers
		// are left untouched, and null is returned either way.
		if (receiver instanceof AmountDetailParser) {
			receiver.setResult(result);
			if (amountsText != null) {
				receiver.parse(amountsText);	
			}
		}
		return null;
	}



	public AmountResult parse(String input) {
		try {
			JSONObject ob = new JSONObject(input);
			JSONArray channelInfoArray = ob.getJSONArray(CHANNEL_LIST_KEY);
			for (int i = 0; i < channelInfoArray.length(); i++) {
				JSONArray channelItemArray = channelInfoArray.getJSONArray(i);
				ChannelItem item = new ChannelItem("");
				item.channelId = channelItemArray.getString(0);
				item.setChannelName(channelItemArray.getString(1));
				item.setValidFlag(channelItemArray.getString(2));
				items.add(item);
			}
			// State is set before the amounts key is read, so a missing amounts key still leaves
			// STATE_ONE, with the JSONException printed below.
			result.setState(AmountResult.STATE_ONE);
			amountsText = ob.getString(AMOUNTS_KEY);
			if (amountsText != null) {
				this.serialize(new AmountDetailParser());
			}
		} catch (JSONException dx) {
			dx.printStackTrace();
		}
       	return result;
	}

	/**
	 * {@link AmountResult} 的一个实现
	 */
	public static class ChannelAmountResult implements AmountResult {
		
		/**
		 * 当前状态
		 */
		int state = AmountResult.STATE_ZERO;
		List<ChannelItem> items;

		public ChannelAmountResult() {
			super();
		}

		@Override
		public int getState() {
			return state;
		}

		@Override
		public void setState(int state) {
			this.state = state;
		}

		@Override
		public String getValue(String key) {
			return null;
		}

		@Override
		public void setValue(String key, String value) {
		}
		
		public void setItems(List<ChannelItem> items) {
			this.items = items;
		}
		
		public List<ChannelItem> getItems() {
			return this.items;
		}
		
	}
}
