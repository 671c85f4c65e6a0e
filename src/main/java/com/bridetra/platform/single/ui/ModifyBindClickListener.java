package com.bridetra.platform.single.ui;

/**
 * The second step of changing the bound phone: the new number is bound as on the bind page.
 */
class ModifyBindClickListener extends BindPhoneClickListener {

	ModifyBindClickListener(DKAccountManagerActivity activity) {
		// The modify page's own phone, code button and code fields; binding itself is the
		// superclass's.
		super(activity, activity.modifyBindPhoneEdit, activity.modifyBindCodeButton, activity.modifyBindVerifyEdit);
	}

	@Override
	void focusPhoneError() {
		activity.focusModifyBindPhoneError();
	}

	@Override
	void focusVerifyError() {
		activity.focusModifyBindVerifyError();
	}
}
