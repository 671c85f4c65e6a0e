/*
 * Click listener that dismisses the Dialog passed to its constructor; it closes only that Dialog
 * and changes no PaymentDialog state.
 */
package com.bridetra.platform.single.k.payment;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭对话框
 */
class DismissDialogListener implements View.OnClickListener {

    private final Dialog dialog;
    final PaymentDialog owner;

    DismissDialogListener(PaymentDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        dialog.dismiss();
    }

}
