package mm.sms.purchasesdk.sms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.telephony.SmsManager;

/**
 * Stand-in for the MM SMS purchase SDK's SMS sender: sends the order SMS through Android's
 * SmsManager and keeps the order result until SMSReceiver gets the sent report.
 */
public class SmsSender
{
    static Message pending;

    public static void send(Context context, String address, String content, Message result)
    {
        pending = result;
        SMSReceiver.sending = true;
        PendingIntent sent = PendingIntent.getBroadcast(context, 0,
                new Intent(SMSReceiver.ACTION_SMS_SENT), PendingIntent.FLAG_IMMUTABLE);
        SmsManager.getDefault().sendTextMessage(address, null, content, sent, null);
    }

    /** Once the order is over, a result still waiting for its sent report is dropped. */
    public static void setFinished(boolean finished)
    {
        if (finished)
            pending = null;
    }
}
