/*
 * Declares the operations DKPlatform forwards: setup from settings, an exit prompt, a purchase, an
 * order status lookup, a local account check and a release hook. Results of init, exit, pay and
 * queryOrderStatus reach the caller through the IDKSDKCallBack argument, while hasAccount answers
 * directly.
 */
package com.bridetra.platform.single.facade;

import android.app.Activity;
import android.content.Context;

import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DKCMMdoData;
import com.bridetra.platform.single.item.GamePropsInfo;

/**
 * Contract for the platform entry points; PlatformImpl is the implementation DKPlatform delegates
 * to.
 */
public abstract interface PlatformApi {
	
	public abstract void release();

	public abstract void init(Activity paramActivity, DKPlatformSettings paramDKPlatformSettings, IDKSDKCallBack paramIDKSDKCallBack);
	
	public abstract void exit(Activity paramActivity, IDKSDKCallBack paramIDKSDKCallBack);

	public abstract void pay(Context paramContext, GamePropsInfo paramGamePropsInfo, DKCMMdoData paramDKCMMdoData, DKCMMMData paramDKCMMMData, IDKSDKCallBack paramIDKSDKCallBack);

	/**
	 * The String is the order id and the int selects the query type; the implementation ignores
	 * calls with an empty id or a null callback.
	 */
	public abstract void queryOrderStatus(Context paramContext, String paramString, int paramInt,
			IDKSDKCallBack paramIDKSDKCallBack);
	
	public abstract boolean hasAccount(String paramString);
}
