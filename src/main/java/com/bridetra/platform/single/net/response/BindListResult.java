/*
 * Carries a list of bank bind items; getBindList returns the very list passed to a, not a copy, or
 * null before a runs.
 */
package com.bridetra.platform.single.net.response;

import com.bridetra.platform.single.item.BankBindItem;

import java.util.List;

public class BindListResult extends BaseResponse {

	private List<BankBindItem> bindList;

	public void a(List<BankBindItem> bindList) {
		this.bindList = bindList;
	}

	public List<BankBindItem> getBindList() {
		return bindList;
	}
}
