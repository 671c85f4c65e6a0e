/*
 * Builds the request bodies and game-facing answers as JSON strings. Each request body starts from
 * base, which holds the SDK_APPID, SDK_CHANNELID, PHONE_UA and PHONE_MNC settings, and then adds
 * its own key, value pairs through with. The buildResponse overloads and buildConsumeParams start
 * from an empty object and carry none of the base fields. Every builder makes a fresh JSONObject,
 * so the shared instance keeps no state between calls. A null argument leaves its key out of the
 * result.
 */
package com.bridetra.platform.single.parser;

import com.bridetra.platform.single.data.OnlineRecord;
import com.bridetra.platform.single.item.DKOrderInfoData;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON bodies of the SDK's requests, and the JSON answers it gives the game.
 */
public class OrderParamBuilder {

	/**
	 * Made lazily by getInstance; release clears it, so the next getInstance builds a new one.
	 */
	private static OrderParamBuilder instance;

	/**
	 * Synchronized, so two threads calling this at once cannot build two instances.
	 */
	public static synchronized OrderParamBuilder getInstance() {
		if (instance == null) {
			instance = new OrderParamBuilder();
		}
		return instance;
	}

	public static synchronized void release() {
		instance = null;
	}

	/** The fields every request carries: the game's app id and channel, and the phone. */
	public String getParams() {
		// Only the base fields; buildBindListParams returns exactly this string.
		return base().toString();
	}

	public String buildSmsPayParams(String phoneNumber, String operator) {
		return with(base(), "phonenumber", phoneNumber, "operator", operator).toString();
	}

	public String buildQueryParams(String orderId, String cardType) {
		return with(base(), "orderid", orderId, "cardtype", cardType).toString();
	}

	/**
	 * Differs from buildPaidOrderParams only in the orderstatus it writes: "1" here and "3" there.
	 */
	public String buildCreateOrderParams(String payChannel, String orderId, String price, String productId,
			String cardType, String description, String remark) {
		return order(payChannel, orderId, price, productId, cardType, description, remark, "1");
	}

	public String buildPaidOrderParams(String payChannel, String orderId, String price, String productId,
			String cardType, String description, String remark) {
		return order(payChannel, orderId, price, productId, cardType, description, remark, "3");
	}

	public String buildAccountParams(ArrayList<String> accounts) {
		// The JSONArray is built from the list's elements when this is called, so later changes to
		// accounts do not reach the returned string.
		return with(base(), "accounts", new JSONArray(accounts)).toString();
	}

	public String buildOnlineTimeParams(ArrayList<OnlineRecord> records) {
		JSONArray days = new JSONArray();
		for (OnlineRecord record : records) {
			// Each record becomes its own object under "records"; a null value drops only that key
			// from that day's object.
			days.put(with(new JSONObject(), "date", record.date, "seconds", record.seconds));
		}
		return with(base(), "records", days).toString();
	}

	public String buildEntranceParams(String userId, String token) {
		return with(base(), "userid", userId, "token", token).toString();
	}

	/** A request of the player's account: its user id and session, then the key, value pairs. */
	public String buildUserParams(String userId, String sessionId, String... pairs) {
		// The inner with writes userid and sessionid, then the outer one adds the caller's pairs,
		// which must come in key, value order; an odd count throws ArrayIndexOutOfBoundsException.
		// A pair that reuses a key such as userid overwrites the earlier value. The cast passes
		// pairs as the varargs array itself rather than as a single element.
		return with(with(base(), "userid", userId, "sessionid", sessionId), (Object[]) pairs).toString();
	}

	/** The player's quick-pay cards bound on this device. */
	public String buildBindListParams() {
		return getParams();
	}

	public String buildCardInfoParams(String cardNumber) {
		return with(base(), "cardno", cardNumber).toString();
	}

	public String buildUnbindParams(String bindId, String display) {
		return with(base(), "bindId", bindId, "display", display).toString();
	}

	public String buildCreditPayParams(String cardNumber, String validDate, String cvv2, String phone,
			String amount, String productId, String verifyCode, String description, String extra) {
		return with(base(), "cardno", cardNumber, "validdate", validDate, "cvv2", cvv2, "phone", phone,
				"amount", amount, "productid", productId, "verifycode", verifyCode, "desc", description,
				"extra", extra).toString();
	}

