package mm.sms.purchasesdk.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the MM SMS purchase SDK's device info: the device is known by its Android id.
 */
public class DeviceInfo
{
    public static String getDeviceId(Context context)
    {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
