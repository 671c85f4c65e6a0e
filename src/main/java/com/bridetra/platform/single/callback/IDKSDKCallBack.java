package com.bridetra.platform.single.callback;

/**
 * Receives a response as one raw string through its single method.
 */
public interface IDKSDKCallBack {
	void onResponse(String response);
}
