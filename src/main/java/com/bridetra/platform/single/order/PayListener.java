package com.bridetra.platform.single.order;

import com.bridetra.platform.single.net.PaymentCallback;

/**
 * An order's requests to the SDK's server.
 */
public interface PayListener {

	void submitOrder(PaymentCallback callback);

	void queryOrder();
}
