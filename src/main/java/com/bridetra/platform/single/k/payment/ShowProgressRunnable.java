/*
 * Runnable that builds a new LoadingDialog on owner.activity, sets whether it can be cancelled and
 * its message, shows it, and keeps it in owner.loadingDialog.
 */
package com.bridetra.platform.single.k.payment;

import com.bridetra.platform.single.view.LoadingDialog;

/**
 * 显示加载对话框
 */
class ShowProgressRunnable implements Runnable {

    final PaymentDialog owner;
    private final boolean cancelable;
    private final String message;

    ShowProgressRunnable(PaymentDialog owner, boolean cancelable, String message) {
        this.owner = owner;
        this.cancelable = cancelable;
        this.message = message;
    }

    @Override
    public void run() {
        // Any exception while creating or showing the dialog is only printed, so the caller
        // carries on.
        try {
            owner.loadingDialog = new LoadingDialog(owner.activity);
            owner.loadingDialog.setCancelable(cancelable);
            owner.loadingDialog.setMessage(message);
            owner.loadingDialog.show();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

}
