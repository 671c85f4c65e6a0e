/*
 * A ProgressDialog that replaces its content with a centred spinner and a fixed "Loading..."
 * label. It passes integer codes to a ProgressDialogHandler that holds this dialog.
 */
package cn.zenvivik.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.ProgressDialogHandler;

public class CustomProgressDialog  extends ProgressDialog{
	
	/**
	 * Instance initializers run before the constructor body, so the handler receives this dialog
	 * before the context field is assigned.
	 */
	public Handler mProgressHandler = new ProgressDialogHandler(this);
	Context context;
	public CustomProgressDialog(Context context){
		super(context);
		this.context = context;
	}
	
	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	 
		ProgressBar progressBar = new ProgressBar(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		// -2 is LayoutParams.WRAP_CONTENT for both width and height.
		layout.addView(progressBar, -2, -2);
		TextView tv = new TextView(context);
		tv.setText("Loading...");
		tv.setHorizontallyScrolling(true);
		layout.addView(tv, new LinearLayout.LayoutParams(-2, -2));
		setContentView(layout);
	}
	
	public void sendProgressMsg(int progress_msg){
		 // sendMessage queues the message, so the handler acts on the code later on its own thread
		 // rather than within this call.
		 Message msg = new Message();
	     msg.what = progress_msg;
	     mProgressHandler.sendMessage(msg);
	}

}
