/*
 * Stand-in for Baidu Frontia's application set-up (its services are not reachable from here): only what
 * cn/zenvivik/DKApplication calls. Nothing is set up.
 */
package com.baidu.frontia;

import android.content.Context;

public class FrontiaApplication {

	public static void initFrontiaApplication(Context context) {
	}
}
