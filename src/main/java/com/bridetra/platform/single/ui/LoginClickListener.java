/*
 * Checks the login dialog's input, sends the login request (tag 33) and handles its answer. While
 * the request is out, the hint and the login button are hidden and the loading view is shown.
 * onFailure undoes that and shows the message, and it also reports the local password check. An
 * answer with result code 0 becomes the stored account info, after which the dialog closes and the
 * activity is recreated.
 */
package com.bridetra.platform.single.ui;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetra.platform.single.bean.DKAccountInfo;
import com.bridetra.platform.single.data.UserManager;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.PaymentCallback;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.net.response.UserInfoResult;
import com.bridetra.platform.single.parser.OrderParamBuilder;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;

/**
 * The login dialog's button: signs in to the SDK's server with a user name and password; the
 * account it answers becomes the player's, and the account manager shows it.
 */
class LoginClickListener implements OnClickListener, PaymentCallback {

	private final DKAccountManagerActivity activity;
	private final EditText nameEdit;
	private final EditText pwdEdit;
	private final LinearLayout loading;
	private final TextView hintView;
	private final Dialog dialog;
	private final ImageButton loginButton;

	LoginClickListener(DKAccountManagerActivity activity, EditText nameEdit, EditText pwdEdit,
			LinearLayout loading, TextView hintView, Dialog dialog, ImageButton loginButton) {
		this.activity = activity;
		this.nameEdit = nameEdit;
		this.pwdEdit = pwdEdit;
		this.loading = loading;
		this.hintView = hintView;
		this.dialog = dialog;
		this.loginButton = loginButton;
	}

	@Override
	public void onClick(View view) {
		String name = nameEdit.getText().toString();
		String pwd = pwdEdit.getText().toString();
		// When this check returns false, nothing more happens in this listener.
		if (!activity.validateUsername(name, activity.getResString("dk_username_empty"))) {
			return;
		}
		if (!activity.isValidPassword(pwd)) {
			// A password that breaks the rule goes through onFailure under tag 33, so it appears
			// in the dialog the same way a refusal from the server does.
			onFailure(33, 0, 0, activity.getResString("dk_pwd_rule_error"));
			return;
		}
		hintView.setVisibility(View.GONE);
		loginButton.setVisibility(View.GONE);
		loading.setVisibility(View.VISIBLE);
		// Spaces are removed from the user name, e.g. " ab c " is sent as "abc", while the
		// password is sent exactly as typed. No user id or session is passed, because this answer
		// is where they come from.
		HttpClient.getInstance().request(DKSingleSDKSettings.BASE_URL + "/standalone/login", 33,
				OrderParamBuilder.getInstance().buildUserParams(null, null,
						"username", name.trim().replaceAll(" ", ""), "password", pwd), this);
	}

	@Override
	public void onSuccess(int tag, BaseResponse response, int flag) {
		if (response.getResultCode() != 0) {
			onFailure(tag, 0, response.getResultCode(), response.getErrorMessage());
			return;
		}
		UserInfoResult user = (UserInfoResult) response;
		// The account is built only from the fields of the answer.
		UserManager.getInstance().setUserInfo(new DKAccountInfo(user.getUid(), user.getSessionId(),
				user.getUsername(), user.getNickname(), user.getRegisterType(), user.getAccountType(),
				user.getBindingMobile(), 0, 0));
		dialog.dismiss();
		activity.recreate();
	}

	/** The dialog stays open with the message. */
	@Override
	public void onFailure(int tag, int statusCode, int errorCode, String message) {
		loading.setVisibility(View.GONE);
		loginButton.setVisibility(View.VISIBLE);
		hintView.setText(message);
		hintView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onProgress(long current, long total, int tag) {
	}

	@Override
	public void onResult(PayCallbackResult result, int tag) {
	}
}
