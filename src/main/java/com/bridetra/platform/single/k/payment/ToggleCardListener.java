package com.bridetra.platform.single.k.payment;

import android.view.View;

/**
 * 按当前展开状态切换银行卡列表
 */
class ToggleCardListener implements View.OnClickListener {

    final PaymentDialog owner;

    ToggleCardListener(PaymentDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        // Whether cards are bound is passed as is: showBindDialog lists them, or says there are
        // none.
        if (owner.hasCards) {
            owner.showBindDialog(true);

        } else {
            owner.showBindDialog(false);
        }
    }

}
