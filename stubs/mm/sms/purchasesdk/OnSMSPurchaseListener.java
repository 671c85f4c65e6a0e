package mm.sms.purchasesdk;

import java.util.HashMap;

/**
 * Stand-in for the MM SMS purchase SDK's listener, which the game implements: init reports 1000
 * when ready, and billing reports 1001 only when the order is paid.
 */
public interface OnSMSPurchaseListener
{
    void onInitFinish(int code);

    void onBillingFinish(int code, HashMap params);
}
