package com.bridetra.platform.single.net;

/**
 * Carries HttpClient's requests to the SDK's server and its answers back.
 */
public interface RequestSender {

	/**
	 * The tag comes back with the answer, so HttpClient can pick its parser.
	 */
	int sendTaggedRequest(String url, int tag, String body, PaymentCallback callback);

	int sendRequest(String url, String body, PaymentCallback callback);

	void cancelAll();

	void cancel(int requestId);
}
