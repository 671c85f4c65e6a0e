/*
 * Click listener for one bound-card row that moves the single selection to its index: it unchecks
 * the previously checked card and its dk_item_ck_credit_bind box, then checks this card and its
 * box.
 */
package com.bridetra.platform.single.k.payment;

import android.view.View;
import android.widget.CheckBox;

import com.bridetra.platform.single.util.ResUtil;

/**
 * 点击选择当前位置的银行卡 事件
 */
class CardSelectListener implements View.OnClickListener {

    final PaymentDialog owner;
    private final int index;
    private final CheckBox checkBox;

    CardSelectListener(PaymentDialog owner, int index, CheckBox checkBox) {
        this.owner = owner;
        this.index = index;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v)
    {
        // cardIndex is set even when the same card is tapped again; nothing else changes then.
        owner.cardIndex = index;
        if (owner.cardIndex != owner.checkedIndex)
        {
            // 还原上一项
            owner.bindCards.get(owner.checkedIndex).setChecked(false);
            // The previous row's CheckBox is looked up in that item's own view, while the new one
            // is the CheckBox captured at construction.
            CheckBox lastBox = (CheckBox) owner.bindCards.get(owner.checkedIndex).getView().findViewById(ResUtil.getId(owner.activity, "dk_item_ck_credit_bind"));
            lastBox.setChecked(false);
            // 保存当前项
            owner.bindCards.get(owner.cardIndex).setChecked(true);
            checkBox.setChecked(true);
            owner.checkedIndex = owner.cardIndex;
        }
    }

}
