/*
 * Handles clicks and server answers for binding a phone, and is the base class for the two steps
 * of changing the phone, which pass their own fields and override phoneNumber, the focus hooks and
 * commit. A click on the code button records the number and requests a code (tag 36); the answer
 * stores that code and starts a 60-second countdown, which drives onCountdownTick and
 * onCountdownFinished. Any other click compares the typed number and code with the recorded pair
 * locally before commit runs. Any answer with a nonzero result code goes to onFailure.
 */
package com.bridetra.platform.single.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.bridetra.platform.single.bean.DKAccountInfo;
import com.bridetra.platform.single.data.UserManager;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.PaymentCallback;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.net.response.VerifyCodeResult;
import com.bridetra.platform.single.parser.OrderParamBuilder;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.ErrorDialogUtil;

/**
 * The clicks of the account manager's bind-phone page: the SDK's server sends a verify code to the
 * phone number and answers it; the number is bound once the player types that code. The code button
 * waits a minute before it asks again.
 */
class BindPhoneClickListener implements OnClickListener, PaymentCallback,
		DKAccountManagerActivity.CountdownCallback {

	final DKAccountManagerActivity activity;
	private final EditText phoneEdit;
	private final Button codeButton;
	private final EditText codeEdit;
	/** The number the last code went to, and the code. */
	private String codePhone;
	private String verifyCode;

	BindPhoneClickListener(DKAccountManagerActivity activity) {
		this(activity, activity.bindPhoneEdit, activity.bindGetCodeButton, activity.bindVerifyEdit);
	}

	BindPhoneClickListener(DKAccountManagerActivity activity, EditText phoneEdit, Button codeButton,
			EditText codeEdit) {
		this.activity = activity;
		this.phoneEdit = phoneEdit;
		this.codeButton = codeButton;
		this.codeEdit = codeEdit;
	}

	/**
	 * Subclasses override this; the check step returns the already-bound number instead of reading
	 * the field.
	 */
	String phoneNumber() {
		return phoneEdit.getText().toString().trim();
	}

	void focusPhoneError() {
		activity.focusBindPhoneError();
	}

	void focusVerifyError() {
		activity.focusBindVerifyError();
	}

	/** The player proved the phone with its code. */
	void commit(String phone, String code) {
		// Tag 37 marks the bind request; onSuccess treats any zero-code answer that is not tag 36
		// as the answer to this request.
		HttpClient.getInstance().request(DKSingleSDKSettings.BASE_URL + "/standalone/bindPhone", 37,
				OrderParamBuilder.getInstance().buildUserParams(activity.userId, activity.sessionId,
						"phonenumber", phone, "verifycode", code), this);
	}

	@Override
	public void onClick(View view) {
		String phone = phoneNumber();
		String code = codeEdit.getText().toString().trim();
		// Checked first on every click: the number must be "1" followed by ten digits, so an
		// 11-digit number starting with 1 passes and a 10-digit one fails.
		if (!phone.matches("1\\d{10}")) {
			focusPhoneError();
			activity.showToast("dk_phone_error");
		} else if (view == codeButton) {
			// The button stays disabled until the countdown finishes or the code request fails, so
			// no second request goes out in between.
			codeButton.setEnabled(false);
			// The number is recorded at request time, so if the field is edited afterwards, the
			// comparison below fails.
			codePhone = phone;
			HttpClient.getInstance().request(DKSingleSDKSettings.BASE_URL + "/standalone/getVerifyCode", 36,
					OrderParamBuilder.getInstance().buildUserParams(activity.userId, activity.sessionId,
							"phonenumber", phone), this);
		} else if (!phone.equals(codePhone) || !code.equals(verifyCode)) {
			// Both the number and the code must match what the last code request recorded. Before
			// any code has arrived, verifyCode is null and no typed code equals it.
			focusVerifyError();
			activity.showToast("dk_verify_code_error");
		} else {
			commit(phone, code);
		}
	}

	@Override
	public void onSuccess(int tag, BaseResponse response, int flag) {
		if (response.getResultCode() != 0) {
			onFailure(tag, 0, response.getResultCode(), response.getErrorMessage());
		} else if (tag == 36) {
			verifyCode = ((VerifyCodeResult) response).getVerifyCode();
			// The countdown starts at 60 seconds only once the server has answered, and it is
			// posted on the activity's handler.
			activity.handler.post(activity.new CountdownTask(60, this));
		} else {
			DKAccountInfo info = UserManager.getInstance().getUserInfo();
			// codePhone is stored rather than the field's text, because it is the number the code
			// was checked against.
			info.setmPhoneNumber(codePhone);
			UserManager.getInstance().setUserInfo(info);
			activity.showToast("dk_phone_bound");
			activity.recreate();
		}
	}

	@Override
	public void onFailure(int tag, int statusCode, int errorCode, String message) {
		if (tag == 36) {
			// Only a failed code request re-enables the button; a failed bind leaves the button as
			// the countdown left it.
			codeButton.setEnabled(true);
		}
		ErrorDialogUtil.showError(activity, tag, statusCode, errorCode, message);
	}

	@Override
	public void onCountdownTick(int remainingSeconds) {
		codeButton.setText(String.valueOf(remainingSeconds));
	}

	@Override
	public void onCountdownFinished() {
		codeButton.setText(activity.getResString("dk_get_verify_code"));
		codeButton.setEnabled(true);
	}

	@Override
	public void onProgress(long current, long total, int tag) {
	}

	@Override
	public void onResult(PayCallbackResult result, int tag) {
	}
}
