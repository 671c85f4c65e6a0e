/*
 * Pairs a bound card's data, filled through the letter-named setters, with list state: whether it
 * is checked and which View shows it.
 */
package com.bridetra.platform.single.item;

import android.view.View;

/**
 * A bank card bound for quick pay, as the bind list answer gives it.
 */
public class BankBindItem {

	private String bindId;
	private String cardName;
	private String cardLast;
	private String payType;
	private int cardType;
	private boolean checked;
	private View view;

	/**
	 * a(String) sets bindId and a(int) sets cardType, so the argument type picks the field.
	 */
	public void a(String bindId) {
		this.bindId = bindId;
	}

	/**
	 * b, c and d set cardName, cardLast and payType; getBankName returns cardName.
	 */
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

	public String getBindId() {
		return bindId;
	}

	public String getBankName() {
		return cardName;
	}

	/** The card number's last digits. */
	public String getLastNum() {
		return cardLast;
	}

	public String getPayType() {
		return payType;
	}

	public int getCardType() {
		return cardType;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}
}
