/*
 * Implements the platform calls as a lazy singleton whose init copies the app credentials and
 * device details into static DKSingleSDKSettings fields and starts the stats, suspend and push
 * services. In pay modes, init also replays stored orders and starts login, account and mobile-pay
 * setup. The application context stored here is shared with later calls: pay overwrites it, and
 * hasAccount and getContext read it. pay validates its arguments and hands a built Intent to the
 * ViewFactory rather than starting an activity itself, while queryOrderStatus and exit hand off to
 * OrderQueryManager and an exit dialog.
 */
package com.bridetra.platform.single.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.bridetra.game.DKGameSDK;
import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.DKPlatformSettings.SdkMode;
import com.bridetra.platform.single.callback.DKAccountInitCallBack;
import com.bridetra.platform.single.callback.DKCloseRankCallback;
import com.bridetra.platform.single.callback.DKCompetitionInitCallBack;
import com.bridetra.platform.single.callback.DKRestartGameCallback;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.db.OrderDatabase;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.item.DKCMMdoData;
import com.bridetra.platform.single.item.DKCompetitionAwardItem;
import com.bridetra.platform.single.item.DKOrderInfoData;
import com.bridetra.platform.single.item.ExitConfig;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.bridetra.platform.single.data.AccountManager;
import com.bridetra.platform.single.data.ChannelInitializer;
import com.bridetra.platform.single.data.CompetitionManager;
import com.bridetra.platform.single.data.LoginManager;
import com.bridetra.platform.single.data.MobilePayManager;
import com.bridetra.platform.single.data.OrderQueryManager;
import com.bridetra.platform.single.data.StartupInitializer;
import com.bridetra.platform.single.net.NetworkUtils;
import com.bridetra.platform.single.order.PayOrder;
import com.bridetra.platform.single.order.task.LoadTask;
import com.bridetra.platform.single.parser.OrderParamBuilder;
import com.bridetra.platform.single.parser.PayLogTag;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.suspend.SuspendManager;
import com.bridetra.platform.single.ui.DKContainerActivity;
import com.bridetra.platform.single.util.AppInfo;
import com.bridetra.platform.single.util.DeviceUtil;
import com.bridetra.platform.single.util.ExitDialogFactory;
import com.bridetra.platform.single.util.FieldFormatter;
import com.bridetra.platform.single.util.PrefsStore;
import com.bridetra.platform.single.flow.ViewType;

import java.util.ArrayList;

public class PlatformImpl implements PlatformApi {
	private static PlatformImpl instance;
	
	private ExitConfig exitConfig;

	/**
	 * Set by queryMobilePayChannel, true only when a non-empty phone number was read;
	 * setPhoneFound can overwrite it.
	 */
	private boolean phoneFound = false;
	
	/**
	 * Every assignment in this class stores an application context; the field stays null until
	 * init, pay or setContext runs.
	 */
	private Context context;

	/**
	 * Assigned in init before queryMobilePayChannel, which reads and writes it when the device is
	 * offline.
	 */
	private PrefsStore prefs;

	private SdkMode sdkMode;
	
	private DKCloseRankCallback closeRankCallback;
	
	private DKRestartGameCallback restartCallback;

	public static DKCompetitionAwardItem awardItem = null;
	
	private PlatformImpl(){
	}

	private void initCompetition(Context context, DKCompetitionInitCallBack callback, DKAccountInitCallBack accountCallback) {
		CompetitionManager context2 = CompetitionManager.getInstance();
		context2.setCallbacks(callback, accountCallback);
		context2.init(context);
	}
	
