package com.bridetra.platform.single.k.payment;

import android.content.DialogInterface;

import com.bridetra.platform.single.DKPlatform;

/**
 * Dialog消失时的回调
 */
class OnCloseListener implements DialogInterface.OnDismissListener {

    final PaymentDialog owner;

    OnCloseListener(PaymentDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The pay centre closes once the player has read that the payment went through.
        DKPlatform.getInstance().getViewFactory().getContainerActivity().onMessageDismissed();
    }

}
