package com.bridetra.platform.single.channel.amount;

/**
 * 解析结果转换器的接口，所有解析都需要实现该接口，
 * 不实现该接口的解析器无法被统一管理器统一解析
 */
public interface AmountParser<T extends AmountResult> {
	
	/**
	 * 将传进的字符串解析转化，
	 * 传回的结果被存储在自己的结果对象中 
	 * @param input
	 * @return 返回存储结果的对象
	 */
	T parse(String input);
	
	/**
	 * 取得上次的解析结果对象
	 */
	T getResult();

	/**
	 * 设置解析器中的解析结果对象
	 * @param result
	 */
	void setResult(T result);
	
	/**
	 * 将本解析器的结果交给receiver继续解析
	 * @param receiver
	 */
	<E extends AmountResult> String serialize(AmountParser<E> receiver);

	/**
	 * Redeclared so ParserManager can rely on toString() as re-parse input when called with null
	 * data.
	 */
	@Override
	String toString();
}
