package com.bridetra.platform.single.k.payment;

import android.view.View;

/**
 * 显示错误信息
 */
class ShowErrorClickListener implements View.OnClickListener {

    final PaymentDialog.SendHandler owner;
    private final int resultCode;

    ShowErrorClickListener(PaymentDialog.SendHandler owner, int resultCode) {
        this.owner = owner;
        this.resultCode = resultCode;
    }

    @Override
    public void onClick(View view) {
        // Clears the pending retry state before handling the error; no message is passed.
        if (owner.dialog.waitingRetry) {
            owner.dialog.retryNeeded = false;
            owner.dialog.waitingRetry = false;
        }
        owner.dialog.handleResult(resultCode, null);
    }

}
