package com.bridetra.platform.single.item;

/**
 * A bank card bound for quick pay, as the bind list answer gives it.
 */
public class BankBindItem {

	private String bindId;
	private String cardName;
	private String cardLast;
	private String payType;
	private int cardType;

	public void a(String bindId) {
		this.bindId = bindId;
	}

	public void b(String cardName) {
		this.cardName = cardName;
	}

	public void c(String cardLast) {
		this.cardLast = cardLast;
	}

	public void d(String payType) {
		this.payType = payType;
	}

	public void a(int cardType) {
		this.cardType = cardType;
	}
}
