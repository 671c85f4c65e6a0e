/*
 * Runnable for an order still being processed: it logs the dealing status and calls queryYibaoPay
 * again with the same payOrder.orderId from the callback's dialog.
 */
package com.bridetra.platform.single.k.payment;

import android.util.Log;

/**
 * 订单处理中时的处理
 */
class OrderDealingRunnable implements Runnable {

    final PaymentDialog.QueryYibaoCallback owner;

    OrderDealingRunnable(PaymentDialog.QueryYibaoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Log.d("QuickpayPaymentOrderAcceptedListener", " ORDER_STATUS_DEALING");
        owner.dialog.queryYibaoPay(owner.dialog.payOrder.orderId);
    }

}
