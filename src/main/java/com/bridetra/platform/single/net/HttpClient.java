package com.bridetra.platform.single.net;

import com.bridetra.platform.single.facade.PlatformImpl;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.parser.ResponseParser;
import com.bridetra.platform.single.test.response.ResponseModel;
import com.bridetra.platform.single.test.simulator.DelayedSimulatorClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's client for its server. Requests go through the RequestSender, which is the simulator
 * of test/simulator (the server is a game's server and is not part of this program); each answer
 * reaches the callback parsed by ResponseParser into the result type of the request's tag.
 */
public class HttpClient {

	private static HttpClient instance;

	private final RequestSender sender;
	private final ResponseParser parser = new ResponseParser();

	private HttpClient(RequestSender sender) {
		this.sender = sender;
	}

	/** The first call needs PlatformImpl's context, which init sets. */
	public static synchronized HttpClient getInstance() {
		if (instance == null) {
			instance = new HttpClient(DelayedSimulatorClient.getInstance(PlatformImpl.getInstance().getContext()));
		}
		return instance;
	}

	public static synchronized void release() {
		// Drops only this reference; the next getInstance builds a new client on the simulator's
		// instance.
		instance = null;
	}

	/** Sends params to url; the callback, which may be null, gets the answer with tag. */
	public int request(String url, int tag, String params, PaymentCallback callback) {
		// Every answer goes through Answer, so the caller gets the parsed result, not the raw
		// ResponseModel.
		return sender.sendTaggedRequest(url, tag, params, new Answer(callback));
	}

	private BaseResponse parse(int tag, ResponseModel answer) throws JSONException {
		// Null extras become an empty object, {}, so every parser gets JSON object text.
		String json = (answer.extras == null ? new JSONObject() : new JSONObject(answer.extras)).toString();
		// The tag picks the parser, and several tags share one. An unknown tag gets the raw
		// ResponseModel back, not a parsed type.
		switch (tag) {
		case 1:
			return parser.parseItemList(json);
		case 3:
			return parser.parseOrderStatus(json);
		case 4:
			return parser.parseOrderDetail(json);
		case 6:
		case 34:
		case 35:
		case 37:
			return parser.parseSimpleResult(json);
		case 8:
			return parser.parseWrappedJson(json);
		case 10:
			return parser.parseLoginCompetition(json);
		case 31:
		case 33:
			return parser.parseUserInfo(json);
		case 32:
			return parser.parseNicknames(json);
		case 36:
			return parser.parseVerifyCodeResult(json);
		case 38:
			return parser.parseRandomCode(json);
		case 39:
			return parser.parsePhoneNumber(json);
		case 44:
			return parser.parseMainPage(json);
		case 100:
			return parser.parseSmsChannel(json);
		case 131:
			return parser.parsePaymentStatus(json);
		case 133:
			return parser.parseBindResult(json);
		case 134:
			return parser.parseBankCard(json);
		case 135:
			return parser.parseBindList(json);
		case 136:
		case 137:
		case 138:
			return parser.parsePaymentVerify(json);
		case 141:
			return parser.parseProps(json);
		default:
			return answer;
		}
	}

	/**
	 * Wraps the caller's callback: it parses successes by tag and passes the other calls through.
	 * A null callback makes every call a no-op.
	 */
	private class Answer implements PaymentCallback {
		private final PaymentCallback callback;

		Answer(PaymentCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onSuccess(int tag, BaseResponse response, int flag) {
			// With no callback, the answer is dropped without being parsed.
			if (callback == null) {
				return;
			}
			BaseResponse result;
			try {
				// The sender must answer with a ResponseModel, or this cast throws.
				result = parse(tag, (ResponseModel) response);
			} catch (JSONException e) {
				// A parse failure becomes onFailure with status 0 and error code 3000, and
				// onSuccess is then never called.
				callback.onFailure(tag, 0, 3000, e.getMessage());
				return;
			}
			callback.onSuccess(tag, result, flag);
		}

		@Override
		public void onFailure(int tag, int statusCode, int errorCode, String message) {
			if (callback != null) {
				callback.onFailure(tag, statusCode, errorCode, message);
			}
		}

		@Override
		public void onProgress(long current, long total, int tag) {
			if (callback != null) {
				callback.onProgress(current, total, tag);
			}
		}

		@Override
		public void onResult(PayCallbackResult result, int tag) {
			if (callback != null) {
				callback.onResult(result, tag);
			}
		}
	}
}
