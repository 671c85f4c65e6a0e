/*
 * Public entry point, kept as a single lazily created instance. The constructor starts a
 * TaskThread that runs init, auth and order steps, and a response HandlerThread whose looper runs
 * PurchaseHandler; the task thread posts its results to that handler. Callers set app info first,
 * then call smsInit or smsOrder. Both check their arguments and the GlobalInfo lock, run
 * PurchaseDispatcher.initialize and loadAppInfo on the caller's thread, and post MSG_TASK_INIT to
 * the task thread. Checked exceptions are rethrown through sneakyThrow.
 */
package mm.sms.purchasesdk;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.widget.Toast;

import mm.sms.purchasesdk.fingerprint.IdentifyApp;
import mm.sms.purchasesdk.sms.SMSReceiver;
import mm.sms.purchasesdk.sms.SmsChecker;
import mm.sms.purchasesdk.ui.DialogManager;
import mm.sms.purchasesdk.util.GlobalInfo;
import mm.sms.purchasesdk.util.Logger;

public class SMSPurchase
{
    public final static String TAG = SMSPurchase.class.getSimpleName();

    Handler handler;
    Handler taskHandler;
    private TaskThread taskThread;
    private HandlerThread responseThread;

    private static SMSPurchase instance;
    private SMSReceiver receiver = null;

    private SMSPurchase()
    {
        // start must come before init, because init calls getLooper, which returns null until the
        // thread is alive. The same holds for responseThread before its getLooper below.
        taskThread = new TaskThread("purchase-task");
        taskThread.start();
        taskThread.init();

        responseThread = new HandlerThread("Response-thread");
        responseThread.start();

        receiver = new SMSReceiver();
        handler = new PurchaseHandler(this, responseThread.getLooper());
        // The callback handler is set before taskHandler is handed out, since every TaskThread
        // step posts its result through it.
        taskThread.setCallbackHandler(handler);
        taskHandler = taskThread.getHandler();
    }

    public static String getDescription(int code)
    {
        return PurchaseCode.getDescription(code);
    }

    /**
     * Made on the first call. That call starts both threads, so it bears the cost of thread
     * start-up.
     */
    public static SMSPurchase getInstance()
    {
        if (instance == null)
            instance = new SMSPurchase();
        return instance;
    }

    public static String getReason(int code)
    {
        return PurchaseCode.getReason(code);
    }

