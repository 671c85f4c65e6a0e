/*
 * Builds the mo9 payment page. bindData records mo9 as the last third-party channel, creates a
 * PayOrder from the chosen game item and inflates the payment layout. It then places a
 * PaymentContainerView for that order in the hint container. The order must exist before
 * setupPaymentView runs because the container is constructed with it.
 */
package com.bridetra.platform.single.payment.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.single.order.PayOrder;
import com.bridetra.platform.single.k.zip.PaymentContainerView;
import com.bridetra.platform.single.flow.ViewType;
import com.bridetra.platform.single.util.PrefsStore;
import com.bridetra.platform.single.util.RandomStringUtil;
import com.bridetra.platform.single.util.ResUtil;

public class Mo9PaymentView extends BasePaymentView {
    GamePropsInfo propsInfo;
    Context context;
    RelativeLayout hintContainer;
    PayOrder order;

    public Mo9PaymentView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Head and foot are bound on the inflated layout. Afterwards the payment container is added
     * to the hint container.
     */
    private void setupPaymentView() {
        // These lookups need contentView, which bindData assigns just before this call.
        bindHeadViews();
        bindFootView();

        //Mo9 Container
        PaymentContainerView pay = new PaymentContainerView(context, order);
        pay.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // The container is sized to fill the hint container in both directions.
        hintContainer.addView(pay);
    }

    @Override
    protected void initViewType() {
        viewType = ViewType.VT_PayMo9View;
    }

    public void buildOrder(GamePropsInfo propsInfo) {
        // Each call makes a new order with a fresh 15-character random id, the item's price, title
        // and id, channel mo9, status 0, the current time in milliseconds and the item's user data
        // as remark.
        order = new PayOrder(pageContext);
        order.setOrderId(RandomStringUtil.generate(15));
        order.setPrice(propsInfo.getPrice());
        order.setDescription(propsInfo.getTitle());
        order.setProductId(propsInfo.getPropsId()); //道具ID
        order.itemName = propsInfo.getTitle();
        order.setPayChannel("mo9");
        order.setStatus("0");
        order.endTime = System.currentTimeMillis();
        order.remark = propsInfo.getUserdata();
    }

    @Override
    public void bindData(Object data) {
        // Written first, so the preference is stored even if the cast below fails.
        PrefsStore.getInstance(context).put("share_last_thirdpay",
                "mo9");				
        // The data must be a GamePropsInfo; any other type throws ClassCastException here.
        propsInfo = (GamePropsInfo) data;
        buildOrder(propsInfo);

        //Load the layout file
        contentView =(ViewGroup) View.inflate(pageContext,
                ResUtil.getLayoutId(pageContext, "dk_new_main_payview"),
                null);

        //Get the hint container
        hintContainer =(RelativeLayout) contentView.findViewById(ResUtil.getId(pageContext, "hintContainer"));
        // Clears the container so only the new payment view remains.
        hintContainer.removeAllViews();
        setupPaymentView();
    }

}
