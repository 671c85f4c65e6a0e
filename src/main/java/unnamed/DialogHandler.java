/*
 * Android Handler that shows the wrapped dialog for message code 1 and dismisses it for code 2;
 * any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.zenvivik.ui.MyDialog;

public class DialogHandler extends
		Handler
{
	final MyDialog	dialog;

	public DialogHandler( MyDialog dialog )
	{
		this.dialog = dialog;
	}

	public void handleMessage( Message m )
	{
		switch (m.what)
		{
		case 1:
			dialog.show();
			break;
		case 2:
			dialog.dismiss();
			break;
		}
	}
}
