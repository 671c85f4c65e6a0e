/*
 * Maps the type name "ChannelAmount" to a new ChannelAmountParser on every call; any other name,
 * null included, gives null.
 */
package com.bridetra.platform.single.channel.amount;

/**
 * 解析器工厂
 */
public class ParserFactory {
	
	public static final String CHANNEL_AMOUNT_TYPE = "ChannelAmount";
	
	public static AmountParser<?> create(String type){
		if (CHANNEL_AMOUNT_TYPE.equals(type)) {
			return new ChannelAmountParser();
		}
		return null;
	}
}
