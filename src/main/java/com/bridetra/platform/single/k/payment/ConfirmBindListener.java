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


        if (ClickUtil.isFastClick() == false) {
            owner.payParams.setRandomKey(RandomStringUtil.randomString(15));
            //清空之前输入的验证码
            owner.extraParams.put("strBindVerifyCode", "");
            owner.extraParams.put("strCreditVerifyCode", "");
            owner.extraParams.put("strDebitVerifyCode", "");
            // This null check comes after the map has already been used, so it cannot prevent a
            // null error.
            if (owner.extraParams == null) {
                owner.extraParams = new HashMap<String, String>();
            }
            // Saved bind details come from PrefsStore; card type defaults to 0 when missing.
            String bindId = PrefsStore.get(owner.context).getString("bindid");
            String bankname = PrefsStore.get(owner.context).getString("bankname");
            String lastnum = PrefsStore.get(owner.context).getString("lastnum");
            String paytype = PrefsStore.get(owner.context).getString("paytype");
            int cardtype = PrefsStore.get(owner.context).getInt("cardtype", 0);

            owner.extraParams.put("strBindBindId", bindId);
            owner.extraParams.put("strBindPayAmount", owner.payParams.getAmountText());
            // The verification code is sent empty for this bind call.
            owner.extraParams.put("strBindVerifyCode", "");
            owner.extraParams.put("strBindBankName", bankname);
            owner.extraParams.put("strBindLastNumber", lastnum);
            owner.extraParams.put("strBindPayType", paytype);
            owner.extraParams.put("intBindCardType", String.valueOf(cardtype));

            owner.showProgress(owner.context.getString(ResUtil.getStringId(owner.context, "dk_tip_progress_pay_info")), false);

            // The same values written to extraParams are passed directly to bindCard.
            owner.bindCard(bindId, owner.payParams.getAmountText(), "", bankname,
                    lastnum, paytype, cardtype);

        }

    }

}
