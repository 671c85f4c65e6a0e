/*
 * Starts a quick-pay bind for the card saved in PrefsStore when the bind button is tapped. A tap
 * that passes ClickUtil's fast-double-click check gets a fresh 15-character order id, cleared
 * verification codes and the saved card fields copied into owner.params; a progress dialog is then
 * shown before bindQuickpay is called.
 */
package com.bridetra.platform.single.k.payment;

import android.view.View;

import com.bridetra.platform.single.util.ClickUtil;
import com.bridetra.platform.single.util.PrefsStore;
import com.bridetra.platform.single.util.RandomStringUtil;
import com.bridetra.platform.single.util.ResUtil;

import java.util.HashMap;

/**
 * 绑定按钮
 */
class ConfirmBindListener implements View.OnClickListener {

    final PaymentDialog owner;

    ConfirmBindListener(PaymentDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {


        if (ClickUtil.isFastDoubleClick() == false) {
            // Each accepted tap gives payOrder a new order id, so a repeated bind goes out as a
            // different order.
            owner.payOrder.setOrderId(RandomStringUtil.generate(15));
            //清空之前输入的验证码
            owner.params.put("strBindVerifyCode", "");
            owner.params.put("strCreditVerifyCode", "");
            owner.params.put("strDebitVerifyCode", "");
            if (owner.params == null) {
                owner.params = new HashMap<String, String>();
            }
            // Card details come from values stored in PrefsStore; cardtype reads as 0 when none is
            // stored.
            String bindId = PrefsStore.getInstance(owner.activity).getString("bindid");
            String bankname = PrefsStore.getInstance(owner.activity).getString("bankname");
            String lastnum = PrefsStore.getInstance(owner.activity).getString("lastnum");
            String paytype = PrefsStore.getInstance(owner.activity).getString("paytype");
            int cardtype = PrefsStore.getInstance(owner.activity).getInt("cardtype", 0);

            owner.params.put("strBindBindId", bindId);
            owner.params.put("strBindPayAmount", owner.payOrder.getPrice());
            owner.params.put("strBindVerifyCode", "");
            owner.params.put("strBindBankName", bankname);
            owner.params.put("strBindLastNumber", lastnum);
            owner.params.put("strBindPayType", paytype);
            // The card type is stored as text, so 2 becomes "2".
            owner.params.put("intBindCardType", String.valueOf(cardtype));

            owner.showProgress(owner.activity.getString(ResUtil.getStringId(owner.activity, "dk_tip_progress_pay_info")), false);

            // The same values written to params are passed directly to bindQuickpay.
            owner.bindQuickpay(bindId, owner.payOrder.getPrice(), "", bankname,
                    lastnum, paytype, cardtype);

        }

    }

}
