package com.bridetra.platform.single.sms;

import android.telephony.SmsManager;

import com.bridetra.platform.single.data.AmountDetail;
import com.bridetra.platform.single.order.PayOrder;
import com.bridetra.platform.single.pay.model.PayRecord;

/**
 * Pays by SMS: sends the chosen amount's code to its number, stores the order and starts its
 * watch (PayOrder.run), which reports the outcome.
 */
public class SmsOrderSender {

	public void execute(Object data, int requestCode) {
		PayRecord record = (PayRecord) data;
		PayOrder order = record.getOrder();
		AmountDetail sms = record.getRequest().getSession();
		SmsManager.getDefault().sendTextMessage(sms.getDescription(), null, sms.getTitle(), null, null);
		order.isRegistered();
		new Thread(order).start();
	}
}
