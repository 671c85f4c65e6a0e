package mm.sms.purchasesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for the MM SMS purchase SDK's task handler: runs TaskThread's steps on the task
 * thread. MSG_TASK_INIT starts the agent; MSG_TASK_AUTH with arg1 0 authorizes the order, and
 * with any other arg1 (the confirmation's) sends it.
 */
class TaskHandler extends Handler
{
    private final TaskThread thread;

    TaskHandler(TaskThread thread, Looper looper)
    {
        super(looper);
        this.thread = thread;
    }

    @Override
    public void handleMessage(Message msg)
    {
        PurchaseRequest request = (PurchaseRequest) msg.obj;
        if (msg.what == TaskThread.MSG_TASK_INIT)
            thread.initAgent(request);
        else if (msg.arg1 == 0)
            thread.checkAuth(request);
        else
            thread.sendOrder(request);
    }
}
