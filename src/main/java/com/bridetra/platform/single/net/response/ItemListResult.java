/*
 * Collects item records one at a time: a(ItemRecord) appends to a list that starts empty, and
 * a(String) keeps the item count as text. getItems returns that same list, so it is never null.
 */
package com.bridetra.platform.single.net.response;

import com.bridetra.platform.single.data.ItemRecord;

import java.util.ArrayList;

public class ItemListResult extends BaseResponse {

	private String itemCount;
	private final ArrayList<ItemRecord> items = new ArrayList<ItemRecord>();

	public void a(String itemCount) {
		this.itemCount = itemCount;
	}

	public void a(ItemRecord item) {
		items.add(item);
	}

	public ArrayList<ItemRecord> getItems() {
		return items;
	}
}
