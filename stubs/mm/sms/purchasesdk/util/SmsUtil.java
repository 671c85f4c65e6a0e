package mm.sms.purchasesdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Stand-in for the MM SMS purchase SDK's SMS check: SMS can be sent when the SIM is ready.
 */
public class SmsUtil
{
    public static boolean supportsSms(Context context)
    {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
