package mm.sms.purchasesdk.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mm.sms.purchasesdk.PurchaseCode;

/**
 * Stand-in for the MM SMS purchase SDK's SMS receiver: when the order SMS's sent report arrives,
 * it hands the order result on. No billing server confirms the charge, so the order is not paid,
 * unless a test has called setPaid(true) and the SMS went out.
 */
public class SMSReceiver extends BroadcastReceiver
{
    public static final String ACTION_SMS_SENT = "mm.sms.purchasesdk.SMS_SENT";
    public static final String ACTION_SMS_DELIVERED = "mm.sms.purchasesdk.SMS_DELIVERED";

    /** True from the order SMS's sending until its result is handed on. */
    public static boolean sending;

    private static boolean paid;

    /** Only for tests: stands for a billing server that confirms each charge. */
    public static void setPaid(boolean confirmed)
    {
        paid = confirmed;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (!ACTION_SMS_SENT.equals(intent.getAction()) || !sending || SmsSender.pending == null)
            return;
        sending = false;
        SmsSender.pending.arg1 = paid && getResultCode() == Activity.RESULT_OK ? 1001 : PurchaseCode.NOT_PAID;
        SmsSender.pending.sendToTarget();
        SmsSender.pending = null;
    }
}