	/**
	 * The four strings are app id, key, secret and channel id, in the order init passes them; a
	 * null context logs and returns before any setting is written.
	 */
	private void initBasicData(final Context context, String paramString1,
			String paramString2, String paramString3, String paramString4, SdkMode paramSdkMode) {
		if (context == null) {
			Log.e("BDGame","DKPlatform initBasicData");
			return;
		}
		Log.i("BDGame", "1.4.0_20140811");
		DKSingleSDKSettings.SDK_APPID = paramString1;
		DKSingleSDKSettings.SDK_APPKEY = paramString2;
		DKSingleSDKSettings.SDK_APPSECRET = paramString3;
		
		DKSingleSDKSettings.SDK_CHANNELID = paramString4;
		DKSingleSDKSettings.SDK_MODE = paramSdkMode;
		DKSingleSDKSettings.PHONE_UA = Build.MODEL;
		DKSingleSDKSettings.PHONE_MNC = DeviceUtil.getOperator(context);
		
		// When the manifest meta-data flag dksdk_debug is true, dksdk_appid and dksdk_channel
		// replace the id and channel just set; any exception is printed and setup continues.
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			boolean isDebug = appInfo.metaData.getBoolean(
					"dksdk_debug", false);
			if (isDebug) {
				DKSingleSDKSettings.SDK_APPID = appInfo.metaData.get(
						"dksdk_appid").toString();
				DKSingleSDKSettings.SDK_CHANNELID = appInfo.metaData.get(
						"dksdk_channel").toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		PayLogTag.init(context);
		
		DKGameSDK.init(context.getApplicationContext(), "YOUR_STATS_APP_KEY");
 		// Uses SDK_CHANNELID after the debug override, so the stats channel matches the effective
 		// channel.
 		DKGameSDK.setAppChannel(context.getApplicationContext(), DKSingleSDKSettings.SDK_CHANNELID, true, "YOUR_STATS_APP_KEY");
 		DKGameSDK.setAppVersionName("1.4.0", "YOUR_STATS_APP_KEY");
		
    	//======================Suspend Manager Init start========================
		SuspendManager.getInstance().init(context); 
		
    	//======================Suspend Manager Init end========================
		if (NetworkUtils.isConnected()) {
			ChannelInitializer.getInstance().init(context);
			initStartup(context);
		}
		
		DKGameSDK.onEvent(context, "10001", "sdk Initialized.", "YOUR_STATS_APP_KEY");
	}
	
	public static synchronized PlatformImpl getInstance() {
		if (instance == null) {
			instance = new PlatformImpl();
		}
		return instance;
	}
	
	private void initStartup(Context paramContext) {
		StartupInitializer.getInstance().init(paramContext);
	}
	
	/**
	 * Records whether a phone number is readable, then either starts MobilePayManager online with
	 * the number and operator, or, offline, seeds local preferences for the cm operator.
	 */
	private void queryMobilePayChannel(Context context) {
		String phoneNO = null;
		String operator = null;
		phoneNO = DeviceUtil.getPhoneNumber(context);
		if ((phoneNO != null) && (!"".equals(phoneNO))) {
			phoneFound = true;
			Log.i("BDGame", "The telephone number can be found.");
		} else {
			// A missing number becomes an empty string, so setOperatorInfo receives an empty
			// string instead of null.
			phoneNO = "";
			phoneFound = false;
			Log.i("BDGame", "The telephone number cannot be found.");
		}
		operator = DeviceUtil.getOperator(context);
		Log.i("BDGame", "queryMobilePayChannel operator = " + operator);
		if (NetworkUtils.isConnected()) {
			// An empty operator skips mobile-pay setup entirely.
			if (!"".equals(operator)) {
				MobilePayManager manager = MobilePayManager.getInstance();
				manager.setOperatorInfo(phoneNO, operator);
				manager.init(context);
			}
		} else {
			// Offline: fall back to a locally stored MDO count for China Mobile
			StringBuffer strBuilder = new StringBuffer();
			// Example: package com.example.game gives the key com.example.game.cm.mdo; a stored 0
			// becomes 50, a stored 30 is kept, and the value is written back either way.
			int count = 50;
			if ((!"".equals(operator)) && "cm".equals(operator)) {
				strBuilder.append(AppInfo.getPackageName(context)).append(".")
						.append(operator).append(".").append("mdo");
				count = prefs.getInt(strBuilder.toString());
				if (count == 0) {
					count = 50;
				}
				prefs.put(strBuilder.toString(), count);
				strBuilder = null;
				// The support flag is only ever raised from 0 to 1 here and is never cleared.
				int iflag = prefs.getInt("dk_flag_support_mdo", 0);
				if (0 == iflag) {
					prefs.put("dk_flag_support_mdo", 1);
				}
			}
		}
	}

	@Override
	public void init(Activity activity, DKPlatformSettings dkPlatformSettings,
			IDKSDKCallBack callback) {
		String appID = dkPlatformSettings.getAppId();
		String appKEY = dkPlatformSettings.getAppKey();
		String appSERECT = dkPlatformSettings.getAppSecret();
		String channelID = dkPlatformSettings.getChannelId();
		// The settings getters run before this check, so dkPlatformSettings must be non-null even
		// when activity is null.
		if (activity == null) {
			Log.e("BDGame", "DKPlatform onCreate : param is null");
			return ;
		} else {
			context = activity.getApplicationContext();
		}
		
		// Channel id may be null; only id, key and secret are required, and returning here leaves
		// sdkMode and prefs unset.
		if (appID == null || appKEY == null || appSERECT == null) {
			Log.e("BDGame", "DKPlatform Settings error, please check your settings!");
			return;
		}
		int orientation = dkPlatformSettings.getOrientation();
		// Only 0 or 1 are copied; any other value, such as 2, leaves SCREEN_ORIENT at its current
		// value.
		if (orientation == 0 || orientation == 1) {
			DKSingleSDKSettings.SCREEN_ORIENT = orientation;
		}
		sdkMode = dkPlatformSettings.getSdkMode();
		prefs = PrefsStore.getInstance(activity);
		
		initBasicData(context, appID, appKEY, appSERECT, channelID, sdkMode);
		
		// Order replay, login, account and mobile-pay setup run only in the three pay modes and
		// only with a non-null callback.
		if (SdkMode.SDK_PAY == sdkMode || SdkMode.SDK_PAY_AND_COMPETITION == sdkMode || SdkMode.SDK_PAY_AND_DKACCOUNT_UI == sdkMode) {
			if (callback != null) {
				//进行支付订单的同步执行和补单、登陆和静默登陆
				OrderDatabase db = OrderDatabase.getInstance(activity);
				// Stored orders go to LoadTask together with the application context and the
				// callback set on the task.
				ArrayList<PayOrder> sortedOrderList = db.getOrders();
				
				new LoadTask().setCallback(callback)
						.execute(sortedOrderList,
								activity.getApplicationContext());
				LoginManager.getInstance().setCallback(callback).init(context);
				AccountManager.getInstance().init(context);
				
				queryMobilePayChannel(activity);
			}
		}
				
		// Push work starts with the application context, and success is logged only on this
		// branch.
		if (activity instanceof Activity) {
			PushManager.startWork(activity.getApplicationContext(),
					0,
					"YOUR_PUSH_API_KEY");
			PushManager.enableLbs(activity.getApplicationContext());
			Log.i("BDGame", "DKPlatform init : success");
		} else {
			Log.e("BDGame", "DKPlatform onCreate : param cannot be activity");
		}
	}

	@Override
	public void release() {
	}

	@Override
	public void pay(Context context, GamePropsInfo dkPlatformGameProps, DKCMMdoData cmMdoData, DKCMMMData cmMmData, IDKSDKCallBack callback) {
		// Checks run in callback, context, props order; each failure only logs, so nothing is
		// reported to the caller.
		if (callback == null) {
			Log.e("BDGame", "Payment callback can not be null");
			return;
		}
		if (context == null) {
			Log.e("BDGame", "paramContext can not be null");
			return;
		}
		if (dkPlatformGameProps == null) {
			Log.e("BDGame", "dkPlatformGameProps can not be null");
			return;
		}
		// Overwrites the shared context, so hasAccount and getContext use the latest payer's
		// application context.
		this.context = context.getApplicationContext();
		String cpInfo = dkPlatformGameProps.getUserdata();
		// The pay screen opens when userdata is null, empty, or not flagged by
		// FieldFormatter.isUnsafe; flagged userdata instead gets response code 3015 with no order
		// data.
		if ((cpInfo == null) || ("".equals(cpInfo))
				|| (!FieldFormatter.isUnsafe(cpInfo))) {
			Intent intent = new Intent(this.context,
					DKContainerActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("function_code",
					1001);
			intent.putExtra("cp_to_bridetra_data",
					dkPlatformGameProps);
			intent.putExtra("sdk_view_id", ViewType.VT_PayMainBaseView.getCode());
			// The two cm payloads are attached only when initBasicData recorded the cm operator,
			// and only if they are non-null.
			if ("cm".equals(DKSingleSDKSettings.PHONE_MNC)) {
				if (cmMdoData != null) {
					intent.putExtra("cm_mdo_data", cmMdoData);
				}
				if (cmMmData != null) {
					intent.putExtra("cm_mm_data", cmMmData);
				}
			}
			// The parameter context, not the stored application context, goes to handleIntent
			// before launchIntent runs.
			DKPlatform.getInstance().getViewFactory().handleIntent(context, intent, callback);
			DKPlatform.getInstance().getViewFactory().launchIntent();
			Log.i("BDGame", "DKPlatform invokePayCenterActivity : success");
		} else {
			callback.onResponse(OrderParamBuilder.getInstance().buildResponse(
				3015, (DKOrderInfoData) null));
		}
	}

	@Override
	public void queryOrderStatus(Context context, String orderId, int function,
			IDKSDKCallBack callback) {
		// An empty order id or a null callback only logs; a present callback is not told.
		if ((orderId == null) || ("".equals(orderId))) {
			Log.e("Error", "invalid orderId");
			return;
		}
		if (callback == null) {
			Log.e("Error", "invalid interface to query order status");
			return;
		}
		// configure stores the id, type and callback before init starts the shared manager with
		// the application context.
		OrderQueryManager manager = OrderQueryManager.getInstance();
		manager.configure(orderId, function, callback);
		manager.init(context.getApplicationContext());
	}
	
	@Override
	public void exit(Activity activity, IDKSDKCallBack callback) {
		if (activity == null || !(activity instanceof Activity)) {
			Log.e("Error", "Exit : param is invalid!");
			return;
		}
		// exitConfig is whatever setExitConfig last stored, or null if it was never called.
		ExitDialogFactory.create(activity, exitConfig, callback)
		.show();
	}
	
	public void setRestartGameCallback(DKRestartGameCallback callback) {
		this.restartCallback = callback;
	}
	
	public void setExitConfig(ExitConfig exitConfig) {
		this.exitConfig = exitConfig;
	}
	
	public void setPhoneFound(boolean phoneFound) {
		this.phoneFound = phoneFound;
	}
	
	public void setContext(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	public boolean hasAccount(String cuid) {
		// Returns false, without a lookup, while no context is stored; otherwise returns true only
		// if OrderDatabase finds the id.
		if (getContext() != null) {
			OrderDatabase db = OrderDatabase.getInstance(getContext());
			if (db.findUser(cuid) != null)
				return true;
			else
				return false;
		}
		return false;
	}
	
	public SdkMode getSdkMode() {
		return sdkMode;
	}
	
	public Context getContext() {
		if (context == null) {
			Log.e("Error", "getApplicationContext");
			return null;
		}
		return context;
	}

	public boolean isPhoneFound() {
		return phoneFound;
	}
	
	public ExitConfig getExitConfig() {
		return exitConfig;
	}
	
	/**
	 * Logs and returns null until setRestartGameCallback has stored one.
	 */
	public DKRestartGameCallback getRestartGameCallback() {
		if (restartCallback == null) {
			Log.e("ERROR", "Please init DKRestartGameCallback");
			return null;
		}
		return restartCallback;
	}
}
