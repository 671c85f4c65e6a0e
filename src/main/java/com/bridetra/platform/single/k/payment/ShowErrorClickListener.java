/*
 * Click listener that reports a failed payment through onPayFailed with the resultCode it was
 * built with and no message.
 */
package com.bridetra.platform.single.k.payment;

import android.view.View;

/**
 * 显示错误信息
 */
class ShowErrorClickListener implements View.OnClickListener {

    final PaymentDialog.VerifyCodeCallback owner;
    private final int resultCode;

    ShowErrorClickListener(PaymentDialog.VerifyCodeCallback owner, int resultCode) {
        this.owner = owner;
        this.resultCode = resultCode;
    }

    @Override
    public void onClick(View view) {
        // If canRequestCode is set, both it and countingDown are cleared before onPayFailed runs.
        if (owner.dialog.canRequestCode) {
            owner.dialog.countingDown = false;
            owner.dialog.canRequestCode = false;
        }
        owner.dialog.onPayFailed(resultCode, null);
    }

}
