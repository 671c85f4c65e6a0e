package com.bridetra.platform.single.callback;

import com.bridetra.platform.single.bean.DKAccountInfo;

/**
 * Reports whether account data loaded: the account on success, or a bare failure.
 */
public interface DKAccountInitCallBack {
	void onGetAccountDataSuccess(DKAccountInfo accountInfo);

	void onGetAccountDataFailure();
}
