/*
 * Sends a Yee-card payment request over HttpClient and turns the reply into a matching end event.
 * Upload events post to "/standalone/makeOrder" and start events to "/standalone/cardRecharge";
 * other events send nothing. The callbacks read the stored event type. Upload maps to
 * ET_UploadEndPay and start to ET_EndYeeCardPay. Success goes through the container activity with
 * the response, and failure goes through the view factory with the result code.
 */
package com.bridetra.platform.single.sms;

import com.bridetra.platform.single.flow.EventType;
import com.bridetra.platform.single.flow.ViewType;
import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.PaymentCallback;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.pay.PayTask;
import com.bridetra.platform.single.util.Logger2;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;

public class YeeCardPayTask extends PayTask implements PaymentCallback {

    Logger2 log = Logger2.getLogger(getClass().getName());

    private ViewType viewType;

    private EventType eventType;

    /**
     * These fields are overwritten on every execute. Because PayDispatcher reuses one instance,
     * the callbacks act on the most recent call's event and request id.
     */
    private String orderData;

    private int requestId;

    @Override
    public void onFailure(int mmResultCode, int mmCmccCode,
                                int resultCode, String resultDesc) {
        // Only the integer result code travels with the failure event; the description is not
        // passed on.
        if (EventType.ET_UploadYeeCardPay == eventType) {
            DKPlatform
                    .getInstance()
                    .getViewFactory()
                    .dispatch(EventType.ET_UploadEndPay,
                            resultCode, requestId);
        } else if (EventType.ET_StartYeeCardPay == eventType) {
            DKPlatform
                    .getInstance()
                    .getViewFactory()
                    .dispatch(EventType.ET_EndYeeCardPay,
                            resultCode, requestId);
        }

    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public void onProgress(long sum, long max, int progress) {
    }

    @Override
    public void onSuccess(int resultCode, BaseResponse response,
                                  int responseId) {

        // Success is routed with the view type captured in execute, so the end event reaches the
        // view that started the request.
        if (EventType.ET_UploadYeeCardPay == eventType) {
            DKPlatform
                    .getInstance()
                    .getViewFactory().getContainerActivity()
                    .dispatchEvent(viewType, EventType.ET_UploadEndPay,
                            response, requestId);
        } else if (EventType.ET_StartYeeCardPay == eventType) {
            DKPlatform
                    .getInstance()
                    .getViewFactory().getContainerActivity()
                    .dispatchEvent(viewType, EventType.ET_EndYeeCardPay,
                            response, requestId);
        }
    }

    /**
     * Generic results are ignored; only onSuccess and onFailure produce events.
     */
    @Override
    public void onResult(PayCallbackResult result, int resultCode) {
    }

    @Override
    public void execute(Object... params) {

        this.viewType = (ViewType) params[0];
        this.eventType = (EventType) params[1];
        // params[2] must be non-null and params[3] an Integer, or this throws before any request
        // is sent.
        orderData = params[2].toString();
        requestId = (Integer) params[3];

        if (EventType.ET_UploadYeeCardPay == eventType) {
            HttpClient
                    .getInstance()
                    .request(DKSingleSDKSettings.BASE_URL + "/standalone/makeOrder",
                            3,
                            orderData,
                            this);
        } else if (EventType.ET_StartYeeCardPay == eventType) {
            HttpClient
                    .getInstance()
                    .request(DKSingleSDKSettings.BASE_URL + "/standalone/cardRecharge",
                            5,
                            orderData, this);
        }

    }
}
