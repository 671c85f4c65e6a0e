/*
 * Sends a back-to-last-view event for the owning payment view to the platform's container
 * activity, passing the owner's view type and current view data with a null third argument.
 */
package com.bridetra.platform.single.payment.view;

import android.view.View;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.flow.EventType;

/**
 * Back button clicked
 */
class BackClickListener implements View.OnClickListener {
    final BasePaymentView owner;


    BackClickListener(BasePaymentView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        DKPlatform
                .getInstance()
                .getViewFactory()
                .getContainerActivity()
                .onViewEvent(owner.viewType,
                        EventType.ET_BackToLastView, null,
                        owner.getViewData()
                );
    }
}
