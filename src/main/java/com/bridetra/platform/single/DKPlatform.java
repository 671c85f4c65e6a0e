/*
 * Gives a game one shared entry object that forwards setup, payment, order lookup, exit and
 * account checks to the PlatformImpl singleton. It also owns the ViewFactory that payment later
 * uses to open its screens. init must run first: it stores the application context and SDK mode in
 * PlatformImpl and prepares the view factory, and getApplicationContext and getSdkMode return null
 * until then.
 */
package com.bridetra.platform.single;

import android.app.Activity;
import android.content.Context;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.facade.PlatformApi;
import com.bridetra.platform.single.facade.PlatformImpl;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DKCMMdoData;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.single.suspend.SuspendManager;
import com.bridetra.platform.single.flow.ViewFactory;

public class DKPlatform {
	private PlatformApi platform;
	private ViewFactory viewFactory;
	/**
	 * Created lazily under the class lock by getInstance, so all callers share one platform and
	 * one ViewFactory.
	 */
	private static DKPlatform instance = null;
	
	private DKPlatform() {
		this.platform = PlatformImpl.getInstance();
		this.viewFactory = new ViewFactory();
	}

	public static synchronized DKPlatform getInstance() {
		if (instance == null) {
			instance = new DKPlatform();
		}
		return instance;
	}

	/**
	 * Calls release before detach on the same activity; keep that order when adding teardown
	 * steps.
	 */
	public void onDestroy(Activity activity) {
		SuspendManager.getInstance().release(activity);
		SuspendManager.getInstance().detach(activity);
	}
	
	public void bdgameExit(Activity activity, IDKSDKCallBack callback) {
		this.platform.exit(activity, callback);
	}
	
	public void init(Activity activity ,DKPlatformSettings settings,
			IDKSDKCallBack callback){
		this.platform.init(activity, settings, callback);
		this.viewFactory.init(activity);
	}

	public void invokePayCenterActivity(Context context, GamePropsInfo dkPlatformGameProps,
			DKCMMdoData cmMdoData, DKCMMMData cmMmData, IDKSDKCallBack callback) {
		this.platform.pay(context, dkPlatformGameProps, cmMdoData, cmMmData,
				callback);
	}

	public void queryOrderStatus(Context context, String orderId,
			int odrderType, IDKSDKCallBack paramIDKSDKCallBack) {
		platform.queryOrderStatus(context, orderId, odrderType,
				paramIDKSDKCallBack);
	}
	
	public boolean hasAccount(String accountId) {
		return this.platform.hasAccount(accountId);
	}
	
	/**
	 * Reads PlatformImpl directly, so this returns null, with an error log, until init or pay has
	 * stored a context.
	 */
	public Context getApplicationContext() {
		return PlatformImpl.getInstance().getContext();
	}

	public DKPlatformSettings.SdkMode getSdkMode() {
		return PlatformImpl.getInstance().getSdkMode();
	}

	public ViewFactory getViewFactory() {
		return this.viewFactory;
	}
}
