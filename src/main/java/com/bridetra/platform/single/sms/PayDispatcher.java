/*
 * Central payment listener. It keeps the game's callback and reports a final status either
 * straight to that callback or through a failure dialog whose button reports and closes. It also
 * routes payment events to handler objects, creating each one on first use and reusing it
 * afterwards. Both Yee-card events share one YeeCardPayTask, and the end events go back to the
 * view factory's dispatch.
 */
package com.bridetra.platform.single.sms;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.flow.EventType;
import com.bridetra.platform.single.flow.ViewType;
import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.item.DKOrderInfoData;
import com.bridetra.platform.single.item.DKOrderPayChannelData;
import com.bridetra.platform.single.parser.OrderParamBuilder;
import com.bridetra.platform.single.payment.view.DialogBuilder;
import com.bridetra.platform.single.util.PrefsStore;
import com.bridetra.platform.single.util.ResUtil;

public class PayDispatcher implements PayEventListener {

    /**
     * Package-private so BackToGameListener can deliver its response. While it is null,
     * handlePayResult does nothing.
     */
    IDKSDKCallBack callback = null;

    private int callbackCode = 0;

    private AlipayPaymentHandler alipayView;

    /**
     * The SMS and Wo-store handlers start created; the others are built on first use in
     * dispatchEvent.
     */
    private SmsOrderSender smsConfirmView = new SmsOrderSender();

    private WoReadPayment woReaderView;

    private WoStorePayment woShopView = new WoStorePayment();

    private YeeCardPayTask yeeCardTask;

    private CmmmPaymentHandler cmmmView;

    private PrefsStore prefs;

    private PayDataBuilder channelResolver;

    /**
     * Does nothing, so handlers and the callback survive a reset.
     */
    @Override
    public void reset() {
    }

    @Override
    public void setCallback(int callcode, IDKSDKCallBack callback) {
        callbackCode = callcode;
        this.callback = callback;
        // Registering with code 1001 also closes the side menu.
        if (callcode == 1001) {
            DKPlatform.getInstance().getViewFactory().closeSideMenu();
        }
    }

    @Override
    public void handlePayResult(int status, DKOrderInfoData orderData) {
        if (callback != null) {
            // CMMM_CP orders and statuses 3010 and 3014 are reported to the game immediately. Any
            // other status goes through the failure dialog, which reports only when its button is
            // pressed.
            if ((orderData != null && orderData.getDkOrderPayChannel() == DKOrderPayChannelData.DK_ORDER_CHANNEL_CMMM_CP) || status == 3010 || status == 3014) {

                String resultMsg = OrderParamBuilder.getInstance().buildResponse(status, orderData);
                callback.onResponse(resultMsg);
            } else {
                final Activity mPayActivity = DKPlatform
                        .getInstance()
                        .getViewFactory()
                        .getContainerActivity();
                // With no live container activity the result is dropped and the callback is never
                // called.
                if (mPayActivity == null || mPayActivity.isFinishing()) {
                    return;
                }

                DKPlatform.getInstance().getViewFactory().getContainerActivity().prepareForDialog();
                Dialog payStatusDialog = DialogBuilder
                        .create(mPayActivity)
                        .setContent("温馨提示", "\n购买未成功,请返回游戏重新购买\n", "返回游戏",
                                new BackToGameListener(this, status, orderData, mPayActivity), false)
                        .show();
                // Hides the header back view so the user leaves through the button that delivers
                // the result and finishes the activity.
                View payStatusCloseCross = payStatusDialog
                        .findViewById(ResUtil.getId(mPayActivity, "dkMainHeadBack"));
                payStatusCloseCross.setVisibility(View.GONE);
                TextView payStatusReasonDlgMsgText = (TextView) payStatusDialog
                        .findViewById(ResUtil.getId(mPayActivity, "dk_dialog_tv_main"));
                payStatusReasonDlgMsgText.setGravity(Gravity.CENTER);
            }
        }
    }

    @Override
    public void dispatchEvent(final ViewType cancelView, EventType event, Object data, int requestCode) {
        switch (event) {
            case ET_GOCMMMView:
                if (cmmmView == null) {
                    cmmmView = new CmmmPaymentHandler();
                }
                cmmmView.execute(data);
                break;

            case ET_ConfirmSendSMS:
                if (smsConfirmView == null) {
                    smsConfirmView = new SmsOrderSender();
                }
                smsConfirmView.execute(data, requestCode);

                break;

            case ET_GOAlipayView:
                if (alipayView == null) {
                    alipayView = new AlipayPaymentHandler();
                }
                alipayView.execute(data, requestCode);
                break;

            case ET_GOWoReaderView:
                if (woReaderView == null) {
                    woReaderView = new WoReadPayment();
                }
                woReaderView.execute(data);
                break;

            case ET_GOWoShopView:
                if (woShopView == null) {
                    woShopView = new WoStorePayment();
                }
                woShopView.execute(data);
                break;
            case ET_UploadYeeCardPay:
                if (yeeCardTask == null) {
                    yeeCardTask = new YeeCardPayTask();
                }
                yeeCardTask.execute(cancelView, event, data, requestCode);
                break;

            case ET_UploadEndPay:
                // End events are forwarded to the view factory rather than handled here.
                DKPlatform.getInstance().getViewFactory().dispatch(event, data, requestCode);
                break;

            case ET_StartYeeCardPay:
                if (yeeCardTask == null) {
                    yeeCardTask = new YeeCardPayTask();
                }
                yeeCardTask.execute(cancelView, event, data, requestCode);
                break;

            case ET_EndYeeCardPay:
                DKPlatform.getInstance().getViewFactory().dispatch(event, data, requestCode);
                break;

            default:
                break;
        }
    }

}
