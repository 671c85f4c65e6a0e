/*
 * Re-enables the confirm pay button when the other-pay popup closes, undoing the disable that
 * OtherPayToggleListener applied when it opened the popup.
 */
package com.bridetra.platform.single.payment.view;

import android.widget.Button;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final OtherPayToggleListener owner;
	private final Button button;

	PopupDismissListener(OtherPayToggleListener owner, Button payButton) {
		this.owner = owner;
		this.button = payButton;
	}

	@Override
	public void onDismiss() {
		button.setEnabled(true);
		button.setClickable(true);
	}
}
