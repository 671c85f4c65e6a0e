package com.bridetra.platform.single.callback;

/**
 * Callback with two notices, one for success and one for finishing.
 */
public interface PayCallback {
	void onSuccess();

	void onFinish();
}
