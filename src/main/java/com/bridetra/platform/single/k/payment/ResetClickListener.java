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

        // Clears the input and error, and waits for a retry instead of verifying.
        owner.inputView.setText(null);
        owner.errorView.setVisibility(View.INVISIBLE);
        owner.waitingRetry = true;
        owner.verifying = false;
        owner.resetBindState();
        //清空之前输入的验证码
        owner.extraParams.put("strBindVerifyCode", "");
        owner.extraParams.put("strCreditVerifyCode", "");
        owner.extraParams.put("strDebitVerifyCode", "");

        // Restores the order amount after the bind state is reset.
        owner.setAmount(owner.payParams.getAmount());
    }

}
