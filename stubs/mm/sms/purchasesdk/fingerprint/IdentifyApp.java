package mm.sms.purchasesdk.fingerprint;

import mm.sms.purchasesdk.util.Logger;

/**
 * Stand-in for the MM SMS purchase SDK's app identification. The mmiap.xml shipped with this
 * stand-in holds plain values, so they are read as they stand; no SMS is kept for the MM server.
 */
public class IdentifyApp
{
    public static String decryptPapaya(String value)
    {
        return value;
    }

    public static void saveSMS(String address, String programId, String channelCode, String appId,
            String content)
    {
        Logger.info("IdentifyApp", "SMS not kept: " + content);
    }
}
