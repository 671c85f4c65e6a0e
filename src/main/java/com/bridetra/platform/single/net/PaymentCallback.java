package com.bridetra.platform.single.net;

import com.bridetra.platform.single.net.response.BaseResponse;

/**
 * Answers to a request of HttpClient, each with the request's tag.
 */
public interface PaymentCallback {

	/** A state of a payment, for onResult. */
	enum PayCallbackResult {
	}

	/**
	 * response is the parsed result for the tag, or the raw answer for a tag with no parser.
	 */
	void onSuccess(int tag, BaseResponse response, int flag);

	void onFailure(int tag, int statusCode, int errorCode, String message);

	void onProgress(long current, long total, int tag);

	void onResult(PayCallbackResult result, int tag);
}