	public String buildDebitPayParams(String cardNumber, String userName, String userId, String phone,
			String password, String amount, String productId, String verifyCode, String description,
			String extra) {
		return with(base(), "cardno", cardNumber, "username", userName, "idcard", userId, "phone", phone,
				"password", password, "amount", amount, "productid", productId, "verifycode", verifyCode,
				"desc", description, "extra", extra).toString();
	}

	public String buildBindPayParams(String bindId, String amount, String productId, String verifyCode,
			String bankName, String lastNum, String description, String payType, int cardType) {
		// cardType is an int, so it is written as a JSON number, for example "cardtype":2, while
		// the other fields are strings.
		return with(base(), "bindId", bindId, "amount", amount, "productid", productId, "verifycode",
				verifyCode, "bankname", bankName, "lastnum", lastNum, "desc", description, "paytype", payType,
				"cardtype", cardType).toString();
	}

	public String buildCardRechargeParams(String orderId, String price, String cardType, String cardNumber,
			String cardPassword) {
		return with(base(), "orderid", orderId, "price", price, "cardtype", cardType, "cardno", cardNumber,
				"cardpwd", cardPassword).toString();
	}

	public String buildVerifyCodeParams(String phone) {
		return with(base(), "phone", phone).toString();
	}

	public String buildQueryYibaoParams(String orderId) {
		return with(base(), "orderid", orderId).toString();
	}

	/** The answer to the game listing the items it bought and has not consumed yet. */
	public String buildConsumeParams(int functionCode, ArrayList<String> itemIds) {
		// function_code comes from the caller here, and items lists the ids in the order given.
		return with(new JSONObject(), "function_code", functionCode, "items", new JSONArray(itemIds)).toString();
	}

	/** The answer to the game about an order; order may be null. */
	public String buildResponse(int statusCode, DKOrderInfoData order) {
		// function_code is fixed at 1001. For example, LoadTask's call with 3010 starts the answer
		// as {"function_code":1001,"function_status_code":3010}.
		JSONObject answer = with(new JSONObject(), "function_code", 1001, "function_status_code", statusCode);
		if (order != null) {
			// The status goes out as the enum's name, so DK_ORDER_STATUS_SUCCESS becomes
			// "bd_order_status":"DK_ORDER_STATUS_SUCCESS". The channel is its getValue as a
			// string. The null checks keep a missing status or channel from throwing, and with
			// then drops the key.
			with(answer, "bd_order_id", order.getDkOrderId(), "bd_order_price", order.getDkOrderPrice(),
					"bd_order_product_id", order.getDkOrderProductId(),
					"bd_order_status", order.getDkOrderStatus() == null ? null : order.getDkOrderStatus().name(),
					"bd_order_pay_channel", order.getDkOrderPayChannel() == null ? null
							: String.valueOf(order.getDkOrderPayChannel().getValue()));
		}
		return answer.toString();
	}

	/** The answer to the game's order query: the code and the order's status. */
	public String buildResponse(int statusCode, String orderStatus) {
		// Unlike the other overload this writes no function_code; a null orderStatus leaves only
		// function_status_code.
		return with(new JSONObject(), "function_status_code", statusCode, "bd_order_status", orderStatus).toString();
	}

	private String order(String payChannel, String orderId, String price, String productId, String cardType,
			String description, String remark, String status) {
		// Shared by the create and paid order builders, which differ only in status.
		return with(base(), "paychannel", payChannel, "orderid", orderId, "price", price, "productid", productId,
				"cardtype", cardType, "desc", description, "remark", remark, "orderstatus", status).toString();
	}

	private JSONObject base() {
		// The settings are read again on each call, so a value changed after startup shows in
		// later requests; a null setting drops its key.
		return with(new JSONObject(), "appid", DKSingleSDKSettings.SDK_APPID, "channel",
				DKSingleSDKSettings.SDK_CHANNELID, "ua", DKSingleSDKSettings.PHONE_UA, "mnc",
				DKSingleSDKSettings.PHONE_MNC);
	}

	/** Puts the key, value pairs; a null value leaves its key out. */
	private static JSONObject with(JSONObject object, Object... pairs) {
		try {
			// Steps by two: pairs[i] is the key and pairs[i + 1] its value. For example with(obj,
			// "a", 1, "b", null) puts only "a":1, because putOpt skips null values.
			for (int i = 0; i < pairs.length; i += 2) {
				object.putOpt((String) pairs[i], pairs[i + 1]);
			}
		} catch (JSONException e) {
			// Wrapped in an unchecked exception so the builders need not declare JSONException;
			// put raises it for example for a non-finite number.
			throw new IllegalArgumentException(e);
		}
		return object;
	}
}
