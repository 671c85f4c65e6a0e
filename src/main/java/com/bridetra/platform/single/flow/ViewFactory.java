/*
 * Routes pay-flow events and view requests between the payment code and one DKContainerActivity.
 * handleIntent stores the launching intent and context, and for function code 1001 it registers
 * the caller's callback with the PayDispatcher. A later dispatch(ViewType, Object) starts the
 * container with that intent when none is attached; otherwise it asks the attached container to
 * show the view. The two EventType overloads reach the container only after setContainerActivity
 * has run, and do nothing while it is null. The four-argument overload passes views with codes
 * from 101 to 199 to the PayDispatcher.
 */
package com.bridetra.platform.single.flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.sms.PayDispatcher;
import com.bridetra.platform.single.sms.PayEventListener;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.parser.OrderParamBuilder;
import com.bridetra.platform.single.suspend.SuspendManager;
import com.bridetra.platform.single.ui.DKContainerActivity;
import com.bridetra.platform.single.util.Logger2;

public final class ViewFactory implements FlowListener {

	private static Logger2 LOG = Logger2.getLogger(ViewFactory.class.getName());
	private DKContainerActivity containerActivity;
	private Intent intent;
	private PayDispatcher callbackHolder = new PayDispatcher();
	private Context context;
	
	/** Keeps the game's context until a payment brings its own. */
	public void init(Activity activity) {
		context = activity.getApplicationContext();
	}

	/** Closes the floating side menu while the pay centre is open. */
	public void closeSideMenu() {
		SuspendManager.getInstance().detach(containerActivity);
	}

	public Intent getIntent() {
		return intent;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Starts the intent last stored by handleIntent, using the context set there or by init.
	 */
	public void launchIntent() {
		context.startActivity(intent);
	}

	public void release(Context aContext) {
		OrderParamBuilder.release();
		HttpClient.release();
	}

	public void handleIntent(Context aContext, Intent anIntent,IDKSDKCallBack callBack) {
		intent = anIntent;
		context = aContext;
		int functionCode = anIntent.getIntExtra("function_code", 0);
		LOG.debug("function code is" + functionCode);
		// Only function code 1001 registers the given callback. For any other code, including the
		// default 0 when the extra is missing, the callback passed in is not registered.
		if (1001 == functionCode) {
			callbackHolder.setCallback(functionCode, callBack);
		}
	}

	@Override
	public void dispatch(EventType eventType, int statusCode,int requsetCode) {
		if (null != containerActivity) {
			containerActivity.getEventHandler().handleEvent(eventType, statusCode);
		}
	}
	
	@Override
	public void dispatch(EventType eventType, Object data,int requestCode) {
		if (null != containerActivity) {
			containerActivity.onEvent(eventType, data,requestCode);
		}
	}

	@Override
	public void dispatch(ViewType actionTypeFrom, EventType eventTypeTo,
			Object data, int statusCode) {
		// Both bounds are exclusive, so codes 101 through 199 pass. Every ViewType code shown, 101
		// to 112, falls in this range.
		if (actionTypeFrom.getCode() > 100 && actionTypeFrom.getCode()<200) {
			callbackHolder.dispatchEvent(actionTypeFrom, eventTypeTo, data, statusCode);
		}

	}
	
	@Override
	public void dispatch(ViewType viewType,Object data) {
		if (null == containerActivity) {//支付流程首次启动
			// Needs handleIntent to have run first, because the intent and context used here come
			// from it. The view code is added as the viewId extra before the launch.
			intent.putExtra("viewId", viewType.getCode());
			context.startActivity(intent);
		}else{
			containerActivity.showView(viewType,data);
		}
	}

	/**
	 * Event dispatches have no effect until this is set. Setting null makes the next view request
	 * launch the activity again.
	 */
	public void setContainerActivity(DKContainerActivity aContainerActivity) {
		containerActivity = aContainerActivity;
	}

	public DKContainerActivity getContainerActivity() {
		return containerActivity;
	}
	
	/**
	 * Returns the same PayDispatcher that handleIntent registers callbacks on. The payment
	 * handlers report their results through its handlePayResult.
	 */
	public PayEventListener getCallbackHolder(){
		return this.callbackHolder;
	}

}
