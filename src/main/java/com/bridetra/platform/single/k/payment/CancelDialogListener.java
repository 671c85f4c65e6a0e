/*
 * Click listener that dismisses the Dialog handed to its constructor when the bound view is
 * tapped, changing no PaymentDialog state.
 */
package com.bridetra.platform.single.k.payment;

import android.app.Dialog;
import android.view.View;

/**
 * 取消按钮监听
 */
class CancelDialogListener implements View.OnClickListener {

    private final Dialog dialog;
    final PaymentDialog owner;

    CancelDialogListener(PaymentDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
