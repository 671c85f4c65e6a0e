/*
 * Fills in amount details for channel items that another parser built. setResult takes a
 * ChannelAmountResult and keeps its item list, so it must be called before parse. parse reads a
 * JSON object keyed by channel id, where each value is an array of detail arrays. Element 0 of a
 * detail picks the item by index, element 1 becomes the detail id, and the detail is put into that
 * item's amountDetails under the channel id. The same result object is returned, holding any
 * details added before a JSONException.
 */
package com.bridetra.platform.single.channel.amount;

import com.bridetra.platform.single.data.AmountDetail;
import com.bridetra.platform.single.data.ChannelItem;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 面额详情解析，将各渠道的面额数据放入对应的渠道项中
 */
public class AmountDetailParser implements AmountParser {

	AmountResult result;
	List<ChannelItem> items;
	
	/**
	 * Positions inside one detail array; position 0, the item index, is read with a literal 0.
	 */
	public static final int DETAIL_ZERO = 0;
	public static final int DETAIL_ONE = 1;
	public static final int DETAIL_TWO = 2;
	public static final int DETAIL_THREE = 3;
	public static final int DETAIL_FOUR = 4;
	public static final int DETAIL_FIVE = 5;
	public static final int DETAIL_SIX = 6;
	public static final int DETAIL_SEVEN = 7;
	
	public void setResult(AmountResult result) {
		this.result = result;
		items = ((ChannelAmountParser.ChannelAmountResult)this.result).getItems();
	}

	@Override
	public AmountResult getResult() {
		return null;
	}

	@Override
	public String serialize(AmountParser receiver) {
		return null;
	}

	public AmountResult parse(String input) {
       	try {
			JSONObject ob = new JSONObject(input);
			Iterator<String> iterator = ob.keys();
			while (iterator.hasNext()) {
				String channelId = iterator.next();
				JSONArray detailArray = ob.getJSONArray(channelId);
				int mLength = detailArray.length();
				if (mLength == 0) {
					continue;
				}
				for (int i = 0; i < mLength; i++) {
					JSONArray detail = detailArray.getJSONArray(i);
					int order = detail.getInt(0);
					// An index outside the item list throws IndexOutOfBoundsException, which the
					// JSONException handler does not catch.
					ChannelItem item = items.get(order);
					AmountDetail d = new AmountDetail();
					int dLength = detail.length();
					d.setExtra(channelId);
					if (true) {
						String mTag, mOri, mRSup, mBSup, mBea, mTim;
						// Each field is read only when the array is long enough: [3, "05"] passes
						// only this first check and gives item 3 a detail with id "5", because
						// parseInt drops the leading zero.
						if (dLength >=DETAIL_TWO) {
							d.setId(String.valueOf(Integer.parseInt(detail.getString(DETAIL_ONE))));
							if (dLength >= DETAIL_THREE) {
								mTag = detail.getString(DETAIL_TWO);
								if (dLength >= DETAIL_FOUR) {
									mOri = detail.getString(DETAIL_THREE);
									if (dLength >= DETAIL_FIVE) {
										mRSup = detail.getInt(DETAIL_FOUR)==0?"n":"y";
										if (dLength >= DETAIL_SIX) {
											mBSup = detail.getInt(DETAIL_FIVE)==0?"n":"y";
											if (dLength >= DETAIL_SEVEN) {
												mBea = detail.getString(DETAIL_SIX);
												if (dLength >= DETAIL_SEVEN + 1) {
													mTim = detail.getInt(DETAIL_SEVEN) == 0 ? "n" : "y";
												}
											}
										}
									}
								}
							}
						}
					}
					item.amountDetails.put(channelId, d);
				}
			}  
		} catch (JSONException dx) {
			dx.printStackTrace();
		}
       	return result;
	}
	
	/**
	 * 进行格式化处理，如果包含百分号则进行替换，否则连接到字尾
	 */
	private String joinOrFormat(String prefix, String suffix, boolean isTitle) {
		if (prefix != null) {
			if (suffix == null) {
				suffix = prefix;
			} else {
				if (!isTitle) {
					if (prefix.contains("%")) {
						suffix = String.format(prefix, suffix);
					} else {
						suffix = prefix + suffix; 
					}
				}
			}
		}
		return suffix;
	}
}
