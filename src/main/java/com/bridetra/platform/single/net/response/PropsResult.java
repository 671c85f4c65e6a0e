/*
 * Carries a list of prop items plus two support flags and two counts, each an int that reads 0
 * until set. The setters are told apart by name and type: a(int) sets mmSupport, f sets mmCount, d
 * sets mdoSupport, e sets mdoCount, and a(ArrayList) sets the item list.
 */
package com.bridetra.platform.single.net.response;

import com.bridetra.platform.single.item.PropItem;

import java.util.ArrayList;

public class PropsResult extends BaseResponse {

	private int mmSupport;
	private int mmCount;
	private int mdoSupport;
	private int mdoCount;
	private ArrayList<PropItem> propItems;

	public void a(int mmSupport) {
		this.mmSupport = mmSupport;
	}

	public void f(int mmCount) {
		this.mmCount = mmCount;
	}

	public void d(int mdoSupport) {
		this.mdoSupport = mdoSupport;
	}

	public void e(int mdoCount) {
		this.mdoCount = mdoCount;
	}

	public void a(ArrayList<PropItem> propItems) {
		this.propItems = propItems;
	}

	public int getMmSupport() {
		return mmSupport;
	}

	public int getMmCount() {
		return mmCount;
	}

	public int getMdoSupport() {
		return mdoSupport;
	}

	public int getMdoCount() {
		return mdoCount;
	}

	public ArrayList<PropItem> getPropItems() {
		return propItems;
	}
}
