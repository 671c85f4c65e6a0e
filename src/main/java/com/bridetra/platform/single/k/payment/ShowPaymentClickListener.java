/*
 * Click listener tied to a QueryYibaoCallback that reports a failed payment with the resultCode
 * and message captured at construction.
 */
package com.bridetra.platform.single.k.payment;

import android.view.View;

/**
 * 处理支付结果时的回调
 */
class ShowPaymentClickListener implements View.OnClickListener {

    final PaymentDialog.QueryYibaoCallback owner;
    private final int resultCode;
    private final String message;

    ShowPaymentClickListener(PaymentDialog.QueryYibaoCallback owner, int resultCode, String message) {
        this.owner = owner;
        this.resultCode = resultCode;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        // When canRequestCode is true, it and countingDown are both set false first; otherwise
        // they keep their values.
        if (owner.dialog.canRequestCode) {
            owner.dialog.countingDown = false;
            owner.dialog.canRequestCode = false;
        }
        owner.dialog.onPayFailed(resultCode, message);
    }

}
