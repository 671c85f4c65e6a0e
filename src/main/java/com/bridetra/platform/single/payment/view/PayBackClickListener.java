/*
 * Handles back on QuickPayView: while payCenterView still holds views it pops the next one into
 * hintContainer, and only when that stack is empty asks the container activity to return to the
 * last view.
 */
package com.bridetra.platform.single.payment.view;

import android.view.View;

import com.bridetra.platform.single.flow.EventType;
import com.bridetra.platform.single.DKPlatform;

class PayBackClickListener implements View.OnClickListener {
	final QuickPayView owner;

	PayBackClickListener(QuickPayView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 计费中心还有视图时先显示它，否则返回上一界面
		if (!owner.payCenterView.isEmpty()) {
			// Cleared first so only the popped view is shown.
			owner.hintContainer.removeAllViews();
			owner.hintContainer.addView(owner.payCenterView.removeFirst());
		} else {
			DKPlatform
					.getInstance()
					.getViewFactory()
					.getContainerActivity()
					.onViewEvent(owner.viewType,
							EventType.ET_BackToLastView, null,
							owner.getViewData());
		}

	}
}
