/*
 * Serves as a base for payment pages: the page callbacks are left empty for subclasses, and
 * helpers look up the shared head and foot widgets by resource name. bindHeadViews wires the back
 * icon to return to the previous view and the close icon to the unfinished-payment prompt.
 */
package com.bridetra.platform.single.payment.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.flow.EventType;
import com.bridetra.platform.single.util.ResUtil;
import com.bridetra.platform.single.view.BasePageView;

public class BasePaymentView extends BasePageView{
    protected TextView footView;
    protected ImageView backButton;
    protected ImageView closeButton;
    
    public BasePaymentView(Context context) {
		super(context);
	}
    
    @Override
	protected void initViewType() {
		
	}

	@Override
	public void bindData(Object data) {
		
	}

	@Override
	public void onItemEvent(EventType aEventType, int aID) {
		
	}

	@Override
	public void onItemEventData(EventType aEventType, Object aIDData) {
		
	}

	@Override
	protected void onLayout() {
		
	}

	/**
	 * Resolves a view id by its name at run time against the page context.
	 */
	protected int getResId(String itemName){
		return ResUtil.getId(pageContext, itemName);
	}

    protected void bindFootView(){
        footView=(TextView)findView(getResId("dkMainFootView"));
    }
    
    /**
     * Call after the page layout is inflated. showTitleBar needs both this and bindFootView to
     * have run first, or the fields it touches are null.
     */
    protected void bindHeadViews() {
        backButton=(ImageView)findView(getResId("dkMainHeadBack"));
        closeButton=(ImageView)findView(getResId("dkMainHeadClose"));

        backButton.setOnClickListener(
                new BackClickListener(this));
        
    	closeButton.setOnClickListener(
                new UnfinishedTipListener(this));
    }

	/** Shows or hides the head and the foot's version mark. */
	protected void showTitleBar(boolean show) {
		int visibility = show ? View.VISIBLE : View.GONE;
		((View) backButton.getParent()).setVisibility(visibility);
		footView.setVisibility(visibility);
	}

	protected void closePage(){
        DKPlatform.getInstance().getViewFactory().getContainerActivity().closeTopView();
	}
    
}
