/*
 * Handles the add-card tap: with three or more bound cards it shows a notice and stops; otherwise
 * it pushes the current content view onto inputHelper, clears the container and opens card number
 * entry.
 */
package com.bridetra.platform.single.k.payment;

import android.view.View;

import com.bridetra.platform.single.payment.view.DialogBuilder;

/**
 * 添加卡片按钮点击事件
 */
class AddCardClickListener implements View.OnClickListener {

    final PaymentDialog owner;

    AddCardClickListener(PaymentDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.bindCards.size() >= 3) {
            DialogBuilder.create(owner.activity).setContent("温馨提示", "您最多能绑定3张卡", null, null, false).show();
            return;
        }

        owner.inputHelper.addFirst(owner.container.getChildAt(0));
        owner.container.removeAllViews();

        owner.showCardNumberInput();

    }

}
