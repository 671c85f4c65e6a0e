/*
 * Cancel button listener that returns the owning PaymentDialog to its bank list by calling
 * showBankList.
 */
package com.bridetra.platform.single.k.payment;

import android.view.View;

/**
 * 取消按钮
 */
class CancelClickListener implements View.OnClickListener {

    final PaymentDialog owner;

    CancelClickListener(PaymentDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        owner.showBankList();
    }

}
