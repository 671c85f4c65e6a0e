/*
 * When the callback answers, with any string, finishes the ExitTask's activity and then kills the
 * current process.
 */
package unnamed;

import com.bridetra.platform.single.callback.IDKSDKCallBack;

class ExitCallback
    implements IDKSDKCallBack
{

    ExitCallback(ExitTask task)
    {
        activity = task;
    }

    @Override
    public void onResponse(String s)
    {
        activity.activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    final ExitTask activity;
}
