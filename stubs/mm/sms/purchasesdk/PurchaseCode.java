package mm.sms.purchasesdk;

/**
 * Stand-in for the MM SMS purchase SDK's result codes: the codes the SDK's own classes use, plus
 * NOT_PAID, this stand-in's answer for an order that no billing server confirmed.
 */
public class PurchaseCode
{
    public static final int NOT_PAID = 1401;

    private static int statusCode;

    public static String getDescription(int code)
    {
        switch (code)
        {
            case 1000: return "init ok";
            case 1001: return "paid";
            case 1101: return "app id or key missing";
            case 1104: return "SMS unavailable";
            case 1105: return "device not identified";
            case 1200: return "mmiap.xml unreadable";
            case 1202: return "waiting for confirmation";
            case NOT_PAID: return "not paid";
            default: return "unknown";
        }
    }

    public static String getReason(int code)
    {
        return code + ": " + getDescription(code);
    }

    public static void setStatusCode(int code)
    {
        statusCode = code;
    }

    public static int getStatusCode()
    {
        return statusCode;
    }
}
