/*
 * Checks the card number typed into the given EditText and, if checkBankNumber accepts it, shows a
 * progress dialog and calls queryCardInfo with the trimmed text and a CardBindCallback that
 * carries the flow on.
 */
package com.bridetra.platform.single.k.payment;

import android.view.View;
import android.widget.EditText;

import com.bridetra.platform.single.util.ResUtil;

/**
 * 校验输入后提交查询
 */
class VerifyCodeListener implements View.OnClickListener {

    final PaymentDialog owner;
    private final EditText input;

    VerifyCodeListener(PaymentDialog owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(View view) {

        if (owner.checkBankNumber(input) == true) {
            String verifyString = input.getText().toString().trim();
            // The input background goes back to the normal selector once the number passes.
            input.setBackgroundResource(ResUtil.getDrawableId(owner.activity, "dk_payment_edittext_selector"));
            owner.showProgress(owner.activity.getString(ResUtil.getStringId(owner.activity, "dk_tip_progress_pay_info")), false);
            owner.queryCardInfo(verifyString, new CardBindCallback(this));
        }
    }

}
