/*
 * Runs on the response thread's looper and turns messages from the task thread into dispatcher
 * calls. The message's what selects init result (0), order result (2) or end of billing (5); arg1
 * holds the result code and obj the PurchaseRequest.
 */
package mm.sms.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mm.sms.purchasesdk.sms.SMSReceiver;
import mm.sms.purchasesdk.util.GlobalInfo;

class PurchaseHandler extends Handler
{
    final SMSPurchase purchase;
    
    PurchaseHandler(SMSPurchase purchase, Looper looper)
    {
        super(looper);
        this.purchase = purchase;
    }

    @Override
    public void handleMessage(Message msg)
    {
        int resultCode = msg.arg1;
        PurchaseRequest request = (PurchaseRequest) msg.obj;
        switch (msg.what)
        {
            case 0:
                PurchaseDispatcher.dispatchInitResult(purchase.taskHandler,
                        purchase.handler, request, resultCode);
                break;
            case 2:
                // The sending flag is cleared before the order result is dispatched, so it is
                // already false when the result dialog opens.
                SMSReceiver.sending = false;
                PurchaseDispatcher.dispatchOrderResult(purchase.taskHandler,
                        purchase.handler, request, resultCode);
                break;
            // Unregisters the SMS receiver that placeOrder registered, then ends billing with the
            // result code the request holds, not with arg1.
            case 5:
            	Context context = GlobalInfo.getContext();
            	purchase.unregisterReceiver(context);
                System.out.println("SMSPurchase() code =" + request.getResultCode());
            	request.finishBilling();
                break;
        }
        super.handleMessage(msg);
    }
}
