/*
 * Singleton that, once given a context, calls saveAll with null on the channel amount store and
 * compares a stored refresh tag with the current version tag. When the two tags differ, it posts a
 * query for new pay channels tagged with request type 8. The reply comes back through onSuccess,
 * which, on result code 0, saves the amount result and stores two limit strings in preferences.
 * The other callbacks do nothing. init must run before any reply, because onSuccess uses the
 * context and prefs that init sets.
 */
package com.bridetra.platform.single.data;

import android.content.Context;

import com.bridetra.platform.single.db.ChannelAmountStore;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.PaymentCallback;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.net.response.WrappedResult;
import com.bridetra.platform.single.parser.OrderParamBuilder;
import com.bridetra.platform.single.util.AppUtil;
import com.bridetra.platform.single.util.PrefsStore;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;

import java.util.ArrayList;

/**
 * account manager 
 */
public class AccountManager implements PaymentCallback, Initializable{

	/**
	 * static account manager instance
	 */
	private static AccountManager instance = null;
	
	private Context context = null;
	
	private PrefsStore prefs;

	/**
	 * Account constructor which in private
	 */
	private AccountManager() {
	}

	/**
	 * 获取用户管理类单例
	 * 
	 * @return 用户管理类单例
	 */
	public static synchronized AccountManager getInstance() {
		return instance == null ? instance = new AccountManager() : instance;
	}

	@Override
	public void onFailure(int typeKey, int resultCode, int serviceCode, String msg) {
	}

	@Override
	public void onSuccess(int typeKey, BaseResponse data, int serviceCode) {
		// Only replies tagged 8, the key passed with init's request, are handled; all others are
		// ignored.
		if(8 == typeKey){
			WrappedResult result = (WrappedResult)data;
			if((result.getResultCode()) == 0){
				ChannelAmountStore.getInstance(context).save(result.getAmountResult());
				prefs.put("cu_hj_limits", result.getHjLimits());
				prefs.put("cu_sfdx_limits", result.getSfdxLimits());
			}
		}
	}

	@Override
	public void onProgress(long totalBytes, long totalProgress, int serviceCode) {
	}

	@Override
	public void onResult(PayCallbackResult status, int serviceCode) {
	}
	
	public void init(Context ctx){
		// This runs on every init, ahead of the version check and the request, so it happens even
		// when no query is sent.
		ChannelAmountStore.getInstance(ctx).saveAll((ArrayList) null);
		context = ctx;
		prefs = PrefsStore.getInstance(context);
		 String prefUpdate = prefs.getString("refresh_paychannel_amount");
		 String newUpdate = AppUtil.getVersionTag();
		 // newUpdate is the receiver here, so a missing stored tag (null prefUpdate) counts as
		 // different and triggers the query. AppUtil.getVersionTag must not return null, or this
		 // throws.
		 if(!newUpdate.equals(prefUpdate)){
			 String paramBytes = OrderParamBuilder.getInstance().getParams();
			 String url = DKSingleSDKSettings.BASE_URL + "/standalone/queryNewPayChannel";
			 HttpClient.getInstance().request(url, 8, paramBytes, this);
		 }
	}
	
}
