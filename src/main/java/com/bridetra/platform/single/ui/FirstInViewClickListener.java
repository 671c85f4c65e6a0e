/*
 * Adds the complete-info flow to the normal page's listener and passes every other click, and
 * every answer not tagged 38 or 39, to the parent. A click on completeInfoLayout shows a dialog
 * and asks the server for a random code (tag 38). Its answer registers this object as the
 * activity's SMS callback and sends the code by SMS. A successful send posts the phone-number
 * query (tag 39) after the first retry interval. Each nonzero answer to that query schedules the
 * next interval until they run out, and then the flow fails. Any failure closes the dialog and
 * shows the error.
 */
package com.bridetra.platform.single.ui;

import android.app.Dialog;
import android.view.View;

import com.bridetra.platform.single.bean.DKAccountInfo;
import com.bridetra.platform.single.data.UserManager;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.net.response.PhoneNumberResult;
import com.bridetra.platform.single.net.response.RandomCodeResult;
import com.bridetra.platform.single.parser.OrderParamBuilder;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.ErrorDialogUtil;

/**
 * The clicks of the account manager's first page, as those of its normal page, and completing the
 * account's info by SMS: the SDK's server gives a random code, the phone sends it to the platform's
 * number, and the server then tells the number that sent it, asked after each of the activity's
 * retry intervals until it knows.
 */
class FirstInViewClickListener extends NormalViewClickListener implements DKAccountManagerActivity.SmsCallback {

	private Dialog dialog;
	private String randomCode;
	/**
	 * The query reads randomCode when it runs, so it uses the code from the latest tag 38 answer.
	 */
	private final Runnable phoneQuery = new Runnable() {
		@Override
		public void run() {
			HttpClient.getInstance().request(DKSingleSDKSettings.BASE_URL + "/standalone/queryPhoneNumber", 39,
					OrderParamBuilder.getInstance().buildUserParams(activity.userId, activity.sessionId,
							"randomcode", randomCode), FirstInViewClickListener.this);
		}
	};

	FirstInViewClickListener(DKAccountManagerActivity activity) {
		super(activity);
	}

	@Override
	public void onClick(View view) {
		if (view != activity.completeInfoLayout) {
			super.onClick(view);
			return;
		}
		dialog = activity.createCompleteInfoDialog();
		dialog.show();
		HttpClient.getInstance().request(DKSingleSDKSettings.BASE_URL + "/standalone/getRandomCode", 38,
				OrderParamBuilder.getInstance().buildUserParams(activity.userId, activity.sessionId), this);
	}

	@Override
	public void onSuccess(int tag, BaseResponse response, int flag) {
		if (tag != 38 && tag != 39) {
			super.onSuccess(tag, response, flag);
		} else if (response.getResultCode() != 0) {
			// For example, with three intervals: the send schedules the first query, the first two
			// nonzero answers each schedule one more, and the third nonzero answer fails.
			if (tag == 39 && activity.pendingCount < activity.retryIntervals.length) {
				queryPhoneLater();
			} else {
				onFailure(tag, 0, response.getResultCode(), response.getErrorMessage());
			}
		} else if (tag == 38) {
			randomCode = ((RandomCodeResult) response).getRandomCode();
			// Registered before sendSms so that the send result reaches this listener.
			activity.smsCallback = this;
			activity.sendSms(randomCode);
			activity.startTimer2();
		} else {
			DKAccountInfo info = UserManager.getInstance().getUserInfo();
			info.setmPhoneNumber(((PhoneNumberResult) response).getPhoneNumber());
			UserManager.getInstance().setUserInfo(info);
			dialog.dismiss();
			activity.recreate();
		}
	}

	@Override
	public void onFailure(int tag, int statusCode, int errorCode, String message) {
		if (tag != 38 && tag != 39) {
			super.onFailure(tag, statusCode, errorCode, message);
			return;
		}
		dialog.dismiss();
		ErrorDialogUtil.showError(activity, tag, statusCode, errorCode, message);
	}

	private void queryPhoneLater() {
		// pendingCount is increased after it is used as the index, so the n-th call waits
		// retryIntervals[n-1] seconds, converted here to milliseconds.
		activity.handler.postDelayed(phoneQuery, activity.retryIntervals[activity.pendingCount++] * 1000L);
	}

	@Override
	public void onSendSuccess() {
		// Each successful send restarts the schedule from the first interval.
		activity.pendingCount = 0;
		queryPhoneLater();
	}

	@Override
	public void onSendFailure() {
		// Reported under tag 38 so that onFailure closes the dialog instead of passing the failure
		// to the parent.
		onFailure(38, 0, 0, activity.getResString("dk_sms_send_failed"));
	}

	@Override
	public void onStateUnknown() {
		// An unknown send state is handled as a failed send.
		onSendFailure();
	}
}
