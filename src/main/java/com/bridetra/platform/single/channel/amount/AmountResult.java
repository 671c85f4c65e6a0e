/*
 * Contract for parse results: a numeric state plus named string values; ChannelAmountResult starts
 * at STATE_ZERO and ChannelAmountParser moves it to STATE_ONE.
 */
package com.bridetra.platform.single.channel.amount;

/**
 * 解析结果数据接口，所有解析结果都需要实现该接口
 */
public interface AmountResult {
	
	int STATE_ZERO = 0;
	int STATE_ONE = 1;
	int STATE_TWO = 2;
	int FLAG_FOUR = 4;
	
	int CODE_MINUS_ONE = -1;
	int MASK_SEVEN = 7;
	
	/**
	 * 取得解析结果的状态信息
	 * @return 返回解析结果的状态
	 */
	int getState();
	
	/**
	 * 设置解析结果状态
	 * @param state
	 */
	void setState(int state);
	
	/**
	 * 获取指定的名称的解析值
	 */
	String getValue(String key);
	
	/**
	 * 设置指定名称的解析值
	 */
	void setValue(String key, String value);
}
