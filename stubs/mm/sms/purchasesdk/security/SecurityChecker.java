package mm.sms.purchasesdk.security;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mm.sms.purchasesdk.PurchaseCode;
import mm.sms.purchasesdk.auth.AuthManager;
import mm.sms.purchasesdk.util.GlobalInfo;

/**
 * Stand-in for the MM SMS purchase SDK's security checks. The CP id is mmiap.xml's CpId element.
 * With no MM server to authorize an order, an order is authorized when the device can send SMS;
 * otherwise it ends not paid.
 */
public class SecurityChecker
{
    public static String parseCpId(String xml)
    {
        Matcher m = Pattern.compile("<CpId>(.*?)</CpId>").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    public static boolean checkAuth(AuthManager authManager)
    {
        if (GlobalInfo.isSmsSupported())
            return true;
        PurchaseCode.setStatusCode(PurchaseCode.NOT_PAID);
        return false;
    }
}
