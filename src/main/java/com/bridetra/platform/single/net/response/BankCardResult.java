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

	public void a(String valid) {
		this.valid = valid;
	}
}
