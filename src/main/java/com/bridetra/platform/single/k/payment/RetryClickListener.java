/*
 * Click listener whose only action is to call dismissMobileDialog on the owning PaymentDialog.
 */
package com.bridetra.platform.single.k.payment;

import android.view.View;

/**
 * 点击后重新加载
 */
class RetryClickListener implements View.OnClickListener {

    final PaymentDialog owner;

    RetryClickListener(PaymentDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        owner.dismissMobileDialog();

    }

}
