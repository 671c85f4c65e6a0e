/*
 * Pay button listener: with bound cards present and the tap past ClickUtil's fast-double-click
 * check, it gives payOrder a new 15-character order id, clears the three stored verification codes
 * and calls confirmBindPay.
 */
package com.bridetra.platform.single.k.payment;

import android.view.View;

import com.bridetra.platform.single.util.ClickUtil;
import com.bridetra.platform.single.util.RandomStringUtil;

/**
 * 确认支付按钮
 */
class ConfirmPayListener implements View.OnClickListener {

    final PaymentDialog owner;

    ConfirmPayListener(PaymentDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        // 没有查询到卡，防止重复点击，不去获取验证码
        if (owner.bindCards == null || owner.bindCards.size() == 0)
            return;

        if (ClickUtil.isFastDoubleClick() == false) {
            // A fresh id per accepted tap keeps each pay attempt a separate order.
            owner.payOrder.setOrderId(RandomStringUtil.generate(15));
            //清空之前输入的验证码
            owner.params.put("strBindVerifyCode", "");
            owner.params.put("strCreditVerifyCode", "");
            owner.params.put("strDebitVerifyCode", "");
            owner.confirmBindPay();

        }

    }

}
