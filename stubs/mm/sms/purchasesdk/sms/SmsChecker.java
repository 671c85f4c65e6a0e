package mm.sms.purchasesdk.sms;

import mm.sms.purchasesdk.util.GlobalInfo;

/**
 * Stand-in for the MM SMS purchase SDK's SMS check: 1104 when this device can't send SMS.
 */
public class SmsChecker
{
    public int check()
    {
        return GlobalInfo.isSmsSupported() ? 1000 : 1104;
    }
}
