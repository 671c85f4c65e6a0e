/*
 * Singleton that, on init, asks the server for items that were bought but not yet consumed. It
 * skips the query when the tag stored under query_nonconsumer already equals the current version
 * tag. The reply arrives in onSuccess as type 1. On result code 0, each item record is saved to
 * the order database, and, if a callback was set, the item ids are handed back as consume
 * parameters built with code 2011. Failures are ignored. init must run first, because onSuccess
 * uses the context it stores.
 */
package com.bridetra.platform.single.data;

import android.content.ContentValues;
import android.content.Context;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.db.OrderDatabase;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.PaymentCallback;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.net.response.ItemListResult;
import com.bridetra.platform.single.parser.OrderParamBuilder;
import com.bridetra.platform.single.util.AppUtil;
import com.bridetra.platform.single.util.PrefsStore;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;

import java.util.ArrayList;

/**
 * user manager 
 */
public class LoginManager implements PaymentCallback, Initializable{

	/**
	 * static user manager instance
	 */
	private static LoginManager instance = null;
	
	private Context context = null;
	
	private IDKSDKCallBack callback;

	/**
	 * User constructor which in private
	 */
	private LoginManager() {
	}

	/**
	 * 获取用户管理类单例
	 * 
	 * @return 用户管理类单例
	 */
	public static synchronized LoginManager getInstance() {
		return instance == null ? instance = new LoginManager() : instance;
	}
	
	/**
	 * Returns this so that setting the callback and calling init can be chained.
	 */
	public LoginManager setCallback(IDKSDKCallBack callback){
		this.callback = callback;
		return this;
	}

	public void onFailure(int typeKey, int resultCode, int serviceCode, String msg) {
		
	}

	@Override
	public void onSuccess(int typeKey, BaseResponse data, int serviceCode) {
		if(1 == typeKey){
			ItemListResult result = (ItemListResult) data;
			if((data.getResultCode()) == 0){
				ArrayList<String> orderItem = new ArrayList<String>();
		    	OrderDatabase orderDatabase = OrderDatabase.getInstance(context);
		    	ArrayList<ContentValues> itemRecords = new ArrayList<ContentValues>();
		    	// Both lists are filled in the same loop, so the id list and the saved rows cover
		    	// the same items in the same order. An empty result still calls saveAll and the
		    	// callback.
		    	for (ItemRecord iterator : result.getItems()) {
		    		orderItem.add(iterator.getItemId());
		    		itemRecords.add(iterator.toContentValues());
				}
		    	orderDatabase.saveAll(itemRecords);
		    	// The database save happens whether or not a callback is set; only the consume
		    	// notification depends on it.
		    	if(callback != null){
		    		String params = OrderParamBuilder.getInstance().buildConsumeParams(2011, orderItem);
		    		callback.onResponse(params);
		    	}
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
		context = ctx;
		 PrefsStore prefs = PrefsStore.getInstance(context);
		 String prefUpdate = prefs.getString("query_nonconsumer");
		 String newUpdate = AppUtil.getVersionTag();
		 // A null stored tag counts as changed, so a run with no stored tag sends the query.
		 if(prefUpdate == null || !prefUpdate.equals(newUpdate)){
			 String paramBytes = OrderParamBuilder.getInstance().getParams();
			 String url = DKSingleSDKSettings.BASE_URL + "/standalone/queryNonconsumerEquipment";
			 HttpClient.getInstance().request(url, 1, paramBytes, this);
		 }
	}
	
}
