/*
 * Submit button listener: if the tap passes ClickUtil's fast-double-click check and
 * checkVerifyCode accepts the input, it hides the error tip, restores the input background, shows
 * a progress dialog and sends the pay request again.
 */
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

        // Because && short-circuits, checkVerifyCode is not called for a too-fast second tap.
        if (!ClickUtil.isFastDoubleClick() && owner.checkVerifyCode() == true) {
            owner.errorTip.setVisibility(View.INVISIBLE);
            owner.verifyInput.setBackgroundResource(ResUtil.getDrawableId(owner.activity, "dk_payment_edittext_selector"));
            owner.showProgress(owner.activity.getString(ResUtil.getStringId(owner.activity, "dk_tip_progress_pay_info")), false);
            owner.resendPayRequest();
            //清空之前输入的验证码
            owner.params.put("strBindVerifyCode", "");
            owner.params.put("strCreditVerifyCode", "");
            owner.params.put("strDebitVerifyCode", "");

        }

    }

}
