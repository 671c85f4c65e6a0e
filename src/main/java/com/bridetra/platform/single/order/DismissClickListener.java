/*
 * Click handler for PayOrder's message dialog. A click dismisses the dialog held by the
 * DialogBuilder it was built with, which closes the message.
 */
package com.bridetra.platform.single.order;

import android.view.View;

import com.bridetra.platform.single.payment.view.DialogBuilder;

class DismissClickListener implements View.OnClickListener {
	private final DialogBuilder dialogBuilder;
	final PayOrder payOrder;

	DismissClickListener(PayOrder payorder, DialogBuilder paramDialogBuilder) {
		this.payOrder = payorder;
		dialogBuilder = paramDialogBuilder;
	}

	@Override
	public void onClick(View paramView) {
		dialogBuilder.getDialog().dismiss();
	}
}
