package com.bridetra.platform.single.k.payment;

import android.view.View;

import com.bridetra.platform.single.item.BankBindItem;

/**
 * 点击选择银行卡事件
 */
class CardChooseListener implements View.OnClickListener {

    final PaymentDialog owner;
    private final BankBindItem card;

    CardChooseListener(PaymentDialog owner, BankBindItem card) {
        this.owner = owner;
        this.card = card;
    }

    @Override
    public void onClick(View view) {

        // Saves the chosen card; the unbind that confirmUnbind asks for reads these fields.
        owner.pendingBindId = card.getBindId();
        owner.lastDisplayName = card.getLastNum();
        owner.confirmUnbind();

    }

}
