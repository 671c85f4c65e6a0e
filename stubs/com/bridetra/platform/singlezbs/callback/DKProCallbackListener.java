/*
 * Stand-in for the competition library's listener holder (outside code): the score-upload listener that
 * unnamed/UploadProgressListener implements.
 */
package com.bridetra.platform.singlezbs.callback;

public interface DKProCallbackListener {

	interface DKUploadListener {

		void onCancel(int code);

		void onFailed(int code);

		void onRetry();

		void onSuccess(int code, int value1, int value2);
	}
}
