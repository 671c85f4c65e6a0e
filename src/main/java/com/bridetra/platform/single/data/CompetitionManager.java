/*
 * Singleton that loads either competition entrance data or account data from the server and
 * reports the outcome through two caller-supplied callbacks. init first asks the local database
 * for a default pay channel record. If one exists, its name and token are used at once; otherwise
 * init binds a user service, whose UserServiceConnection fills in the id and token and calls
 * requestEntrance. requestEntrance picks an endpoint by SDK mode and tags the request 10 or 31.
 * The reply handlers cache the returned record with flag 2, write competition settings to
 * preferences and notify the matching callback. setCallbacks must precede init, since every reply
 * path uses the callbacks unchecked.
 */
package com.bridetra.platform.single.data;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.bean.DKAccountInfo;
import com.bridetra.platform.single.bean.PayChannelBean;
import com.bridetra.platform.single.callback.DKAccountInitCallBack;
import com.bridetra.platform.single.callback.DKCompetitionInitCallBack;
import com.bridetra.platform.single.db.ChannelDatabase;
import com.bridetra.platform.single.db.PayChannelDao;
import com.bridetra.platform.single.facade.PlatformImpl;
import com.bridetra.platform.single.item.DKCompetitionAwardItem;
import com.bridetra.platform.single.item.UserCompetitionInfo;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.PaymentCallback;
import com.bridetra.platform.single.net.response.BaseResponse;
import com.bridetra.platform.single.net.response.LoginCompetitionResult;
import com.bridetra.platform.single.net.response.UserInfoResult;
import com.bridetra.platform.single.parser.OrderParamBuilder;
import com.bridetra.platform.single.util.PrefsStore;
import com.bridetra.service.user.IUserService;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;

import java.sql.Date;

/**
 * competition manager
 */
public class CompetitionManager implements PaymentCallback, Initializable{

	/**
	 * static competition manager instance
	 */
	private static CompetitionManager instance = null;

	/**
	 * predefined callback to handle competition load event
	 */
	private DKCompetitionInitCallBack competitionCallback;

	/**
	 * predefined callback to handle account load event
	 */
	private DKAccountInitCallBack accountCallback;

	/**
	 * store account info
	 */
	private PayChannelDao accountCache;
	
	/**
	 * Package-private so UserServiceConnection can set it on connect and clear it on disconnect.
	 */
	IUserService userService;

	Context context = null;

	/**
	 * userId and token start empty. If there is no default record and the service gives nothing,
	 * the request is still sent with these empty strings.
	 */
	String userId = "";

	String token = "";
	
	/**
	 * Built with this manager so the connection can write userService, userId and token back and
	 * then call requestEntrance.
	 */
	private ServiceConnection serviceConnection = new UserServiceConnection(this);

	/**
	 * CompetitionManager constructor which in private
	 */
	private CompetitionManager() {
		
	}

	/**
	 * 获取比赛管理类单例
	 * 
	 * @return 比赛管理类单例
	 */
	public static synchronized CompetitionManager getInstance() {
		return instance == null ? instance = new CompetitionManager() : instance;
	}

	/**
	 * request competition entrance
	 */
	void requestEntrance(String uid, String token) {
		String paramBytes = "";
		String url = "";
		// Both account-UI modes use the no-competition endpoint with type 31, answered as a
		// UserInfoResult. Every other mode uses the competition endpoint with type 10, answered as
		// a LoginCompetitionResult. The params are built the same way in both branches.
		if(PlatformImpl.getInstance().getSdkMode() == DKPlatformSettings.SdkMode.SDK_DKACCOUNT_UI || 
				PlatformImpl.getInstance().getSdkMode() == DKPlatformSettings.SdkMode.SDK_PAY_AND_DKACCOUNT_UI){
			paramBytes = OrderParamBuilder.getInstance().buildEntranceParams(uid, token);
			url = DKSingleSDKSettings.BASE_URL + "/standalone/initEntranceNoCompete";
			HttpClient.getInstance().request(url, 31, paramBytes, this);
		}else{
			paramBytes = OrderParamBuilder.getInstance().buildEntranceParams(uid, token);
			url = DKSingleSDKSettings.BASE_URL + "/standalone/initEntrance";
			HttpClient.getInstance().request(url, 10, paramBytes, this);
		}
	}

	/**
	 * failure event at execute request competition entrance
	 */
	@Override
	public void onFailure(int typeKey, int resultCode, int serviceCode,
			String msg) {
		// flagLoadDKCompetitionSuccess records the load outcome across both handlers: 0 means
		// failed, 1 means loaded, and 2 means no competition is available.
		if(10 == typeKey){
			PrefsStore storage = PrefsStore.getInstance(context);
			storage.put("flagLoadDKCompetitionSuccess", 0);
			competitionCallback.onLoadCompetitionDataFailure();
		}else if(31 == typeKey){
			accountCallback.onGetAccountDataFailure();
		}
	}

