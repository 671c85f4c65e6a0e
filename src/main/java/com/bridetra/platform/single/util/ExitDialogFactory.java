package com.bridetra.platform.single.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.item.ExitConfig;

/**
 * The dialog that asks the player to confirm leaving the game. The server's exit page settings
 * (recommended games) are not shown.
 */
public class ExitDialogFactory {

	/** Exiting answers the callback with an empty JSON object; cancelling only closes the dialog. */
	public static Dialog create(Activity activity, ExitConfig exitConfig, final IDKSDKCallBack callback) {
		// Only built here; the caller shows it. Both buttons close the dialog.
		return new AlertDialog.Builder(activity)
				.setMessage("确定退出游戏吗?")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The game gets "{}" as the exit's answer; leaving is up to the callback.
						callback.onResponse("{}");
					}
				})
				.setNegativeButton("取消", null)
				.create();
	}

	/** A plain dialog without a title, for the caller's own content. */
	public static Dialog createDialog(Activity activity) {
		Dialog dialog = new Dialog(activity);
		// requestWindowFeature must come before any content is set, so callers add their views
		// after this.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}
}
