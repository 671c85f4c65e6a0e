package com.bridetra.platform.single.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.flow.EventType;
import com.bridetra.platform.single.flow.ViewType;

/**
 * The activity of the pay centre. ViewFactory reaches it while it runs: it hands the pay steps'
 * events to PayDispatcher through ViewFactory and shows the progress of a payment. The pay views
 * (payment/view) that it hosts come with the pay centre's screens.
 */
public class DKContainerActivity extends Activity {

	private ProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DKPlatform.getInstance().getViewFactory().setContainerActivity(this);
	}

	@Override
	protected void onDestroy() {
		dismissProgress();
		DKPlatform.getInstance().getViewFactory().setContainerActivity(null);
		super.onDestroy();
	}

	/** The handler of the flow's status events. */
	public DKContainerActivity getEventHandler() {
		return this;
	}

	/** A status of the current pay step, for the pay view shown. */
	public void handleEvent(EventType event, int statusCode) {
	}

	/** An event of a pay step with its data, for the pay view shown. */
	public void onEvent(EventType event, Object data, int requestCode) {
	}

	/** Shows the pay view of the type with its data. */
	public void showView(ViewType viewType, Object data) {
	}

	public void dispatchEvent(ViewType from, EventType event, Object data, int requestCode) {
		DKPlatform.getInstance().getViewFactory().dispatch(from, event, data, requestCode);
	}

	public void showLoading(String message) {
		dismissProgress();
		progress = ProgressDialog.show(this, null, message);
	}

	public void dismissProgress() {
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}
	}

	public void onOrderFinished() {
		dismissProgress();
	}

	public void prepareForDialog() {
		dismissProgress();
	}

	public void onMessageDismissed() {
		finish();
	}
}
