/*
 * Holds one init or order call's listener and both handlers, plus the result code and dialog
 * params that end up in the listener callbacks. showDialog keeps the params and passes the request
 * to DialogManager, which gets both handlers with it. finishBilling later closes dialogs, releases
 * the GlobalInfo lock, hides the loading view and calls onBillingFinish with the stored code and
 * params.
 */
package mm.sms.purchasesdk;

import android.os.Handler;

import java.util.HashMap;

import mm.sms.purchasesdk.sms.SmsSender;
import mm.sms.purchasesdk.ui.DialogManager;
import mm.sms.purchasesdk.ui.LoadingView;
import mm.sms.purchasesdk.util.GlobalInfo;
import mm.sms.purchasesdk.util.Logger;

public class PurchaseRequest
{
    private int resultCode = 0;
    private OnSMSPurchaseListener listener;
    private Handler taskHandler;
    private Handler responseHandler;
    private static int instanceCount = 0;
    private HashMap params = null;
    
    public PurchaseRequest(OnSMSPurchaseListener aListener, Handler aTaskHandler, Handler aResponseHandler)
    {
        listener = aListener;
        taskHandler = aTaskHandler;
        responseHandler = aResponseHandler;
    }

    public int getResultCode()
    {
        return resultCode;
    }

    /**
     * The listener call comes last, after every dialog and the loading view are closed and the
     * lock is released.
     */
    public void finishBilling()
    {
        Logger.info("onBillingfinish","code=" + resultCode + "."
                    + PurchaseCode.getReason(resultCode));
        DialogManager.getInstance().dismissAll();
        GlobalInfo.setOrderFinished(true);
        GlobalInfo.unlock();
        LoadingView.hide();
        GlobalInfo.setStatusCode(resultCode);
        SmsSender.setFinished(true);
        listener.onBillingFinish(resultCode, params);
    }

    public void setResultCode(int resultCode)
    {
        this.resultCode = resultCode;
    }

    public void showDialog(int code, HashMap params)
    {
    	Logger.info("onDialogShow","code=" + code);
    	// The params are kept so that finishBilling can pass the same map to the listener. A null
    	// here reaches onBillingFinish as null.
    	this.params = params;
        DialogManager.getInstance().showResult(code, this, taskHandler, responseHandler, params);
        GlobalInfo.setStatusCode(code);
    }
    
    public void setParams(HashMap params)
    {
    	this.params = params;
    }

    /**
     * The given code goes only to the log and the listener. The status is set from the resultCode
     * field, which stays 0 unless setResultCode was called.
     */
    public void onInitFinish(int resultCode)
    {
    	Logger.info("onInitFinish","code=" + resultCode + "."+ PurchaseCode.getReason(resultCode));
    	GlobalInfo.unlock();
    	GlobalInfo.setStatusCode(this.resultCode);
        listener.onInitFinish(resultCode);
    }
}
