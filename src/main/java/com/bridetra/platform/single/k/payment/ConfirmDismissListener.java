package com.bridetra.platform.single.k.payment;

import android.view.View;

import com.bridetra.platform.single.payment.view.DialogBuilder;

/**
 * 确认解绑按钮监听
 */
class ConfirmDismissListener implements View.OnClickListener {

    private final DialogBuilder builder;
    final PaymentDialog owner;

    ConfirmDismissListener(PaymentDialog owner, DialogBuilder builder) {
        this.owner = owner;
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {

        // The confirm dialog is closed first, then the card chosen earlier in pendingBindId and
        // lastDisplayName is unbound.
        builder.getDialog().dismiss();
        //解绑操作
        owner.unbindCard(owner.pendingBindId, owner.lastDisplayName);

    }

}
