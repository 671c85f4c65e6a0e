package com.bridetra.platform.single.sms;

import com.bridetra.platform.single.flow.EventType;
import com.bridetra.platform.single.flow.ViewType;
import com.bridetra.platform.single.facade.SdkFacade;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.PaymentCallback;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.pay.PayTask;
import com.bridetra.platform.single.util.Logger2;

public class YeeCardPayTask extends PayTask implements PaymentCallback {

    Logger2 log = Logger2.getLogger(getClass().getName());

    private ViewType viewType;

    private EventType eventType;

    private String orderData;

    private int requestId;

    @Override
    public void onCardPayResult(int mmResultCode, int mmCmccCode,
                                int resultCode, String resultDesc) {
        if (EventType.ET_UploadYeeCardPay == eventType) {
            SdkFacade
                    .getInstance()
                    .getViewFactory()
                    .handleEvent(EventType.ET_UploadYeeCardPay,
                            resultCode, requestId);
        } else if (EventType.ET_StartYeeCardPay == eventType) {
            SdkFacade
                    .getInstance()
                    .getViewFactory()
                    .handleEvent(EventType.ET_EndYeeCardPay,
                            resultCode, requestId);
        }

    }

    @Override
    public void onProgress(long sum, long max, int progress) {
    }

    @Override
    public void onCardPayResponse(int resultCode, BaseResponse response,
                                  int responseId) {

        if (EventType.ET_UploadYeeCardPay == eventType) {
            SdkFacade
                    .getInstance()
                    .getViewFactory().getPayActivity()
                    .dispatchEvent(viewType, EventType.ET_UploadEndPay,
                            response, requestId);
        } else if (EventType.ET_StartYeeCardPay == eventType) {
            SdkFacade
                    .getInstance()
                    .getViewFactory().getPayActivity()
                    .dispatchEvent(viewType, EventType.ET_EndYeeCardPay,
                            response, requestId);
        }
    }

    @Override
    public void onStatus(PayCallbackResult result, int resultCode) {
    }

    @Override
    public void execute(Object... params) {

        this.viewType = (ViewType) params[0];
        this.eventType = (EventType) params[1];
        orderData = params[2].toString();
        requestId = (Integer) params[3];

        if (EventType.ET_UploadYeeCardPay == eventType) {
            HttpClient
                    .getInstance()
                    .request("http://gamesdk.example/standalone/makeOrder",
                            3,
                            orderData,
                            this);
        } else if (EventType.ET_StartYeeCardPay == eventType) {
            HttpClient
                    .getInstance()
                    .request("http://gamesdk.example/standalone/cardRecharge",
                            5,
                            orderData, this);
        }

    }
}
