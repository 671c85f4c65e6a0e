/*
 * Runnable tied to a VerifyCodeCallback: it logs the dealing status and calls queryYibaoPay again
 * with the current payOrder.orderId of the callback's dialog.
 */
package com.bridetra.platform.single.k.payment;

import android.util.Log;

/**
 * 处理订单信息时的回调处理
 */
class SendServerDealingRunnable implements Runnable {

    final PaymentDialog.VerifyCodeCallback owner;

    SendServerDealingRunnable(PaymentDialog.VerifyCodeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Log.d("QuickpayPaymentSendServerListener", " ORDER_STATUS_DEALING");
        owner.dialog.queryYibaoPay(owner.dialog.payOrder.orderId);
    }

}