    public void registerReceiver(Context context)
    {

        IntentFilter filter = new IntentFilter(SMSReceiver.ACTION_SMS_SENT);
        filter.addAction(SMSReceiver.ACTION_SMS_DELIVERED);
        context.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(Context context)
    {
        if (receiver == null)
        {
            receiver = new SMSReceiver();
        }
        context.unregisterReceiver(receiver);
    }

    /**
     * Rejects a null or blank id or key with an Exception, rethrown without a throws clause.
     * Stores trimmed values, so loadAppInfo's blank checks pass later.
     */
    public void setAppInfo(String aAppid, String aAppKey)
    {
        try
        {
            if ((aAppid == null) || (aAppKey == null)
                    || (aAppid.trim().length() == 0)
                    || (aAppKey.trim().length() == 0))
            {
                throw new Exception("invalid app parameter, pls check it");
            }

            Logger.init();
            GlobalInfo.setAppInfo(aAppid.trim(), aAppKey.trim());
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    public void setAppInfo(String aAppid, String aAppKey, int aOperatorID) throws Exception
    {
        if ((aAppid == null) || (aAppKey == null)
                || (aAppid.trim().length() == 0)
                || (aAppKey.trim().length() == 0))
        {
            throw new Exception("invalid app parameter, pls check it");
        }

        Logger.init();
        GlobalInfo.setAppInfo(aAppid.trim(), aAppKey.trim());
        GlobalInfo.setOperatorId(aOperatorID);
    }
    
    /**
     * Needs an Activity context and a non-null listener, or it throws. If lock 0 is held, it only
     * shows a toast saying another payment request is already being sent.
     */
    public synchronized void smsInit(Context c, OnSMSPurchaseListener listener)
    {
        try
        {
        	if(c == null || !(c instanceof Activity))
        		throw new Exception("Context Object is null or Context Object is not instance of Activity");
        	if(listener == null)
        		throw new Exception("OnPurchaseListener Object is null");
        	if(GlobalInfo.isLocked(0)){
        	 	String str = "尊敬的用户，已有其他支付请求正在发送。";
        	 	Toast.makeText(c, str, Toast.LENGTH_SHORT).show();
        	 	return;
        	}
            GlobalInfo.setContext(c);
            PurchaseRequest request = new PurchaseRequest(listener,taskHandler,handler);
            if (receiver == null)
            {
                receiver = new SMSReceiver();
            }
            GlobalInfo.resetState();
            // Failures here, 1200 or 1105 from initialize and 1101 from loadAppInfo, go straight
            // to onInitFinish, and no message reaches the task thread.
            int ret = PurchaseDispatcher.initialize(c);
            if (ret != 0)
            {
                request.onInitFinish(ret);
                return;
            }
            ret = PurchaseDispatcher.loadAppInfo(c);
            if (ret != 1000)
            {
                request.onInitFinish(ret);
                return;
            }
            // When the check returns 1104, an SMS prompt is shown and the SMS details may be
            // saved. Init still goes on to the task thread either way.
            if(new SmsChecker().check() == 1104){
                DialogManager.getInstance().showSmsPrompt(taskHandler, handler, request);
                if(GlobalInfo.shouldSaveSms())
                	IdentifyApp.saveSMS(GlobalInfo.getSmsAddress(), GlobalInfo.getProgramId(),
                	        GlobalInfo.getChannelCode(), GlobalInfo.getAppId(), GlobalInfo.getSmsContent());
            }
            Message msg = taskHandler.obtainMessage();
            msg.what = TaskThread.MSG_TASK_INIT;
            msg.obj = request;
            msg.sendToTarget();
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    /**
     * Both public overloads order one item with the notify flag off; they differ only in userData.
     */
    public void smsOrder(Context c, String paycode,
            OnSMSPurchaseListener listener)
    {
        placeOrder(c, paycode, 1, false, listener, null);
    }

    public void smsOrder(Context c, String paycode,
            OnSMSPurchaseListener listener, String userData)
    {
        placeOrder(c, paycode, 1, false, listener, userData);
    }

    /**
     * Unlike smsInit, failures are shown through request.showDialog rather than onInitFinish, and
     * the lock checked is 2.
     */
    private synchronized void placeOrder(Context c, String paycode,
            int orderCount,
            boolean notitfyPurchase,
            OnSMSPurchaseListener listener,
            String userData)
    {
        try
        {
            Logger.debug(TAG, "enter order ");
            if(c == null || !(c instanceof Activity))
        		throw new Exception("Context Object is null or Context Object is not instance of Activity");
        	registerReceiver(c);
        	if(listener == null)
        		throw new Exception("OnPurchaseListener Object is null");
        	if(paycode == null || paycode.trim().length() == 0)
        		throw new Exception("Paycode is null");
        	if(orderCount <= 0)
        		throw new Exception("orderCout must be greater than 0 ");
        	// The limit applies to the trimmed length, while the message reports the untrimmed
        	// one. For example, "abc" padded to 20 characters passes. A null userData is stored as
        	// an empty string.
        	if(userData != null && userData.trim().length() > 16)
        		throw new Exception("UserData Error! UserData's length must be less than 16." +
        				"You have input " + userData.length() + " bytes");
        	if(userData == null)
        		GlobalInfo.setUserData("");
        	else
        		GlobalInfo.setUserData(userData);
            if(GlobalInfo.isLocked(2)){
        	 	String str = "尊敬的用户，已有其他支付请求正在发送。";
        	 	Toast.makeText(c, str, Toast.LENGTH_SHORT).show();
        	 	return;
            }
            Logger.debug(TAG, "enter order 1");
            GlobalInfo.setContext(c);
            GlobalInfo.setPaycode(paycode);
            GlobalInfo.setOrderCount(orderCount);
            GlobalInfo.resetState();
            PurchaseRequest request = new PurchaseRequest(listener,taskHandler,handler);
            if (receiver == null)
            {
                receiver = new SMSReceiver();
            }
            int ret = PurchaseDispatcher.initialize(c);
            if (ret != 0)
            {
                request.showDialog(ret, null);
                return;
            }
            ret = PurchaseDispatcher.loadAppInfo(c);
            if (ret != 1000)
            {
                request.showDialog(ret, null);
                return;
            }
            // A new trade id is made for each order that passes both checks, before posting.
            // dispatchOrderResult reads it later for the 1001 and 1214 dialogs.
            GlobalInfo.setTradeId(GlobalInfo.createTradeId());
            Message msg = taskHandler.obtainMessage();
            msg.what = TaskThread.MSG_TASK_INIT;
            msg.obj = request;
            msg.sendToTarget();
            Logger.debug(TAG, "leave order ");
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    /**
     * Rethrows any throwable, checked ones included, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to a type variable is erased, so no ClassCastException happens. The
        // RuntimeException return type lets callers write "throw sneakyThrow(t)", which tells the
        // compiler that path ends.
        throw (T) thrown;
    }
}
