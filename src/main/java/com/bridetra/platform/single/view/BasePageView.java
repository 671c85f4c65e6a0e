package com.bridetra.platform.single.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.flow.EventType;
import com.bridetra.platform.single.flow.ViewType;

/**
 * A page of the pay centre, which DKContainerActivity stacks: its view (contentView), its type, the
 * data it opens with (bindData) and the pay flow's events while it is on top.
 */
public abstract class BasePageView {

	public Context pageContext;
	protected ViewGroup contentView;
	public ViewType viewType;

	public BasePageView(Context context) {
		pageContext = context;
		// Runs before the subclass's field initialisers, so initViewType must not rely on them.
		initViewType();
	}

	protected abstract void initViewType();

	/** Builds contentView from the data the page is opened with. */
	public abstract void bindData(Object data);

	/** A status of the pay step the page started. */
	public abstract void onItemEvent(EventType eventType, int statusCode);

	/** An event of the pay flow with its data. */
	public abstract void onItemEventData(EventType eventType, Object data);

	/** The page's own step once its view is laid out; the pay pages have none. */
	protected abstract void onLayout();

	protected View findView(int id) {
		// contentView is null until bindData builds it; findView and showCurrentView need it
		// built.
		return contentView.findViewById(id);
	}

	public ViewGroup getViewData() {
		return contentView;
	}

	/** Goes back inside the page; false when the page has no earlier step. */
	public boolean swapToPayView() {
		return false;
	}

	protected void showCurrentView(boolean show) {
		contentView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/** Shows or hides the page under this one. */
	protected void showPreviousView(boolean show) {
		// Reaches the container through the platform singleton, not through pageContext.
		DKPlatform.getInstance().getViewFactory().getContainerActivity().showPreviousPage(show);
	}

	protected void setFullScreen(boolean fullScreen) {
		// pageContext must be an Activity, or the cast throws.
		if (fullScreen) {
			((Activity) pageContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			((Activity) pageContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
}
