package mm.sms.purchasesdk.fingerprint;

/**
 * Stand-in for the MM SMS purchase SDK's app fingerprint, which only the MM server checks: there
 * is nothing to set up.
 */
public class FingerprintManager
{
    public static void init()
    {
    }
}
