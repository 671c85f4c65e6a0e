/*
 * Sends an SMS and blocks until a sent result arrives. Each send clears sent, attaches sent and
 * delivered broadcast intents, then polls. registerReceivers registers one OrderReceiver for each
 * action, each given this sender. The public status, message and flag fields carry the outcome
 * back to the caller.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

public class SmsSender
{
	Context context;
	/**
	 * Intent action strings; the broadcasts in sendSms and the filters in registerReceivers use
	 * the same values, so results reach the registered receivers.
	 */
	String sendAction = "SMS_SEND_ACTIOIN";
	String deliveredAction = "SMS_DELIVERED_ACTION";

	private OrderReceiver sendReceiver;
	private OrderReceiver deliveredReceiver;

	public int status = 0;
	public String message;
	/**
	 * Null means no sent result yet, which is exactly what waitForResult loops on.
	 */
	public Boolean sent;
	public Boolean delivered;
	public Boolean timedOut;

	public SmsSender(Context context)
	{
		this.context = context;
		this.message = "";

		this.sent = null;
		this.delivered = null;
		this.timedOut = false;
	}

	// Polls once a second until a send result arrives or 100 seconds pass.
	private void waitForResult()
	{
		int countMs = 0;
		
		while( this.sent == null )
		{
			try
			{
				Thread.sleep(1000L);
			}
			catch (InterruptedException ex)
			{
				ex.printStackTrace();
			}

			// Counts loops, not real time, so the limit is 100 sleeps. An interrupted sleep still
			// counts a full second, and the loop goes on.
			countMs += 1000;

			if (countMs >= 100000)
			{
				timedOut = true;
				status = 2;
				message = "TimeCount";
				break;
			}
		}
	}

	public void registerReceivers(Activity guiActivity)
	{
		IntentFilter filter1 = new IntentFilter(sendAction);

		sendReceiver = new OrderReceiver(this);

		guiActivity.registerReceiver( sendReceiver,filter1);

		IntentFilter filter2 = new IntentFilter(deliveredAction);

		deliveredReceiver = new OrderReceiver(this);

		guiActivity.registerReceiver(deliveredReceiver,filter2);
	}
	

	public void sendSms(String phoneNumber, String payload)
	{
		// A new order waits for its own sent report.
		sent = null;
		// Both intents use request code 0; their distinct actions keep them separate
		// PendingIntents.
		SmsManager.getDefault().sendTextMessage(phoneNumber, null, payload,
				PendingIntent.getBroadcast(context, 0, new Intent(sendAction), PendingIntent.FLAG_IMMUTABLE),
				PendingIntent.getBroadcast(context, 0, new Intent(deliveredAction), PendingIntent.FLAG_IMMUTABLE));

		waitForResult();
	}

}
