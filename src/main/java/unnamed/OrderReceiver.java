/*
 * Receives the SMS send and delivery broadcasts for an SmsSender and records the outcome on it,
 * showing a success or failure toast. A send result sets sent, status and message, and a delivery
 * result sets delivered and message. Both actions are matched against the sender's own action
 * strings.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

class OrderReceiver extends BroadcastReceiver {
	final SmsSender order;

	OrderReceiver(SmsSender smsSender) {
		order = smsSender;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(order.sendAction)) {
			try {
				System.out.println("----------------------------------getResultCode: " + getResultCode());
				// Only RESULT_OK and the three listed error codes change state; any other code,
				// such as RESULT_ERROR_NO_SERVICE, leaves the sender as it was.
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					order.sent = true;
					// status becomes 1 on success and 0 on the listed failures.
					order.status = 1;
					Toast.makeText(order.context, "恭喜您，订购成功！", Toast.LENGTH_SHORT).show();
					break;
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				case SmsManager.RESULT_ERROR_RADIO_OFF:
				case SmsManager.RESULT_ERROR_NULL_PDU:
					order.sent = false;
					order.message = "ERROR";
					order.status = 0;
					Toast.makeText(order.context, "订购失败！", Toast.LENGTH_SHORT).show();
					break;
				}
			} catch (Exception e) {
				e.getStackTrace();
			}
		} else if (intent.getAction().equals(order.deliveredAction)) {
			try {
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					order.delivered = true;
					Toast.makeText(order.context, "恭喜您，订购成功！", Toast.LENGTH_SHORT)
							.show();
					break;
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				case SmsManager.RESULT_ERROR_RADIO_OFF:
				case SmsManager.RESULT_ERROR_NULL_PDU:
					order.delivered = false;
					order.message = "ERROR";
					Toast.makeText(order.context, "订购失败！", Toast.LENGTH_SHORT)
							.show();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
