/*
 * An Android Handler that shows toasts in the SystemToast's context, choosing the text and
 * duration from the message code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.zenvivik.ui.SystemToast;

public class ToastHandler extends Handler {

    final SystemToast toast;

    public ToastHandler(SystemToast toast) {
        this.toast = toast;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        // Code 1 shows the string stored under "content", using a long toast when "isLongShow" is
        // true and a short one otherwise. Code 2 shows a fixed short message. Any other code is
        // ignored.
        switch (msg.what) {
            case 1: {
                String text = msg.getData().getString("content");
                if (msg.getData().getBoolean("isLongShow"))
                    Toast.makeText(toast.context, text, Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(toast.context, text, Toast.LENGTH_SHORT).show();
            }
            break;
            case 2:
                Toast.makeText(toast.context, "联网成功哦!", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

}
