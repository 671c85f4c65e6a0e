package com.bridetra.platform.single.callback;

import java.util.ArrayList;

/**
 * Reports on fetching account nicknames: the list on success, or a failure.
 */
public interface DKGetAccountNicknamesCallBack {
	void onGetAccountNicknameSuccess(ArrayList<String> nicknames);

	void onGetAccountNicknameFailure();
}
