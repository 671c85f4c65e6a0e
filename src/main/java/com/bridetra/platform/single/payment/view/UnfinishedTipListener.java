/*
 * Handles the close button by asking the user to confirm leaving an unfinished payment, rather
 * than closing at once. The dialog is built with no title, a message from the
 * payment_not_finish_tip string resource, two fixed button labels and a ReturnGameListener. A JSON
 * style string is applied to it after creation.
 */
package com.bridetra.platform.single.payment.view;

import android.view.View;

import com.bridetra.platform.single.util.ResUtil;

/**
 * Close button clicked
 */
class UnfinishedTipListener implements View.OnClickListener {
    final BasePaymentView owner;


    UnfinishedTipListener(BasePaymentView owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        DialogBuilder.create(owner.pageContext).showConfirmDialog(
                        null,
                        owner.pageContext.getString(
                                ResUtil
                                        .getStringId(owner.pageContext,
                                                "payment_not_finish_tip")), "\u7ee7\u7eed\u8d2d\u4e70",
                        null,
                        "\u8fd4\u56de\u6e38\u620f",
                        new ReturnGameListener(this), false).applyStyle("{\"isButtonStyleFlip\":true}");
    }
}
