/*
 * Runs a whole SMS purchase through SMSPurchase's singleton the way CmmmPaymentHandler does: set
 * the app info, init with a listener, and place the order inside onInitFinish once init reports
 * 1000. The SDK's work happens on background threads, so every check goes through await, which
 * idles the main looper and polls until a value appears. The test then confirms the dialog and
 * checks the text sent through the shadow SmsManager. Last, it reports that SMS as sent and
 * expects a billing code other than 1001.
 */
package mm.sms.purchasesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SmsManager;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Supplier;

import mm.sms.purchasesdk.util.GlobalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class SMSPurchaseTest
{
    /**
     * Called as CmmmPaymentHandler calls it: app info, init with mmiap.xml, the order on init 1000;
     * the user confirms, the SMS goes out, and with no billing server the game hears not paid.
     */
    @Test
    public void purchaseStartedAsCmmmPaymentHandlerEndsNotPaid() throws Exception
    {
        final Activity activity = Robolectric.setupActivity(Activity.class);
        // Set before smsInit so the device id already has a value when init runs.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        final SMSPurchase purchase = SMSPurchase.getInstance();
        // The queues carry the listener's codes from whatever thread calls it to the test thread;
        // poll gives null until a code arrives, which await treats as not yet.
        final BlockingQueue<Integer> inits = new LinkedBlockingQueue<Integer>();
        final BlockingQueue<Integer> bills = new LinkedBlockingQueue<Integer>();
        OnSMSPurchaseListener listener = new OnSMSPurchaseListener()
        {
            public void onInitFinish(int code)
            {
                inits.add(code);
                // The order is placed only after a 1000 init, and from inside the callback, as the
                // handler does it.
                if (code == 1000)
                    purchase.smsOrder(activity, "30000000000001", this, "user");
            }

            public void onBillingFinish(int code, HashMap params)
            {
                bills.add(code);
            }
        };
        purchase.setAppInfo("300000000000", "APPKEY");
        purchase.smsInit(activity, listener);

        assertEquals(1000, (int) await(inits::poll));
        assertEquals("1", GlobalInfo.getProgramId());
        // The order raises a confirm dialog; clicking its positive button stands for the user's
        // yes.
        AlertDialog confirm = await(ShadowAlertDialog::getLatestAlertDialog);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowSmsManager.TextSmsParams sms =
                await(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        // The SMS text must begin with the paycode passed to smsOrder.
        assertTrue(sms.getText().startsWith("30000000000001"));
        // The sent PendingIntent is fired with RESULT_OK, so the SMS counts as sent, yet the
        // billing code must still differ from 1001.
        sms.getSentIntent().send(Activity.RESULT_OK);
        assertNotEquals(1001, (int) await(bills::poll));
    }

    /** Runs the main looper until the background threads' work gives a value. */
    private static <T> T await(Supplier<T> value) throws InterruptedException
    {
        // 500 rounds with a 10 ms sleep each give at least five seconds, plus idling time, before
        // the test fails with timed out.
        for (int i = 0; i < 500; i++)
        {
            // Runs what has been posted to the main looper so far before the value is read, so
            // results that go through the main thread can appear.
            shadowOf(Looper.getMainLooper()).idle();
            T t = value.get();
            if (t != null)
                return t;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
