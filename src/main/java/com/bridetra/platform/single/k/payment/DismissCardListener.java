/*
 * Click listener that closes the dialog held by the DialogBuilder given at construction, reaching
 * it through builder.getDialog() when its view is tapped.
 */
package com.bridetra.platform.single.k.payment;

import android.view.View;

import com.bridetra.platform.single.payment.view.DialogBuilder;

/**
 * 取消按钮监听
 */
class DismissCardListener implements View.OnClickListener {

    private final DialogBuilder builder;
    final PaymentDialog owner;

    DismissCardListener(PaymentDialog owner, DialogBuilder builder) {
        this.owner = owner;
        this.builder = builder;
    }

    @Override
    public void onClick(View view)
    {
        builder.getDialog().dismiss();
    }

}
