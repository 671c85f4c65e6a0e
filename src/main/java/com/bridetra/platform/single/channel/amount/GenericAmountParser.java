/*
 * Holds a result of type T: setResult stores it, and parse and getResult both return it unchanged,
 * with parse only keeping the input text; serialize gives the receiver nothing and returns null.
 */
package com.bridetra.platform.single.channel.amount;

import com.bridetra.platform.single.data.ChannelItem;

public class GenericAmountParser<T extends AmountResult>
		implements AmountParser<T> {

	String input;
	/**
	 * Null until setResult runs, so parse and getResult return null before that.
	 */
	T value;
	String label;

	@Override
	public T parse(String input) {
		this.input = input;
		boolean result = value instanceof ChannelItem;
		
		return value;
	}

	@Override
	public T getResult() {
		return value;
	}

	@Override
	public <E extends AmountResult> String serialize(AmountParser<E> receiver) {
		
		return null;
	}

	@Override
	public void setResult(T result) {
		this.value = result;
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
