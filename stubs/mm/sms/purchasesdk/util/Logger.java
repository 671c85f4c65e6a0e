package mm.sms.purchasesdk.util;

import android.util.Log;

/**
 * Stand-in for the MM SMS purchase SDK's logger: writes to Android's log.
 */
public class Logger
{
    /** Android's log needs no setup. */
    public static void init()
    {
    }

    public static void debug(String tag, String msg)
    {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg)
    {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t)
    {
        Log.e(tag, msg, t);
    }
}
