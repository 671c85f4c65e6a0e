package com.bridetra.platform.single.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import com.bridetra.platform.single.data.AmountDetail;
import com.bridetra.platform.single.order.PayOrder;
import com.bridetra.platform.single.pay.model.PayRecord;
import com.bridetra.platform.single.util.RandomStringUtil;

/**
 * Pays by SMS: sends the chosen amount's code to its number and stores the order. The phone's
 * report on the SMS decides: sent starts the order's watch (PayOrder.run), which reports the
 * outcome; not sent ends the order unpaid.
 */
public class SmsOrderSender {

	private static final String ACTION_SENT = "com.bridetra.platform.single.sms.SMS_SENT";

	public void execute(Object data, int requestCode) {
		PayRecord record = (PayRecord) data;
		final PayOrder order = record.getOrder();
		AmountDetail sms = record.getRequest().getSession();
		final Context context = order.getContext();
		// Every send gets a new id, so a retried order never reuses the old one.
		order.setOrderId(RandomStringUtil.generate(15));
		// Registered before the SMS is sent, so the sent report cannot arrive before anything
		// listens for it.
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context receiverContext, Intent intent) {
				// Unregisters on the first report, so each receiver serves exactly one SMS.
				context.unregisterReceiver(this);
				if (getResultCode() == Activity.RESULT_OK) {
					// onReceive runs on the main thread, so the order's watch runs on its own
					// thread.
					new Thread(order).start();
				} else {
					order.chargeFailed = true;
					order.failOrder(0);
				}
			}
		}, new IntentFilter(ACTION_SENT));
		// Request code 0 and the same action every time, so all sends share one PendingIntent.
		PendingIntent sent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_SENT),
				PendingIntent.FLAG_IMMUTABLE);
		SmsManager.getDefault().sendTextMessage(sms.getDescription(), null, sms.getTitle(), sent, null);
		order.isRegistered();
	}
}
