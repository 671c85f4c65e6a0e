/*
 * Callback interface that delivers a single ResponseModel to a listener.
 */
package com.bridetra.platform.single.test.simulator;

import com.bridetra.platform.single.test.response.ResponseModel;

public interface ResponseCallback {
    public void onResponse(ResponseModel resp);
}
