/*
 * Holds one payment order's fields and drives its outcome. submitOrder and queryOrder post to the
 * server through HttpClient, and the query's reply comes back to this object's onSuccess or
 * onFailure. The outcome paths build a DKOrderInfoData from the order's fields, call the container
 * activity's onOrderFinished and report through the callback holder's handlePayResult: 3010 goes
 * with success status, and 3011 goes with the other outcomes. Several of these paths also update
 * or remove the order's OrderDatabase row. The chargeSucceeded and chargeFailed flags steer both
 * onSuccess and run, and run settles the order after a delay through abandonOrder or markSuccess.
 */
package com.bridetra.platform.single.order;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bridetra.platform.single.callback.PayCallback;
import com.bridetra.platform.single.db.OrderDatabase;
import com.bridetra.platform.single.facade.PlatformImpl;
import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.item.DKOrderInfoData;
import com.bridetra.platform.single.item.DKOrderStatus;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.NetworkUtils;
import com.bridetra.platform.single.net.PaymentCallback;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.net.response.OrderResponse;
import com.bridetra.platform.single.parser.OrderParamBuilder;
import com.bridetra.platform.single.payment.view.DialogBuilder;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.AppUtil;
import com.bridetra.platform.single.util.ChannelUtil;
import com.bridetra.platform.single.util.DeviceUtil;
import com.bridetra.platform.single.util.ErrorDialogUtil;
import com.bridetra.platform.single.util.PrefsStore;

import java.io.Serializable;

public class PayOrder implements PaymentCallback, PayListener, OrderCallback, Serializable, Runnable {
	
	public String price;
	public String payChannel;
	public String status;
	public String description;
	/**
	 * Sent as the remark argument in both the create-order and paid-order parameters, so it
	 * defaults to empty rather than null.
	 */
	public String remark = "";
	public boolean notified = false;
	
	public String orderId;
	public String itemName;
	public String createTime;
	public String productId;
	public String extraInfo;

	public long endTime;
	public long startTime;
	public long lastCheckTime;
	/**
	 * When set, an onSuccess reply with error code 0 and a status other than "2" or "3" resets the
	 * row to "1" and reports a dealing result instead of ending silently.
	 */
	public boolean retryable = false;
	public PayCallback callback = null;
	
	/**
	 * Read by onSuccess, which checks chargeFailed first, so failure wins if both flags are set.
	 * Also read by run after its wait.
	 */
	public boolean chargeSucceeded = false;
	public boolean chargeFailed = false;
	
	private int timeoutSeconds = 15;
	/**
	 * Only the Context constructor sets this, and it is the context used for database, preference,
	 * toast and dialog calls.
	 */
	private Context context = null;
	
	public PayOrder(Context context) {
		this.context = context;
	}
	
	/**
	 * Ignores itemId and leaves context null, so the fields must come from the setters.
	 */
	public PayOrder(String itemId) {
		
	}
	
	/**
	 * Reads columns by position, so the cursor must list order id, channel, price, product id,
	 * item name, status, description and create time in that order. Context stays null.
	 */
	public PayOrder(Cursor cursor) {
		int index = 0;
		orderId = cursor.getString(index++);
		payChannel = cursor.getString(index++);
		price = cursor.getString(index++);
		productId = cursor.getString(index++);
		itemName = cursor.getString(index++);
		status = cursor.getString(index++);
		description = cursor.getString(index++);
		createTime = cursor.getString(index++);
	}
	
	/**
	 * Does the same steps as abandonOrder, and the int argument is not read.
	 */
	public void failOrder(int showdidalog){
		DKOrderInfoData tempDKOrder = new DKOrderInfoData();
		tempDKOrder.setDkOrderPayChannel(ChannelUtil
				.toChannelName(payChannel));
		tempDKOrder.setDkOrderPrice(price);
		tempDKOrder.setDkOrderProductId(productId);
		tempDKOrder.setDkOrderId(orderId);
		tempDKOrder.setDkOrderStatus(
				DKOrderStatus.DK_ORDER_STATUS_FAIL);
		DKPlatform.getInstance().getViewFactory().getContainerActivity().onOrderFinished();
		this.status = "2";
		unregister();
		DKPlatform.getInstance().getViewFactory().getCallbackHolder()
				.handlePayResult(3011, tempDKOrder);
		
	}
	
