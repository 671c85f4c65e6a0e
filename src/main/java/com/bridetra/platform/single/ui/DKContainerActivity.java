package com.bridetra.platform.single.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.flow.EventType;
import com.bridetra.platform.single.flow.ViewType;
import com.bridetra.platform.single.item.DKOrderInfoData;
import com.bridetra.platform.single.payment.view.Mo9PaymentView;
import com.bridetra.platform.single.payment.view.PaymentMainView;
import com.bridetra.platform.single.payment.view.PrepaidCardView;
import com.bridetra.platform.single.payment.view.QuickPayView;
import com.bridetra.platform.single.view.BasePageView;

import java.util.ArrayList;

/**
 * The activity of the pay centre. It stacks the pay pages (payment/view), the first one built from
 * the pay intent; ViewFactory reaches it while it runs: it hands the pay steps' events to
 * PayDispatcher through ViewFactory, the flow's answers to the page on top, and shows the progress
 * of a payment.
 */
public class DKContainerActivity extends Activity {

	private ProgressDialog progress;
	private FrameLayout pageFrame;
	private final ArrayList<BasePageView> pages = new ArrayList<BasePageView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered first, so ViewFactory can reach this activity while the first page binds.
		DKPlatform.getInstance().getViewFactory().setContainerActivity(this);
		pageFrame = new FrameLayout(this);
		setContentView(pageFrame);
		// viewId takes precedence. sdk_view_id is read only when viewId is absent, and the value
		// is 0 when both are absent.
		int viewId = getIntent().getIntExtra("viewId", getIntent().getIntExtra("sdk_view_id", 0));
		// Every view type whose code matches is shown. An unknown code opens no page and leaves
		// the activity empty.
		for (ViewType viewType : ViewType.values()) {
			if (viewType.getCode() == viewId) {
				showView(viewType, getIntent());
			}
		}
	}

	@Override
	protected void onDestroy() {
		dismissProgress();
		// Cleared on destroy so the factory does not keep a finished activity.
		DKPlatform.getInstance().getViewFactory().setContainerActivity(null);
		super.onDestroy();
	}

	/** The handler of the flow's status events. */
	public DKContainerActivity getEventHandler() {
		return this;
	}

	/** A status of the current pay step, for the page on top. */
	public void handleEvent(EventType event, int statusCode) {
		// Events go only to the page on top; with no pages they are dropped.
		if (!pages.isEmpty()) {
			pages.get(pages.size() - 1).onItemEvent(event, statusCode);
		}
	}

	/** An event of a pay step with its data, for the page on top. */
	public void onEvent(EventType event, Object data, int requestCode) {
		if (!pages.isEmpty()) {
			pages.get(pages.size() - 1).onItemEventData(event, data);
		}
	}

	/** Opens the pay page of the type with its data on top of the others. */
	public void showView(ViewType viewType, Object data) {
		BasePageView page;
		switch (viewType) {
		case VT_PayMainBaseView:
			page = new PaymentMainView(this, false);
			break;
		case VT_PayMainSMSView:
		case VT_PayMainOtherView:
			page = new PaymentMainView(this, true);
			break;
		case VT_PayQuickpayView:
			page = new QuickPayView(this, false);
			break;
		case VT_PayQuickpayDefaultView:
			page = new QuickPayView(this, true);
			break;
		case VT_PayMo9View:
			page = new Mo9PaymentView(this);
			break;
		case VT_PayMainPrepaidCardView:
			page = new PrepaidCardView(this);
			break;
		// Any other view type opens nothing.
		default:
			return;
		}
		// Added before bindData, so this page is already the top one while it binds.
		pages.add(page);
		page.bindData(data);
		pageFrame.addView(page.getViewData());
	}

	/** Shows or hides the page under the newest one. */
	public void showPreviousPage(boolean show) {
		// Needs at least two pages; with one, nothing lies under the newest.
		if (pages.size() > 1) {
			pages.get(pages.size() - 2).getViewData().setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	public void dispatchEvent(ViewType from, EventType event, Object data, int requestCode) {
		DKPlatform.getInstance().getViewFactory().dispatch(from, event, data, requestCode);
	}

	/** An event of a page's own controls: back goes to the page's earlier step or the page before. */
	public void onViewEvent(ViewType from, EventType event, Object data, Object viewData) {
		// Back first asks the top page to go back to its earlier step. The page is closed only if
		// that step is declined, or when no page is open.
		if (event == EventType.ET_BackToLastView
				&& (pages.isEmpty() || !pages.get(pages.size() - 1).swapToPayView())) {
			closeTopView();
		}
	}

	/** Closes the page on top; closing the last one leaves the pay centre unpaid (3014). */
	public void closeTopView() {
		if (!pages.isEmpty()) {
			pageFrame.removeView(pages.remove(pages.size() - 1).getViewData());
		}
		if (pages.isEmpty()) {
			// Reported before finish, with no order data.
			DKPlatform.getInstance().getViewFactory().getCallbackHolder().handlePayResult(3014, (DKOrderInfoData) null);
			finish();
		} else {
			pages.get(pages.size() - 1).getViewData().setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here, so the system never finishes the activity on its own.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onViewEvent(null, EventType.ET_BackToLastView, null, null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void showLoading(String message) {
		// Any earlier dialog is dismissed first, so at most one shows at a time.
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
