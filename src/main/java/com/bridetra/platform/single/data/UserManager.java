package com.bridetra.platform.single.data;

import com.bridetra.platform.single.bean.DKAccountInfo;
import com.bridetra.platform.single.bean.PayChannelBean;
import com.bridetra.platform.single.db.ChannelDatabase;
import com.bridetra.platform.single.facade.PlatformImpl;

import java.util.Date;

/**
 * The player's account of the SDK's server: the one stored last in the SDK's database.
 */
public class UserManager {

	private static UserManager instance;

	private UserManager() {
	}

	public static synchronized UserManager getInstance() {
		if (instance == null) {
			instance = new UserManager();
		}
		return instance;
	}

	/**
	 * The account stored last; before there is one, the first login's (account type 1, no id yet), whose page
	 * offers the login and the account's set-up.
	 */
	public DKAccountInfo getUserInfo() {
		PayChannelBean bean = ChannelDatabase.getInstance(PlatformImpl.getInstance().getContext()).getDefault();
		if (bean == null) {
			return new DKAccountInfo("", "", "", "", 0, 1, "", 0, 0);
		}
		// The stored row has no counterpart for the last two arguments, so both are 0.
		return new DKAccountInfo(bean.getName(), bean.getToken(), bean.getUserName(), bean.getNickName(),
				bean.getRegisterType(), bean.getAccountType(), bean.getBindingMobile(), 0, 0);
	}

	/** Stores the account as the player's. */
	public void setUserInfo(DKAccountInfo info) {
		PayChannelBean bean = new PayChannelBean(info.getmUserId(), info.getmSessionid(), info.getmUserName(),
				info.getmNickName(), info.getmRegistType(), info.getmAccountType(), info.getmPhoneNumber());
		// Each call inserts a new row flagged 2, because there is no _id to replace, so getDefault
		// and getFlag(2) then return this account.
		bean.setFlag(2);
		bean.setUpdateTime(new Date());
		ChannelDatabase.getInstance(PlatformImpl.getInstance().getContext()).insert(bean);
	}
}
