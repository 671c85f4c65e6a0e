/*
 * Carries the exit configuration of the main page answer, null until a stores one.
 */
package com.bridetra.platform.single.net.response;

import com.bridetra.platform.single.item.ExitConfig;

public class MainPageResult extends BaseResponse {

	private ExitConfig exitConfig;

	public void a(ExitConfig exitConfig) {
		this.exitConfig = exitConfig;
	}

	public ExitConfig getExitConfig() {
		return exitConfig;
	}
}
