/*
 * Serializable bean that holds one amount entry (id, name, title, description, extra text and a
 * status) and exposes it through AmountResult. The interface methods do little: getState is
 * derived only from whether an id is set, setState and setValue discard their input, and getValue
 * returns null. The named getters and setters are the real way to read and write the fields.
 */
package com.bridetra.platform.single.data;

import com.bridetra.platform.single.channel.amount.AmountResult;

import java.io.Serializable;

public class AmountDetail implements AmountResult,Serializable{

	private int status;
	private String id;
	private String name;
	private String title;
	private String description;

	private String extra;

	public AmountDetail() {

	}

	/**
	 * name and status are left unset by this constructor, so they stay null and 0.
	 */
	public AmountDetail(String id, String title, String description,
			String extra) {
		this.id = id;
		this.title = title;
		this.description = description;
		this.extra = extra;
	}

	@Override
	public int getState() {
		// Returns 7 when an id is set and 0 otherwise; the status field plays no part in this.
		return this.id != null ? 7 : 0;
	}

	@Override
	public void setState(int state) {
	}

	@Override
	public String getValue(String name) {
		return null;
	}

	@Override
	public void setValue(String name, String value) {
	}

	public String getId() {
		return id;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getStatus() {
		return status;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getExtra() {
		return extra;
	}

	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
}
