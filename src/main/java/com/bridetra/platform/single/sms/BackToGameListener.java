/*
 * Handles the click on the failed-purchase dialog's button. It turns the stored request code and
 * order into a response string, hands that to the owning dispatcher's callback, and finishes the
 * activity that hosted the dialog.
 */
package com.bridetra.platform.single.sms;

import android.app.Activity;
import android.view.View;

import com.bridetra.platform.single.item.DKOrderInfoData;
import com.bridetra.platform.single.parser.OrderParamBuilder;

class BackToGameListener implements View.OnClickListener {

    private final int requestCode;
    private final Activity activity;
    final PayDispatcher owner;
    private final DKOrderInfoData orderInfo;

    BackToGameListener(PayDispatcher owner, int requestCode, DKOrderInfoData orderInfo, Activity activity) {
        this.owner = owner;
        this.requestCode = requestCode;
        this.orderInfo = orderInfo;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String returnStatus = OrderParamBuilder.getInstance().buildResponse(requestCode, orderInfo);
        // The callback must be non-null here; handlePayResult only builds this listener after
        // checking that.
        owner.callback.onResponse(returnStatus);
        // The activity closes only after the result has been delivered.
        activity.finish();
    }
}
