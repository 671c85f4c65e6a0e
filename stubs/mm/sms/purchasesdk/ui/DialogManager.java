package mm.sms.purchasesdk.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.HashMap;

import mm.sms.purchasesdk.PurchaseCode;
import mm.sms.purchasesdk.PurchaseRequest;
import mm.sms.purchasesdk.TaskThread;
import mm.sms.purchasesdk.auth.AuthManager;
import mm.sms.purchasesdk.util.GlobalInfo;

/**
 * Stand-in for the MM SMS purchase SDK's dialogs, shown on the main thread: a toast when SMS is
 * unavailable, and the order's confirmation, which sends the order or ends it unpaid. A result
 * ends the request at once, with no dialog (message 5 to the response handler).
 */
public class DialogManager
{
    private static final DialogManager instance = new DialogManager();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static DialogManager getInstance()
    {
        return instance;
    }

    public void showSmsPrompt(Handler taskHandler, Handler responseHandler, PurchaseRequest request)
    {
        main.post(new Runnable()
        {
            public void run()
            {
                Toast.makeText(GlobalInfo.getContext(), "短信不可用", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showConfirm(final Handler taskHandler, Handler responseHandler,
            final PurchaseRequest request, AuthManager authManager)
    {
        main.post(new Runnable()
        {
            public void run()
            {
                new AlertDialog.Builder(GlobalInfo.getContext())
                        .setMessage("确认购买 " + GlobalInfo.getPaycode() + "？")
                        .setCancelable(false)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                taskHandler.obtainMessage(TaskThread.MSG_TASK_AUTH, 1, 0, request).sendToTarget();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                request.showDialog(PurchaseCode.NOT_PAID, null);
                            }
                        })
                        .show();
            }
        });
    }

    public void showResult(int code, PurchaseRequest request, Handler taskHandler,
            Handler responseHandler, HashMap params)
    {
        request.setResultCode(code);
        responseHandler.obtainMessage(5, request).sendToTarget();
    }

    /** The confirmation closes with either button, so no dialog is left open. */
    public void dismissAll()
    {
    }
}
