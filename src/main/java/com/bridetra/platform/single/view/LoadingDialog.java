package com.bridetra.platform.single.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The quick-pay dialog's "please wait" box while a request is on its way.
 */
public class LoadingDialog extends ProgressDialog {

	/**
	 * The message and cancelling are left to the caller.
	 */
	public LoadingDialog(Context context) {
		super(context);
	}
}
