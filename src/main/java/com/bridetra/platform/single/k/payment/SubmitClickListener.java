package com.bridetra.platform.single.k.payment;

import android.view.View;

import com.bridetra.platform.single.util.ClickUtil;
import com.bridetra.platform.single.util.ResUtil;

/**
 * 提交按钮
 */
class SubmitClickListener implements View.OnClickListener {

    final PaymentDialog owner;

    SubmitClickListener(PaymentDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        // Fast repeated taps are dropped, and nothing is submitted until the input passes checks.
        if (!ClickUtil.isFastClick() && owner.checkSubmitValid() == true) {
            owner.errorView.setVisibility(View.INVISIBLE);
            owner.inputView.setBackgroundResource(ResUtil.getDrawableId(owner.context, "dk_payment_edittext_selector"));
            owner.showProgress(owner.context.getString(ResUtil.getStringId(owner.context, "dk_tip_progress_pay_info")), false);
            // Earlier verification codes are cleared after submitting, so they are not reused.
            owner.submitBind();
            //清空之前输入的验证码
            owner.extraParams.put("strBindVerifyCode", "");
            owner.extraParams.put("strCreditVerifyCode", "");
            owner.extraParams.put("strDebitVerifyCode", "");

        }

    }

}
