/*
 * A HandlerThread that runs the purchase steps on its own looper. init binds a TaskHandler to that
 * looper, so it must run after start. Each step reports back by posting to callbackHandler, which
 * SMSPurchase sets: initAgent and postInit post what 0, checkAuth posts what 2, and sendOrder
 * builds a what 2 message but hands it to OrderSender instead of sending it. authManager and
 * authPassed are static, so every instance shares them.
 */
package mm.sms.purchasesdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.chinaMobile.MobileAgent;

import mm.sms.purchasesdk.auth.AuthManager;
import mm.sms.purchasesdk.auth.OrderSender;
import mm.sms.purchasesdk.security.SecurityChecker;
import mm.sms.purchasesdk.statistics.StatisticsManager;
import mm.sms.purchasesdk.util.GlobalInfo;
import mm.sms.purchasesdk.util.Logger;

public class TaskThread extends HandlerThread
{

    public final static int MSG_TASK_INIT = 0;
    public final static int MSG_TASK_AUTH = 2;

    /**
     * Read by PurchaseDispatcher.dispatchOrderResult to choose between an empty params map and
     * null.
     */
    static boolean authPassed;
    Handler callbackHandler;
    Handler handler;
    private static AuthManager authManager;

    public TaskThread(String name)
    {
        super(name);
    }

    public static AuthManager getAuthManager()
    {
        return authManager;
    }

    /**
     * Starts MobileAgent with the app id and channel, reports stage 1 and sets the status to -1,
     * then always posts init result 1000.
     */
    void initAgent(PurchaseRequest request)
    {
        Logger.debug("TaskThread", "init() called");
        MobileAgent.init(GlobalInfo.getContext(),
                GlobalInfo.getAppId(), GlobalInfo.getChannel());
        StatisticsManager.stage = 1;
        StatisticsManager.report();
        GlobalInfo.setStatusCode(-1);
        Message message = callbackHandler.obtainMessage();
        message.what = 0;
        message.obj = request;
        message.arg1 = 1000;
        message.sendToTarget();
    }

    final void postInit(PurchaseRequest request, int code)
    {
    	
        Message msg = callbackHandler.obtainMessage();
        msg.what = MSG_TASK_INIT;
        msg.arg1 = code;
        msg.obj = request;
        msg.sendToTarget();
    }

    public static boolean isAuthPassed()
    {
        return authPassed;
    }

    /**
     * authManager is made on first use and kept for sendOrder and the confirmation dialog. When
     * SecurityChecker passes, 1202 is posted, and dispatchOrderResult turns it into a confirmation
     * dialog. Otherwise whatever status PurchaseCode holds is posted.
     */
    final void checkAuth(PurchaseRequest request)
    {
        Logger.debug("TaskThread", " enter auth  ");
        if (authManager == null)
        {
            authManager = new AuthManager();
        }
        StatisticsManager.stage = 2;
        StatisticsManager.report();
        if (SecurityChecker.checkAuth(authManager))
        { 
            PurchaseCode.setStatusCode(1202);
            Message message = callbackHandler.obtainMessage();
            message.what = MSG_TASK_AUTH;
            message.arg1 = PurchaseCode.getStatusCode();
            message.obj = request;
            message.sendToTarget();
        }
        else
        {
            Logger.info("TaskThread",
                    "AuthManager checkAuth ret = null.code=" + PurchaseCode.getStatusCode());
            Message message = callbackHandler.obtainMessage();
            message.what = MSG_TASK_AUTH;
            message.arg1 = PurchaseCode.getStatusCode();
            message.obj = request;
            message.sendToTarget();
        }
    }

    /**
     * Uses the static authManager that checkAuth creates, so it expects checkAuth to have run
     * first. arg1 takes the status code at this moment.
     */
    final void sendOrder(PurchaseRequest request)
    {
    	Logger.debug("TaskThread", " enter order  ");
        GlobalInfo.setOrderFinished(false);
        Message msg = callbackHandler.obtainMessage();
        msg.what = MSG_TASK_AUTH;
        msg.arg1 = PurchaseCode.getStatusCode();
        msg.obj = request;
        OrderSender.send(authManager, msg);
    }

    /**
     * Creates the handler on demand if init has not run, which needs the thread to be started
     * already.
     */
    public Handler getHandler()
    {
        if (handler == null)
        {
            init();
        }
        return handler;
    }

    public void setCallbackHandler(Handler handler) {
        this.callbackHandler = handler;
    }

    public void init()
    {
        handler = new TaskHandler(this, getLooper());
    }
}