	/**
	 * Reports 3011 only while PlatformImpl has an instance, and unlike the chargeFailed path in
	 * onSuccess, it never calls the PayCallback.
	 */
	@Override
	public void onFailure(int statusCode, int jsonCode, int errorCode,
			String errorMessage) {
		
		DKPlatform.getInstance().getViewFactory().getContainerActivity().onOrderFinished();
		
		this.status = "2";

		// 失败了就去掉
		OrderDatabase.getInstance(context).remove(this);
		
		DKOrderInfoData tempDKOrder = new DKOrderInfoData();
		tempDKOrder.setDkOrderPayChannel(ChannelUtil
				.toChannelName(payChannel));
		tempDKOrder.setDkOrderPrice(price);
		tempDKOrder.setDkOrderProductId(productId);
		tempDKOrder.setDkOrderId(orderId);
		tempDKOrder.setDkOrderStatus(
				DKOrderStatus.DK_ORDER_STATUS_FAIL);
		if (PlatformImpl.getInstance() != null) {
			DKPlatform.getInstance().getViewFactory().getCallbackHolder().handlePayResult(3011, tempDKOrder);
			
		}

	}
	
	@Override
	public void onSuccess(int statusCode, BaseResponse response, int flag) {
		// Only request type 4 is handled; queryOrder issues that type with this object as the
		// callback. Other types are ignored.
		if (statusCode == 4) {
			// get order status
			OrderResponse ordRes = (OrderResponse) response;
			int errorCode = ordRes.getResultCode();
			
			ErrorDialogUtil.showToast(
					context,
					"tag:" + ordRes.getTag() + "\n" + "errorcode:"
							+ ordRes.getResultCode() + "\n" + "errormessage:"
							+ ordRes.getErrorMessage() + "\n" + "orderstatus:"
							+ ordRes.getOrderStatus(), 1);
			
			// The server's order status replaces the local one before the string comparisons
			// below; for example, 3 becomes "3".
			status = ordRes.getOrderStatus()+"";
			DKOrderInfoData tempDKOrder = new DKOrderInfoData();
			tempDKOrder.setDkOrderPayChannel(ChannelUtil.toChannelName(payChannel));
			tempDKOrder.setDkOrderPrice(price);
			tempDKOrder.setDkOrderProductId(productId);
			tempDKOrder.setDkOrderId(orderId);
			// If both flags are set, the order is still reported failed and its row is removed
			// through unregister.
			if (chargeFailed) {
				
				tempDKOrder.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_FAIL);
				DKPlatform.getInstance().getViewFactory().getContainerActivity().onOrderFinished();
				if (callback != null) {
					callback.onFinish();
				}
				
				this.status = "2";
				unregister();
				DKPlatform.getInstance().getViewFactory().getCallbackHolder().handlePayResult(3011, tempDKOrder);
				return;
			}
			// This path bypasses the server status: it takes the server's price and leaves the
			// database row unchanged.
			if (chargeSucceeded) {
				tempDKOrder.setDkOrderPrice(String.valueOf(ordRes.getPrice()));
				tempDKOrder.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_SUCCESS);
				DKPlatform.getInstance().getViewFactory().getContainerActivity().onOrderFinished();
				if (callback != null) {
					callback.onSuccess();
					callback.onFinish();
				}
				DKPlatform.getInstance().getViewFactory().getCallbackHolder().handlePayResult(3010, tempDKOrder);
				ErrorDialogUtil.showToast(context, "充值成功", 1);

				return;
			}

