/*
 * Keeps one parser as current and records parsers by type name. The first parse creates a parser
 * from ParserFactory. Later calls parse again with the current parser when the type matches.
 * Otherwise they hand the current parser's result to the parser for the new type through serialize
 * and make that one current. reparse only works after parse has set a current parser.
 */
package com.bridetra.platform.single.channel.amount;

import java.util.HashMap;
import java.util.Map;

/**
 * 解析器管理器，使用单例模式，用于串联所有的解析器对象，外界接口函数
 */
public class ParserManager {
	
	private HashMap<String, AmountParser> parsers = new HashMap<String,AmountParser>();
	private AmountParser current;
	private static ParserManager instance;
	
	public static synchronized ParserManager getInstance() {
		if (instance == null) {
			instance = new ParserManager();
		}
		return instance;
	}
	
	private ParserManager() {
		
	}
	
	public AmountParser get(String tag){
		return parsers.get(tag);
	}
	
	/**
	 * Matches by identity and returns the first key holding this instance, or null if it is not
	 * registered.
	 */
	private String keyOf(AmountParser parser) {
		for (Map.Entry<String, AmountParser> entry : parsers.entrySet()) {
			if (entry.getValue() == parser) {
				return entry.getKey();
			}
		}
		return null;
	}
	
	/**
	 * 按类型名解析数据，类型与当前解析器不同时切换当前解析器
	 */
	public Object parse(String className, String obj) {
		Object result;
		if (current == null) {
			current = ParserFactory.create(className);
			parsers.put(className, current);
			result = current.parse(obj);
		} else {
			// When getResult is null (as for ChannelAmountParser), the name under which the
			// current parser was registered is used instead.
			Object currentResult = current.getResult();
			String mClassName = currentResult != null
					? currentResult.getClass().getSimpleName() : keyOf(current);
			// For example, after parse("ChannelAmount", a), keyOf gives "ChannelAmount", so
			// parse("ChannelAmount", b) parses b with the same parser.
			if (className.equals(mClassName)) {
				if (obj != null) {
					result = current.parse(obj);
				} else {
					String initString = current.toString();
					result = current.parse(initString);
				}
			} else {
				// A registered parser is reused; otherwise a new one is made, and a name the
				// factory does not know throws with the name as its message.
				AmountParser next = get(className);
				if (next == null) {
					next = ParserFactory.create(className);
				}
				if (next == null) {
					throw new IllegalArgumentException(className);
				}
				// Without obj the result is what serialize returns, which is null for
				// ChannelAmountParser.
				if (obj == null) {
					result = current.serialize(next);
				} else {
					current.serialize(next);
					// Passes obj to the next parser as input.
					result = next.parse(obj);
				}
				parsers.put(className, next);
				current = next;
			}
		}
		return result;
	}
	
	/**
	 * 注意在调用该函数前，要先使用其它函数加载处理完数据
	 * @throws ParserNotReadyException 
	 * @param obj
	 * @return 解析结果
	 */
	public Object reparse(String obj) throws ParserNotReadyException {
		if (current == null) {
			throw new ParserNotReadyException();
		}
		return current.parse(obj);
	}

	/**
	 * 尚未加载数据时调用reparse抛出的异常
	 */
	public class ParserNotReadyException extends Exception {

		private String message  = "Before invoke reapeatParse() you should have invoked other functions like parseStringToClass";
		
		@Override
		public String getMessage() {
			return message;
		}
		
		@Override
		public String toString() {
			return message;
		}
	}

}
