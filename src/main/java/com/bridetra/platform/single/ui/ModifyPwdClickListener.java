/*
 * Checks the old password, the new password and its repeat on the password page, and stops at the
 * first check that fails: it focuses that field and shows a toast. Only when all three checks pass
 * does it post the change to modifyPassword with the user id and session. The same listener takes
 * the request's answer and either confirms the change and leaves the page or shows the error.
 */
package com.bridetra.platform.single.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.PaymentCallback;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.parser.OrderParamBuilder;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.ErrorDialogUtil;

/**
 * The confirm button of the account manager's password page: sends the change to the SDK's server
 * once both passwords keep the rule and the new one is typed twice alike.
 */
class ModifyPwdClickListener implements OnClickListener, PaymentCallback {

	private final DKAccountManagerActivity activity;

	ModifyPwdClickListener(DKAccountManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String prePwd = activity.prePwdEdit.getText().toString();
		String newPwd = activity.newPwdEdit.getText().toString();
		if (!activity.isValidPassword(prePwd)) {
			activity.focusPrePwdError();
			activity.showToast("dk_pwd_rule_error");
		} else if (!activity.isValidPassword(newPwd)) {
			activity.focusNewPwdError();
			activity.showToast("dk_pwd_rule_error");
		} else if (!newPwd.equals(activity.checkNewPwdEdit.getText().toString())) {
			activity.focusCheckNewPwdError();
			activity.showToast("dk_pwd_not_same");
		} else {
			HttpClient.getInstance().request(DKSingleSDKSettings.BASE_URL + "/standalone/modifyPassword", 35,
					OrderParamBuilder.getInstance().buildUserParams(activity.userId, activity.sessionId,
							"password", prePwd, "newpassword", newPwd), this);
		}
	}

	@Override
	public void onSuccess(int tag, BaseResponse response, int flag) {
		// A reply that arrives but carries a nonzero result code is handled as a failure, with 0
		// as the status code, so the player sees the server's message the same way as a failed
		// request.
		if (response.getResultCode() != 0) {
			onFailure(tag, 0, response.getResultCode(), response.getErrorMessage());
			return;
		}
		activity.showToast("dk_pwd_modified");
		// The page is closed the way a back press would close it.
		activity.onBackPressed();
	}

	@Override
	public void onFailure(int tag, int statusCode, int errorCode, String message) {
		ErrorDialogUtil.showError(activity, tag, statusCode, errorCode, message);
	}

	@Override
	public void onProgress(long current, long total, int tag) {
	}

	@Override
	public void onResult(PayCallbackResult result, int tag) {
	}
}
