/*
 * Handler that shows the dialog on message what 1 and dismisses it on 2, running on the thread its
 * Looper belongs to.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.zenvivik.ui.CustomProgressDialog;

public class ProgressDialogHandler extends Handler {
	final CustomProgressDialog dialog;

	public ProgressDialogHandler(CustomProgressDialog progressDialog) {
		this.dialog = progressDialog;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		switch (what) {
			case 0x01:
				dialog.show();
				break;
			case 0x02:
				dialog.dismiss();
				break;
			// Other message codes are ignored.
			default:
				break;
		}
	}

}
