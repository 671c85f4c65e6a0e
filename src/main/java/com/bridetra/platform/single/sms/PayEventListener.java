/*
 * Contract a payment dispatcher fulfils: reset, register the game callback with a code, report a
 * final status with its order, and route events.
 */
package com.bridetra.platform.single.sms;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.flow.EventType;
import com.bridetra.platform.single.flow.ViewType;
import com.bridetra.platform.single.item.DKOrderInfoData;

public interface PayEventListener {
    void reset();

    void setCallback(int callcode, IDKSDKCallBack callback);

    void handlePayResult(int status, DKOrderInfoData orderData);

    void dispatchEvent(ViewType currentView, EventType eventType, Object data, int requestCode);
}
