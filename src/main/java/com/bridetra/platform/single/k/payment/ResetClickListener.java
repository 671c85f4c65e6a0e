package com.bridetra.platform.single.k.payment;

import android.view.View;

/**
 * 重置按钮
 */
class ResetClickListener implements View.OnClickListener {

    final PaymentDialog owner;

    ResetClickListener(PaymentDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        // Clears the input and error, and lets a new code be asked for while the countdown runs.
        owner.verifyInput.setText(null);
        owner.errorTip.setVisibility(View.INVISIBLE);
        owner.canRequestCode = true;
        owner.requestPending = false;
        owner.startCountdown();
        //清空之前输入的验证码
        owner.params.put("strBindVerifyCode", "");
        owner.params.put("strCreditVerifyCode", "");
        owner.params.put("strDebitVerifyCode", "");

        // The pay request goes again without a code, so the server sends a new one.
        owner.resendPayRequest();
    }

}
