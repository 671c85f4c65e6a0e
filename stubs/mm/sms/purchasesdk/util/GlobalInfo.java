package mm.sms.purchasesdk.util;

import android.content.Context;

import java.util.UUID;

import mm.sms.purchasesdk.PurchaseCode;

/**
 * Stand-in for the MM SMS purchase SDK's shared state: the app, device, config and order values
 * that the SDK's classes set and read, and one lock for the running init or order.
 */
public class GlobalInfo
{
    /**
     * The order SMS goes where the MM server says; with no server, to 5554, the number that the
     * first Android emulator answers to, so that the SMS stays on this machine.
     */
    private static final String SMS_ADDRESS = "5554";

    /** 0 for an init, 2 for an order: the action that took the lock last. */
    public static int currentAction;

    private static boolean locked;
    private static Context context;
    private static String appId;
    private static String appKey;
    private static int operatorId;
    private static String deviceId;
    private static boolean smsSupported;
    private static boolean useDefaultInfo;
    private static String programId;
    private static String channel;
    private static String channelCode;
    private static String paycode;
    private static int orderCount;
    private static String userData;
    private static String tradeId;
    private static boolean orderFinished;

    /** Takes the lock for action unless another init or order holds it: true means it is held. */
    public static synchronized boolean isLocked(int action)
    {
        if (locked)
            return true;
        locked = true;
        currentAction = action;
        return false;
    }

    public static synchronized void unlock()
    {
        locked = false;
    }

    /** Clears the result code of the previous request. */
    public static void resetState()
    {
        PurchaseCode.setStatusCode(0);
    }

    public static void setStatusCode(int code)
    {
        PurchaseCode.setStatusCode(code);
    }

    /** Ready once the device is identified. */
    public static boolean isReady()
    {
        return deviceId != null;
    }

    /** This stand-in keeps no SMS back for later. */
    public static boolean shouldSaveSms()
    {
        return false;
    }

    public static String getSmsAddress()
    {
        return SMS_ADDRESS;
    }

    public static String getSmsContent()
    {
        return paycode + "#" + tradeId;
    }

    public static String createTradeId()
    {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void setAppInfo(String id, String key)
    {
        appId = id;
        appKey = key;
    }

    public static String getAppId()
    {
        return appId;
    }

    public static String getAppKey()
    {
        return appKey;
    }

    public static void setOperatorId(int id)
    {
        operatorId = id;
    }

    public static void setContext(Context c)
    {
        context = c;
    }

    public static Context getContext()
    {
        return context;
    }

    public static void setDeviceId(String id)
    {
        deviceId = id;
    }

    public static void setSmsSupported(boolean supported)
    {
        smsSupported = supported;
    }

    public static boolean isSmsSupported()
    {
        return smsSupported;
    }

    public static void setUseDefaultInfo(boolean use)
    {
        useDefaultInfo = use;
    }

    public static void setProgramId(String id)
    {
        programId = id;
    }

    public static String getProgramId()
    {
        return programId;
    }

    public static void setChannel(String c)
    {
        channel = c;
    }

    public static String getChannel()
    {
        return channel;
    }

    public static void setChannelCode(String code)
    {
        channelCode = code;
    }

    public static String getChannelCode()
    {
        return channelCode;
    }

    public static void setPaycode(String code)
    {
        paycode = code;
    }

    public static String getPaycode()
    {
        return paycode;
    }

    public static void setOrderCount(int count)
    {
        orderCount = count;
    }

    public static void setUserData(String data)
    {
        userData = data;
    }

    public static void setTradeId(String id)
    {
        tradeId = id;
    }

    public static String getTradeId()
    {
        return tradeId;
    }

    public static void setOrderFinished(boolean finished)
    {
        orderFinished = finished;
    }
}
