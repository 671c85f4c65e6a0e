/*
 * Carries a list of nicknames; getNicknames returns the list a stored, or null.
 */
package com.bridetra.platform.single.net.response;

import java.util.ArrayList;

public class NicknameResult extends BaseResponse {

	private ArrayList<String> nicknames;

	public void a(ArrayList<String> nicknames) {
		this.nicknames = nicknames;
	}

	public ArrayList<String> getNicknames() {
		return nicknames;
	}
}
