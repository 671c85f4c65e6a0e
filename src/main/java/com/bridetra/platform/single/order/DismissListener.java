/*
 * Dismiss handler for PayOrder's message dialog. When the dialog closes, it calls the platform
 * container activity's onMessageDismissed so the container can react to the closed message.
 */
package com.bridetra.platform.single.order;

import android.content.DialogInterface;

import com.bridetra.platform.single.DKPlatform;

class DismissListener implements DialogInterface.OnDismissListener {
	final PayOrder payOrder;

	DismissListener(PayOrder payOrder) {
		this.payOrder = payOrder;
	}

	@Override
	public void onDismiss(DialogInterface paramDialogInterface) {
		DKPlatform.getInstance().getViewFactory().getContainerActivity().onMessageDismissed();
	}
}
