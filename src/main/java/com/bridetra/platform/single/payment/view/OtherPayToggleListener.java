/*
 * Toggles the other-pay popup of QuickPayView from the dropdown. A click while the popup shows
 * dismisses it; otherwise it opens a new popup over the owner's dropdownView with otherPayListener
 * for the choices, disables the confirm button, and attaches a PopupDismissListener that
 * re-enables the button when the popup closes.
 */
package com.bridetra.platform.single.payment.view;

import android.view.View;
import android.widget.Button;

import com.bridetra.platform.single.util.ResUtil;

/***
 * 其他支付方案 监听
 */
class OtherPayToggleListener implements View.OnClickListener {
	final QuickPayView owner;
	private final View.OnClickListener otherPayListener;
	private final Button payButton;

	OtherPayToggleListener(QuickPayView owner, View.OnClickListener onClickListener, Button confirmPay) {
		this.owner = owner;
		this.otherPayListener = onClickListener;
		this.payButton = confirmPay;
	}

	@Override
	public void onClick(View v) {
		if (owner.otherPayPopup != null && owner.otherPayPopup.isShowing()) {
			owner.otherPayPopup.dismiss();
		} else {
			owner.otherPayPopup = com.bridetra.platform.single.util.PopupUtil
					.showPopup(
							owner.pageContext,
							ResUtil.getDrawableId(owner.pageContext, "other_pay_icon_plus"),
							"其他支付方式", owner.dropdownView, otherPayListener);
			// Blocks confirming payment while the popup is open; the dismiss listener undoes this.
			payButton.setEnabled(false);
			payButton.setClickable(false);
			// Attached after showing, so each newly created popup gets its own listener.
			owner.otherPayPopup.setOnDismissListener(new PopupDismissListener(
					this, payButton));
		}
	}
}
