/*
 * Click listener that walks back through CardBindCallback and VerifyCodeListener to the
 * PaymentDialog and shows a toast from the string resource asking for a correct card or bank
 * number.
 */
package com.bridetra.platform.single.k.payment;

import android.view.View;

import com.bridetra.platform.single.util.ResUtil;

/**
 * 包装银行卡号错误时的回调
 */
class CardNumberErrorListener implements View.OnClickListener {

    final CardBindCallback owner;

    CardNumberErrorListener(CardBindCallback cbk) {
        this.owner = cbk;
    }

    @Override
    public void onClick(View view) {
        owner.owner.owner.showToast(owner.owner.owner.activity.getString(ResUtil.getStringId(owner.owner.owner.activity, "please_enter_right_creditcard_or_bankcard_number")));
    }

}