	/**
	 * success event at execute request competition entrance
	 */
	@Override
	public void onSuccess(int typeKey, BaseResponse data, int serviceCode) {
		if(10 == typeKey){
			PrefsStore storage = PrefsStore.getInstance(context);
			// The cast runs before the result code is checked, so a type 10 reply must be a
			// LoginCompetitionResult even when it reports failure.
			LoginCompetitionResult competitionResult = (LoginCompetitionResult) data;
			if (data.getResultCode() == 0) {
				UserCompetitionInfo userComReslt = competitionResult.getUserCompetitionInfo();
				PayChannelBean channel = userComReslt.getChannelBean();
				channel.setFlag(2);
				// The server timestamp is parsed as epoch milliseconds into a java.sql.Date. A
				// non-numeric timestamp throws NumberFormatException here, before the record is
				// inserted.
				channel.setUpdateTime(new Date(Long.parseLong(competitionResult.getTimestamp())));
				accountCache.insert(channel);
				int awardType = userComReslt.getCompetition().getCompetitionType();
				String competitionID = userComReslt.getCompetition().getCompetitionID();
				// The shared CompetitionConfig.competitionType is written before the empty-id
				// check, so it changes even when no competition is available.
				CompetitionConfig.competitionType = awardType;
				// An empty competition id leads to flag 2 and onLoadCompetitionUnavailable, and
				// none of the competition preferences are written.
				if("".equals(competitionID)){
					storage.put("flagLoadDKCompetitionSuccess", 2);
					competitionCallback.onLoadCompetitionUnavailable();
				}else{
					storage.put("dk_competition_nonchess_bests_desc", userComReslt.getCompetition().getCompetitionBestsDesc());
					storage.put("dk_competion_rank_rule", userComReslt.getRankRule());
					// Only award type 1 stores the best number, best value and award flag. When
					// that flag is 1, the award item is published through the static
					// PlatformImpl.awardItem.
					if(1 == awardType){
						storage.put("dk_competition_nonchess_rank_best_number", userComReslt.getBestNumber());
						storage.put("dk_competition_nonchess_bests_value", userComReslt.getBestsValue());
						int awardFlag = userComReslt.getAward();
						storage.put("flagAward", awardFlag);
						if(1 == awardFlag){
							DKCompetitionAwardItem itemIndex = userComReslt.getAwardItem();
							PlatformImpl.awardItem = itemIndex;
						}
					}
					storage.put("flagLoadDKCompetitionSuccess", 1);
					competitionCallback.onLoadCompetitionDataSuccess(competitionResult.getUserCompetitionInfo().getCompetition());
				}
			} else {
				storage.put("flagLoadDKCompetitionSuccess", 0);
				competitionCallback.onLoadCompetitionDataFailure();
			}
		}else if(31 == typeKey){
			UserInfoResult accountResult = (UserInfoResult) data;
			if (data.getResultCode() == 0) {
				// The account reply becomes a channel record with the same flag 2 and timestamp
				// parsing as the competition branch. It is then turned into a DKAccountInfo whose
				// last two values are fixed at 0.
				PayChannelBean channel = new PayChannelBean(accountResult.getUid(), accountResult.getSessionId(), accountResult.getUsername(), accountResult.getNickname(),
						accountResult.getRegisterType(), accountResult.getAccountType(), accountResult.getBindingMobile());
				channel.setFlag(2);
				channel.setUpdateTime(new Date(Long.parseLong(accountResult.getTimestamp())));
				accountCache.insert(channel);
				DKAccountInfo accountInfo = new DKAccountInfo(accountResult.getUid(), accountResult.getSessionId(), accountResult.getUsername(), accountResult.getNickname(), accountResult.getRegisterType(), accountResult.getAccountType(), accountResult.getBindingMobile(), 0, 0);
				accountCallback.onGetAccountDataSuccess(accountInfo);
			} else {
				accountCallback.onGetAccountDataFailure();
			}
		}
	}

	@Override
	public void onProgress(long totalBytes, long totalProgress,
			int serviceCode) {
	}

	@Override
	public void onResult(PayCallbackResult status, int serviceCode) {
	}

	@Override
	public void init(Context context) {
		this.context = context;
		// accountCache has to be set here, before any reply arrives, because both success branches
		// insert into it.
		accountCache = ChannelDatabase.getInstance(this.context).getPayChannelDao();
		PayChannelBean defaultBean = accountCache.getDefault();
		if (defaultBean != null) {
			userId = defaultBean.getName();
			token = defaultBean.getToken();
			requestEntrance(userId, token);
		} else {
			// If the bind succeeds, the request waits for
			// UserServiceConnection.onServiceConnected. If it fails, the request goes out
			// immediately with the still-empty userId and token.
			boolean bound = this.context.bindService(new Intent("com.bridetra.gamesearch.uservice.IDKUserService"), serviceConnection, Context.BIND_AUTO_CREATE);
			if(!bound){
				this.context.unbindService(serviceConnection);
				requestEntrance(userId, token);
			}
		}
	}
	
	/**
	 * Neither callback is null-checked in onSuccess or onFailure, so both must be set before init
	 * triggers a request.
	 */
	public void setCallbacks(DKCompetitionInitCallBack competitionCallback, DKAccountInitCallBack accountCallback){
		this.competitionCallback = competitionCallback;
		this.accountCallback = accountCallback;
	}
	
}
