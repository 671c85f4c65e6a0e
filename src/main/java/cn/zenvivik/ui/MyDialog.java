/*
 * A full-screen dialog with a black background, a centred spinner and a fixed loading label. It
 * passes integer codes to a DialogHandler that holds this dialog.
 */
package cn.zenvivik.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.DialogHandler;

public class MyDialog extends Dialog{
	public Handler mProgressHandler = new DialogHandler(this);
	Context context;
	/**
	 * isShow goes to Dialog's cancelable parameter, so it decides whether back or an outside touch
	 * can dismiss the dialog and trigger the listener.
	 */
	public MyDialog(Context context,boolean isShow, DialogInterface.OnCancelListener listener) {
		super(context,isShow, listener);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ProgressBar progressBar = new ProgressBar(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		layout.addView(progressBar, -2, -2);
		TextView tv = new TextView(context);
		tv.setText("努力加载中...");
		tv.setHorizontallyScrolling(true);
		layout.addView(tv, new LinearLayout.LayoutParams(-2, -2));
		
		final Window window = getWindow();
		// FLAG_FULLSCREEN hides the status bar while the dialog is shown.
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// A window feature must be requested before setContentView, which is why this comes before
		// the call below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawableResource(android.R.color.black);
		setContentView(layout);
		// Applied after setContentView so the window stretches to the full screen; FILL_PARENT is
		// the same value as MATCH_PARENT.
		getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	}
	
	public void sendProgressMsg(int progress_msg){
		 // Only the code in what is sent; the handler decides what each code does to the dialog.
		 Message msg = new Message();
	     msg.what = progress_msg;
	     mProgressHandler.sendMessage(msg);
	}
}
