package com.bridetra.platform.single.item;

import org.json.JSONObject;

/**
 * One event of a competition, as the server describes it.
 */
public class DKCompetitionEventItem {

	private final JSONObject event;

	public DKCompetitionEventItem(JSONObject event) {
		// Keeps the given object itself, so later changes to it are visible here.
		this.event = event;
	}
}
