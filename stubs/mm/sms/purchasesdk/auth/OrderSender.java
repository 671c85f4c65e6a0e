package mm.sms.purchasesdk.auth;

import android.os.Message;

import mm.sms.purchasesdk.sms.SmsSender;
import mm.sms.purchasesdk.util.GlobalInfo;

/**
 * Stand-in for the MM SMS purchase SDK's order sender: the order goes out as one SMS, and result
 * reaches its handler once the SMS's sent report arrives.
 */
public class OrderSender
{
    public static void send(AuthManager authManager, Message result)
    {
        SmsSender.send(GlobalInfo.getContext(), GlobalInfo.getSmsAddress(), GlobalInfo.getSmsContent(), result);
    }
}
