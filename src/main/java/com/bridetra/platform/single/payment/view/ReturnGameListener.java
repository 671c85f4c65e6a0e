/*
 * Leaves the payment flow from the unfinished-payment dialog. It reports result code 3014 with no
 * order data through the platform callback holder, then finishes the container activity, so the
 * callback is called before the activity closes.
 */
package com.bridetra.platform.single.payment.view;

import android.view.View;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.item.DKOrderInfoData;

/**
 * Return-to-game button clicked in the unfinished payment dialog
 */
class ReturnGameListener implements View.OnClickListener {
    final UnfinishedTipListener owner;


    ReturnGameListener(UnfinishedTipListener owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        DKPlatform.getInstance().getViewFactory()
                .getCallbackHolder().handlePayResult(3014, (DKOrderInfoData) null);
        DKPlatform.getInstance().getViewFactory().getContainerActivity()
                .finish();
    }
}