			// Status "3" reports success and "2" reports failure, both storing the status and
			// using the server's price. Any other status goes to the retryable check, or otherwise
			// ends after the toast.
			if(errorCode == 0){
				if(status.equals("3")||status.equals("2")){
					OrderDatabase.getInstance(context).updateOrderStatus(orderId, status);
					DKPlatform.getInstance().getViewFactory().getContainerActivity().onOrderFinished();
					tempDKOrder.setDkOrderPrice(String.valueOf(ordRes.getPrice()));
					if(status.equals("3")){
						rememberThirdPayChannel();
						// Yeepay successes also drop the stored row and show the card-payment
						// message instead of the generic one.
						if("yeepay".equals(payChannel)){
							OrderDatabase.getInstance(context).remove(this);
							tempDKOrder.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_SUCCESS);
							DKPlatform.getInstance().getViewFactory().getCallbackHolder().handlePayResult(3010, tempDKOrder);
							showMessageDialog("充值卡支付成功,点击返回继续游戏!");
							ErrorDialogUtil.showToast(context,"充值成功",1);
							return;
						}
						tempDKOrder.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_SUCCESS);
						DKPlatform.getInstance().getViewFactory().getCallbackHolder().handlePayResult(3010, tempDKOrder);
						showMessageDialog("支付成功,点击返回继续游戏!");
						ErrorDialogUtil.showToast(context, "充值成功", 1);
					}else if(status.equals("2")){
						tempDKOrder.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_FAIL);
						DKPlatform.getInstance().getViewFactory().getCallbackHolder()
						.handlePayResult(3011, tempDKOrder);
					}
					return;
				}
				// Example: error code 0, status "1", retryable set. The row is reset to "1",
				// dealing status is attached only when PlatformImpl exists, the container activity
				// is finished unless the channel is yeepay, and 3011 is reported.
				if(retryable){
					DKPlatform.getInstance().getViewFactory().getContainerActivity().onOrderFinished();
					
					OrderDatabase.getInstance(context).updateOrderStatus(orderId, "1");
					
					if (PlatformImpl.getInstance() != null) {
						tempDKOrder.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_DEALING);
					}
					if(payChannel.equals("yeepay")){
						
					}else{
						DKPlatform.getInstance().getViewFactory().getContainerActivity().finish();
					}
					DKPlatform.getInstance().getViewFactory().getCallbackHolder()
							.handlePayResult(3011, tempDKOrder);
					return;
					
				}
			}

			// Codes 41001 and 3000 are handled the same way, as a dealing result under 3011. Any
			// other code ends after the toast.
			if(errorCode == 41001){
				DKPlatform.getInstance().getViewFactory().getContainerActivity().onOrderFinished();
				tempDKOrder.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_DEALING);
				DKPlatform.getInstance().getViewFactory().getCallbackHolder()
				.handlePayResult(3011, tempDKOrder);
			}else if(errorCode == 3000){
				DKPlatform.getInstance().getViewFactory().getContainerActivity().onOrderFinished();
				tempDKOrder.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_DEALING);
				DKPlatform.getInstance().getViewFactory().getCallbackHolder()
				.handlePayResult(3011, tempDKOrder);
			}
									
		}
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize, int currentSpeed) {
		
	}

	public void setCallback(PayCallback callback) {
		this.callback = callback;
		
	}

	@Override
	public void onResult(PayCallbackResult state, int requestId) {
		
	}

	@Override
	public void submitOrder(PaymentCallback paymentCallback) {
		// The card-type argument is empty here, whereas markSuccess passes one. The reply goes to
		// the caller's callback, not to this order.
		String params = OrderParamBuilder.getInstance()
				.buildCreateOrderParams(payChannel, orderId, price, productId, "", description, remark);
		String url = DKSingleSDKSettings.BASE_URL + "/standalone/makeOrder";
		HttpClient.getInstance().request(url, 3, params, paymentCallback);
		
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * Records the payment locally and on the server, then reports success. The sync flag only
	 * decides whether the default submit-message dialog appears.
	 */
	public void markSuccess(boolean sync) {
		if (status != "3") {
			this.status = "3";
			// record this order anyway when success
			String id = DeviceUtil.getDeviceId(context);
			// Phone payment is recorded only for carrier codes "cu" and "ct" when PlatformImpl
			// reports a phone found. Channel and carrier payments are recorded for every carrier.
			if ((DKSingleSDKSettings.PHONE_MNC == "cu" || DKSingleSDKSettings.PHONE_MNC == "ct") 
					&& PlatformImpl.getInstance().isPhoneFound()) {
				OrderDatabase.getInstance(context).recordPhonePayment(id, payChannel, price, false);				
			}
			OrderDatabase.getInstance(context).recordChannelPayment(id, DKSingleSDKSettings.PHONE_MNC, payChannel, price);
			OrderDatabase.getInstance(context).recordCarrierPayment(id, DKSingleSDKSettings.PHONE_MNC, payChannel, price, false);
			
			// Skipped when offline. When sent, it has no callback, so the reply is not handled
			// here, and "hfb" orders carry a fixed card type.
			if (NetworkUtils.isConnected()) {
				String cardtype = "hfb".equals(payChannel) ? "5328" : "";
				String params = OrderParamBuilder.getInstance()
						.buildPaidOrderParams(payChannel, orderId, price, productId, cardtype, description, remark);
				String url = DKSingleSDKSettings.BASE_URL + "/standalone/makeOrder";
				HttpClient.getInstance().request(url, 3, params, null);
			}
		}
		
		// From here on, the steps run whether or not the block above did. Either way, status holds
		// "3", so the row below is stored as "3".
		rememberThirdPayChannel();

		// if success and isdxsf and 10rmb, record the time
		if ("10".equals(price) && "cu_sfdx".equals(payChannel)) {
			PrefsStore.getInstance(context).put("dk_cu_sf_ten", Long.valueOf(System.currentTimeMillis()));
		}

		OrderDatabase.getInstance(context).updateOrderStatus(orderId, status);
		DKOrderInfoData tempDKOrder = new DKOrderInfoData();
		tempDKOrder.setDkOrderPayChannel(ChannelUtil
				.toChannelName(payChannel));
		tempDKOrder.setDkOrderPrice(price);
		tempDKOrder.setDkOrderProductId(productId);
		tempDKOrder.setDkOrderId(orderId);
		tempDKOrder.setDkOrderStatus(
				DKOrderStatus.DK_ORDER_STATUS_SUCCESS);
		DKPlatform.getInstance().getViewFactory().getCallbackHolder()
			.handlePayResult(3010, tempDKOrder);
		DKPlatform.getInstance().getViewFactory().getContainerActivity().onOrderFinished();
		
		if(sync){
			showMessageDialog(null);
		}

	}

	/**
	 * Registration is tested by inserting: the method returns true when insertOrder gives anything
	 * but -1, and the call stores the row as a side effect.
	 */
	public boolean isRegistered() {
		return -1 != OrderDatabase.getInstance(context).insertOrder(this);
	}

	public void setDescription(String description) {
		this.description = description;
		
	}

	@Override
	public synchronized boolean unregister() {
		
		OrderDatabase.getInstance(context).remove(this);
		return false;
	}

	@Override
	public void queryOrder() {
		String cardtype = "";
		// Only yeepay orders send a card type with the query; all others send an empty one.
		if("yeepay".equals(payChannel)){
			cardtype = "yeepay";
		}
		String params = OrderParamBuilder.getInstance()
				.buildQueryParams(orderId, cardtype);
		String url = DKSingleSDKSettings.BASE_URL + "/standalone/queryOrderById";
		// Using request type 4 with this object as the callback routes the reply into the branch
		// onSuccess handles, or into onFailure.
		HttpClient.getInstance().request(url, 4, params, this);
		
	}

	public void setCreateTime(String currentTime) {
		this.createTime = currentTime;
	}

	public Context getContext() {
		return this.context;
	}

	public void setStatus(String string) {
		this.status = string;
	}

	/**
	 * Both time columns take the current time from AppUtil, so the createTime field is not
	 * written.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("channel", payChannel);
		values.put("orderid", orderId);
		values.put("itemid", productId);
		values.put("itemname", itemName);
		values.put("status", status);
		values.put("desc", description);
		values.put("price", price);
		values.put("order_time", AppUtil.getCurrentTime());
		values.put("create_time", AppUtil.getCurrentTime());
		return values;
	}

	public void setPayChannel(String payChannel2) {
		this.payChannel = payChannel2;
		
	}

	public long getStartTime() {
		return this.startTime;
	}

	public void setPrice(String price2) {
		this.price = price2;
		
	}

	public String getOrderId() {
		return this.orderId;
	}

	public void setProductId(String productid) {
		this.productId = productid;
	}

	public String getDescription() {
		return this.description;
	}

	public void showMessageDialog(String msg) {
		// A null msg selects the default submit notice.
		String message = (null == msg) ? "提交成功,稍后将收到运营商下发的短信提示,此短信可能会有一定时间延迟,请您知晓。" : msg;
		DialogBuilder messageDialog = DialogBuilder.create(context);
		// One DismissClickListener serves as both the click listener and the button handler, and
		// the DismissListener set on the dialog tells the container activity once it closes.
		DismissClickListener dismissClickListener = new DismissClickListener(
				this, messageDialog);
		DismissListener dismissListener = new DismissListener(this);
		messageDialog.setOnDismissListener(dismissListener)
				.setClickListener(dismissClickListener)
				.setContent("温馨提示", message, "返回游戏",
						dismissClickListener, false).show();
		
	}

	public String getCreateTime() {
		return this.createTime;
	}

	public String getStatus() {
		return this.status;
	}

	public String getPayChannel() {
		return this.payChannel;
	}

	public String getPrice() {
		return this.price;
	}

	public String getProductId() {
		return this.productId;
	}

	@Override
	public boolean isBound() {
		return -1 != OrderDatabase.getInstance(context).insertOrder(this);
	}

	/**
	 * Marks the order "2", removes its row through unregister and reports 3011 with fail status.
	 * run uses this once either charge flag is set.
	 */
	public void abandonOrder() {
		DKOrderInfoData tempDKOrder = new DKOrderInfoData();
		tempDKOrder.setDkOrderPayChannel(ChannelUtil
				.toChannelName(payChannel));
		tempDKOrder.setDkOrderPrice(price);
		tempDKOrder.setDkOrderProductId(productId);
		tempDKOrder.setDkOrderId(orderId);
		tempDKOrder.setDkOrderStatus(
				DKOrderStatus.DK_ORDER_STATUS_FAIL);
		DKPlatform.getInstance().getViewFactory().getContainerActivity().onOrderFinished();
		this.status = "2";
		unregister();
		DKPlatform.getInstance().getViewFactory().getCallbackHolder()
		.handlePayResult(3011, tempDKOrder);
		
	}

	public void rememberThirdPayChannel() {
		// Only these four channels are remembered, and any other channel leaves the stored value
		// unchanged.
		if ("alipay".equals(payChannel) || "quickpay".equals(payChannel) || "mo9".equals(payChannel) || "yeepay".equals(payChannel)) {
			PrefsStore.getInstance(context).put("share_last_thirdpay_success", payChannel);
		}
	}

	@Override
	public void run() {
		try {
			Thread.sleep(45000);
			// after the wait, an order neither succeeded nor failed is reported as successful
			if (chargeSucceeded || chargeFailed) {
				abandonOrder();
			} else {
				markSuccess(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
