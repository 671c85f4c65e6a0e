/*
 * Toggles the popup that offers other payment methods. A click while the popup is showing
 * dismisses it and re-enables the confirm button. Any other click disables the confirm button and
 * opens a new popup over the dropdown view, with the wrapped listener on its entry.
 */
package com.bridetra.platform.single.payment.view;

import android.view.View;

import com.bridetra.platform.single.util.PopupUtil;
import com.bridetra.platform.single.util.ResUtil;

class DropdownToggleListener implements View.OnClickListener {
    final PaymentMainView paymentView;
    private final View.OnClickListener listener;

    DropdownToggleListener(PaymentMainView paymentView, View.OnClickListener listener){
        this.paymentView = paymentView;
        this.listener = listener;
    }
    @Override
    public void onClick(View v) {
        if (paymentView.popupWindow != null
                && paymentView.popupWindow.isShowing()) {
            paymentView.confirmButton.setClickable(true);
            paymentView.popupWindow.dismiss();
        } else {
            paymentView.confirmButton.setClickable(false);//弹窗显示时禁用确定支付按钮
            // The returned window is stored back on the page, so the next click can see it showing
            // and dismiss it.
            paymentView.popupWindow = PopupUtil.showPopup(paymentView.pageContext,ResUtil
                    .getDrawableId(paymentView.pageContext, "other_pay_icon_plus"),
                    "其他支付方式", paymentView.dropdownView, listener);
        }
    }
}
