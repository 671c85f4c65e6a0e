package com.bridetra.platform.single.order.task;

import android.content.Context;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.item.DKOrderInfoData;
import com.bridetra.platform.single.item.DKOrderStatus;
import com.bridetra.platform.single.order.PayOrder;
import com.bridetra.platform.single.parser.OrderParamBuilder;
import com.bridetra.platform.single.util.ChannelUtil;

import java.util.ArrayList;

/**
 * Replays the stored paid orders to the game's callback when the SDK starts, so that the game
 * syncs its purchases and gets the ones whose answer it missed.
 */
public class LoadTask {

	/**
	 * setCallback must run before execute; with a null callback, the first paid order throws.
	 */
	private IDKSDKCallBack callback;

	public LoadTask setCallback(IDKSDKCallBack callback) {
		this.callback = callback;
		return this;
	}

	public void execute(ArrayList<PayOrder> orders, Context context) {
		for (PayOrder order : orders) {
			// Only status "3", paid, is replayed; orders in progress or failed are skipped.
			if ("3".equals(order.getStatus())) {
				DKOrderInfoData info = new DKOrderInfoData();
				info.setDkOrderId(order.getOrderId());
				info.setDkOrderPrice(order.getPrice());
				info.setDkOrderProductId(order.getProductId());
				info.setDkOrderPayChannel(ChannelUtil.toChannelName(order.getPayChannel()));
				info.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_SUCCESS);
				// Each paid order sends one 3010 answer on every run, so the game sees the same
				// order again.
				callback.onResponse(OrderParamBuilder.getInstance().buildResponse(3010, info));
			}
		}
	}
}
