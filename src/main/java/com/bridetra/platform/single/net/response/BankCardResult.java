package com.bridetra.platform.single.net.response;

public class BankCardResult extends BaseResponse {

	private String bankName;
	private String cardNumber;
	private String cardType;
	private String valid;

	public void f(String bankName) {
		this.bankName = bankName;
	}

	public void d(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public void e(String cardType) {
		this.cardType = cardType;
	}

	/**
	 * valid is text, so compare it with "1" through equals.
	 */
	public void a(String valid) {
		this.valid = valid;
	}

	/** "1" for a card that quick pay takes. */
	public String getValid() {
		return valid;
	}

	/**
	 * Returns the card number: a card here is identified by its number.
	 */
	public String getCardId() {
		return cardNumber;
	}

	/** "1" credit card, "2" debit card. */
	public String getCardType() {
		return cardType;
	}

	/** The answer names no bind id: a card is bound when it first pays. */
	public String getBindId() {
		return null;
	}
}
