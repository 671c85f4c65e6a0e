/*
 * Click listener tied to an UnbindCallback that shows a fixed unbind-failed toast through the
 * callback's dialog.
 */
package com.bridetra.platform.single.k.payment;

import android.view.View;

/**
 * 解绑失败时的回调
 */
class UnbindFailListener implements View.OnClickListener {

    final PaymentDialog.UnbindCallback owner;

    UnbindFailListener(PaymentDialog.UnbindCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dialog.showToast("解绑失败!");
    }
}
