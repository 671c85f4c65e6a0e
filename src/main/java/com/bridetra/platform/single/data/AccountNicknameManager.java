/*
 * Fetches nicknames for a list of accounts from the server and hands them to a caller-supplied
 * callback. A caller first calls configure with the account list and callback, then init, which
 * builds request parameters from that list and posts them to the getNickName endpoint with request
 * code 32. The HTTP client reports the outcome through onSuccess or onFailure on this same
 * singleton. Because configure and the handlers share the instance fields, a second configure
 * before the reply arrives replaces the callback that the reply will reach.
 */
package com.bridetra.platform.single.data;

import android.content.Context;

import com.bridetra.platform.single.callback.DKGetAccountNicknamesCallBack;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.PaymentCallback;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.net.response.NicknameResult;
import com.bridetra.platform.single.parser.OrderParamBuilder;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;

import java.util.ArrayList;

public class AccountNicknameManager implements Initializable, PaymentCallback {
	private Context context = null;
	private ArrayList<String> accounts;
	private static AccountNicknameManager instance;

	private DKGetAccountNicknamesCallBack callback;

	private AccountNicknameManager() {
	}

	/**
	 * Lazily creates the single instance; synchronized so concurrent first calls cannot create
	 * two.
	 */
	public synchronized static AccountNicknameManager getInstance() {
		if (instance == null) {
			instance = new AccountNicknameManager();
		}
		return instance;
	}

	/**
	 * Stores the accounts and callback that init and the response handlers read; must run before
	 * init, since init sends the accounts and the handlers call the callback.
	 */
	public void configure(ArrayList<String> pn,
			DKGetAccountNicknamesCallBack callBack) {
		this.accounts = pn;
		this.callback = callBack;
	}

	@Override
	public void onSuccess(int what, BaseResponse data, int msg) {
		// Only request code 32, the one init sends, is handled; replies for other codes are
		// ignored.
		switch (what) {
		case 32:

			NicknameResult nicknameResponse = (NicknameResult) data;
			// A result code of 0 delivers the parsed nicknames; any other code is reported as a
			// failure with no details.
			if (data.getResultCode() == 0) {
				ArrayList<String> nicknames = nicknameResponse.getNicknames();
				callback.onGetAccountNicknameSuccess(nicknames);
			} else {
				callback.onGetAccountNicknameFailure();
			}
			break;
		}

	}

	@Override
	public void onProgress(long progress, long max, int what) {
		// NOP
	}

	@Override
	public void onResult(PayCallbackResult result, int msg) {
		// NOP

	}

	@Override
	public void onFailure(int errorCode, int reason, int a, String msg) {
		// Matched against the same 32 that init passes as the request code.
		switch (errorCode) {
		case 32:
			callback.onGetAccountNicknameFailure();
			break;
		}
	}

	@Override
	public void init(Context context) {
		this.context = context;

		String params = OrderParamBuilder.getInstance().buildAccountParams(
				accounts);
		HttpClient.getInstance().request(
				DKSingleSDKSettings.BASE_URL + "/standalone/getNickName",
				32, params, this);
	}
}
