/*
 * Handles a tap on the popup's other-payment entry. It dispatches a switch-to-other event tagged
 * with the page's hash code, then re-enables the confirm button that opening the popup disabled.
 */
package com.bridetra.platform.single.payment.view;

import android.view.View;

import com.bridetra.platform.single.flow.EventType;
import com.bridetra.platform.single.DKPlatform;

/**
 * 其他支付方式点击监听器
 */
class OtherPayClickListener implements View.OnClickListener {
	final PaymentMainView paymentView;

	OtherPayClickListener(PaymentMainView paymentView){
		this.paymentView = paymentView;
	}

	@Override
	public void onClick(View v) {
		DKPlatform.getInstance().getViewFactory()
				.dispatch(EventType.ET_TransverseToOther, null, paymentView.hashCode());
		paymentView.confirmButton.setClickable(true);
	}
}
