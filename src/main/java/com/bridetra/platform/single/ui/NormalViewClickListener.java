/*
 * Routes taps on the account page. The two pencil icons switch their nickname text between showing
 * and editing, and the password row opens the password page. Either switch-account row opens the
 * login dialog, and any other view opens the phone page, either bind or change depending on
 * whether a phone is bound. A nickname change is posted to modifyNickName, and this listener takes
 * the reply: it stores the name in the user info, or it restores the old text.
 */
package com.bridetra.platform.single.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.bridetra.platform.single.bean.DKAccountInfo;
import com.bridetra.platform.single.data.UserManager;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.PaymentCallback;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.parser.OrderParamBuilder;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.ErrorDialogUtil;

/**
 * The clicks of the account manager's page: the nickname, edited in place and sent to the SDK's
 * server; the password page; the bind page, or the change of the bound phone; switching account.
 */
class NormalViewClickListener implements OnClickListener, PaymentCallback {

	final DKAccountManagerActivity activity;
	/**
	 * The nickname view whose edit was last sent, so that the reply updates or restores that same
	 * one of the two views.
	 */
	private TextView editedNickName;

	NormalViewClickListener(DKAccountManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (view == activity.modifyNickImage) {
			editNickName(activity.nickNameText);
		} else if (view == activity.modifyNickNormalImage) {
			editNickName(activity.nickNameNormalText);
		} else if (view == activity.modifyPwdNormalLayout) {
			activity.showModifyPwdView();
		} else if (view == activity.switchAccountLayout || view == activity.switchAccountNormalLayout) {
			activity.showLoginDialog();
		} else if (activity.bindPhone == null || "".equals(activity.bindPhone)) {
			activity.showBindPhoneView();
		} else {
			activity.showCheckPrePhoneView();
		}
	}

	/** The first click opens the nickname for editing, the next one sends it. */
	private void editNickName(TextView text) {
		// The enabled state records the mode: a disabled view is only showing, so this click
		// starts editing and keeps the old name for restoring later.
		if (!text.isEnabled()) {
			activity.savedNickName = text.getText().toString();
			text.setEnabled(true);
			text.requestFocus();
			return;
		}
		text.setEnabled(false);
		String name = text.getText().toString().trim();
		// For example, with "Bob" saved, a typed "  Bob " trims to "Bob", so no request is sent
		// and the text is reset to "Bob"; a blank entry is reset the same way.
		if (name.length() == 0 || name.equals(activity.savedNickName)) {
			text.setText(activity.savedNickName);
			return;
		}
		editedNickName = text;
		HttpClient.getInstance().request(DKSingleSDKSettings.BASE_URL + "/standalone/modifyNickName", 34,
				OrderParamBuilder.getInstance().buildUserParams(activity.userId, activity.sessionId, "nickname", name),
				this);
	}

	@Override
	public void onSuccess(int tag, BaseResponse response, int flag) {
		if (response.getResultCode() != 0) {
			onFailure(tag, 0, response.getResultCode(), response.getErrorMessage());
			return;
		}
		// The name is read back from the view and trimmed, as it was when sent, then written into
		// UserManager's user info.
		activity.nickName = editedNickName.getText().toString().trim();
		DKAccountInfo info = UserManager.getInstance().getUserInfo();
		info.setmNickName(activity.nickName);
		UserManager.getInstance().setUserInfo(info);
		activity.showToast("dk_nickname_modified");
	}

	@Override
	public void onFailure(int tag, int statusCode, int errorCode, String message) {
		// Server rejections reach here too through onSuccess, so both cases put the saved name
		// back into the edited view.
		editedNickName.setText(activity.savedNickName);
		ErrorDialogUtil.showError(activity, tag, statusCode, errorCode, message);
	}

	@Override
	public void onProgress(long current, long total, int tag) {
	}

	@Override
	public void onResult(PayCallbackResult result, int tag) {
	}
}
