/*
 * Singleton that fetches the SMS pay channels for a channel id and operator, then stores their
 * support flags, counters and prop items locally. setOperatorInfo should be called before init,
 * because init builds its type 141 request from channelId and operator straight away. A successful
 * reply writes per-package counters for the cm operator and the mdo and mm support flags to
 * preferences, and saves any prop items. A failed reply falls back to an mdo counter of 50 and
 * sets the mdo flag to 1 if it was still 0.
 */
package com.bridetra.platform.single.data;

import android.content.Context;

import com.bridetra.platform.single.db.OperatorChannelQuery;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.PaymentCallback;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.net.response.PropsResult;
import com.bridetra.platform.single.item.PropItem;
import com.bridetra.platform.single.parser.OrderParamBuilder;
import com.bridetra.platform.single.util.AppInfo;
import com.bridetra.platform.single.util.PrefsStore;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;

import java.util.ArrayList;

public class MobilePayManager implements Initializable, PaymentCallback{

	/**
	 * static mobile pay manager instance
	 */
	private static MobilePayManager instance = null;
	
	private Context context = null;
	
	/**
	 * operator and channelId stay null until setOperatorInfo is called. Both handlers act on
	 * operator only when it equals "cm".
	 */
	private String operator;
	
	private String channelId;
	
	private PrefsStore prefs;
	
	/**
	 * MobilePayManager constructor
	 */
	private MobilePayManager() {
	}

	/**
	 * 获取手机支付管理类单例
	 * 
	 * @return 手机支付管理类单例
	 */
	public static synchronized MobilePayManager getInstance() {
		return instance == null ? instance = new MobilePayManager() : instance;
	}

	@Override
	public void init(Context ctx) {
		this.context = ctx;
		prefs = PrefsStore.getInstance(this.context);
		// Without an earlier setOperatorInfo call, both values passed here are null.
		String paramBytes = OrderParamBuilder.getInstance().buildSmsPayParams(channelId, operator);
		String url = DKSingleSDKSettings.BASE_URL + "/standalone/queryAllSMSPayChannel";
		HttpClient.getInstance().request(url, 141, paramBytes, this);
	}

	@Override
	public void onProgress(long totalBytes, long totalProgress, int serviceCode) {
		
	}

	@Override
	public void onResult(PayCallbackResult status, int serviceCode) {
		
	}

	@Override
	public void onFailure(int typeKey, int resultCode, int serviceCode, String msg) {
		if(141 == typeKey){
			StringBuffer stringBuffer = new StringBuffer();
			// Only operator "cm" passes this test. The preference key is the package name followed
			// by ".cm.mdo"; for a package p.q, the key is p.q.cm.mdo.
			if(!"".equals(operator) && "cm".equals(operator)){
				stringBuffer.append(AppInfo.getPackageName(context)).append(".").append(operator).append(".").append("mdo");
				int mdoSms = prefs.getInt(stringBuffer.toString());
				// A zero counter is replaced by 50 and written back; any nonzero value is
				// rewritten unchanged.
				if(mdoSms == 0){
					mdoSms = 50;
				}
				prefs.put(stringBuffer.toString(), mdoSms);
				int flagMdo = prefs.getInt("dk_flag_support_mdo", 0);
				// The flag is set to 1 only while it is still 0, so a 2 recorded by an earlier
				// successful reply is kept.
				if(flagMdo == 0){
					prefs.put("dk_flag_support_mdo", 1);
				}
			}
		}
	}

	@Override
	public void onSuccess(int typeKey, BaseResponse data, int serviceCode) {
		if(141 == typeKey){
			PropsResult propsResult = (PropsResult) data;
			if((data.getResultCode()) == 0){
				StringBuffer stringBuffer = new StringBuffer();
				if(!"".equals(operator) && "cm".equals(operator)){
					stringBuffer.append(AppInfo.getPackageName(context)).append(".").append(operator).append(".").append("mdo");
					prefs.put(stringBuffer.toString(), propsResult.getMdoCount());
				}
				StringBuffer stringBufferMM = new StringBuffer();
				if(!"".equals(operator) && "cm".equals(operator)){
					stringBufferMM.append(AppInfo.getPackageName(context)).append(".").append(operator).append(".").append("MM");
					prefs.put(stringBufferMM.toString(), propsResult.getMmCount());
				}
				int mdoFlag = propsResult.getMdoSupport();
				// Each server support value maps to flag 2 when it is zero and to flag 1 when it
				// is positive. A negative value leaves the stored flag untouched.
				if(mdoFlag == 0){
					prefs.put("dk_flag_support_mdo", 2);
				}else if(mdoFlag > 0){
					prefs.put("dk_flag_support_mdo", 1);
				}
				int mmFlag = propsResult.getMmSupport();
				if(mmFlag == 0){
					prefs.put("dk_flag_support_mm", 2);
				}else if(mmFlag > 0){
					prefs.put("dk_flag_support_mm", 1);
				}
				ArrayList<PropItem> props = propsResult.getPropItems();
				// saveProps is called only for a non-empty list, so an empty or null prop list
				// writes nothing.
				if(props != null && props.size() != 0){
					OperatorChannelQuery.getInstance(context).saveProps(props);
				}
			}
		}
	}
	
	public void setOperatorInfo(String channel, String operator){
		this.channelId = channel;
		this.operator = operator;
	}
	
}
