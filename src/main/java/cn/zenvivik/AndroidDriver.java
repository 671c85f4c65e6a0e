/*
 * Supplies an ActivityBridge render backend built on GameAppBase.instance, which stays null until
 * GameAppBase.onCreate runs.
 */
package cn.zenvivik;

import unnamed.ActivityBridge;
import unnamed.AndroidPlatformFactory;
import unnamed.RenderBackend;

public class AndroidDriver extends AndroidPlatformFactory {

	@Override
	public RenderBackend createRenderBackend() {
		return new ActivityBridge( GameAppBase.instance );
	}

}
