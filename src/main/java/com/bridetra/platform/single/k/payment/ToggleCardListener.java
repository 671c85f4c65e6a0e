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

        // The current expanded state is passed as is, and toggleCards decides the new state from
        // it.
        if (owner.hasCards) {
            owner.showBindDialog(true);

        } else {
            owner.showBindDialog(false);
        }
    }

}
