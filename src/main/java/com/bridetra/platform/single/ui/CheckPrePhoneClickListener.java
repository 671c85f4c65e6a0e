package com.bridetra.platform.single.ui;

/**
 * The first step of changing the bound phone: a verify code sent to the bound phone proves it is the
 * player's, and the page of the new number follows.
 */
class CheckPrePhoneClickListener extends BindPhoneClickListener {

	CheckPrePhoneClickListener(DKAccountManagerActivity activity) {
		super(activity, activity.checkPhoneEdit, activity.checkPhoneVerifyButton, activity.checkVerifyCodeEdit);
	}

	@Override
	String phoneNumber() {
		// Uses the bound number instead of typed text, so the code always goes to the phone
		// already on the account.
		return activity.bindPhone;
	}

	@Override
	void focusPhoneError() {
		activity.focusCheckPhoneError();
	}

	@Override
	void focusVerifyError() {
		activity.focusCheckVerifyError();
	}

	@Override
	void commit(String phone, String code) {
		// Nothing is sent to the server here; a correct code only opens the new-number page.
		activity.showModifyBindView();
	}
}
