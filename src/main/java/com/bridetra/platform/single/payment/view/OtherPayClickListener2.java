/*
 * Handles a choice from the other-pay popup of QuickPayView by switching to the full pay view. It
 * copies the owner's props info and selected fields of its PayRequest into a new intent, sets the
 * task to VT_PayMainOtherView and dispatches that view through the platform view factory.
 */
package com.bridetra.platform.single.payment.view;

import android.content.Intent;
import android.view.View;

import com.bridetra.platform.single.flow.ViewType;
import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.pay.model.PayRequest;

class OtherPayClickListener2 implements View.OnClickListener {
	final QuickPayView owner;

	OtherPayClickListener2(QuickPayView owner) {
		this.owner = owner;
	}

	/**
	 * 快捷购买，点击切换其他支付方式中的了任意一个方式首先需要记录信息改变当前界面到其他界面传递信息从其他界面切换到完整支付界面
	 */

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		intent.putExtra("cp_to_bridetra_data",
				owner.propsInfo);
		// A fresh request is built, so the owner's channelView object keeps its own task; only the
		// four copied fields and the new task go forward.
		PayRequest channelView = new PayRequest();
		channelView.setCmmMData(owner.channelView.getCmmMData());
		channelView.setCmmDoData(owner.channelView.getCmmDoData());
		channelView.setCommitted(owner.channelView.isCommitted());
		channelView.setSession(owner.channelView.getSession());
		channelView.setTask(ViewType.VT_PayMainOtherView);
		intent.putExtra("channel_view_value", channelView);
		DKPlatform.getInstance().getViewFactory()
				.dispatch(ViewType.VT_PayMainOtherView, intent);

	}

}
