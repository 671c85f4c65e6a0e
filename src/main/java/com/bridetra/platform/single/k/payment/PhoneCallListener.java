/*
 * Click listener that reads the phone number from the dk_payemnt_dialog_telephone string resource
 * at tap time and passes it with the activity to PhoneUtil.call.
 */
package com.bridetra.platform.single.k.payment;

import android.view.View;

import com.bridetra.platform.single.util.PhoneUtil;
import com.bridetra.platform.single.util.ResUtil;

/**
 * 拨打资源中配置的电话号码
 */
class PhoneCallListener implements View.OnClickListener {

    final PaymentDialog owner;

    PhoneCallListener(PaymentDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        String phoneNumber = owner.activity.getString(ResUtil.getStringId(owner.activity, "dk_payemnt_dialog_telephone"));
        PhoneUtil.call(owner.activity, phoneNumber);
    }

}
